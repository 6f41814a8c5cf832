/*
 * Lets the user pick a study category from a server list and then opens the main screen. initData
 * wires the adapter, pull-to-refresh and click handlers, and getData fills the shared result list
 * through the view model; each reload also resets the expansion and selection fields. Because
 * isUseOldIndex returns true, a row tap goes to selectCategoryAndEnterApp and then
 * enterAppDirectly, which saves the category to MMKV, opens MainActivity, posts QA_REFRESH and
 * finishes. The other branch expands one row, loads its saved subjects into selectedIds and
 * savedSubjectIdsFromServer, lets child taps toggle ids, and on confirm either enters directly or
 * opens the web config page.
 */
package com.dranemex.newtiku.main.ui.choose_subject;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.common.RxBusConfig;
import com.dranemex.newtiku.common.RxBusMessage;
import com.dranemex.newtiku.databinding.ChooseSubjectBinding;
import com.dranemex.newtiku.library_base.bus.RxBus;
import com.dranemex.newtiku.library_base.mvvm.base_view.BaseActivity;
import com.dranemex.newtiku.main.adapter.ChooseSubAdapter;
import com.dranemex.newtiku.main.ui.main.MainActivity;
import com.dranemex.newtiku.mine.application.MineViewModelFactory;
import com.dranemex.newtiku.module_js.view.sms.OpenWebViewActivity;
import com.dranemex.newtiku.network.api.OkHttpCallBack;
import com.dranemex.newtiku.network.bean.BaseBeanNew;
import com.dranemex.newtiku.network.bean.js.OpenParamsBean;
import com.dranemex.newtiku.network.bean.main.CombinationCategoryBean;
import com.dranemex.newtiku.network.bean.main.StudyLevelConfigBean;
import com.dranemex.newtiku.network.config.ApiConfig;

import io.reactivex.disposables.Disposable;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChooseSubjectActivity extends BaseActivity<ChooseSubjectBinding, ChooseSubjectViewModel> implements IChooseSubjectContractView.IView{

    /**
     * Rows of the category list, in adapter order; cleared and refilled on every successful load,
     * and click positions index into it, hence the bounds checks before each get.
     */
    private final List<CombinationCategoryBean> result = new ArrayList<>();

    private ChooseSubAdapter chooseSubAdapter;
    private Disposable mSubscription;
    /**
     * Time in milliseconds of the last back press that showed the exit prompt; starting at 0 puts
     * the first press outside the 3000 ms window.
     */
    public long exitTime = 0;
    /**
     * Adapter position of the expanded row, or -1 when none is expanded.
     */
    private int expandedIndex = -1;

    // 当前外层列表已选中的 subject_id 集合
    private final Set<String> selectedIds = new HashSet<>();
    /**
     * Subject ids last loaded from the server for the expanded category; compared with selectedIds
     * so the confirm button can skip the web page when nothing changed.
     */
    private final Set<String> savedSubjectIdsFromServer = new HashSet<>();
    /**
     * Category that enterAppDirectly persists and the web URL carries; null when nothing is
     * chosen.
     */
    private String expandedCategoryId = null;
    private String expandedCategoryName = null;

    /**
     * Adds the params extra only when one is given. FLAG_ACTIVITY_NEW_TASK lets callers start this
     * screen from a non-Activity context.
     */
    public static void open(Context context, OpenParamsBean openParamsBean){
        Intent intent = new Intent(context, ChooseSubjectActivity.class);
        if (openParamsBean != null) {
            intent.putExtra("params", openParamsBean);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public ChooseSubjectViewModel initViewModel() {
        // ViewModelProvider returns the view model already stored for this activity if one exists,
        // so the factory and the new model are used only on first creation.
        MineViewModelFactory factory = MineViewModelFactory.getInstance(getApplication(), new ChooseSubjectModel());
        return new ViewModelProvider(this, factory).get(ChooseSubjectViewModel.class);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.choose_subject;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initData() {
        viewModel.setLoadSir(binding.smartRefresh);
        chooseSubAdapter = new ChooseSubAdapter(R.layout.choose_subject_parent);
        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        binding.recycler.setAdapter(chooseSubAdapter);
        binding.smartRefresh.setEnableLoadMore(false);
        // Only pull-to-refresh is active; it reloads the whole list through getData.
        binding.smartRefresh.setOnRefreshListener(refreshLayout -> {
            getData(chooseSubAdapter);
        });
        // Hidden until a load decides; getData shows it only on the expand-and-select branch with
        // a non-empty list.
        if (binding.btnConfirm != null) {
            binding.btnConfirm.setVisibility(View.GONE);
        }
        // The response is delivered later on the main thread, so the click listeners set below are
        // in place before any row appears.
        getData(chooseSubAdapter);

        // With isUseOldIndex true, every row tap selects the category and leaves the screen;
        // toggleExpand runs only on the other branch.
        chooseSubAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (isUseOldIndex()) {
                selectCategoryAndEnterApp(position);
                return;
            }
            toggleExpand(position);
        });

        // Toggles a child subject's id in selectedIds, e.g. {a} and a tap on a gives {}, then a
        // tap on b gives {b}; only the expanded row is rebound.
        chooseSubAdapter.setOnChildClickListener(item -> {
            if (isUseOldIndex()) {
                return;
            }
            if (item == null || item.getId() == null) {
                return;
            }
            if (selectedIds.contains(item.getId())) {
                selectedIds.remove(item.getId());
            } else {
                selectedIds.add(item.getId());
            }
            chooseSubAdapter.setSelectedIds(selectedIds);
            chooseSubAdapter.notifyItemChanged(expandedIndex);
        });

        if (binding.btnConfirm != null) {
            binding.btnConfirm.setOnClickListener(v -> {
                if (isUseOldIndex()) {
                    return;
                }

                // An empty selection is rejected first, so the equality check below never treats
                // two empty sets as unchanged.
                if (selectedIds.isEmpty()) {
                    viewModel.showToast("请选择至少一个科目");
                    return;
                }

                if (isSubjectSelectionUnchanged()) {
                    // 没有科目变化，直接完成选择逻辑
                    enterAppDirectly();
                    return;
                }

                try {
                    // 打开新的配置页面
                    String baseUrl = ApiConfig.ApiUrl.BASE_URL;
                    // A null base becomes empty and a trailing slash is added, so a base of host
                    // becomes host/ and the path joins as host/new/studyConfig.
                    if (baseUrl == null) baseUrl = "";
                    if (!baseUrl.endsWith("/")) baseUrl = baseUrl + "/";

                    String catId = expandedCategoryId == null ? "" : expandedCategoryId;
                    String catName = expandedCategoryName == null ? "" : expandedCategoryName;
                    // HashSet order is unspecified, so {7, 12} may join as 12,7; each value is
                    // then URL-encoded, turning that comma into %2C.
                    String subjectIds = TextUtils.join(",", selectedIds);
                    String url = baseUrl + "new/studyConfig"
                            + "?category_id=" + URLEncoder.encode(catId, "UTF-8")
                            + "&category_name=" + URLEncoder.encode(catName, "UTF-8")
                            + "&subject_ids=" + URLEncoder.encode(subjectIds, "UTF-8");

                    Logger.v("choose_subject openWeb url=" + url);

                    // 使用WebView打开H5页面
                    OpenParamsBean openParamsBean = new OpenParamsBean();
                    openParamsBean.setUrl(url);
                    // This listener does not call finish, so the selector stays under the web
                    // page; an encoding exception or any other failure is only logged.
                    OpenWebViewActivity.open(ChooseSubjectActivity.this, openParamsBean);
                } catch (Exception e) {
                    Logger.e("choose_subject openWeb error: " + e.getMessage());
                }
            });
        }
    }

    /**
     * Validates the position against result, refuses a row with an empty id with a toast, records
     * id and name, then enters the app; selectedIds is not changed here, so it only appears in the
     * log.
     */
    private void selectCategoryAndEnterApp(int position) {
        if (position < 0 || position >= result.size()) return;
        CombinationCategoryBean item = result.get(position);
        if (item == null || TextUtils.isEmpty(item.getId())) {
            viewModel.showToast("专业信息异常，请重试");
            return;
        }

        expandedCategoryId = item.getId();
        expandedCategoryName = item.getCategory_name();
        Logger.v("choose_subject oldVersion select categoryId=" + expandedCategoryId + " name=" + expandedCategoryName);

        enterAppDirectly();
    }

    /**
     * Tapping the expanded row collapses it and clears both id sets; tapping another row expands
     * it, resets the sets and then asks the server for that category's saved subjects.
     * notifyDataSetChanged is used because both the old and the new expanded rows change.
     */
    private void toggleExpand(int position) {
        if (isUseOldIndex()) return;
        if (position < 0 || position >= result.size()) return;

        if (expandedIndex == position) {
            expandedIndex = -1;
            expandedCategoryId = null;
            selectedIds.clear();
            savedSubjectIdsFromServer.clear();
            chooseSubAdapter.setExpandedIndex(expandedIndex);
            chooseSubAdapter.setSelectedIds(selectedIds);
            chooseSubAdapter.notifyDataSetChanged();

            return;
        }

        expandedIndex = position;
        CombinationCategoryBean item = result.get(expandedIndex);
        expandedCategoryId = item != null ? item.getId() : null;
        expandedCategoryName = item != null ? item.getCategory_name() : null;

        selectedIds.clear();
        savedSubjectIdsFromServer.clear();
        chooseSubAdapter.setExpandedIndex(expandedIndex);
        chooseSubAdapter.setSelectedIds(selectedIds);
        chooseSubAdapter.notifyDataSetChanged();

        // The adapter has just shown an empty selection; a successful response fills it in
        // afterwards.
        requestStudyLevelConfig(expandedCategoryId);
    }

    private void requestStudyLevelConfig(String categoryId) {
        if (isUseOldIndex()) return;
        if (categoryId == null || categoryId.length() == 0) return;

        // Failures are only logged, leaving both sets empty, so any new selection differs from the
        // saved one and confirm goes to the web page.
        viewModel.getStudyLevelConfig(categoryId, new OkHttpCallBack<BaseBeanNew<StudyLevelConfigBean>>() {
            @Override
            public void onSuccess(BaseBeanNew<StudyLevelConfigBean> bbn) {
                try {
                    // Only errNo exactly 0 counts as success; a null body or null errNo is
                    // ignored.
                    if (bbn == null || bbn.getErrNo() == null || bbn.getErrNo() != 0) {
                        return;
                    }

                    // This local result is the config bean and hides the list field of the same
                    // name.
                    StudyLevelConfigBean result = bbn.getResult();
                    if (result == null || result.getSubject_list() == null) return;

                    syncSelectedFromServerSubjectList(result.getSubject_list());

                    Logger.v("getStudyLevelConfig selectedIds=" + selectedIds);

                    chooseSubAdapter.setSelectedIds(selectedIds);
                    if (expandedIndex >= 0) {
                        chooseSubAdapter.notifyItemChanged(expandedIndex);
                    }
                } catch (Exception e) {
                    Logger.e("getStudyLevelConfig parse error: " + e.getMessage());
                }
            }

            @Override
            public void onFail(int errno, String errmsg) {
                Logger.e("getStudyLevelConfig fail: " + errno + " " + errmsg);
            }
        });
    }

    /**
     * Replaces both sets with the same ids, so right after a sync the selection counts as
     * unchanged. subject_id is preferred and id is the fallback; entries with neither are skipped
     * and duplicates collapse, e.g. [{subject_id '', id '5'}, {subject_id '9'}] yields {5, 9}. A
     * null list leaves both sets empty.
     */
    private void syncSelectedFromServerSubjectList(List<StudyLevelConfigBean.SubjectBean> subjectList) {
        selectedIds.clear();
        savedSubjectIdsFromServer.clear();
        if (subjectList == null) return;
        for (StudyLevelConfigBean.SubjectBean subject : subjectList) {
            if (subject == null) continue;

            String realSubjectId = subject.getSubject_id();
            if (realSubjectId == null || realSubjectId.length() == 0) {
                realSubjectId = subject.getId();
            }
            if (realSubjectId == null || realSubjectId.length() <= 0) {
                continue;
            }
            selectedIds.add(realSubjectId);
            savedSubjectIdsFromServer.add(realSubjectId);

        }

        Logger.v("choose_subject syncSelectedFromServer savedSubjectIds=" + savedSubjectIdsFromServer);
    }

    private boolean isSubjectSelectionUnchanged() {
        // Set equality ignores order: saved {5, 9} and current {9, 5} give true, while {5} against
        // {5, 9} gives false.
        boolean same = savedSubjectIdsFromServer.equals(selectedIds);
        Logger.v("choose_subject isSubjectSelectionUnchanged saved=" + savedSubjectIdsFromServer
                + " current=" + selectedIds + " result=" + same);
        return same;
    }

    /**
     * Empty or null id and name are not written, so MMKV keeps any earlier values, while
     * MainActivity still receives the id as it is. MainActivity is opened and QA_REFRESH posted
     * before finish; if any step throws, the error goes to crash reporting and the log and this
     * screen stays open.
     */
    private void enterAppDirectly() {
        Logger.v("choose_subject enterAppDirectly categoryId=" + expandedCategoryId
                + " categoryName=" + expandedCategoryName
                + " subjectIds=" + selectedIds);

        try {
            // 将选择的专业信息存储到MMKV
            String category_id = expandedCategoryId;
            String category_name = expandedCategoryName;

            if (!TextUtils.isEmpty(category_id)) {
                MMKV.defaultMMKV().putString("category_id", category_id);
            }

            if (!TextUtils.isEmpty(category_name)) {
                MMKV.defaultMMKV().putString("category_name", category_name);
            }

            OpenParamsBean openParamsBean = new OpenParamsBean();
            openParamsBean.setCategory_id(category_id);
            MainActivity.open(ChooseSubjectActivity.this, openParamsBean);

            // 发送RxBus消息
            RxBusMessage<Object> message = new RxBusMessage<>();
            message.setId(RxBusConfig.QA_REFRESH);
            RxBus.getDefault().post(message);

            finish();
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            Logger.e("choose_subject enterAppDirectly error: " + e.getMessage());
        }
    }

    /**
     * Returns true unconditionally, so every check of it in this class selects the single-tap path
     * and the expand, multi-select and confirm code does not run.
     */
    private boolean isUseOldIndex() {
        return true;
    }

    /**
     * 获取专业，科目数据
     */
    private void getData(ChooseSubAdapter chooseSubAdapter) {
        // The parameter hides the field of the same name, and every caller passes that field. The
        // try covers only starting the request; the callbacks run later on the main thread,
        // outside it.
        try {
            viewModel.getConfig(new OkHttpCallBack<BaseBeanNew<List<CombinationCategoryBean>>>() {
                @Override
                public void onSuccess(BaseBeanNew<List<CombinationCategoryBean>> result_list) {
                    viewModel.showContent();
                    // The list is cleared even when the payload is null, so a null result shows an
                    // empty list rather than the previous rows.
                    result.clear();
                    if (result_list != null && result_list.getResult() != null) {
                        result.addAll(result_list.getResult());
                    }
                    chooseSubAdapter.setNewData(result);
                    // Stops the refresh spinner; onFail does the same, so both outcomes end the
                    // pull-to-refresh state.
                    binding.smartRefresh.finishRefresh();

                    boolean isOld = isUseOldIndex();
                    if (binding.btnConfirm != null) {
                        // Visible only on the expand-and-select branch with at least one row.
                        binding.btnConfirm.setVisibility((isOld || result.isEmpty()) ? View.GONE : View.VISIBLE);
                    }

                    // On the single-tap branch all expansion and selection state is reset so a
                    // reload starts with nothing expanded; otherwise the first row is expanded and
                    // its saved subjects are requested.
                    if (isOld) {
                        expandedIndex = -1;
                        expandedCategoryId = null;
                        expandedCategoryName = null;
                        selectedIds.clear();
                        savedSubjectIdsFromServer.clear();
                        chooseSubAdapter.setExpandedIndex(expandedIndex);
                        chooseSubAdapter.setSelectedIds(selectedIds);
                        chooseSubAdapter.notifyDataSetChanged();
                        Logger.v("choose_subject oldVersion list loaded, no expand");
                    } else if (!result.isEmpty()) {
                        expandedIndex = 0;
                        chooseSubAdapter.setExpandedIndex(expandedIndex);
                        expandedCategoryId = result.get(0).getId();
                        expandedCategoryName = result.get(0).getCategory_name();
                        selectedIds.clear();
                        savedSubjectIdsFromServer.clear();
                        chooseSubAdapter.setSelectedIds(selectedIds);
                        chooseSubAdapter.notifyDataSetChanged();
                        requestStudyLevelConfig(expandedCategoryId);
                    }
                }

                @Override
                public void onFail(int errno, String errmsg) {
                    Logger.e(errmsg);
                    viewModel.showEmpty("网络异常,请刷新重试！");
                    binding.smartRefresh.finishRefresh();
                    if (binding.btnConfirm != null) {
                        binding.btnConfirm.setVisibility(View.GONE);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only ACTION_DOWN of the back key is handled, and that event is always consumed. Example:
        // with exitTime 0, a press at 10000 ms shows the prompt and stores 10000; a press at 12000
        // is 2000 ms later, within 3000, so onBackPressed runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 3000) {
                viewModel.showToast("再按一次关闭程序");
                exitTime = System.currentTimeMillis();
            } else {
                onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so this activity is not finished; it launches the home screen
        // instead, sending the app to the background.
        Intent home_intent = new Intent(Intent.ACTION_MAIN);
        home_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home_intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(home_intent);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // The view model posts this on a retry; the Boolean is ignored and the list is reloaded
        // behind a loading view.
        viewModel.mUi.refresh.observe(this, isLoading -> {
            viewModel.showLoading();
            getData(chooseSubAdapter);
        });
    }
}
