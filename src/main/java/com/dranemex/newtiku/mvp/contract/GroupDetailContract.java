/*
 * The presenter loads a group's details and joins a group by id; the view receives the detail
 * entity, or a bare success callback after joining.
 */
package com.dranemex.newtiku.mvp.contract;

import com.dranemex.newtiku.entity.GroupDetailEntity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.mvpbase.base.IBaseView;

/**
 * 题库详情
 */

public interface GroupDetailContract {

    interface View extends IBaseView {
        void returnGroupDetail(GroupDetailEntity detail);
        void joinGroupSuccess();
    }

    interface Presenter extends BasePresenter {
        void getGroupDetail(String groupId);
        void joinGroup(String groupID);
    }

}
