/*
 * The presenter requests a list by id and group name, and the view receives the result bean of
 * IntelligentBrushEntity through a single callback.
 */
package com.dranemex.newtiku.mvp.contract;

import com.dranemex.newtiku.entity.IntelligentBrushEntity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.mvpbase.base.IBaseView;

public interface IntelligentBrushingContract {

    interface View extends IBaseView{
        void returnIntelligentbrushList(IntelligentBrushEntity.ResultBean list);
    }

    interface Presenter extends BasePresenter{
        void getIntelligentbrushList(String id,String groupName);
    }

}
