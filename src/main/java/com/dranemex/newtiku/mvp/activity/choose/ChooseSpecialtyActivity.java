/*
 * Shows the subjects a user can pick, then stores the chosen subject in shared preferences and
 * opens the main screen. The header is built from FROM_MAIN, which initData reads from the launch
 * extras. A pull-to-refresh asks the presenter for the list, and the answer comes back through
 * returnSubjectList. That method rebuilds an optional banner and the filtered list from one
 * SpecialtyNew response, and the banner's click handler reads that response again later. A
 * background thread also gathers device identifiers and sends them once the identifier SDK calls
 * back, and event bus messages re-run the refresh or reload the avatar.
 */
package com.dranemex.newtiku.mvp.activity.choose;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.JoinTrainSuccessEntity;
import com.dranemex.newtiku.entity.SpecialtyEntity;
import com.dranemex.newtiku.entity.SpecialtyNew;
import com.dranemex.newtiku.mvp.activity.MainActivity;
import com.dranemex.newtiku.mvp.activity.estimate.EstimateActivity;
import com.dranemex.newtiku.mvp.activity.qa.QADetailActivity;
import com.dranemex.newtiku.mvp.adapter.SpecialtyAdapter;
import com.dranemex.newtiku.mvp.contract.ChooseSpecialtyContract;
import com.dranemex.newtiku.mvp.presenter.impl.ChooseSpecialtyPresenterImpl;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersGet;
import com.dranemex.newtiku.util.DensityUtil;
import com.dranemex.newtiku.network.util.LogUtil;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.dranemex.newtiku.util.SystemUtils;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;
import com.dranemex.newtiku.util.http.ZLImageLoader;
import com.dranemex.newtiku.bdtj.BuriedPointStatistics;
import com.dranemex.newtiku.library_base.view.CircleImageView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 选择科目列表
 */
public class ChooseSpecialtyActivity extends BaseActivity<ChooseSpecialtyContract.Presenter> implements ChooseSpecialtyContract.View, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.ptr_frame_layout)
    PtrClassicFrameLayout mRefreshLayout;

    @BindView(R.id.rv_choose_specialty)
    RecyclerView mRecyclerView;
    /**
     * The adapter keeps a reference to mData, so the list is always refilled in place and never
     * reassigned.
     */
    private SpecialtyAdapter mAdapter;
    private List<SpecialtyEntity> mData = new ArrayList<>();

    /**
     * Taken from the "boolean" extra. When true the header shows a close icon that finishes the
     * screen; when false the menu icon is hidden.
     */
    private boolean FROM_MAIN;
    /**
     * Taken from the "string" extra. A non-empty value is shown in a warning dialog when the
     * screen opens.
     */
    private String WARN_MSG;
    /**
     * Holds the latest subject-list response. The banner click listener reads it at click time, so
     * a later refresh changes where a click leads.
     */
    private SpecialtyNew mSpecialtyNew;

    /**
     * Puts only the flag extra, so WARN_MSG stays null and no warning dialog appears.
     */
    public static Intent newIntent(Context context, boolean FROM_MAIN) {
        Intent intent = new Intent(context, ChooseSpecialtyActivity.class);
        intent.putExtra("boolean", FROM_MAIN);
        return intent;
    }

    /**
     * Puts only the warning text, so FROM_MAIN falls back to false and the menu icon is hidden.
     */
    public static Intent newIntent(Context context, String warnMsg) {
        Intent intent = new Intent(context, ChooseSpecialtyActivity.class);
        intent.putExtra("string", warnMsg);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_specialty;
    }

    @Override
    protected void initData() {
        FROM_MAIN = getIntent().getBooleanExtra("boolean", false);
        WARN_MSG = getIntent().getStringExtra("string");

        // isEmpty treats a missing extra (null) and an empty string alike, so neither one opens
        // the dialog.
        if (!TextUtils.isEmpty(WARN_MSG)) {
            showWarnMsgDialog();
        }
    }

    private void showWarnMsgDialog() {
        // The dialog cannot be cancelled, so only the button dismisses it.
        new AlertDialog.Builder(getContext(), R.style.BDAlertDialog)
                .setPositiveButton("确定", (dialog, which) -> dialog.dismiss()).setCancelable(false).setTitle("提示").setMessage(WARN_MSG).show();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // initRecyclerView runs before autoRefresh, so mAdapter exists by the time the delayed
        // refresh returns a result.
        initHeadView();
        initRefreshLayout();
        initRecyclerView();
        autoRefresh();
        initMSAData();
    }
    /**
     * Runs on a new thread. It reads the IMEIs, the MAC and the Android ID, and logs the local IP
     * without sending it. The request is sent only from the SDK callback below, once the OAID is
     * known.
     */
    private void initMSAData() {// IMEI , MAC ,IP , OAID

        new Thread(){
            @Override
            public void run() {
                super.run();


                final ArrayList<String> imei = SystemUtils.getIMEI(getApplicationContext());
                final String mac = SystemUtils.getMac(getApplicationContext());
                LogUtil.e("MAC "+mac);
                String s = SystemUtils.getLocalIpAddress();
                LogUtil.e("IP "+s);


                final String androidId = Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID);
                LogUtil.e("ANDROIDID "+androidId);


                IIdentifierListener listener = new IIdentifierListener() {
                    @Override
                    public void OnSupport(boolean idSupported, IdSupplier idsSupplier) {
                        String oaid = idsSupplier.getOAID();
                        LogUtil.e("OAID "+oaid);


                        ParametersGet params = new ParametersGet(getString(R.string.edu_openapi) + "newtk/insetMobileInfo");
                        // Only the first two IMEIs are sent. For example, a list of size 1 gives
                        // IMEI = element 0 and IMEI1 = "".
                        params.addParameter("IMEI", imei.size()>0?imei.get(0):"");//获取第一个IMEI
                        params.addParameter("IMEI1", imei.size()>1?imei.get(1):"");//获取第二个IMEI (双卡手机)

                        // OS is fixed at "0", and MAC1 and UA are always sent empty.
                        params.addParameter("OS","0");
                        params.addParameter("MAC", mac);
                        params.addParameter("MAC1","");
                        params.addParameter("ANDROIDID",androidId);
                        params.addParameter("OAID", oaid);
                        params.addParameter("UA","");

                        DranemexHttp.Get(getContext(), params, new HttpCallBack<String>() {
                            @Override
                            public void onSuccess(String res) {
                                super.onSuccess(res);
                                Log.i("BaseLib", "onSuccess: "+res);
                                try {
                                    // A response that is not JSON, or that has no errNo, throws
                                    // here; the error is caught and only logged.
                                    JSONObject object = new JSONObject(res);
                                    int code = object.getInt("errNo");
                                } catch (Exception e) {
                                    Logger.e(e.getMessage());
                                }
                            }


                            @Override
                            public void onFinished() {
                                super.onFinished();
                            }
                        });
                    }
                };


                // Starts the identifier SDK with the listener above. If the SDK never calls
                // OnSupport, no request is sent.
                MdidSdkHelper.InitSdk(getApplicationContext(), true, listener);
            }
        }.start();

    }

    @Override
    protected ChooseSpecialtyContract.Presenter getPresenter() {
        return new ChooseSpecialtyPresenterImpl(getContext(), this);
    }

    private void initHeadView() {
        mTitle.setText(getString(R.string.app_name));
        if (FROM_MAIN) {
            ivMenu.setImageResource(R.drawable.ic_cancle_gray);
            ivMenu.setOnClickListener(v -> finish());
        }else {
            ivMenu.setVisibility(View.GONE);
        }

        loadAvatar();
    }

    private void loadAvatar() {
        // Loads the current user's avatar URL into ivAvatar and then hides the view. An
        // EVENTBUS_CHANGE_AVATAR message repeats this same path.
        ZLImageLoader.getInstance().displayImage(this, ApplicationEx.getInstance().getUserInfo().getPersonHeader().getAvatar(), ivAvatar, ZLImageLoader.getAvatarConfig());
        ivAvatar.setVisibility(View.GONE);
    }

    private void initRefreshLayout() {
        // Both a manual pull and autoRefresh end up here. refreshComplete is called later in
        // returnSubjectList.
        mRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //获取科目列表
                mPresenter.getSubjectList();
            }
        });
    }

    private void autoRefresh() {
        // Scrolls to the top so the refresh header can expand, then starts the refresh after 150
        // ms. The null check skips it if the view bindings were cleared in the meantime.
        mRecyclerView.scrollToPosition(0);
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRefreshLayout == null) return;
                mRefreshLayout.autoRefresh();
            }
        }, 150);
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new SpecialtyAdapter(this, mData);
        mRecyclerView.setAdapter(mAdapter);
    }


    @Override
    public void returnSubjectList(SpecialtyNew specialtyNew) {
        mSpecialtyNew = specialtyNew;
        // Headers and footers are removed first, so repeated refreshes do not stack duplicate
        // banners.
        mAdapter.removeAllHeaderView();
        mAdapter.removeAllFooterView();
        addLearnImage();
        addSubjectList();
        mRefreshLayout.refreshComplete();
    }

    private void addSubjectList() {
        // A null list keeps the previous items on screen. Otherwise mData is replaced with the
        // entries that have subject info.
        List<SpecialtyEntity> subjectList = mSpecialtyNew.getList();
        if (subjectList != null) {
            mData.clear();
            mData.addAll(removeEmptyData(subjectList));
            mAdapter.notifyDataSetChanged();
        }
    }

    private void addLearnImage() {
        // Without an image URL no banner is added and no click handler is set.
        if (TextUtils.isEmpty(mSpecialtyNew.getImg_url())) return;
        View v = LayoutInflater.from(getContext()).inflate(R.layout.specialty_learn_img, mRecyclerView, false);
        mAdapter.addHeaderView(v);

        ImageView iv = v.findViewById(R.id.image);

        // The target width is the screen width minus 30 dp, and the height keeps the bitmap's
        // aspect ratio. Multiplying before dividing limits integer truncation: a 1050 px width and
        // a 700x350 bitmap give 1050*350/700 = 525 px.
        int width = DensityUtil.getDisplaySize(getContext()).x - DensityUtil.dip2px(getContext(), 30);
        Glide.with(getContext()).asBitmap().load(mSpecialtyNew.getImg_url()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                iv.getLayoutParams().height = width * resource.getHeight() / resource.getWidth();
                iv.setImageBitmap(resource);
            }
        });

        // Without a gid the banner still shows but does not respond to clicks.
        if (TextUtils.isEmpty(mSpecialtyNew.getImg_gid())) return;
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "1" opens EstimateActivity with the image data. Any other type records a
                // statistics event and opens QADetailActivity for the gid.
                if ("1".equals(mSpecialtyNew.getImg_type())) {
                    List<SpecialtyNew.ImgDataBean> img_data = mSpecialtyNew.getImg_data();
                    startActivity(EstimateActivity.newIntent(getContext(), img_data, mSpecialtyNew.getImg_gid()));
                } else {
                    BuriedPointStatistics.execute(getContext(), "10127", "选择科目页");
                    startActivity(QADetailActivity.newIntent(getContext(), mSpecialtyNew.getImg_gid()));
                }
            }
        });
    }

    @Override
    public void returnUpgradeMsg(String msg) {
        // The dialog cannot be cancelled. Its only button opens the upgrade page in a browser and
        // then exits the app.
        new android.app.AlertDialog
                .Builder(getContext(), R.style.BDAlertDialog)
                .setPositiveButton("立即升级", (dialog, which) -> {
                    startBrowserUpgrade();
                    ApplicationEx.getInstance().exitApp();
                }).setCancelable(false).setTitle("友情提示").setMessage(msg).show();
    }

    @Override
    public void addTrainGroupFailed(SpecialtyEntity.SubjectInfo specialtySubject) {
        // The subject's groupchat_type "1" is saved as the group-needs-pay flag. A cert_status of
        // 0 tells ChooseGroupActivity that no certificate exists.
        saveSubjectInfo(specialtySubject.getId(), "1".equals(specialtySubject.getGroupchat_type()));
        boolean isCertNone = specialtySubject.getCert_status() == 0;
        startActivity(ChooseGroupActivity.newIntent(getContext(), isCertNone));
    }

    @Override
    public void addTrainGroupSuccess(JoinTrainSuccessEntity e) {
        // A groupchat_type of 1 becomes the group-needs-pay flag passed to saveSubjectInfo.
        boolean isCertNone = 1 == e.getGroupchat_type();
        saveSubjectInfo(e.getSubjectId(), isCertNone);
        SharePreferencesUtils.putGroupId(getContext(), e.getRl_groupid());

        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every existing activity in the task, so
        // MainActivity starts as the only one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void startBrowserUpgrade() {
        Intent intent= new Intent();
        intent.setAction("android.intent.action.VIEW");
        String url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.dranemex.newtiku";
        Uri content_uri_browsers = Uri.parse(url);
        intent.setData(content_uri_browsers);
        startActivity(intent);
    }

    /**
     * Walks backwards so removing index i does not shift entries that have not been checked yet.
     * For [A(null info), B, C(empty info)], it removes C at 2, keeps B, then removes A at 0,
     * leaving [B]. The list passed in is modified and returned.
     */
    private List<SpecialtyEntity> removeEmptyData(List<SpecialtyEntity> data) {
        for (int i = data.size() - 1; i >= 0; i--) {
            SpecialtyEntity specialty = data.get(i);
            if (specialty.getSubject_info() == null) {
                data.remove(i);
            } else if (specialty.getSubject_info().size() == 0) {
                data.remove(i);
            }
        }
        return data;
    }

    private void addFooterImageView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.specialty_footer_view, mRecyclerView, false);
        mAdapter.addFooterView(v);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only SubjectInfo items react to a click; null and any other item type are ignored.
        Object item = adapter.getItem(position);
        if (item == null) return;
        if (item instanceof SpecialtyEntity.SubjectInfo) {
            SpecialtyEntity.SubjectInfo specialtySubject = (SpecialtyEntity.SubjectInfo) item;
            if (specialtySubject.getId()!=null){
                // Maps subject ids to the exam_id preference: 1–5 give "1", 6–8 give "2", 13–16
                // give "3" and 17 gives "4". Any other id, or a null id, leaves the stored value
                // unchanged.
                if ("1".equals(specialtySubject.getId())||"2".equals(specialtySubject.getId())
                        ||"3".equals(specialtySubject.getId())||"4".equals(specialtySubject.getId())
                        ||"5".equals(specialtySubject.getId())){
                    SharePreferencesUtils.putString(getContext(),"exam_id","1");
                } else if ("6".equals(specialtySubject.getId())||"7".equals(specialtySubject.getId())||
                        "8".equals(specialtySubject.getId())){
                    SharePreferencesUtils.putString(getContext(),"exam_id","2");
                }else if ("13".equals(specialtySubject.getId())||"14".equals(specialtySubject.getId())||
                        "15".equals(specialtySubject.getId())||"16".equals(specialtySubject.getId())){
                    SharePreferencesUtils.putString(getContext(),"exam_id","3");
                }else if ("17".equals(specialtySubject.getId())){
                    SharePreferencesUtils.putString(getContext(),"exam_id","4");
                }
            }

            Log.i("exaim", "onItemClick: "+specialtySubject.getId());

            // The subject id, name, exam id, group id and group name all go to shared preferences
            // before MainActivity starts, so they are already written when it reads them.
            SharePreferencesUtils.putSub_id(getContext(),specialtySubject.getId());
            SharePreferencesUtils.putString(getContext(),"sub_name",specialtySubject.getName());
            SharePreferencesUtils.putExam_id(getContext(),specialtySubject.getExam_id());

            saveSubjectInfo(specialtySubject.getId(), "1".equals(specialtySubject.getGroupchat_type()));
            SharePreferencesUtils.putGroupId(getContext(), specialtySubject.getGroupId());
            SharePreferencesUtils.putSubjectId(getContext(), specialtySubject.getId());
            SharePreferencesUtils.putString(getContext(), "group_name", specialtySubject.getName());
            startMainActivity();
        }
    }

    private void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // With more than one tracked activity, the task is cleared so MainActivity starts fresh.
        // Either way, this screen finishes.
        if (ApplicationEx.getInstance().getActivities().size() > 1) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
        finish();
    }

    private void saveSubjectInfo(String subjectId, boolean groupchat_type) {
        // Only the group-needs-pay flag is persisted here.
        SharePreferencesUtils.setGroupNeedPay(getContext(), groupchat_type);
    }

    @Override
    protected void onEventBus(EventBusMessage message) {
        super.onEventBus(message);
        // A pay or group-logout event reloads the list, and an avatar change reloads the avatar.
        // Other ids only reach the base handler.
        switch (message.getId()) {
            case EventBusCode.EVENTBUS_PAY_LOGOUT_GROUP:
                autoRefresh();
                break;
            case EventBusCode.EVENTBUS_CHANGE_AVATAR:
                loadAvatar();
                break;
            default:
                break;
        }
    }


}
