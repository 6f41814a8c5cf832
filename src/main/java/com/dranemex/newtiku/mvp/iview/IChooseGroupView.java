/*
 * List view callbacks that receive loaded GroupEntity data and a successful group join.
 */
package com.dranemex.newtiku.mvp.iview;

import com.dranemex.newtiku.entity.GroupEntity;
import com.dranemex.newtiku.mvpbase.widget.IBaseListView;

public interface IChooseGroupView extends IBaseListView {
    void loadSuccess(GroupEntity groupEntity);

    void joinGroupSuccess();
}
