/*
 * Contract for choosing a subject: the presenter loads the subject list and tries to join a
 * training group for one chosen subject.
 */
package com.dranemex.newtiku.mvp.contract;

import com.dranemex.newtiku.entity.JoinTrainSuccessEntity;
import com.dranemex.newtiku.entity.SpecialtyEntity;
import com.dranemex.newtiku.entity.SpecialtyNew;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.mvpbase.base.IBaseView;

/**
 * 选择科目
 */

public interface ChooseSpecialtyContract {

    interface View extends IBaseView {
        void returnSubjectList(SpecialtyNew specialtys);
        void addTrainGroupSuccess(JoinTrainSuccessEntity joinTrainSuccessEntity);
        /**
         * On failure the view gets back the same subject that was passed to addTrainGroup,
         * alongside the success callback and an upgrade message keyed by a user id.
         */
        void addTrainGroupFailed(SpecialtyEntity.SubjectInfo subjectInfo);
        void returnUpgradeMsg(String uid);
    }

    interface Presenter extends BasePresenter {
        void getSubjectList();
        void addTrainGroup(SpecialtyEntity.SubjectInfo SubjectInfo);
    }

}
