/*
 * Fragment version of the MVVM base page. onCreate reads parameters, onCreateView inflates the
 * binding, and onViewCreated creates and binds the ViewModel, observes its UI events and runs the
 * subclass hooks. All of this is tied to the view lifecycle, so onDestroyView tears it down and
 * the next onViewCreated, for example after returning from the back stack, sets it up again.
 */
package com.dranemex.newtiku.library_base.mvvm.base_view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dranemex.newtiku.library_base.mvvm.view_model.BaseViewModel;
import com.dranemex.newtiku.library_base.utils.MaterialDialogUtils;

import java.util.Map;

/**
 * MVVM Fragment 基类，与 BaseActivity 的约定相同
 */
public abstract class BaseFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends Fragment implements IBaseView {

    protected V binding;
    protected VM viewModel;
    private int viewModelId;
    private MaterialDialog dialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState), container, false);
        return binding.getRoot();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModelId = initVariableId();
        viewModel = initViewModel();
        // Default ViewModel when initViewModel returns null, scoped to this fragment; the cast to
        // VM is unchecked.
        if (viewModel == null) {
            viewModel = (VM) new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(requireActivity().getApplication())).get(BaseViewModel.class);
        }
        binding.setVariable(viewModelId, viewModel);
        // The view lifecycle owner, not the fragment, drives LiveData updates in the layout, since
        // the fragment can outlive its view.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // Order matters: the UI event observers need viewModel, and registerRxBus runs last, after
        // the subclass hooks.
        registorUIChangeLiveDataCallBack();
        initData();
        initViewObservable();
        viewModel.registerRxBus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs once per view. A fragment whose view is rebuilt gets removeRxBus and onDestroy
        // here, then registerRxBus again in the next onViewCreated.
        if (viewModel != null) {
            viewModel.removeRxBus();
            viewModel.onDestroy();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (binding != null) {
            binding.unbind();
        }
    }

    @SuppressWarnings("unchecked")
    protected void registorUIChangeLiveDataCallBack() {
        BaseViewModel.UIChangeLiveData uc = viewModel.getUC();
        // Observing with the view lifecycle owner removes these observers when the view is
        // destroyed, so a rebuilt view does not add a second set.
        uc.showDialogEvent.observe(getViewLifecycleOwner(), title -> showDialog(title));
        uc.dismissDialogEvent.observe(getViewLifecycleOwner(), v -> dismissDialog());
        uc.startActivityEvent.observe(getViewLifecycleOwner(), params -> {
            Map<String, Object> map = (Map<String, Object>) params;
            startActivity((Class<?>) map.get(BaseViewModel.ParameterField.CLASS),
                    (Bundle) map.get(BaseViewModel.ParameterField.BUNDLE));
        });
        // Finish and back events act on the host activity; requireActivity throws
        // IllegalStateException if the fragment is no longer attached.
        uc.finishEvent.observe(getViewLifecycleOwner(), v -> requireActivity().finish());
        uc.onBackPressedEvent.observe(getViewLifecycleOwner(), v -> requireActivity().onBackPressed());
    }

    public void showDialog(String title) {
        if (dialog != null) {
            dialog.setContent(title);
        } else {
            dialog = MaterialDialogUtils.showIndeterminateProgressDialog(requireActivity(), title);
        }
        // The dialog is built once against the host activity and reused; later calls only change
        // its text.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void startActivity(Class<?> clz) {
        // Delegates with a null bundle, which the two-argument form skips.
        startActivity(clz, null);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(requireContext(), clz);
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
     */
    public abstract int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /**
     * 初始化 ViewModel 的 id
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
