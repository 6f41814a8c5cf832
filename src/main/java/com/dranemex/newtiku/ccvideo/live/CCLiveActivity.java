/*
 * Runs a live-class screen. It plays the room's video, shows the online count and viewer avatars,
 * relays chat over a WebSocket and the DWLive SDK, and prompts unpaid viewers to buy. initData
 * reads the room id from the launching intent and asks the presenter for room data.
 * requestLiveInfoSuc then stores that data, sets up the pay prompts, starts the SDK login and
 * opens the socket, and the SDK's onLogin builds the video view. The field orientation is flipped
 * only through changeScreenWay and decides most branches: landscape gets full screen, overlay
 * danmaku, an avatar strip and auto-hiding bars, while portrait gets a 16:9 player and a fixed
 * input row.
 */
package com.dranemex.newtiku.ccvideo.live;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.anbetter.danmuku.DanMuParentView;
import com.anbetter.danmuku.DanMuView;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.ccvideo.live.adapter.VerticalDanMuAdapter;
import com.dranemex.newtiku.ccvideo.live.danmu.DanMuHelper;
import com.dranemex.newtiku.ccvideo.live.danmu.model.DanmakuEntity;
import com.dranemex.newtiku.ccvideo.live.danmu.model.LiveSendDataEntity;
import com.dranemex.newtiku.entity.ShareEntity;
import com.dranemex.newtiku.entity.UserInfo;
import com.dranemex.newtiku.mvp.activity.personal.PayDetailsActivity;
import com.dranemex.newtiku.mvpbase.base.BaseMvpActivity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.net.HttpUrlUtil;
import com.dranemex.newtiku.util.DensityUtil;
import com.dranemex.newtiku.util.GsonUtil;
import com.dranemex.newtiku.util.ScreenUtils;
import com.dranemex.newtiku.library_base.utils.ToastUtil;
import com.dranemex.newtiku.common.views.dialog.AlertDialog;
import com.dranemex.newtiku.util.dialog.ShareDialog;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;
import com.dranemex.newtiku.util.http.ZLImageLoader;
import com.dranemex.newtiku.bdtj.BuriedPointStatistics;
import com.dranemex.newtiku.view.RoundImageView;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

public class CCLiveActivity extends BaseMvpActivity {

    /**
     * Orientation this activity last requested, not read from the device; it starts as portrait
     * and only changeHorizontalScreen and changeVerticalScreen assign it.
     */
    private int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    @BindView(R.id.fl_cc_content)
    FrameLayout flCCContent;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    private CCLiveVideoView ccLiveVideoView;
    @BindView(R.id.cc_live_root)
    ConstraintLayout ccLiveRoot;
    @BindView(R.id.cc_live_control)
    FrameLayout ccLiveControl;
    private ConstraintLayout.LayoutParams layoutParams;
    @BindView(R.id.cl_top_control)
    ConstraintLayout clTopControl;
    @BindView(R.id.cl_bottom_control)
    ConstraintLayout clBottomControl;
    private int screenWidth;
    private GestureDetector gestureDetector;
    @BindView(R.id.iv_msg_control)
    ImageView ivMsgControl;
    @BindView(R.id.edt_input)
    EditText edtInput;
    @BindView(R.id.iv_full_up)
    ImageView ivFullUp;
    @BindView(R.id.iv_msg_input)
    ImageView ivMsgInput;
    @BindView(R.id.tv_people_num)
    TextView tvPeopleNum;
    @BindView(R.id.rl_cc_live_impeachment)
    RecyclerView rlCCLiveImpeachment;
    @BindView(R.id.tv_live_buy)
    TextView tvLiveBuy;
    @BindView(R.id.et_horizontal_input)
    EditText etHorizontalInput;
    @BindView(R.id.ll_input)
    LinearLayout llInput;
    @BindView(R.id.danmu)
    DanMuView danmu;
    @BindView(R.id.danmu_parent)
    DanMuParentView danMuParentView;
    @BindView(R.id.iv_small_screen)
    ImageView ivSmallScreen;
    @BindView(R.id.bt_horizontal_send)
    Button btHorizontalSend;
    @BindView(R.id.bt_send)
    Button btnSend;
    @BindView(R.id.view2)
    View view2;

    private DanMuHelper danMuHelper;

    /**
     * Whether the user wants overlay danmaku; it is kept across orientation changes so the next
     * switch to landscape restores the overlay and the matching toggle icon.
     */
    private boolean isOpendanmu = true;
    private String live_id;
    /**
     * Room data from requestLiveInfoSuc, null until then; getData, initPayView, initPayDialog and
     * onEventBus read it without a null check, so they must run after it is set.
     */
    private CCLiveBean.ResultBean mResultBeam;
    private VerticalDanMuAdapter verticalDanMuAdapter;


    @Override
    @SuppressLint("InvalidWakeLockTag")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loading dialog opened here is closed by initCCLiveVideoView once the player exists,
        // or by the SDK login's onException.
        showLoadDialog();

        // Read once at create time and treated by the code as the short side of the screen: it
        // sizes the 16:9 player, becomes the player height in landscape, and is the reference for
        // the landscape keyboard margin.
        screenWidth = DensityUtil.getDisplaySize(this).x;
        //保持屏幕常亮
       getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void initData() {
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuriedPointStatistics.execute(getContext(), "10089", "直播详情页");
                openBottom();
            }
        });

        // In landscape the back arrow only returns to portrait; the activity is left only from
        // portrait.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //横屏改变竖屏
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    changeScreenWay();
                } else {
                    // Drops queued pay-prompt and bar-hide messages so none reaches handler1 while
                    // finishing.
                    handler1.removeCallbacksAndMessages(null);
                    finish();
                }
            }
        });

        // Keys match the extras put by startCCLiveActivity; live_id is kept in a field because
        // socket frames and chat messages carry it.
        live_id = getIntent().getStringExtra("live_id");
        String subId = getIntent().getStringExtra("sub_id");
        ((CCLivePresenter) getPresenter()).requestLiveInfo(live_id, subId);

    }

    /**
     * Chat socket, built once by initScoket and set back to null by onDestroy after logout and
     * close.
     */
    private WebSocketClient client;
    private void initScoket() {

        // Reuses an existing client; only the first call builds one. Its four callbacks run on the
        // socket library's own thread, not the UI thread.
        if (client == null) {
            try {
                String websocket_url = HttpUrlUtil.getInstance().checkUrl(R.string.websocket_connect_api);
                client = new WebSocketClient(new URI(websocket_url)) {
                    @Override
                    public void onOpen(ServerHandshake serverHandshake) {
                        // A socket that finishes connecting after onDestroy closes itself without
                        // logging in; close() there does nothing before the connection is made.
                        if (isDestroyed()) {
                            close();
                            return;
                        }
                        // The login frame comes from getData, which reads mResultBeam;
                        // requestLiveInfoSuc sets that before it calls initScoket.
                        client.send(getData("login"));
                    }

                    @Override
                    public void onMessage(final String s) {
                        //得到服务端返回信息

                        Log.e("living", "message" + s);

                        try {
                            // Each frame is a JSON object whose type picks the handler: login and
                            // logout frames carry the avatar list and online count, say frames
                            // carry one chat entry. Other types are ignored, and unparsable frames
                            // only print a stack trace.
                            JSONObject json = new JSONObject(s);
                            String type = json.optString("type");
                            if ("login".equals(type)) {
                                // avatarsInitShow parses on this socket thread and posts its own
                                // view work, so no runOnUiThread wrapper is needed here.
                                if (!isFinishing())
                                    avatarsInitShow(s);

                                ApplicationEx.getInstance().getUid().equals(json.optString("uid"));
                            } else if ("say".equals(type)) {
                                // danmuShow builds entries and posts them to the chat views, so it
                                // is moved onto the UI thread first.
                                CCLiveActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        danmuShow(s);
                                    }
                                });
                            } else if ("logout".equals(type)) {

                                if (!isFinishing())
                                    avatarsInitShow(s);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onClose(int i, String s, boolean remote) {
                        //关闭时回调的方法
                        System.out.println("socket" + s);
                    }

                    @Override
                    public void onError(Exception e) {
                        System.out.println(e.getMessage());
                    }
                };
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }

        // connect() returns at once and opens the socket in the background; onOpen then sends the
        // login frame.
        client.connect();

    }

    /**
     * Shows the buy button only while is_buy is 0; any other value counts as bought and hides it.
     * The click listener is attached only in the unbought branch.
     */
    public void initPayView() {

        if (mResultBeam.getIs_buy() != 0) {
            tvLiveBuy.setVisibility(View.GONE);
        } else {
            tvLiveBuy.setVisibility(View.VISIBLE);
            //点击购买
            tvLiveBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BuriedPointStatistics.executeWithSubId(getContext(), "10082", "直播详情页");
                    // Kept in a field so the dialog's own pay and back buttons can dismiss it; pay
                    // also opens PayDetailsActivity.
                    mPaperPraxisDialogPay = new AlertDialog.Builder(getContext())
                            .setContentView(R.layout.dialog_pay_exclusive)
                            .setOnClickLisenter(R.id.bt_pay, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    BuriedPointStatistics.executeWithSubId(getContext(), "10083", "直播详情页");
                                    mPaperPraxisDialogPay.dismiss();
                                    startActivity(new Intent(CCLiveActivity.this, PayDetailsActivity.class));
                                }
                            }).setOnClickLisenter(R.id.iv_back, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mPaperPraxisDialogPay.dismiss();
                                }
                            }).show();
                }
            });
        }
    }
    private AlertDialog mPaperPraxisDialogPay;

    /**
     * Opens the share sheet with content from initShareContent and reports the outcome as a toast;
     * nothing else depends on the result.
     */
    public void openBottom() {

        ShareDialog shareDialog = ShareDialog.create(getContext(), initShareContent(), new ShareDialog.OnShareListener() {
            @Override
            public void onComplete(String platform) {
                showToast(ToastUtil.TYPE_SUCCESS, "分享成功");
            }

            @Override
            public void onError(String platform, Throwable t) {
                showToast(ToastUtil.TYPE_ERROR, "分享失败");
                Log.i("为啥", "onError: " + t.getMessage() + "--" + platform);
            }

            @Override
            public void onCancel() {
                showToast("分享取消");
            }
        });
        shareDialog.show();

    }

    private ShareEntity initShareContent() {
        ShareEntity shareEntity = new ShareEntity(0);
        // Before room data arrives, only the constructor-set value is filled in, so a share
        // carries no title, text or link.
        if (mResultBeam != null) {
            shareEntity.setTitle(mResultBeam.getLive_name());
            shareEntity.setText(mResultBeam.getLive_name());
            shareEntity.setImageUrl("");
            // fx_url serves as both the share link and the web URL; the image URL is left empty.
            shareEntity.setShareUrl(mResultBeam.getFx_url());
            shareEntity.setWebsiturl(mResultBeam.getFx_url());
            Log.i("微信分享", "initShareContent: " + shareEntity.toString());
        }
        return shareEntity;
    }

    /**
     * Builds the socket login or logout frame. Only type varies; the rest comes from the current
     * user, live_id and the student_num held in mResultBeam, which must be set.
     */
    private String getData(String type) {
        UserInfo userInfo = ApplicationEx.getInstance().getUserInfo();
        LiveLoginInfoEntity dataEntity = new LiveLoginInfoEntity();

        dataEntity.setType(type);
        dataEntity.setUid(userInfo.getUid());
        // from_type is the fixed string "3" on every frame built here.
        dataEntity.setFrom_type("3");
        dataEntity.setLive_id(live_id);
        dataEntity.setStudent_num(mResultBeam.getStudent_num());

        // GsonUtil serialises the entity into the JSON string that is sent as a text frame.
        String json = GsonUtil.GsonString(dataEntity);
        return json;
    }

    /**
     * Timer behind the recurring pay prompt; only initPayDialog creates it, and onDestroy cancels
     * it.
     */
    private Timer mTimer;

    @Override
    @SuppressLint("ServiceCast")
    protected void initView() {

        // addDanmu later relies on the helper and list adapter created here.
        initDanmu();
        hideBar();

        //加载图片初始化
        config = new ZLImageLoader.LoaderConfig();
        // Avatar images loaded through this shared config use R.drawable.avatar as their default
        // resource.
        config.defaultResId = R.drawable.avatar;

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Whenever the portrait input field loses focus, the window is put back into full screen.
        edtInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //失去焦点时全屏
                if (!hasFocus) {
                    ScreenUtils.showFullScreen(CCLiveActivity.this, true);
                }
            }
        });
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown lets the detector see the rest of the gesture.
                // Otherwise the touch listener on ccLiveRoot would return false on ACTION_DOWN and
                // no tap would ever be confirmed.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Taps do nothing in portrait. In landscape a tap toggles the bottom and top bars
                // separately and hides the input row unless the keyboard is up.
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    ScreenUtils.showFullScreen(CCLiveActivity.this, true);
                    //判断键盘隐藏起来
                    if (!isSoftShowing()) {
                        llInput.setVisibility(View.GONE);
                    }

                    if (clBottomControl.getVisibility() == View.VISIBLE) {
                        clBottomControl.setVisibility(View.GONE);
                        hintTimerTask.cancel();
                        hintTimerTask = null;
                    } else {
                        // Showing the bar schedules a one-shot task on hintTimer. The task runs on
                        // the timer thread, so it only posts HINT_CONTROL, and handler1 hides the
                        // bars on the UI thread.
                        clBottomControl.setVisibility(View.VISIBLE);

                        // 5秒后自动隐藏控制栏
                        hintTimerTask = new TimerTask() {
                            @Override
                            public void run() {
                                handler1.sendEmptyMessage(HINT_CONTROL);
                            }
                        };

                        // iv_msg_input and onDestroy cancel hintTimer and null it, and a cancelled
                        // Timer cannot schedule again, so a fresh one is built here when needed.
                        if (hintTimer == null) {
                            hintTimer = new Timer();
                        }
                        // 5 * 1000 = 5000 ms, so bars shown by a tap hide after five seconds
                        // unless another tap hides them first and cancels the task.
                        hintTimer.schedule(hintTimerTask, 5 * 1000);
                    }

                    // The top bar is flipped on its own visibility, independent of the bottom
                    // bar's.
                    if (clTopControl.getVisibility() == View.VISIBLE) {
                        clTopControl.setVisibility(View.GONE);

                    } else {
                        clTopControl.setVisibility(View.VISIBLE);

                    }
                }
                return super.onSingleTapConfirmed(e);
            }

        });
        // Runs after every layout pass of the root and ignores portrait. In landscape with the
        // keyboard up, the input row is shown and lifted by screenWidth minus the visible frame's
        // bottom: with screenWidth 1080 and a frame ending at 600, bottomMargin becomes 480 px,
        // the keyboard height.
        ccLiveRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    //键盘弹出时显示输入框
                    if (isSoftShowing()) {
                        isShowInput = true;
                        Rect rect = new Rect();
                        llInput.setVisibility(View.VISIBLE);
                        etHorizontalInput.setFocusable(true);
                        etHorizontalInput.setFocusableInTouchMode(true);
                        etHorizontalInput.requestFocus();
                        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) llInput.getLayoutParams();
                        layoutParams.bottomMargin = (screenWidth) - rect.bottom;
                        //刷新
                        etHorizontalInput.requestLayout();
                    } else {
                        //隐藏
                        if (isShowInput) {
                            // isShowInput makes this branch run once per keyboard close instead of
                            // on every later layout pass, so the bottom bar is not forced visible
                            // again and again.
                            isShowInput = false;
                            //隐藏
                            llInput.setVisibility(View.GONE);
                            clBottomControl.setVisibility(View.VISIBLE);
                        }
                    }
                    ScreenUtils.showFullScreen(CCLiveActivity.this, true);
                }

            }
        });

        // Enables the landscape send button only while the field has text. Spaces alone still
        // enable it, but sendDataToCC trims and sends nothing.
        etHorizontalInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    btHorizontalSend.setEnabled(true);
                } else {
                    btHorizontalSend.setEnabled(false);
                }
            }
        });

        // Same rule for the portrait field and its send button.
        edtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    btnSend.setEnabled(true);
                } else {
                    btnSend.setEnabled(false);
                }
            }
        });
        // Created here so the first landscape tap can schedule on it; the tap handler recreates it
        // after it has been nulled.
        hintTimer = new Timer();

    }

    /**
     * Shared by every auto-hide task; it is cancelled and nulled both when the input row opens and
     * in onDestroy.
     */
    Timer hintTimer;
    /**
     * Set by changeHorizontalScreen to the player height from just before the switch to landscape.
     */
    private int metaHeight;

    /**
     * handler1's message code for hiding both bars; it must differ from 1, which handler1 uses for
     * the pay prompt.
     */
    private static final int HINT_CONTROL = 0x101;
    /**
     * The pending auto-hide task, or null. It is cancelled when a tap hides the bar or when the
     * screen returns to portrait.
     */
    private TimerTask hintTimerTask;
    /**
     * True while the layout listener has the input row shown for an open keyboard.
     */
    private boolean isShowInput;
    private InputMethodManager inputMethodManager;


    private void initPayDialog() {

        // Seconds since the epoch, the unit start_time is compared in.
        currentTime = System.currentTimeMillis() / 1000l;
        // start_time must be a decimal string, or parseLong throws NumberFormatException.
        long time = Long.parseLong(mResultBeam.getStart_time());
        int is_buy = mResultBeam.getIs_buy();
        // The recurring prompt starts only if the room has started and is unbought. For example,
        // start_time 1000 with currentTime 1300 and is_buy 0 starts it; currentTime 900 or is_buy
        // 1 does not.
        if (currentTime > time && is_buy == 0) {
            // 未购买时每5分钟弹出一次购买提示
            mTimer = new Timer();
            // The timer thread only posts message 1; handler1 builds and shows the dialog on the
            // UI thread.
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 1;
                    handler1.sendMessage(msg);
                }
            };

            // First run after 5 * 60 * 1000 = 300000 ms, then every 300000 ms until onDestroy
            // cancels mTimer.
            mTimer.schedule(mTimerTask, 5 * 60 * 1000, 5 * 60 * 1000);
        }

    }

    /**
     * Latest buy prompt built by handler1; it is replaced on each tick and dismissed in onStop.
     */
    private Dialog mPaperPraxisDialog;
    private long currentTime;


    private void initDanmu() {
        danMuHelper = new DanMuHelper(this);
        // The overlay view is prepared before it is handed to the helper that later receives
        // entries.
        danmu.prepare();

        danMuHelper.add(danmu);
        initVerticalDanmu();
    }

    private void initVerticalDanmu() {
        // The third argument reverses the layout, so adapter position 0 is drawn at the bottom
        // edge.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        manager.setAutoMeasureEnabled(true);//根据布局数据大小设置控件大小
        manager.setStackFromEnd(true);//位于底部
        rlCCLiveImpeachment.setLayoutManager(manager);

        // Every item passes through SpacesItemDecoration with 2 dp, converted to pixels.
        rlCCLiveImpeachment.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(this, 2f)));

        // The adapter starts with no data; entries arrive one at a time through addDanMu.
        verticalDanMuAdapter = new VerticalDanMuAdapter(this, null);

        rlCCLiveImpeachment.setAdapter(verticalDanMuAdapter);
    }


    @Override
    protected BasePresenter getPresenter() {
        // Builds a new CCLivePresenter bound to this activity on each call; initData casts the
        // result to reach requestLiveInfo.
        return new CCLivePresenter(this, this);
    }

    /**
     * Launch entry point; live_id and sub_id go into the extras that initData reads.
     */
    public static void startCCLiveActivity(String live_id, Context context, String subId) {
        Intent intent = new Intent(context, CCLiveActivity.class);
        intent.putExtra("live_id", live_id);
        intent.putExtra("sub_id", subId);
        context.startActivity(intent);
    }

    /**
     * Set once room data has arrived; until then a back press in portrait is refused with a toast.
     */
    private boolean isLoaded;

    /**
     * 获取直播数据成功
     *
     * @param cc_uid
     * @param cc_roomid
     * @param resultBeamBeans
     */
    public void requestLiveInfoSuc(String cc_uid, String cc_roomid, CCLiveBean.ResultBean resultBeamBeans) {
        // mResultBeam is assigned before initPayDialog, initPayView and initScoket because all
        // three read it.
        isLoaded = true;
        if (resultBeamBeans != null) {
            mResultBeam = resultBeamBeans;
        }
        initPayDialog();
        initPayView();
        tvPeopleNum.setText(resultBeamBeans.getStudent_num() + "人在线");
        // The SDK viewer name and custom UA both take the form user name, dash, uid; for example,
        // user name "reader" with uid "42" gives "reader-42".
        String viewerCustomUa = ApplicationEx.getInstance().getUserName() + "-" + ApplicationEx.getInstance().getUid();
        System.out.println("cc_uid--" + cc_uid + "--roomid--" + cc_roomid);
        LoginInfo prepareLoginInfo = new LoginInfo();
        prepareLoginInfo.setRoomId(cc_roomid);
        prepareLoginInfo.setUserId(cc_uid);
        prepareLoginInfo.setViewerName(ApplicationEx.getInstance().getUserName() + "-" + ApplicationEx.getInstance().getUid());
        prepareLoginInfo.setViewerCustomUa(viewerCustomUa);
        // onLogin hands initCCLiveVideoView to the UI thread. onException only closes the loading
        // dialog and shows an error toast, so no player is built.
        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                CCLiveActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initCCLiveVideoView();
                    }
                });
            }

            @Override
            public void onException(DWLiveException e) {
                Log.d(CCLiveActivity.class.getSimpleName(), e.getMessage());
                int errorCode = e.getErrorCode();
                hideLoadDialog();
                showToast(ToastUtil.TYPE_ERROR, "获取直播信息失败,请稍候重试");
            }
        }, prepareLoginInfo);
        // Login starts only after the listener and login info are registered.
        DWLive.getInstance().startLogin();
        // The chat socket is opened right after the SDK login starts, without waiting for it to
        // succeed.
        initScoket();

    }

    /**
     * Avatar URLs from the latest login or logout frame; changeScreenWay reuses the list to redraw
     * the strip after a rotation.
     */
    private List<String> avatarList;

    /*
     * 头像列表展示
     * */
    private void avatarsInitShow(String s) {

        // Runs on the socket thread: parsing and the avatar list happen here, and view updates are
        // posted to the UI thread. Frames whose errNo is not 0 change nothing.
        try {
            final JSONObject json = new JSONObject(s);

            if (json.optInt("errNo") == 0) {

                // The URLs come from the live_uidimage array, read through
                // LiveInfoJson.getAvatarData.
                avatarList = LiveInfoJson.getAvatarData(json.optJSONArray("live_uidimage"));

                CCLiveActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (avatarList != null && avatarList.size() > 0) {
                            setViewPeople(avatarList);
                        }
                        int studentNum = json.optInt("studentnum");
                        Log.e("studentNum====con", "" + studentNum);
                        // The count shown is the larger of studentnum and the avatar count:
                        // studentnum 3 with 5 avatars shows 5, and studentnum 8 with 5 avatars
                        // shows 8.
                        if (studentNum <= avatarList.size()) {
                            studentNum = avatarList.size();
                        }
                        if (tvPeopleNum != null)
                            tvPeopleNum.setText(studentNum + "人在线");

                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private LinearLayout avatarLayout;
    private ZLImageLoader.LoaderConfig config;

    /**
     * Draws the avatar strip in the top bar. Any previous strip is removed first, and in portrait
     * the method stops after that removal, so avatars appear only in landscape.
     */
    public void setViewPeople(List<String> imagesList) {
        if (clTopControl != null && avatarLayout != null) {
            clTopControl.removeView(avatarLayout);
        }
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            return;
        }

        //反序图片的展示位置
        imagesList = new ArrayList<String>(imagesList);
        // The reversal happens on a copy, so the caller's list, including avatarList, keeps the
        // server order.
        Collections.reverse(imagesList);

        // Portrait has already returned, so only the landscape branch runs and showsize is
        // min(size, 6). With 8 URLs, reversed entries 0 to 5 are shown: the last six of the server
        // list, last one first.
        int showsize = 6;
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if (imagesList.size() < 6) {
                showsize = imagesList.size();
            } else {
                showsize = 6;
            }
        } else {
            if (imagesList.size() < 3) {
                showsize = imagesList.size();
            } else {
                showsize = 3;
            }
        }

        // The strip and its constraints are built once: centred vertically on iv_back and ending
        // at the start of the people count.
        if (avatarLayout == null) {
            avatarLayout = new LinearLayout(this);
            layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topToTop = R.id.iv_back;
            layoutParams.bottomToBottom = R.id.iv_back;
            layoutParams.endToStart = R.id.tv_people_num;

            avatarLayout.setLayoutParams(layoutParams);
        }
        // Old avatars are cleared so each call rebuilds the strip from the given list.
        avatarLayout.removeAllViews();

        for (int i = 0; i < showsize; i++) {
            createAvatar(avatarLayout, imagesList.get(i));
        }
        // The strip is re-added with the same LayoutParams object it was built with.
        if (clTopControl != null)
            clTopControl.addView(avatarLayout, layoutParams);
    }

    /**
     * Adds one 30 dp round avatar to the strip and returns it.
     */
    private ImageView createAvatar(LinearLayout avatarLayout, String imgUrl) {
        RoundImageView imageView = new RoundImageView(this);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 30f), DensityUtil.dip2px(this, 30f));
        imageView.setLayoutParams(layoutParams2);
        ZLImageLoader.getInstance().displayImage(getContext(), imgUrl, imageView, config);
        avatarLayout.addView(imageView);
        //重新设置imageview的布局
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // setMargins takes left, top, right, bottom: no left margin and 5 dp on the other sides,
        // so neighbouring avatars sit 5 dp apart.
        layoutParams.setMargins(0, DensityUtil.dip2px(this, 5f), DensityUtil.dip2px(this, 5f), DensityUtil.dip2px(this, 5f));
        return imageView;
    }


    /**
     * 弹幕显示
     *
     * @param s
     */
    private void danmuShow(String s) {

        // Runs on the UI thread. Only frames with errNo 0 become an entry; missing fields read as
        // empty strings through optString.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(s);
            int errNo = jsonObject.optInt("errNo");
            if (errNo == 0) {
                String avatar = jsonObject.optString("avatar");
                String content = jsonObject.optString("content");
                String content_type = jsonObject.optString("content_type");
                String time = jsonObject.optString("time");
                String add_time = jsonObject.optString("add_time");
                String type = jsonObject.optString("type");
                String uid = jsonObject.optString("uid");
                String url = jsonObject.optString("url");
                String userimg = jsonObject.optString("userimg");
                String username = jsonObject.optString("username");
                String zan_count = jsonObject.optString("zan_count");
                String gift_type = jsonObject.optString("gift_type");
                int gift_count = jsonObject.optInt("gift_count");

                DanmakuEntity danmakuEntity = new DanmakuEntity();
                danmakuEntity.setAvatar(avatar);
                danmakuEntity.setUsername(username);
                danmakuEntity.setContent(content);
                danmakuEntity.setContentType(content_type);
                danmakuEntity.setTime(time);
                danmakuEntity.setAdd_time(add_time);
                danmakuEntity.setTypeLoginLogoutSay(type);

                danmakuEntity.setUid(uid);
                danmakuEntity.setUrl(url);
                danmakuEntity.setUserimg(userimg);
                danmakuEntity.setZanCount(zan_count);
                danmakuEntity.setIsWebSocket(true);

                // The single entry is wrapped in a list for addDanmuList, so it appears after 100
                // ms.
                List<DanmakuEntity> danmakuEntityList = new ArrayList<DanmakuEntity>();
                danmakuEntityList.add(danmakuEntity);
                addDanmuList(danmakuEntityList);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts each entry with a growing delay: entry i shows after 100 + i * 100 ms, so three
     * entries appear at 100, 200 and 300 ms.
     */
    private void addDanmuList(final List<DanmakuEntity> danmakuEntityList) {

        for (int i = 0; i < danmakuEntityList.size(); i++) {
            final int finalI = i;
            // The null and finishing checks are made when posting, not when the posted runnable
            // runs.
            if (rlCCLiveImpeachment != null && !isFinishing()) {
                // Posting on the RecyclerView runs addDanmu on the UI thread.
                rlCCLiveImpeachment.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DanmakuEntity danmu = danmakuEntityList.get(finalI);
                        addDanmu(danmu);
                    }
                }, 100 + i * 100);
            }

        }

    }

    private void addDanmu(DanmakuEntity danmu) {
        Log.e("danmu", "=============addDanmu");
        // In landscape an entry goes to both the overlay, through danMuHelper, and the list; in
        // portrait it goes only to the list.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if (danMuHelper != null) {
                danMuHelper.addDanMu(danmu, true);
            }
            verticalDanMuAdapter.addDanMu(danmu);
        } else {
            //竖屏弹幕列表
            verticalDanMuAdapter.addDanMu(danmu);
        }

    }

    /**
     * Runs on the UI thread from onLogin. It builds the player, routes root touches to
     * gestureDetector so landscape taps work only after login, sizes the player and closes the
     * loading dialog.
     */
    public void initCCLiveVideoView() {
        CCLiveVideoView.Builder builder = new CCLiveVideoView.Builder();
        ccLiveVideoView = builder.with(this)

                .setOnCCLiveViewListener(ccLiveViewListener)
                .onCreate();

        ccLiveRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        // This already runs on the UI thread, so runOnUiThread executes the block at once.
        CCLiveActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                flCCContent.addView(ccLiveVideoView);
                // 0.5625 is 9/16: with screenWidth 1080, the container and the player both get
                // (int) 607.5 = 607 px, the same as 1080 * 9 / 16 in changeVerticalScreen.
                flCCContent.getLayoutParams().height = (int) (0.5625f * screenWidth);
                ccLiveVideoView.getLayoutParams().height = (int) (0.5625f * screenWidth);
            }
        });

        hideLoadDialog();
    }

    /**
     * Compares the event's getX and getY with the view's on-screen position and size; points on an
     * edge count as inside.
     */
    private boolean inRangeOfView(View view, MotionEvent ev) {
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        if (ev.getX() < x || ev.getX() > (x + view.getWidth()) || ev.getY() < y || ev.getY() > (y + view.getHeight())) {
            return false;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume reach the player only once onLogin has created it.
        if (ccLiveVideoView != null) {
            ccLiveVideoView.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses the latest buy prompt when the screen stops; the pay timer keeps running.
        if (mPaperPraxisDialog != null) {
            mPaperPraxisDialog.dismiss();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ccLiveVideoView != null) {
            ccLiveVideoView.onResume();
        }
    }

    /**
     * Created during activity construction, so it is bound to the main looper. Both timers post
     * here, and showSoftInput's ResultReceiver uses it too.
     */
    @SuppressLint("HandlerLeak")
    final Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Message 1 comes from the pay timer and rebuilds the buy prompt at the top of the
            // window.
            if (msg.what == 1) {

                // The previous prompt is dismissed so prompts from earlier ticks do not pile up.
                if (mPaperPraxisDialog != null) {
                    mPaperPraxisDialog.dismiss();
                }
                // Theme 0 gives the default dialog theme.
                mPaperPraxisDialog = new Dialog(getContext(), 0);
                Window window = mPaperPraxisDialog.getWindow();

                window.setGravity(Gravity.TOP);
                WindowManager.LayoutParams lp = window.getAttributes();
                // With TOP gravity, y = 80 places the dialog 80 px below the top edge.
                lp.y = 80;
                window.setAttributes(lp);

                View view = getLayoutInflater().inflate(R.layout.dialog_pay_time5, null);
                mPaperPraxisDialog.setContentView(view);

                // privacy_ok opens PayDetailsActivity and privacy_cancel closes the prompt; both
                // log a statistics event first.
                view.findViewById(R.id.privacy_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BuriedPointStatistics.executeWithSubId(getContext(), "10084", "直播详情页");
                        startActivity(new Intent(CCLiveActivity.this, PayDetailsActivity.class));
                    }
                });
                view.findViewById(R.id.privacy_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BuriedPointStatistics.execute(getContext(), "10092", "直播详情页");
                        mPaperPraxisDialog.dismiss();
                    }
                });
                mPaperPraxisDialog.show();

            }

            switch (msg.what) {
                // HINT_CONTROL comes from the auto-hide task and hides whichever bars are still
                // visible; the null checks cover views already released.
                case HINT_CONTROL:
                    if (clBottomControl != null && clBottomControl.getVisibility() == View.VISIBLE) {
                        clBottomControl.setVisibility(View.GONE);
                    }
                    if (clTopControl != null && clTopControl.getVisibility() == View.VISIBLE) {
                        clTopControl.setVisibility(View.GONE);
                    }
                    break;
            }

        }
    };


    private boolean isInBtnSend;
    private TimerTask mTimerTask;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending prompts and hide messages are removed first so handler1 builds no dialog for a
        // destroyed activity.
        handler1.removeCallbacksAndMessages(null);
        if (mTimer != null) {
            mTimer.cancel();
            // initPayDialog always sets mTimerTask together with mTimer, so it is non-null here.
            mTimerTask.cancel();
            mTimer = null;
        }
        if (hintTimer != null) {
            hintTimer.cancel();
            hintTimer = null;
        }

        if (ccLiveVideoView != null) {
            ccLiveVideoView.onDestroy();
        }
        ccLiveVideoView = null;
        if (client != null) {
            // The logout frame is sent only on an open socket, since send on an unopened
            // WebSocketClient throws WebsocketNotConnectedException; close() runs either way.
            if (client.isOpen()) {
                client.send(getData("logout"));
            }
            client.close();
        }
        client = null;
    }


    /**
     * Both callbacks are empty, so the player's orientation and loading reports change nothing
     * here.
     */
    private CCLiveVideoView.OnCCLiveViewListener ccLiveViewListener = new CCLiveVideoView.OnCCLiveViewListener() {
        @Override
        public void onOrientationLoadSuccess(int orientation) {

        }

        @Override
        public void hideLoading(boolean status) {

        }
    };
    /**
     * Full-screen flag handed to the player 100 ms after each changeScreenWay; it is true only
     * after a switch to landscape.
     */
    private boolean isFull;

    @OnClick({R.id.iv_full_up, R.id.bt_send, R.id.tv_live_buy, R.id.iv_msg_control, R.id.iv_small_screen, R.id.iv_msg_input, R.id.bt_horizontal_send, R.id.iv_share})
    public void onViewClicked(View view) {

        switch (view.getId()) {

            // Toggles the overlay's parent view and records the choice in isOpendanmu, so
            // orientation changes keep it.
            case R.id.iv_msg_control:
                //全屏时，关闭弹幕
                if (danMuParentView.getVisibility() == View.VISIBLE) {
                    isOpendanmu = false;
                    danMuParentView.setVisibility(View.GONE);
                    ivMsgControl.setImageResource(R.drawable.danmu_close);

                } else {
                    isOpendanmu = true;
                    ivMsgControl.setImageResource(R.drawable.danmu_open);
                    danMuParentView.setVisibility(View.VISIBLE);

                }
                break;

            case R.id.iv_full_up:
                BuriedPointStatistics.execute(getContext(), "10090", "直播详情页");
                changeScreenWay();
                break;
            case R.id.bt_send:
                BuriedPointStatistics.execute(getContext(), "10091", "直播详情页");
                sendDataToCC();
                break;

            // Does nothing while the portrait input field is visible. Otherwise it swaps the
            // bottom bar for the landscape input row, focuses it and asks for the keyboard.
            case R.id.iv_msg_input:
                if (edtInput.getVisibility() == View.VISIBLE) {
                    //如果已经显示，就不处理了
                    return;
                }
                clBottomControl.setVisibility(View.GONE);
                llInput.setVisibility(View.VISIBLE);
                etHorizontalInput.setFocusable(true);
                etHorizontalInput.setFocusableInTouchMode(true);
                etHorizontalInput.requestFocus();
                inputMethodManager.showSoftInput(etHorizontalInput, 0, new ResultReceiver(handler1));
                // Cancelling hintTimer drops any pending auto-hide, so the bars are not hidden
                // while typing; the next tap builds a new timer.
                if (hintTimer != null) {
                    hintTimer.cancel();
                    hintTimer = null;
                }
                // The visible frame is only logged here; the layout listener does the actual
                // positioning.
                Rect rect = new Rect();

                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                Log.e(CCLiveActivity.class.getSimpleName(), "键盘高度" + rect.bottom);

                break;
            case R.id.iv_small_screen:
                BuriedPointStatistics.execute(getContext(), "10095", "直播详情页");
                changeScreenWay();
                break;

            case R.id.bt_horizontal_send:
                sendDataToCC();
                break;
            case R.id.iv_share:
                openBottom();

                break;

        }
    }


    private void changeScreenWay() {
        // isFull starts false and becomes true only on the way to landscape. Going back to
        // portrait also cancels a pending auto-hide task.
        isFull = false;
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            changeHorizontalScreen();
            hintOrShowView(true);
            isFull = true;
        } else {
            changeVerticalScreen();
            hintOrShowView(false);
            if (hintTimerTask != null) {
                hintTimerTask.cancel();
                hintTimerTask = null;
            }
        }

        if (ccLiveVideoView != null) {
            // After 100 ms the player gets isFull as read at that moment, and the avatar strip is
            // redrawn: removed in portrait, rebuilt in landscape.
            ccLiveVideoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ccLiveVideoView.setIsfull(isFull);
                    if (avatarList != null && avatarList.size() > 0) {
                        setViewPeople(avatarList);
                    }
                }
            }, 100);
        }

    }

    /**
     * For full screen, the portrait input field, send button, view2 and full-screen button are
     * hidden and ccLiveControl is shown; portrait does the reverse. Either way the danmaku icon is
     * reset to match isOpendanmu.
     */
    private void hintOrShowView(boolean isFull) {
        if (isFull) {
            edtInput.setVisibility(View.GONE);
            btnSend.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            ivFullUp.setVisibility(View.GONE);
        } else {
            edtInput.setVisibility(View.VISIBLE);
            btnSend.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            ivFullUp.setVisibility(View.VISIBLE);
        }
        if (isOpendanmu) {
            ivMsgControl.setImageResource(R.drawable.danmu_open);
        } else {
            ivMsgControl.setImageResource(R.drawable.danmu_close);
        }
        ccLiveControl.setVisibility(isFull ? View.VISIBLE : View.GONE);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void changeHorizontalScreen() {


        // The overlay returns only if the user left danmaku on; both bars stay hidden until a tap.
        if (isOpendanmu) {
            danMuParentView.setVisibility(View.VISIBLE);
        }
        clTopControl.setVisibility(View.GONE);
        clBottomControl.setVisibility(View.GONE);
        orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        // The current player height is saved before the container takes screenWidth, the short
        // side in the code's terms, as its height to fill the landscape screen.
        metaHeight = flCCContent.getLayoutParams().height;
        flCCContent.getLayoutParams().height = screenWidth;
        // orientation is already set to landscape before the rotation is requested, so code that
        // runs after the request, such as the layout listener, sees the new state.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ScreenUtils.showFullScreen(this, true);

        // The keyboard starts hidden, and the window is resized when it opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        //设置键盘的显示在横屏状态下
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);

        // The platform's status_bar_height dimension is looked up by name; its pixel size is used
        // only in the comparison below.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBar = getResources().getDimensionPixelSize(resourceId);
        // When the app's long side matches neither the real long side nor the real long side minus
        // the status bar, the leftover is taken as a navigation bar. The input row then gets an
        // end margin of that bar's height.
        int realLong = Math.max(metrics.widthPixels, metrics.heightPixels);
        int appLong = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        // Example with a real long side of 2340 px and a status bar of 80 px: an app long side of
        // 2340 or 2260 adds no margin, while 2160 matches neither, so the input row gets the
        // navigation bar height as its end margin.
        if (realLong != appLong && appLong != realLong - statusBar) {
            int navigationId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            int navigation = getResources().getDimensionPixelSize(navigationId);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) llInput.getLayoutParams();
            layoutParams.setMarginEnd(navigation);
        }

    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void changeVerticalScreen() {
        // The overlay is hidden in portrait regardless of isOpendanmu, which is kept for the next
        // landscape switch.
        danMuParentView.setVisibility(View.GONE);
        orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) flCCContent.getLayoutParams();
        // Integer 9/16 of the width: 1080 * 9 / 16 = 607 px, matching the height
        // initCCLiveVideoView sets.
        layoutParams.height = screenWidth * 9 / 16;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ScreenUtils.showFullScreen(this, false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (ccLiveVideoView != null)
            ccLiveVideoView.setIsfull(false);

    }

    private void sendDataToCC() {
        String contentText = "";
        // Text comes from the field for the current orientation and is trimmed; an empty result
        // sends nothing and leaves both fields untouched.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            //横屏
            contentText = etHorizontalInput.getText().toString().trim();
        } else {
            contentText = edtInput.getText().toString().trim();
        }
        if (contentText.equals("")) {
            return;
        }
        UserInfo userInfo = ApplicationEx.getInstance().getUserInfo();
        LiveSendDataEntity dataEntity = new LiveSendDataEntity();

        dataEntity.setType("say");
        dataEntity.setUid(userInfo.getUid());
        dataEntity.setUsername(userInfo.getUsername());
        dataEntity.setLive_id(live_id);
        dataEntity.setContent(contentText);

        String json = GsonUtil.GsonString(dataEntity);
        //发送到weboscket
        if (client != null && client.isOpen()) {
            // The say frame goes to the socket only while it is open; the text goes to the DWLive
            // public chat in every case.
            client.send(json);
        }
        DWLive.getInstance().sendPublicChatMsg(contentText);

        // Both fields are cleared, not only the one that was used.
        edtInput.setText("");
        etHorizontalInput.setText("");


        // In landscape the keyboard is closed and the input row is swapped back for the bottom
        // bar.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            inputMethodManager.hideSoftInputFromWindow(etHorizontalInput.getApplicationWindowToken(), 0);
            ScreenUtils.showFullScreen(this, true);
            llInput.setVisibility(View.GONE);
            clBottomControl.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onBackPressed() {
        // Landscape: an open keyboard closes the input row and brings back the bottom bar;
        // otherwise the screen returns to portrait. Portrait: the activity is left only once room
        // data has loaded, otherwise a toast is shown.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if (isSoftShowing()) {
                llInput.setVisibility(View.GONE);
                clBottomControl.setVisibility(View.VISIBLE);
            } else {
                changeScreenWay();
            }
        } else if (isLoaded) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, "正在加载直播数据，请勿退出！", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onEventBus(EventBusMessage eventBusMessage) {
        super.onEventBus(eventBusMessage);
        // A pay-success event changes only the in-memory room data; mResultBeam must already be
        // set when it arrives.
        if (eventBusMessage.getId() == EventBusCode.EVENTBUS_PAY_LIVE_SUCCESS) {
            mResultBeam.setIs_buy(1);
            ToastUtil.showToast(getContext(), 2, "购买成功！");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_c_c_live;
    }

    /**
     * Adds space px above the item at adapter position 0 and no offset to any other item;
     * initVerticalDanmu passes 2 dp.
     */
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            //竖向
            if (parent.getChildPosition(view) == 0)
                outRect.top = space;

        }
    }
}
