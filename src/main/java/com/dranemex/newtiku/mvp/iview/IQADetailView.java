/*
 * List view callback that receives the Info part of a QADetailEntity.
 */
package com.dranemex.newtiku.mvp.iview;

import com.dranemex.newtiku.entity.QADetailEntity;
import com.dranemex.newtiku.mvpbase.widget.IBaseListView;

public interface IQADetailView extends IBaseListView {
    void returnQADetailInfo(QADetailEntity.Info info);
}
