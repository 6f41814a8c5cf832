/*
 * Groups two empty marker interfaces; IView only inherits IBaseView's contract.
 */
package com.dranemex.newtiku.module_video.view.cc.video;

import com.dranemex.newtiku.library_base.mvvm.base_view.IBaseView;

public interface CCVideoContractView {

    interface IModel {
    }

    interface IView extends IBaseView {
    }
}
