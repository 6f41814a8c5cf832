/*
 * Lifecycle callbacks a presenter receives, one per page event, plus onActivityResult with the
 * page's request code, result code and data.
 */
package com.dranemex.newtiku.mvpbase.base;

import android.content.Intent;

/**
 * Presenter 生命周期, 由 BaseActivity / BaseFragment 随界面调用.
 */
public interface BasePresenter {

    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
