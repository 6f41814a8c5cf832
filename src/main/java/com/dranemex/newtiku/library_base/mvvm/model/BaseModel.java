package com.dranemex.newtiku.library_base.mvvm.model;

/**
 * MVVM 的数据层基类：各页面的 Model 继承它，由 ViewModel 持有，页面销毁时 onCleared 被调用
 */
public class BaseModel {

    /**
     * ViewModel 清理时调用，子类可在此释放资源
     */
    public void onCleared() {
    }
}
