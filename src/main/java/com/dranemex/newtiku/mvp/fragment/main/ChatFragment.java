/*
 * Runs the group chat screen: it loads history pages through the presenter into a RecyclerView,
 * appends live messages reported by IMChattingHelper, and sends text, image and hold-to-talk voice
 * messages to the group id read from preferences. Voice recording is driven by touch events on the
 * speak button. The SDK start and stop calls are posted to a background HandlerThread, and a
 * lock-guarded record state is shared between that thread's work and the UI. Incoming ECMessage
 * objects become ChatHistoryEntity.Msg rows tagged with string type codes, which the adapter and
 * the click handlers read. A global layout listener on the bottom bar detects the soft keyboard
 * and hides or shows MainActivity's bottom bar to match.
 */
package com.dranemex.newtiku.mvp.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.permission.PermissionListener;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECImageMessageBody;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.ecsdk.im.ECVoiceMessageBody;
import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.chat.ECMessageCreator;
import com.dranemex.newtiku.chat.FileAccessor;
import com.dranemex.newtiku.chat.IMChattingHelper;
import com.dranemex.newtiku.chat.MediaPlayTools;
import com.dranemex.newtiku.chat.SDKCoreHelper;
import com.dranemex.newtiku.chat.utils.ChatFileUtils;
import com.dranemex.newtiku.network.util.LogUtil;
import com.dranemex.newtiku.chat.utils.ToastUtil;
import com.dranemex.newtiku.constants.ActivityRequestCode;
import com.dranemex.newtiku.entity.ChatHistoryEntity;
import com.dranemex.newtiku.entity.ImageItem;
import com.dranemex.newtiku.entity.PhotoViewItem;
import com.dranemex.newtiku.interfaces.MainToolBarHandler;
import com.dranemex.newtiku.mvp.activity.MainActivity;
import com.dranemex.newtiku.mvp.activity.photo.PhotoGalleryActivity;
import com.dranemex.newtiku.mvp.activity.photo.PhotoViewActivity;
import com.dranemex.newtiku.mvp.adapter.ChatAdapter;
import com.dranemex.newtiku.mvp.contract.ChatContract;
import com.dranemex.newtiku.mvp.presenter.impl.ChatPresenterImpl;
import com.dranemex.newtiku.mvpbase.base.BaseFragment;
import com.dranemex.newtiku.old.login.FillAccountInfoActivity;
import com.dranemex.newtiku.util.DensityUtil;
import com.dranemex.newtiku.util.FileUtils;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.dranemex.newtiku.view.MsgEmojiView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Serves as the presenter's view, the IM report callback, the adapter's child-click listener, the
 * emoji panel's send listener and the keyboard layout listener, so all these callbacks reach this
 * one instance and share its fields.
 */
public class ChatFragment extends BaseFragment<ChatContract.Presenter> implements MainToolBarHandler, ChatContract.View,
        IMChattingHelper.OnMessageReportCallback, BaseQuickAdapter.OnItemChildClickListener,
        MsgEmojiView.EmojiSendListener, ViewTreeObserver.OnGlobalLayoutListener {


    @BindView(R.id.rv_chat)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.edit_input)
    EditText editInput;
    @BindView(R.id.tv_speak)
    Button tvSpeak;
    @BindView(R.id.iv_switch_voice)
    ImageView ivSwitchVoice;
    @BindView(R.id.ptr_frame_layout)
    PtrClassicFrameLayout mRefreshLayout;
    @BindView(R.id.cl_more)
    ConstraintLayout clMore;
    @BindView(R.id.fl_emoji_container)
    FrameLayout flEmojiLayout;

    /**
     * Backing list passed to ChatAdapter; history pages are inserted at its front and live
     * messages appended at its end, always through the adapter so it gets notified.
     */
    private List<ChatHistoryEntity.Msg> mData = new ArrayList<>();
    private ChatAdapter mAdapter;

    /**
     * Stays true until the first history result arrives, so only that first load jumps to the
     * newest message; later pages leave the scroll position alone.
     */
    private boolean isFirstRefresh = true;
    /**
     * Last history page received; its time value is the cursor sent to the presenter when
     * pull-to-refresh asks for the next older page.
     */
    private ChatHistoryEntity mChatHistory;
    /**
     * Set asynchronously by the permission listener; until it is true the speak button refuses
     * every touch with a toast.
     */
    private boolean hasRecordPermission; //录音权限
    /**
     * Makes the record permission prompt appear only on the first switch to voice mode.
     */
    private boolean hadRequstedRecordPermission; //是否申请过录音权限


    private MediaPlayTools mediaPlayTools; //声音播放
    /**
     * Bubble being played, its frame animation and its side are kept here so the playback
     * completion listener can put back the matching static icon.
     */
    private TextView playingVoiceTv;
    private AnimationDrawable playingVoiceAnim;
    private boolean playingItemOnLeft;
    private MsgEmojiView msgEmojiView;
    /**
     * Output file for the camera; its path is saved in onSaveInstanceState and restored in
     * initView, so it still exists when the result comes back after the activity was recreated.
     */
    private File photoPathFile;
    /**
     * Height difference in pixels (200dp) above which onGlobalLayout treats the visible frame as
     * shrunk by a soft keyboard.
     */
    private int keyboardMinHeight;

    /**
     * Timestamp used by the speak button's 300 ms debounce; it starts at 0 and is only updated
     * when an event is dropped.
     */
    long currentTimeMillis = 0;


    private String mGroupId;

    /**
     * Cleared in onDestroy; doVoiceRecordAction checks it, so no stop request is posted after
     * destruction.
     */
    private ECChatManager mChatManager;

    /**
     * Voice message built on the background thread when recording starts;
     * doProcesOperationRecordOver fills in its duration and sends it.
     */
    private ECMessage mPreMessage;

    private boolean isRecodering = false;
    /**
     * How far in pixels the finger may move above the speak button before the hint switches to
     * "release to cancel".
     */
    private static final int CANCLE_DANSTANCE = 60;
    private static final int WHAT_ON_COMPUTATION_TIME = 10000;
    /**
     * Minimum recording length in milliseconds, compared with the measured time multiplied by
     * 1000.
     */
    private static final int MIX_TIME = 1000;
    private int mVoiceRecodeTime = 0;

    public static final int TONE_LENGTH_MS = 200;
    private Looper mChattingLooper;
    public static final int RECORD_IDLE = 0;
    public static final int RECORD_ING = 1;
    public static final int RECORD_DONE = 2;
    /**
     * Written and read only through the synchronized getter and setter, because recording
     * callbacks and posted work use it as well as the UI thread.
     */
    public int mRecordState = RECORD_IDLE;
    Object mLock = new Object();

    private View mVoiceHintLoading;
    private View mVoiceHintRcding;
    private ImageView mVoiceHintAnim;
    private View mVoiceHintAnimArea;
    private View mVoiceRcdHitCancelView;
    private TextView mVoiceHintCancelText;
    private View mVoiceHintTooshort;
    /**
     * Handler on the background looper; start and stop recording are both posted here, so they run
     * one after the other in posting order.
     */
    private Handler mVoiceHandler;

    /**
     * Amplitude thresholds; ampIcon has one entry fewer, so icon i covers amplitudes from
     * ampValue[i] up to, but not including, ampValue[i+1].
     */
    private static final int[] ampValue = {0, 15, 30, 45, 60, 75, 90, 100};
    private static final int[] ampIcon = new int[]{R.drawable.amp1, R.drawable.amp2, R.drawable.amp3, R.drawable.amp4, R.drawable.amp5, R.drawable.amp6, R.drawable.amp7};
    private PopupWindow popupWindow;
    /**
     * File name of the current recording inside FileAccessor.getVoicePathName(); set on touch down
     * and read again when recording ends.
     */
    private String mAmrPathName;

    /**
     * Message type codes written by convertMessage into Msg.setMsgType and compared by
     * onImageClick; types with no branch keep CHAT_NONE.
     */
    public static final String CHAT_NONE = "0";     //无解析消息
    public static final String CHAT_TEXT = "1";     //文本
    public static final String CHAT_VOICE = "2";    //语音
    public static final String CHAT_IMAGE = "4";    //图片
    public static final String GROUP_NOTICE = "9";  //群公告

    @Override
    protected ChatPresenterImpl getPresenter() {
        return new ChatPresenterImpl(getContext(), this);
    }

    /**
     * Restores the camera file path first. The refresh layout and the adapter are set up before
     * the first history request because returnHistory writes into both. The chat manager and voice
     * handler must exist before any touch on the speak button can start a recording.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.getString("photoPathFile") != null) {
            photoPathFile = new File(savedInstanceState.getString("photoPathFile"));
        }
        initRefreshLayout();
        initRecyclerView();
        mPresenter.getHistory(null);
        initChatManager();
        initVoiceHandler();
        initInputEvent();
        initSpeakEvent();
        initVoicePlayTools();
        initEmojiLayout();
    }

    private void initEmojiLayout() {
        msgEmojiView = new MsgEmojiView(getContext(), editInput, this);
        flEmojiLayout.addView(msgEmojiView);
    }

    /**
     * The recording thread runs at background priority; its looper is kept so onDestroy can quit
     * it.
     */
    private void initVoiceHandler() {
        HandlerThread ht = new HandlerThread("ChattingVoiceRecord", Process.THREAD_PRIORITY_BACKGROUND);
        ht.start();
        mChattingLooper = ht.getLooper();
        mVoiceHandler = new Handler(mChattingLooper);
    }

    private void initChatManager() {
        mChatManager = SDKCoreHelper.getECChatManager();
    }

    //按住说话
    private void initSpeakEvent() {
        // Returning true on DOWN and MOVE claims the gesture so that UP also reaches this
        // listener; requestDisallowInterceptTouchEvent keeps parents such as the pull-to-refresh
        // layout from taking over the moves.
        tvSpeak.setOnTouchListener((v, event) -> {
            if (!hasRecordPermission) {
                showToast("无录音或存储权限");
                return false;
            }
            //防连续点击
            if (System.currentTimeMillis() - currentTimeMillis <= 300) {
                LogUtil.e(TAG, "Invalid click ");
                currentTimeMillis = System.currentTimeMillis();
                return false;
            }
            // The recording is written to a file, so nothing starts without external storage.
            if (!FileAccessor.isExistExternalStore()) {
                ToastUtil.showMessage(R.string.media_ejected);
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isRecodering = true;
                    LogUtil.d(TAG, "CCPChatFooter voice recording action down");
                    OnVoiceRcdInitReuqest();
                    if (isRecodering) {
                        tvSpeak.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    isRecodering = false;
                    LogUtil.d(TAG, "CCPChatFooter voice recording action up ");
                    // Release either sends or discards the recording, depending on which hint the
                    // last move left visible.
                    resetVoiceRecordingButton();
                    break;
                case MotionEvent.ACTION_MOVE:
                    /*当手指移动到view范围之外显示提示取消*/
                    if (popupWindow == null) {
                        return false;
                    }
                    Log.d(TAG, "chat move");
                    // Example: with the finger dragged 80 px above the button, y is -80, which is
                    // ≤ -60, so the cancel hint shows; sliding back inside restores the animation
                    // area.
                    if (event.getX() <= 0 || event.getY() <= -CANCLE_DANSTANCE
                            || event.getX() >= tvSpeak.getWidth()) {
                        LogUtil.d(TAG, "show cancel Tips");
                        mVoiceHintCancelText.setText(R.string.chatfooter_cancel_rcd_release);
                        mVoiceRcdHitCancelView.setVisibility(View.VISIBLE);
                        mVoiceHintAnimArea.setVisibility(View.GONE);
                    } else {
                        LogUtil.d(TAG, "show rcd animation Tips");
                        mVoiceHintCancelText.setText(R.string.chatfooter_cancel_rcd);
                        mVoiceRcdHitCancelView.setVisibility(View.GONE);
                        mVoiceHintAnimArea.setVisibility(View.VISIBLE);
                    }
                    if (isRecodering) {
                        tvSpeak.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    break;
            }
            return false;
        });

    }

    /**
     * Each recording gets a fresh file name: the MD5 of the current millisecond time plus ".amr".
     * The method returns early if there is no voice directory or no chat manager. A second touch
     * down while the state is already RECORD_ING starts nothing. The state is set and the window
     * shown on the UI thread before posting, so amplitude callbacks already see RECORD_ING.
     */
    private void OnVoiceRcdInitReuqest() {
        mAmrPathName = ChatFileUtils.md5(String.valueOf(System.currentTimeMillis())) + ".amr";
        if (FileAccessor.getVoicePathName() == null) {
            ToastUtil.showMessage("录音失败");
            mAmrPathName = null;
            return;
        }
        ECChatManager ecChatManager = SDKCoreHelper.getECChatManager();
        if (ecChatManager == null) {
            return;
        }
        if (getRecordState() != RECORD_ING) {
            setRecordState(RECORD_ING);
            showVoiceRocordWindow();
            mVoiceHandler.post(() -> {
                try {
                    // The body is created with duration 0; the measured duration is filled in only
                    // when the recording is sent.
                    ECMessage msg = ECMessageCreator.generateVoiceMessage(mGroupId);

                    ECVoiceMessageBody msgBody = new ECVoiceMessageBody(new File(FileAccessor.getVoicePathName(), mAmrPathName), 0);
                    msg.setBody(msgBody);
                    mPreMessage = msg;
                    ecChatManager.startVoiceRecording(msgBody, new ECChatManager.OnRecordTimeoutListener() {

                        @Override
                        public void onRecordingTimeOut(long duration) {
                            LogUtil.d(TAG, "onRecordingTimeOut");
                            doProcesOperationRecordOver(false);
                        }

                        @Override
                        public void onRecordingAmplitude(double amplitude) {
                            // Hints update only while recording, so amplitude reports arriving
                            // after stop or cancel change nothing.
                            if (getRecordState() == RECORD_ING) {
                                showVoiceRecording();
                                displayAmplitude(amplitude);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Errors here, for example from a denied microphone, are only logged.
                    LogUtil.e(TAG, "请检查录音权限是否被禁止");
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * The cancel area is visible only if the last MOVE put the finger outside the button zone;
     * otherwise release means send.
     */
    public void resetVoiceRecordingButton() {
        if (mVoiceRcdHitCancelView != null && mVoiceRcdHitCancelView.getVisibility() == View.VISIBLE) {
            this.OnVoiceRcdCancelRequest();
        } else {
            this.OnVoiceRcdStopRequest();
        }
    }

    private void OnVoiceRcdCancelRequest() {
        handleMotionEventActionUp(true);
    }

    private void OnVoiceRcdStopRequest() {
        handleMotionEventActionUp(false);
    }


    /**
     * 松开按钮时，若正在录音则结束录制
     *
     * @param doCancle ：是否取消发送
     */
    private void handleMotionEventActionUp(final boolean doCancle) {
        // Does nothing unless a recording is running, so a release after a timeout has already
        // ended it posts no second stop.
        if (getRecordState() == RECORD_ING) {
            this.doVoiceRecordAction(doCancle);
        }
    }

    /**
     * 投递录制操作事件
     *
     * @param doCancle ：是否取消发送
     */
    private void doVoiceRecordAction(final boolean doCancle) {
        // Stop goes through the same handler as start, so it runs after startVoiceRecording was
        // called; the SDK's completion callback then decides between send and discard.
        if (mChatManager != null) {
            mVoiceHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d(LogUtil.getLogUtilsTag(getClass()), "handleMotionEventActionUp stop normal record");
                    mChatManager.stopVoiceRecording(() -> {
                        LogUtil.d(TAG, "onRecordingComplete");
                        doProcesOperationRecordOver(doCancle);
                    });
                }
            });
        }
    }


    /**
     * Picks the first bucket whose range contains the amplitude. Example: 50 skips buckets 0 to 2
     * (50 ≥ 15, 30, 45), stops at i=3 (45 ≤ 50 < 60) and shows amp4. At -1 both tests fail at i=0,
     * so amp1 shows. At 100 or more every bucket is skipped and the icon stays unchanged.
     */
    public void displayAmplitude(double amplitude) {
        for (int i = 0; i < ampIcon.length; i++) {
            if ((amplitude < ampValue[i] && amplitude != -1)
                    || amplitude >= ampValue[i + 1]) {

                continue;
            }
            LogUtil.d(LogUtil.getLogUtilsTag(getClass()), "Voice rcd amplitude " + amplitude);
            mVoiceHintAnim.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), ampIcon[i]));
            // 录制状态，外部存储不足
            if (amplitude == -1 && popupWindow != null) {
                popupWindow.dismiss();
                mVoiceHintLoading.setVisibility(View.VISIBLE);
                mVoiceHintRcding.setVisibility(View.GONE);
                mVoiceHintTooshort.setVisibility(View.GONE);
            }
            return;
        }
    }

    public void showVoiceRecording() {
        mVoiceHintLoading.setVisibility(View.GONE);
        mVoiceHintRcding.setVisibility(View.VISIBLE);
    }

    /**
     * The popup is inflated once and its hint views cached in fields. Every show resets it to the
     * loading state until the first amplitude report switches it to recording.
     */
    private void showVoiceRocordWindow() {

        if (popupWindow == null) {
            View parent = View.inflate(getContext(), R.layout.voice_rcd_hint_window2, null);
            popupWindow = new PopupWindow(parent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mVoiceHintAnim = (ImageView) popupWindow.getContentView().findViewById(R.id.voice_rcd_hint_anim);
            mVoiceHintAnimArea = popupWindow.getContentView().findViewById(R.id.voice_rcd_hint_anim_area);
            mVoiceRcdHitCancelView = popupWindow.getContentView().findViewById(R.id.voice_rcd_hint_cancel_area);
            mVoiceHintCancelText = (TextView) popupWindow.getContentView().findViewById(R.id.voice_rcd_hint_cancel_text);
            mVoiceHintLoading = popupWindow.getContentView().findViewById(R.id.voice_rcd_hint_loading);
            mVoiceHintRcding = popupWindow.getContentView().findViewById(R.id.voice_rcd_hint_rcding);
            mVoiceHintTooshort = popupWindow.getContentView().findViewById(R.id.voice_rcd_hint_tooshort);
        }

        mVoiceHintTooshort.setVisibility(View.GONE);
        mVoiceHintRcding.setVisibility(View.GONE);
        mVoiceHintLoading.setVisibility(View.VISIBLE);
        // Centred over this fragment's root view.
        popupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
    }


    /**
     * 隐藏popuwindow
     */
    final public void dismissPopuWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            mVoiceHintRcding.setVisibility(View.VISIBLE);
            mVoiceHintLoading.setVisibility(View.GONE);
            mVoiceHintTooshort.setVisibility(View.GONE);
            mVoiceRcdHitCancelView.setVisibility(View.GONE);
            mVoiceHintAnimArea.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 录制操作完成
     *
     * @param doCancle ：是否取消
     */
    protected void doProcesOperationRecordOver(boolean doCancle) {
        // Acts only while the state is RECORD_ING and resets it to idle, so a later call for the
        // same recording (timeout plus release) finds it idle and does nothing.
        if (getRecordState() == RECORD_ING) {
            boolean tooShort = true;
            File wavFile = new File(FileAccessor.getVoicePathName(), mAmrPathName);
            if (wavFile.exists()) {
                mVoiceRecodeTime = ChatFileUtils.calculateVoiceTime(wavFile.getAbsolutePath());
                /* 录制时间不小于最短录制时长 */
                if ((mVoiceRecodeTime * 1000) >= MIX_TIME) {
                    tooShort = false;
                }
            }
            setRecordState(RECORD_IDLE);
            /* 录制时间太短且不是取消发送，提示后返回 */
            if (tooShort && !doCancle) {
                this.dismissPopuWindow();
                showToast("录制时间太短");
                return;
            }
            this.dismissPopuWindow();
            /* 如果不是取消录音 */
            if (!doCancle && mPreMessage != null) {
                try {
                    /* 设置录音时长 */
                    ((ECVoiceMessageBody) mPreMessage.getBody()).setDuration(mVoiceRecodeTime);
                    IMChattingHelper.sendECMessage(mPreMessage);//发送语音消息
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                wavFile.delete();
                mVoiceRecodeTime = 0;
            }
        }
    }

    /**
     * Synchronized on mLock, like the setter, because SDK callbacks and posted work read the state
     * too.
     */
    public int getRecordState() {
        synchronized (mLock) {
            return mRecordState;
        }
    }

    public void setRecordState(int mRecordState) {
        synchronized (mLock) {
            this.mRecordState = mRecordState;
        }
    }

    /**
     * Send on the keyboard first requires a changed avatar and username; otherwise the account
     * screen opens. Returning false leaves the IME's default handling in place.
     */
    private void initInputEvent() {
        editInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                if (!ApplicationEx.getInstance().changedAvatarUsername()) {
                    startActivity(new Intent(getContext(), FillAccountInfoActivity.class));
                    return false;
                }
                requestSendMessage();
            }
            return false;
        });

        // Gaining focus without a filled-in account opens the account screen, drops focus and
        // hides the keyboard; otherwise the emoji and more panels close so they do not stack with
        // the keyboard.
        editInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (!ApplicationEx.getInstance().changedAvatarUsername()) {
                    startActivity(new Intent(getContext(), FillAccountInfoActivity.class));
                    editInput.clearFocus();
                    hideSoftInput(editInput);
                    return;
                }
                hideEmojiAndMore();
            }
        });

        editInput.setOnClickListener(view -> hideEmojiAndMore());
        // Returns false so the list still scrolls; touching it only closes the panels.
        mRecyclerView.setOnTouchListener((v, event) -> {
            hideEmojiAndMore();
            return false;
        });

        // Registered here and removed or re-added in onHiddenChanged.
        keyboardMinHeight = DensityUtil.dip2px(getContext(), 200);
        llBottom.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * While hidden, the layout listener is removed, so keyboard detection cannot toggle
     * MainActivity's bottom bar for a fragment that is not shown. Showing again re-adds it and
     * clears the chat badge on the bottom tab.
     */
    @Override
    public void onHiddenChanged(boolean hide) {
        super.onHiddenChanged(hide);
        if (llBottom != null) {
            if (hide) {
                llBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                llBottom.getViewTreeObserver().addOnGlobalLayoutListener(this);
            }
        }

        if (!hide && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).hideBottomTabMsg();
        }
    }

    /**
     * The input is cleared even when sendTextMessage ignores blank text.
     */
    private void requestSendMessage() {
        sendTextMessage(editInput.getText());
        editInput.setText("");
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ChatAdapter(mData);
        mAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Pulling down asks for the page older than mChatHistory's time, or the latest page if nothing
     * has loaded yet.
     */
    private void initRefreshLayout() {
        mRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (mChatHistory != null) {
                    mPresenter.getHistory(mChatHistory.getTime());
                } else {
                    mPresenter.getHistory(null);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_chat;
    }

    /**
     * Group id from preferences; every outgoing text, image and voice message targets it.
     */
    @Override
    protected void initData() {
        mGroupId = SharePreferencesUtils.getGroupId(getContext());
    }

    /**
     * The arguments are not used; MainActivity resets the title itself.
     */
    @Override
    public void resetTitleName(TextView tvGroupName, View pbLoading) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).resetGroupName();
        }
    }

    /**
     * The page is reversed in place and inserted at position 0, so it sits above the loaded
     * messages in the reverse of the order it arrived in. refreshComplete runs even for a null
     * page, so the spinner always stops.
     */
    @Override
    public void returnHistory(ChatHistoryEntity bean) {
        if (bean != null) {
            mChatHistory = bean;
            Collections.reverse(mChatHistory.getList());
            mAdapter.addData(0, mChatHistory.getList());
        }
        if (isFirstRefresh) {
            // On the first load, scrolls to the last index so the newest message is visible.
            mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
            isFirstRefresh = false;
        }
        mRefreshLayout.refreshComplete();
    }

    /**
     * Registered on each resume and cleared only in onDestroy, so reports keep arriving while the
     * fragment is paused or hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        IMChattingHelper.setOnMessageReportCallback(this);
    }

    /**
     * Quits the recording looper, drops pending posts, clears the chat manager so no new stop is
     * posted, and unregisters the message callback.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mChattingLooper != null) {
            mChattingLooper.quit();
            mChattingLooper = null;
        }
        if (mVoiceHandler != null) {
            mVoiceHandler.removeCallbacksAndMessages(null);
            mVoiceHandler = null;
        }
        mChatManager = null;
        IMChattingHelper.setOnMessageReportCallback(null);
    }

    /**
     * Toggles between text and voice input (voice when the input is visible). The record
     * permission is requested only on the first toggle; hasRecordPermission is set later by the
     * listener.
     */
    @OnClick(R.id.iv_switch_voice)
    void onClickSwitchVoice() {
        if (!ApplicationEx.getInstance().changedAvatarUsername()) {
            startActivity(new Intent(getContext(), FillAccountInfoActivity.class));
            return;
        }
        changeSwitchVoiceState(editInput.getVisibility() == View.VISIBLE);
        if (!hadRequstedRecordPermission) {
            requestRecordAudioPermission();
            this.hadRequstedRecordPermission = true;
        }
    }

    /**
     * The result only sets hasRecordPermission, which the speak button checks on each touch.
     */
    private void requestRecordAudioPermission() {
        mActivity.requestRecordAudioPermission(new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                hasRecordPermission = true;
            }

            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                hasRecordPermission = false;
            }
        });
    }

    /**
     * true switches to voice mode: speak button shown, input hidden, keyboard icon on the toggle,
     * panels closed and the recording flag reset. false restores text mode.
     */
    private void changeSwitchVoiceState(boolean changeKeyboard) {
        editInput.setVisibility(changeKeyboard ? View.GONE : View.VISIBLE);
        tvSpeak.setVisibility(changeKeyboard ? View.VISIBLE : View.GONE);
        ivSwitchVoice.setImageResource(changeKeyboard ? R.drawable.ic_msg_keyboard : R.drawable.ic_msg_horn);
        if (changeKeyboard) {
            hideEmojiAndMore();
            isRecodering = false;
        }
    }

    /**
     * Opening the emoji panel also closes the more menu and switches back to text input, since
     * emojis go into editInput.
     */
    @OnClick(R.id.iv_emoji)
    void onClickEmoji() {
        if (!ApplicationEx.getInstance().changedAvatarUsername()) {
            startActivity(new Intent(getContext(), FillAccountInfoActivity.class));
            return;
        }
        if (flEmojiLayout.getVisibility() == View.VISIBLE) {
            flEmojiLayout.setVisibility(View.GONE);
        } else {
            showEmojiLayout();
            changeSwitchVoiceState(false);
        }
    }

    /**
     * Shows or hides the more menu; showing it closes the emoji panel.
     */
    @OnClick(R.id.iv_more)
    void onClickMore() {
        if (!ApplicationEx.getInstance().changedAvatarUsername()) {
            startActivity(new Intent(getContext(), FillAccountInfoActivity.class));
            return;
        }
        if (clMore.getVisibility() == View.VISIBLE) {
            clMore.setVisibility(View.GONE);
        } else {
            showMoreMenuLayout();
        }
    }

    /**
     * Request code 111 is matched in onActivityResult, which reads only the first entry of the
     * "selected" list.
     */
    @OnClick(R.id.tv_photo)
    void onClickPhoto() {
        mActivity.requestPhotoPermission(new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                startActivityForResult(PhotoGalleryActivity.newIntent(getContext(), false, 1), 111);
            }

            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                mActivity.onRequestPhotoNo();
            }
        });
    }

    @OnClick(R.id.tv_camera)
    void onClickCamera() {
        mActivity.requestCameraPermission(new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                takePhotoFromCamera();
            }

            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                mActivity.onRequestCameraNo();
            }
        });
    }

    /**
     * Sends ACTION_IMAGE_CAPTURE with a FileProvider URI for a new temp file, so the camera writes
     * to photoPathFile and onActivityResult can send it.
     */
    private void takePhotoFromCamera() {

        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断是否有相机
        if (takePhotoIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            try {
                photoPathFile = FileUtils.createTmpFile(getActivity());
            } catch (Exception e) {
                Logger.e("launchCamera: " + e.getMessage());
            }
            if (photoPathFile != null && photoPathFile.exists()) {

                // The authority is the package name plus ".fileprovider" and must match the
                // provider declared for this app.
                Uri uri = FileProvider.getUriForFile(getContext(), getActivity().getPackageName() + ".fileprovider", photoPathFile);
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

                startActivityForResult(takePhotoIntent, ActivityRequestCode.REQUEST_CAMERA);
            } else {
                Toast.makeText(getActivity(), R.string.camera_temp_file_error, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides the emoji panel and toggles the more menu, so at most one of the two is ever visible.
     */
    private void showMoreMenuLayout() {
        flEmojiLayout.setVisibility(View.GONE);
        if (clMore.getVisibility() == View.VISIBLE) {
            clMore.setVisibility(View.GONE);
        } else {
            clMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same toggle for the emoji panel, hiding the more menu first.
     */
    private void showEmojiLayout() {
        clMore.setVisibility(View.GONE);
        if (flEmojiLayout.getVisibility() == View.VISIBLE) {
            flEmojiLayout.setVisibility(View.GONE);
        } else {
            flEmojiLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmojiAndMore() {
        clMore.setVisibility(View.GONE);
        flEmojiLayout.setVisibility(View.GONE);
    }


    /**
     * A null error means nothing to report. Three specific codes show string resources and return.
     * Code 170001 shows its message and continues, but cannot match the next check. Only code 200
     * appends the message to the list.
     */
    @Override
    public void onMessageReport(ECError error, ECMessage msg) {
        if (error == null) {
            return;
        }

        if (560073 == error.errorCode || 580010 == error.errorCode) {
            showToast(R.string.sendmsg_error_15032);
            return;
        }

        if (560072 == error.errorCode) {
            showToast(R.string.sendmsg_error_16072);
            return;
        }
        if (170001 == error.errorCode){
            showToast(R.string.sendmsg_error_170001);
        }

        if (200 == error.errorCode) {
            notifyIMessageListView(msg);
            Log.i("ChatCeShi", "onMessageReport: " + msg.toString());
            Log.i("ChatCeShi", "onMessageReport: " + error.toString());
        }
    }


    /**
     * Pushed messages are appended, then MainActivity is told so it can mark the chat tab.
     */
    @Override
    public void onPushMessage(String sessionId, List<ECMessage> msgs) {
        notifyIMessageListView(msgs);
        showMainBottomMsg();
    }

    private void showMainBottomMsg() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).onReceiveChatMsg();
        }
    }

    /**
     * Finds rows whose id matches the downloaded message and stores the local file's size as a
     * string, then redraws only those rows. Nothing changes if the file is missing.
     */
    @Override
    public void onVoiceDownloaded(ECMessage msg) {
        String msgId = msg.getMsgId();
        List<ChatHistoryEntity.Msg> dataList = mAdapter.getData();
        int size = mAdapter.getItemCount();
        for (int i = 0; i < size; i++) {
            ChatHistoryEntity.Msg imessage = dataList.get(i);
            if (imessage.getMsgId().equals(msgId)) {
                ECVoiceMessageBody body = (ECVoiceMessageBody) msg.getBody();
                String localUrl = body.getLocalUrl();
                File file = new File(localUrl);
                if (file.exists()) {
                    imessage.setMsgFileSize(String.valueOf(file.length()));
                    mAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Appends at the end of the list and scrolls smoothly to the new last position.
     */
    private void notifyIMessageListView(ECMessage msg) {
        Log.e("ChatCeShi", "notifyIMessageListView: " + 210);
        //---消息推送
        mAdapter.addData(convertMessage(msg));
        mRecyclerView.smoothScrollToPosition(mAdapter.getItemCount() - 1);
    }

    /**
     * Converts the whole batch first, then adds it with one adapter call and one scroll.
     */
    private void notifyIMessageListView(List<ECMessage> msgs) {
        Log.e(TAG, "notifyIMessageListView: " + 219);
        //---消息推送
        int count = msgs.size();
        List<ChatHistoryEntity.Msg> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(convertMessage(msgs.get(i)));
        }
        mAdapter.addData(list);
        mRecyclerView.smoothScrollToPosition(mAdapter.getItemCount() - 1);
    }

    /**
     * Not cancelable, so only the confirm button closes it.
     */
    private void showAlertTips(int msg) {
        new AlertDialog.Builder(getContext())
                .setPositiveButton("确认", (dialog, which) -> dialog.dismiss()).setCancelable(false)
                .setTitle("提示").setMessage(msg).show();
    }

    /**
     * Maps an SDK message to a list row. The time is divided by 1000, for example 1500000000123
     * becomes 1500000000. Text tagged "group_notice" in user data becomes a group notice. Received
     * images use the thumbnail URL and sent ones the local path.
     */
    private ChatHistoryEntity.Msg convertMessage(ECMessage message) {
        ChatHistoryEntity.Msg msg = new ChatHistoryEntity.Msg();
        msg.setMsgSenderName(message.getNickName());
        msg.setMsgId(message.getMsgId());
        msg.setMsgSender(message.getForm());
        msg.setMsgReceiver(message.getTo());
        msg.setMsgDateCreatedTime(message.getMsgTime() / 1000);
        ECMessage.Type type = message.getType();
        String msgType = CHAT_NONE;
        switch (type) {
            case TXT:
                ECTextMessageBody messageBody = (ECTextMessageBody) message.getBody();
                msg.setMsgContent(messageBody.getMessage());
                if ("group_notice".equals(message.getUserData())){ //判断是否为群公告
                    msgType = GROUP_NOTICE;
                } else {
                    msgType = CHAT_TEXT;
                }
                break;
            case VOICE:
                ECVoiceMessageBody voiceMessageBody = (ECVoiceMessageBody) message.getBody();
                msg.setMsgFileUrl(voiceMessageBody.getLocalUrl());
                msgType = CHAT_VOICE;
                break;
            case IMAGE:
                ECImageMessageBody imageMessageBody = (ECImageMessageBody) message.getBody();
                String imageUrl = message.getDirection() == ECMessage.Direction.RECEIVE ?
                        imageMessageBody.getThumbnailFileUrl() : imageMessageBody.getLocalUrl();
                msg.setMsgFileUrl(imageUrl);
                msgType = CHAT_IMAGE;
                break;
        }
        msg.setMsgType(msgType);
        return msg;
    }


    /**
     * Null or whitespace-only text is ignored, so pressing send on spaces sends nothing.
     */
    private void sendTextMessage(CharSequence text) {
        if (text == null) {
            return;
        }
        if (text.toString().trim().length() <= 0) {
            return;
        }

        ECMessage msg = ECMessageCreator.generateTextMessage(text.toString(), mGroupId);
        Log.i("ChatCeShi", "sendTextMessage: " + msg.toString());
        try {
            IMChattingHelper.sendECMessage(msg);//发送文字消息
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No validation here; the path comes from the gallery selection or the camera file.
     */
    private void sendImageMessage(String filePath) {
        ECMessage msg = ECMessageCreator.generateImageMessage(filePath, mGroupId);
        try {
            IMChattingHelper.sendECMessage(msg);//发送图片消息
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Rows that are not Msg objects are ignored. Image taps open the viewer and voice taps start
     * playback.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Object object = adapter.getItem(position);
        if (!(object instanceof ChatHistoryEntity.Msg)) {
            return;
        }
        ChatHistoryEntity.Msg msg = (ChatHistoryEntity.Msg) object;
        switch (view.getId()) {
            case R.id.iv_image:
                onImageClick(position);
                break;
            case R.id.tv_voice:
                onVoiceClick(view, msg);
                break;
        }
    }

    /**
     * Collects every image row for a swipeable viewer and maps the tapped adapter position to its
     * index among images. Example: images at positions 2, 5 and 9 and a tap on 5 give index 1. A
     * URL such as "dir/a_thum.jpg" is cut at "_thum" to "dir/a" to get the full image.
     */
    private void onImageClick(int selectPos) {
        List<ChatHistoryEntity.Msg> dataList = mAdapter.getData();
        int size = dataList.size();
        ArrayList<PhotoViewItem> photos = new ArrayList<>();
        int selectIndex = 0;
        for (int i = 0; i < size; i++) {
            ChatHistoryEntity.Msg imessage = dataList.get(i);
            if (CHAT_IMAGE.equals(imessage.getMsgType())) {
                String localUrl = imessage.getMsgFileUrl();
                if (!TextUtils.isEmpty(localUrl) && localUrl.contains("_thum")) {
                    localUrl = localUrl.split("_thum")[0];
                }

                photos.add(new PhotoViewItem(localUrl));
                if (i == selectPos) {
                    selectIndex = photos.size() - 1;
                }
            }
        }

        startActivity(PhotoViewActivity.newIntent(getContext(), photos, selectIndex));
    }


    /**
     * The player is a shared instance; its completion listener uses the playing* fields, so it
     * always restores whichever bubble onVoiceClick played last.
     */
    private void initVoicePlayTools() {
        mediaPlayTools = MediaPlayTools.getInstance();
        mediaPlayTools.setOnVoicePlayCompletionListener(() -> {
            playingVoiceAnim.stop();
            // 播放完成恢复初始状态
            if (playingItemOnLeft) {
                playingVoiceTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.msg_l_anim3, 0, 0, 0);
            } else {
                playingVoiceTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.msg_r_anim3, 0);
            }
        });
    }

    /**
     * Item type 0 is treated as the left-hand bubble. The animation is taken from compound
     * drawable slot 0 (left) or 2 (right) to match the side it was set on. Any running animation
     * and playback stop before the new one starts.
     */
    private void onVoiceClick(View view, ChatHistoryEntity.Msg msg) {
        playingVoiceTv = (TextView) view;
        playingItemOnLeft = msg.getItemType() == 0;
        // 停止上一个播放动画
        if (playingVoiceAnim != null && playingVoiceAnim.isRunning()) {
            playingVoiceAnim.stop();
        }

        if (playingItemOnLeft) {
            playingVoiceTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.play_l, 0, 0, 0);
            playingVoiceAnim = (AnimationDrawable) playingVoiceTv.getCompoundDrawables()[0];
        } else {
            playingVoiceTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.play_r, 0);
            playingVoiceAnim = (AnimationDrawable) playingVoiceTv.getCompoundDrawables()[2];
        }

        playingVoiceAnim.start();
        if (mediaPlayTools.isPlaying()) {
            mediaPlayTools.stop();
        }
        mediaPlayTools.playVoice(msg.getMsgFileUrl(), false);
    }

    /**
     * Only RESULT_OK is handled. 111 is the gallery request and sends the first selected image.
     * The camera request sends photoPathFile if the camera wrote it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 111) {
            hideEmojiAndMore();
            if (data != null) {
                //刷新图片路径
                ArrayList<ImageItem> imageList = (ArrayList<ImageItem>) data.getSerializableExtra("selected");
                ImageItem imageItem = imageList.get(0);
                sendImageMessage(imageItem.getPhotoPath());
            }
        } else if (requestCode == ActivityRequestCode.REQUEST_CAMERA) {
            hideEmojiAndMore();
            // photoPathFile may come from the saved state if the activity was recreated while the
            // camera was open.
            if (photoPathFile.exists()) {
                sendImageMessage(photoPathFile.getPath());
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoPathFile != null) {
            outState.putString("photoPathFile", photoPathFile.getPath());
        }
    }

    @Override
    public void onEmojiSendClick() {
        requestSendMessage();
    }

    /**
     * Records whether this fragment hid MainActivity's bottom bar, so hide and show each run once
     * per keyboard open or close.
     */
    private boolean mBottomHided = false;

    /**
     * The keyboard height is the root view height minus the bottom of the visible frame. Example:
     * a 2000 px root with r.bottom 1200 gives 800; if that exceeds 200dp, the keyboard counts as
     * open. Opening hides the bottom bar and scrolls the list by that amount; closing shows the
     * bar again and scrolls by 50dp.
     */
    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        llBottom.getWindowVisibleDisplayFrame(r);
        int screenHeight = llBottom.getRootView().getHeight();
        int heightDiff = screenHeight - r.bottom;

        Log.d(TAG, "onGlobalLayout : " + heightDiff + " = " + llBottom.getRootView().getHeight() + " - " + r.bottom);
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            if (heightDiff > keyboardMinHeight) { // 说明键盘打开了
                if (mBottomHided) {
                    return;
                }
                mainActivity.hideBottom();
                // Posted so the scroll runs after the layout change caused by hiding the bar.
                llBottom.post(() -> mRecyclerView.scrollBy(0, heightDiff));
                mBottomHided = true;
            } else if (mBottomHided) {
                mainActivity.showBottom();
                llBottom.post(() -> {
                    int realKeyBoardHeight = DensityUtil.dip2px(getContext(), 50);
                    mRecyclerView.scrollBy(0, realKeyBoardHeight);
                });
                mBottomHided = false;
            }
        }
    }
}
