/*
 * Runs the personal-center page. It binds MineViewModel to the layout, fills two grids of fixed
 * menu entries that open web pages, and reacts to events the ViewModel emits. Visibility changes
 * from setMenuVisibility and onResume recolor the status bar and hide or show the host's top bar,
 * and becoming visible refetches the user header. One bottom sheet serves two flows, selected by
 * isCallPhone: the avatar flow picks or shoots one image, compresses it with Luban and hands the
 * file to viewModel.updateAvatar, while the phone flow reuses the first button to dial. When the
 * storage or camera permission is missing, an explanation dialog opens first and stores the chosen
 * source in MMKV.
 */
package com.dranemex.newtiku.mine.view.mine;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jaeger.library.StatusBarUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.tencent.mmkv.MMKV;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.common.utils.AppOpenUtil;
import com.dranemex.newtiku.databinding.MineFragmentMineBinding;
import com.dranemex.newtiku.library_base.mvvm.base_view.BaseFragment;
import com.dranemex.newtiku.library_base.utils.MaterialDialogUtils;
import com.dranemex.newtiku.library_base.utils.glide.GlideEngine;
import com.dranemex.newtiku.main.ui.main.MainActivity;
import com.dranemex.newtiku.mine.application.MineViewModelFactory;
import com.dranemex.newtiku.mine.view.mine.adapter.MineAdapter;
import com.dranemex.newtiku.module_js.view.sms.OpenWebViewActivity;
import com.dranemex.newtiku.module_video.view.video_down.video_down_history.parent.MyVideoFolderActivity;
import com.dranemex.newtiku.network.bean.js.OpenParamsBean;
import com.dranemex.newtiku.network.bean.mine.user_info.TabBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

public class MineFragment extends BaseFragment<MineFragmentMineBinding, MineViewModel>{

    /**
     * The sheet and its view are built lazily by initBottomDialog and released in onDestroyView.
     * The three text views belong to mDialogView, and their click listeners are set again on every
     * initBottomDialog call.
     */
    private BottomSheetDialog mBottomDialog;
    private View mDialogView;
    private TextView mDialogTvPhoto;
    private TextView mDialogTvCancel;
    private TextView mDialogTvCamera;
    /**
     * Last value passed to setMenuVisibility; onResume reuses it to reapply the matching status
     * bar colors.
     */
    private boolean mIsVisibleToUser;
    private MineAdapter lessonMenuAdapter;//课程信息
    private MineAdapter menuAdapter;//顶部菜单
    /**
     * Built once, on the first missing-permission tap; dialogContent is kept so later calls only
     * swap the message text.
     */
    private MaterialDialog dialog;
    private TextView dialogContent;
    /**
     * Selects what the sheet's first button does: true after the callPhone event (dial), false
     * after the updateAvatar event (pick from the gallery).
     */
    private boolean isCallPhone = false;
    private boolean isRequestCameraPerssion = false;

    @Override
    public void onResume() {
        super.onResume();
        // Paired with StatService.onPageEnd in onPause under the same label, so both ends of a
        // page visit are recorded together.
        StatService.onPageStart(getActivity(), getClass().getSimpleName() + " - 我的");
        setStatusBar(mIsVisibleToUser);
        // When locally stored user info exists, it is copied into the ViewModel's observable
        // fields so the bound layout shows it without waiting for a request. When none is stored,
        // the previous values stay.
        if (AppOpenUtil.selectUserInfo() != null) {
            viewModel.mUserInfo = AppOpenUtil.selectUserInfo();
            viewModel.data.set(viewModel.mUserInfo);
            viewModel.avatar.set(viewModel.mUserInfo.getUser().getAvatar());
        }
    }

    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        setStatusBar(isVisibleToUser);
        // setMenuVisibility may run before initViewModel has created the ViewModel, so the null
        // check keeps the refetch from failing. Only the switch to visible triggers getUserHeader.
        if (viewModel!=null){
            if (isVisibleToUser){
                viewModel.getUserHeader();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The sheet is dismissed, cancelled and dropped together with its view, so the next
        // updateAvatar or callPhone event rebuilds it through initBottomDialog for the new view.
        if (mBottomDialog != null){
            mBottomDialog.dismiss();
            mBottomDialog.cancel();
            mBottomDialog = null;
        }
        mDialogView = null;
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.mine_fragment_mine;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    /**
     * 动态设置状态栏
     *
     * @param visible 当前页面是否可见
     */
    private void setStatusBar(boolean visible) {
        MainActivity mainActivity = (MainActivity) getActivity();
        // Returns before any requireActivity call while the ViewModel is not created yet, which
        // covers visibility callbacks that arrive early.
        if (viewModel == null) {
            return;
        }
        // Visible: dark status-bar mode on base_red with the host top bar hidden. Hidden: light
        // mode on base_white with the top bar shown again. Each branch checks that the activity
        // and its topbar exist before touching them.
        if (visible) {
            StatusBarUtil.setDarkMode(requireActivity());
            StatusBarUtil.setColor(requireActivity(), ContextCompat.getColor(requireActivity(), R.color.base_red), 0);
            if (mainActivity != null) {
                if (mainActivity.topbar != null){
                    mainActivity.topbar.setVisibility(View.GONE);
                }
            }
        } else {
            StatusBarUtil.setLightMode(requireActivity());
            StatusBarUtil.setColor(requireActivity(), ContextCompat.getColor(requireActivity(), R.color.base_white), 0);
            if (mainActivity != null) {
                if (mainActivity.topbar != null){
                    mainActivity.topbar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        String versionWord = getString(R.string.common_str_apk_version);
        // The version string resource is a format pattern that receives the app's version name.
        binding.tvVisionCode.setText(String.format(versionWord, AppUtils.getAppVersionName()));
        //填充各种初始化数据
        final Handler handler = new Handler();
        // showContent runs 100 ms later, posted to the looper of the thread that called initData
        // rather than run inline.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewModel.showContent();
            }
        }, 100);
        //关于下拉刷新样式
        binding.smartRefresh.setPrimaryColors(ContextCompat.getColor(requireContext(), R.color.base_red), ContextCompat.getColor(requireContext(), R.color.white));
        // Pull-to-refresh only; load-more is turned off.
        binding.smartRefresh.setEnableLoadMore(false);

        // The sheet is built up front here; the two observers below rebuild it only when
        // onDestroyView has cleared it.
        initBottomDialog();
        // First loads: getRow and getExchangeGift run here and getUserHeader runs when the page
        // becomes visible. The refresh listener repeats all three.
        viewModel.getRow();
        viewModel.getExchangeGift();
        initListData();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // 刷新
        binding.smartRefresh.setOnRefreshListener(refreshLayout -> {
            viewModel.getExchangeGift();
            viewModel.getUserHeader();
            viewModel.getRow();
        });
        //修改头像
        viewModel.mUi.setAvatar.observe(this, avatar -> Glide
                .with(requireActivity())
                .load(viewModel.mAvatarUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(binding.ivAvatar));
        //请求用户中心数据结束
        viewModel.mUi.userInfoOk.observe(this, userInfoOk -> binding.smartRefresh.finishRefresh());
        // Avatar flow: clearing isCallPhone makes the first button pick from the gallery, and the
        // camera option is shown.
        viewModel.mUi.updateAvatar.observe(this, updateAvatar -> {
            isCallPhone = false;
            if (mBottomDialog == null) {
                initBottomDialog();
            }
            mDialogTvPhoto.setText("从相册选择");
            mDialogTvCamera.setVisibility(View.VISIBLE);
            mBottomDialog.show();
        });
        //拨打客服电话
        viewModel.mUi.callPhone.observe(this, callPhone -> {
            if (mBottomDialog == null) {
                initBottomDialog();
            }
            // Phone flow: isCallPhone is set before the sheet shows, so the first button dials
            // instead of picking. The button is relabeled and the camera option hidden.
            isCallPhone = true;
            mDialogTvPhoto.setText(getString(R.string.mine_str_hu_jiao));
            mDialogTvCamera.setVisibility(View.GONE);
            mBottomDialog.show();
        });
    }

    /**
     * 填充各种列表数据
     */
    private void initListData() {
        // Both lists are captured by the click listeners below, so an adapter position indexes
        // straight back into the entry that was tapped.
        List<MineTabBean> topMenuList = new ArrayList<>();
        List<MineTabBean> lessonList = new ArrayList<>();
        // Every entry URL gets the same query string, built from category_id and category_name
        // stored in MMKV. Missing keys give empty values, e.g.
        // "?zkb_pro=1&category_id=&category_name=".
        String params = "?zkb_pro=1&category_id=" + MMKV.defaultMMKV().getString("category_id","") + "&category_name=" +
                MMKV.defaultMMKV().getString("category_name","");
        topMenuList.add(new MineTabBean("https://img.example/forum/202401/22/38/175138cvxdswxnepkrvpsj.png", "评测记录","https://m.example/ucenter/index/evaluating"+params));
        topMenuList.add(new MineTabBean("https://img.example/forum/202401/22/57/175157wiwaymaa9tbmspjo.png", "优惠券","https://m.example/ucenter/index/coupon"+params));
        topMenuList.add(new MineTabBean("https://img.example/forum/202401/22/12/175212cuekzdezrhmcgusr.png", "快递","https://m.example/ucenter/index/express"+params));
        topMenuList.add(new MineTabBean("https://img.example/forum/202401/22/27/175227sp7z3ye8fwlpuvey.png", "兑换码","https://m.example/ucenter/ExchangeCode"+params));
        lessonList.add(new MineTabBean("https://img.example/edu/202108/26/22/1532220cibtjycjtircpku.png", "已购课程","https://m.example/ucenter/buylesson"+params));
        lessonList.add(new MineTabBean("https://img.example/forum/202305/06/10/143010dm9cpspkkl7uljci.png", "过期课程","https://m.example/ucenter/expirelesson"+params));
        lessonList.add(new MineTabBean("https://img.example/edu/202108/26/47/153447oilw5l9tdez2pwh5.png", "待付款","https://m.example/ucenter/index/to_be_paid"+params));
        lessonList.add(new MineTabBean("https://img.example/edu/202108/26/0/15360092mmavuj5ufxb0o3.png", "浏览课程","https://m.example/ucenter/browselesson"+params));
        lessonList.add(new MineTabBean("https://img.example/forum/202401/29/48/095248cnpdzdfp23nmdhje.png", "课程收藏","https://m.example/ucenter/index/my_collection"+params));
        lessonList.add(new MineTabBean("https://img.example/edu/202108/26/46/153646muxhhkpik0b52cnk.png", "缓存视频","https://m.example/ucenter/index/my_collection"+params));
        lessonMenuAdapter = new MineAdapter(R.layout.item_mine_lesson_menu);
        lessonMenuAdapter.setNewData(lessonList);
        // The lesson grid is capped at five columns: the six entries here give five columns over
        // two rows, while five or fewer would fill one row exactly.
        binding.recyclerViewMyLesson.setLayoutManager(new GridLayoutManager(requireActivity(), lessonList.size()<=5 ? lessonList.size() : 5));
        binding.recyclerViewMyLesson.setAdapter(lessonMenuAdapter);

        //第一排信息布局
        menuAdapter = new MineAdapter(R.layout.mine_item_layout);
        menuAdapter.setNewData(topMenuList);
        // The top menu puts every entry in one row, so the four entries give four columns.
        binding.recyclerTop.setLayoutManager(new GridLayoutManager(requireActivity(), topMenuList.size()));
        binding.recyclerTop.setAdapter(menuAdapter);
        // A tap opens the tapped entry's URL in OpenWebViewActivity.
        menuAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                startOpenWebAcitivity(topMenuList.get(position).getUrl());
            }
        });
        lessonMenuAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The "缓存视频" entry is matched by its label and opens the local video folder screen
                // instead of its URL, so renaming that label changes where the tap goes.
                if (lessonList.get(position).getName().equals("缓存视频")){
                    MyVideoFolderActivity.open(getActivity(), null);
                    return;
                }
                startOpenWebAcitivity(lessonList.get(position).getUrl());
            }
        });
    }

    /**
     * 跳转到打开新的web界面
     */
    private void startOpenWebAcitivity(String url) {
        // Wraps the URL in an OpenParamsBean, the parameter object that OpenWebViewActivity.open
        // takes.
        OpenParamsBean openParamsBean = new OpenParamsBean();
        openParamsBean.setUrl(url);
        OpenWebViewActivity.open(requireActivity(), openParamsBean);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), getClass().getSimpleName() + " - 我的");
    }

    @Override
    public MineViewModel initViewModel() {
        //使用自定义的ViewModelFactory来创建ViewModel
        MineViewModelFactory factory = MineViewModelFactory.getInstance(requireActivity().getApplication(), new MineModel());
        return new ViewModelProvider(this, factory).get(MineViewModel.class);
    }

    private void setAdapter(List<TabBean> datas,int num,RecyclerView recyclerView) {
    }

    /**
     * 底部弹框内容
     */
    private void initBottomDialog() {
        // Returns while detached, since both the sheet and the inflater need an activity.
        if (getActivity() == null) {
            return;
        }
        // The sheet and its views are built once; later calls only reattach the click listeners to
        // the existing views.
        if (mBottomDialog == null) {
            mBottomDialog = new BottomSheetDialog(getActivity());
            if (mDialogView == null) {
                mDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.mine_bottom_sheet_item_layout, null);
                mBottomDialog.setContentView(mDialogView);
                mDialogTvCancel = mDialogView.findViewById(R.id.tv_cancel);
                mDialogTvPhoto = mDialogView.findViewById(R.id.tv_photo);
                mDialogTvCamera = mDialogView.findViewById(R.id.tv_camera);
            }
        }
        //设置各个按钮的点击事件，没有权限时先弹出申请说明
        mDialogTvPhoto.setOnClickListener(v -> {
            // When picking a photo without the storage permission, an explanation dialog is shown first.
            if (isCallPhone || PermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
                // In the phone flow the storage check is skipped, because choosePic dials instead
                // of opening the gallery.
                choosePic();
            } else {
                showPermissionDialog(false);
            }
        });
        //拍照上传，调用本地相机
        mDialogTvCamera.setOnClickListener(v -> {
            // Shooting needs the CAMERA permission; without it the explanation dialog comes first.
            if (PermissionUtils.isGranted("android.permission.CAMERA")) {
                chooseCamera();
            } else {
                showPermissionDialog(true);
            }
        });
        //取消按钮点击事件
        mDialogTvCancel.setOnClickListener(v -> mBottomDialog.dismiss());
    }

    /**
     * 显示申请弹框
     */
    private void showPermissionDialog(boolean isCamera) {
        // The chosen source goes to MMKV because the OK listener is attached only when the dialog
        // is first built. Reading the key there lets one listener serve later camera and gallery
        // requests alike.
        MMKV.defaultMMKV().putBoolean("isRequestCameraPerssion", isCamera);
        // The first call builds the title, the message and the reject/agree buttons. Later calls
        // only replace the message to match isCamera and show the same dialog again.
        if (dialog == null) {
            View dialogView = LinearLayout.inflate(getActivity(), R.layout.dialog_item_ok_cancle, null);
            dialog = MaterialDialogUtils.showCustomDialog(getActivity(), dialogView, true);
            TextView dialogTitle = dialogView.findViewById(R.id.tv_title);
            String content = "拍照需要申请手机相机权限，用于添加、制作、上传、发布、分享、更换头像等场景";
            if (!isCamera) {
                content = "从存储空间/相册选取需要申请手机存储权限，用于在添加、制作、上传、发布、分享、下载、搜索、更换头像等场景中读取和写入相册和文件内容";
            }
            dialogTitle.setText("申请权限");
            dialogContent = dialogView.findViewById(R.id.tv_content);
            dialogContent.setText(content);
            TextView cancel = dialogView.findViewById(R.id.tv_cancel);
            cancel.setText("拒绝");
            cancel.setOnClickListener(v -> dialog.dismiss());
            TextView ok = dialogView.findViewById(R.id.tv_ok);
            ok.setText("同意");
            // Agreeing closes the dialog and opens whichever picker was last stored under the MMKV
            // key; rejecting only closes it.
            ok.setOnClickListener(v -> {
                dialog.dismiss();
                boolean isCameraPerssion = MMKV.defaultMMKV().getBoolean("isRequestCameraPerssion", false);
                if (isCameraPerssion) {
                    chooseCamera();
                } else {
                    choosePic();
                }
            });
            dialog.show();
        } else {
            String content = "拍照需要申请手机相机权限，用于添加、制作、上传、发布、分享、更换头像等场景";
            if (!isCamera) {
                content = "从存储空间/相册选取需要申请手机存储权限，用于在添加、制作、上传、发布、分享、下载、搜索、更换头像等场景中读取和写入相册和文件内容";
            }
            dialogContent.setText(content);
            dialog.show();
         }

    }

    /**
     * 从相册选取图片
     */
    private void choosePic() {
        // Both flows close the sheet before anything else.
        mBottomDialog.dismiss();
        if (isCallPhone) {
            // In the phone flow the relabeled first button dials the fixed service number through
            // PhoneUtils.dial and skips the picker.
            PhoneUtils.dial("400-000-0000");
            return;
        }
        // Single-image gallery pick without the in-grid camera tile. Results pass through the
        // Luban compression engine below, and Glide loads the thumbnails.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .isDisplayCamera(false)
                .setMaxSelectNum(1)
                .setCompressEngine(new CompressFileEngine() {
                    @Override
                    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                        // ignoreBy(100) leaves images under 100 KB uncompressed. Each outcome is
                        // reported back under its source key: the compressed file's absolute path
                        // on success, null on error.
                        Luban.with(context).load(source).ignoreBy(100).setCompressListener(new OnNewCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(String source, File compressFile) {
                                if (call != null) {
                                    call.onCallback(source, compressFile.getAbsolutePath());
                                }
                            }

                            @Override
                            public void onError(String source, Throwable e) {
                                if (call != null) {
                                    call.onCallback(source, null);
                                }
                            }
                        }).launch();
                    }
                })
                .setImageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Only the first item is read, since at most one can be selected. The
                        // compressed path is used when compression ran, otherwise the real path.
                        // An empty path skips both the Glide preview and the updateAvatar upload.
                        if (result != null) {
                            LocalMedia media = result.get(0);
                            if (media.isCompressed()) {
                                if (!TextUtils.isEmpty(media.getCompressPath())) {
                                    Glide.with(requireActivity()).load(new File(media.getCompressPath())).into(binding.ivAvatar);
                                    viewModel.updateAvatar(new File(media.getCompressPath()));
                                }
                            } else {
                                if (!TextUtils.isEmpty(media.getRealPath())) {
                                    Glide.with(requireActivity()).load(new File(media.getRealPath())).into(binding.ivAvatar);
                                    viewModel.updateAvatar(new File(media.getRealPath()));
                                }
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * 拍照
     */
    private void chooseCamera() {
        mBottomDialog.dismiss();
        // Camera capture uses the same Luban settings as the gallery pick, but opens the camera
        // directly and sets no image engine.
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .setCompressEngine(new CompressFileEngine() {
                    @Override
                    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                        Luban.with(context).load(source).ignoreBy(100).setCompressListener(new OnNewCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(String source, File compressFile) {
                                if (call != null) {
                                    call.onCallback(source, compressFile.getAbsolutePath());
                                }
                            }

                            @Override
                            public void onError(String source, Throwable e) {
                                if (call != null) {
                                    call.onCallback(source, null);
                                }
                            }
                        }).launch();
                    }
                })
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result != null) {
                            // A null real path drops the whole result. With a compressed copy only
                            // the upload runs; otherwise the captured file is previewed through
                            // Glide and then uploaded.
                            String path = result.get(0).getRealPath();
                            if (path != null) {
                                LocalMedia media = result.get(0);
                                if (media.isCompressed()) {
                                    if (!TextUtils.isEmpty(media.getCompressPath())) {
                                        viewModel.updateAvatar(new File(media.getCompressPath()));
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(media.getRealPath())) {
                                        Glide.with(requireActivity()).load(new File(path)).into(binding.ivAvatar);
                                        viewModel.updateAvatar(new File(media.getRealPath()));
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }
}
