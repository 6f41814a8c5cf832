/*
 * Base activity for the MVVM pages. onCreate inflates the layout through DataBinding, takes the
 * ViewModel from the subclass or builds a default one, and binds it to the layout variable. It
 * then observes the ViewModel's UI events to show a progress dialog, start activities, finish or
 * go back, before running the subclass hooks and RxBus registration. onDestroy undoes these steps.
 */
package com.dranemex.newtiku.library_base.mvvm.base_view;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dranemex.newtiku.library_base.mvvm.view_model.BaseViewModel;
import com.dranemex.newtiku.library_base.utils.MaterialDialogUtils;

import java.util.Map;

/**
 * MVVM 页面基类：用 DataBinding 设置布局，把 ViewModel 绑定到布局变量，
 * 并响应 ViewModel 发出的弹窗、跳转、关闭事件
 */
public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity implements IBaseView {

    protected V binding;
    protected VM viewModel;
    private int viewModelId;
    /**
     * The single progress dialog reused by every showDialog call, created on first use.
     */
    private MaterialDialog dialog;
    /**
     * 页面的登录标记，由子类设置（网页容器打开忘记密码、协议等页面时置为 true）
     */
    protected boolean isNeedLogin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The steps below run in a fixed order. initParam may read the Intent before anything is
        // built. The UI callbacks, initData, initViewObservable and registerRxBus all use
        // viewModel, which exists only after initViewDataBinding.
        super.onCreate(savedInstanceState);
        //页面接受的参数方法
        initParam();
        //私有的初始化 DataBinding 和 ViewModel 方法
        initViewDataBinding(savedInstanceState);
        //私有的 ViewModel 与 View 的契约事件回调逻辑
        registorUIChangeLiveDataCallBack();
        //页面数据初始化方法
        initData();
        //页面事件监听的方法，一般用于 ViewModel 层转到 View 层的事件注册
        initViewObservable();
        //注册 RxBus
        viewModel.registerRxBus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ViewModel gets removeRxBus and its onDestroy hook on every destroy, configuration
        // changes included, whereas BaseModel.onCleared runs only when the ViewModel is cleared.
        if (viewModel != null) {
            viewModel.removeRxBus();
            viewModel.onDestroy();
        }
        // Dismissing here keeps the dialog window from outliving the activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (binding != null) {
            binding.unbind();
        }
    }

    @SuppressWarnings("unchecked")
    private void initViewDataBinding(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        viewModelId = initVariableId();
        viewModel = initViewModel();
        if (viewModel == null) {
            // Fallback when initViewModel returns null: a plain BaseViewModel from
            // AndroidViewModelFactory, scoped to this activity so it survives configuration
            // changes; the cast to VM is unchecked.
            viewModel = (VM) new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(BaseViewModel.class);
        }
        //关联 ViewModel
        binding.setVariable(viewModelId, viewModel);
        //支持 LiveData 绑定 xml，数据改变，UI 自动会更新
        binding.setLifecycleOwner(this);
    }

    /**
     * 注册 ViewModel 与 View 的契约 UI 回调事件
     */
    @SuppressWarnings("unchecked")
    protected void registorUIChangeLiveDataCallBack() {
        BaseViewModel.UIChangeLiveData uc = viewModel.getUC();
        uc.showDialogEvent.observe(this, title -> showDialog(title));
        uc.dismissDialogEvent.observe(this, v -> dismissDialog());
        // The map comes from BaseViewModel.startActivity. BUNDLE is absent when no bundle was
        // given, which yields null here and an Intent without extras.
        uc.startActivityEvent.observe(this, params -> {
            Map<String, Object> map = (Map<String, Object>) params;
            Class<?> clz = (Class<?>) map.get(BaseViewModel.ParameterField.CLASS);
            Bundle bundle = (Bundle) map.get(BaseViewModel.ParameterField.BUNDLE);
            startActivity(clz, bundle);
        });
        uc.finishEvent.observe(this, v -> finish());
        uc.onBackPressedEvent.observe(this, v -> onBackPressed());
    }

    public void showDialog(String title) {
        if (dialog != null) {
            dialog.setContent(title);
        } else {
            dialog = MaterialDialogUtils.showIndeterminateProgressDialog(this, title);
        }
        // Later calls only change the text of the existing dialog; show is skipped if the activity
        // is finishing or the dialog is already up.
        if (!isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 跳转页面
     */
    public void startActivity(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }

    /**
     * 跳转页面，bundle 作为 extras 传过去
     */
    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void initParam() {
    }

    /**
     * 初始化根布局
     *
     * @return 布局 layout 的 id
     */
    public abstract int initContentView(Bundle savedInstanceState);

    /**
     * 初始化 ViewModel 的 id
     *
     * @return BR 的 id
     */
    public abstract int initVariableId();

    /**
     * 初始化 ViewModel
     */
    public abstract VM initViewModel();

    @Override
    public void initData() {
    }

    @Override
    public void initViewObservable() {
    }
}
