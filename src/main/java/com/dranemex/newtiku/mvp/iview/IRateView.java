/*
 * List view callback that receives a loaded RankEntity result.
 */
package com.dranemex.newtiku.mvp.iview;

import com.dranemex.newtiku.entity.RankEntity;
import com.dranemex.newtiku.mvpbase.widget.IBaseListView;

public interface IRateView extends IBaseListView {
    void returnRankInfo(RankEntity data);
}
