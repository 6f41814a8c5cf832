/*
 * Contract that pairs an empty model interface with a view interface adding nothing to IBaseView.
 */
package com.dranemex.newtiku.module_js.view.sms;

import com.dranemex.newtiku.library_base.mvvm.base_view.IBaseView;

/**
 * @描述: WebView页面契约接口
 */
public interface OpenWebViewContractView {
    interface IModel {

    }

    interface IView extends IBaseView {


    }
}
