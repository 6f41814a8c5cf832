/*
 * Runs a live-class screen. The view model fetches live info for the passed URL, and its arrival
 * logs the viewer into the DWLive room, starts playback after login succeeds, and opens a chat
 * WebSocket. Chat items come from three sources: the view model's initial list, socket messages of
 * type say, and the SDK's public chat. Each item goes into both the portrait and the landscape
 * adapter. A sent message first goes through the view model, and only its success event pushes the
 * text to the socket. Back in landscape returns to portrait; otherwise the view model handles
 * leaving, and onDestroy logs out of the socket and releases the SDK.
 */
package com.dranemex.newtiku.module_video.view.cc.live;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import android.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.DWLivePlayer;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.google.gson.Gson;
import com.dranemex.newtiku.BR;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.databinding.VideoLiveActivityMiediaPlayBinding;
import com.dranemex.newtiku.library_base.mvvm.base_view.BaseActivity;
import com.dranemex.newtiku.library_base.utils.ToastUtil;
import com.dranemex.newtiku.module_video.application.VideoModelFactory;
import com.dranemex.newtiku.module_video.view.cc.video.adapter.LiveDanMuAdapter;
import com.dranemex.newtiku.module_video.view.cc.video.adapter.LiveDanMuPortraitAdapter;
import com.dranemex.newtiku.network.bean.js.OpenParamsBean;
import com.dranemex.newtiku.network.bean.live.LiveDanMuBean;
import com.dranemex.newtiku.network.bean.live.LiveInfoBean;
import com.dranemex.newtiku.network.bean.mine.user_info.ComBination;
import com.dranemex.newtiku.network.config.ApiConfig;
import com.dranemex.newtiku.network.util.LogUtil;
import com.dranemex.newtiku.standin.ServerSetting;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播间：登录 CC 直播间并播放，弹幕列表（接口 + 弹幕 socket），发送弹幕、点赞、送礼、课程列表、禁言，退出时记录
 */
public class CCLiveActivity extends BaseActivity<VideoLiveActivityMiediaPlayBinding, CCLiveViewModel> implements DWLiveListener {

    private static final String KEY_DATA = "key_js_msg_data";

    private OpenParamsBean mData;
    private LiveDanMuPortraitAdapter mDanMuAdapter;
    private LiveDanMuAdapter mDanMuLandAdapter;
    private ShoppingAdapter mShoppingAdapter;
    private DWLivePlayer mLivePlayer;
    private WebSocketClient mDanMuClient;
    /**
     * Only setLandscape changes this; the full-screen button and onBackPressed read it.
     */
    private boolean isLandscape;

    /**
     * url：直播间地址（含 live_id、lesson_id）；other：打开直播间的网页地址
     */
    public static void open(Context context, OpenParamsBean data) {
        Intent intent = new Intent(context, CCLiveActivity.class);
        // When data is null nothing is put, so initParam reads null and getLiveInfo is later
        // called with a null URL.
        if (data != null) {
            intent.putExtra(KEY_DATA, data);
        }
        // NEW_TASK lets callers start this screen from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.video_live_activity_miedia_play;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public CCLiveViewModel initViewModel() {
        VideoModelFactory factory = VideoModelFactory.getInstance(getApplication(), new CCLiveModel());
        return new ViewModelProvider(this, factory).get(CCLiveViewModel.class);
    }

    @Override
    public void initParam() {
        super.initParam();
        mData = (OpenParamsBean) getIntent().getSerializableExtra(KEY_DATA);
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.mData = mData;

        mDanMuAdapter = new LiveDanMuPortraitAdapter(R.layout.video_live_danmu_item_vertical_layout);
        binding.rvDanmu.setLayoutManager(new LinearLayoutManager(this));
        binding.rvDanmu.setAdapter(mDanMuAdapter);

        mDanMuLandAdapter = new LiveDanMuAdapter(R.layout.video_live_danmu_item_layout);
        // Only the landscape list has the mute button. A click passes that message's sender uid to
        // saveLiveUserBanned.
        mDanMuLandAdapter.addChildClickViewIds(R.id.tv_say_ban);
        mDanMuLandAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_say_ban) {
                viewModel.saveLiveUserBanned(mDanMuLandAdapter.getItem(position).getCreate_uid());
            }
        });
        binding.rvDanmuLand.setLayoutManager(new LinearLayoutManager(this));
        binding.rvDanmuLand.setAdapter(mDanMuLandAdapter);

        mShoppingAdapter = new ShoppingAdapter(new ArrayList<>());
        binding.rvShopping.setLayoutManager(new LinearLayoutManager(this));
        binding.rvShopping.setAdapter(mShoppingAdapter);

        binding.tvBack.setOnClickListener(v -> onBackPressed());
        binding.tvFullScreen.setOnClickListener(v -> setLandscape(!isLandscape));
        // The text is trimmed before sending. The field is cleared only on sendDanMuOk, so a
        // failed send keeps what was typed.
        binding.tvSend.setOnClickListener(v -> viewModel.sendDanMu(binding.etDanmu.getText().toString().trim()));
        binding.tvDianZan.setOnClickListener(v -> viewModel.doDianZan());
        binding.tvGift.setOnClickListener(v -> viewModel.rewardGifts("1", 1));
        binding.tvShopping.setOnClickListener(v -> {
            // Toggles the course list: a shown list is hidden, otherwise a request is made. The
            // list becomes visible only when shoppingListOk delivers.
            if (binding.rvShopping.getVisibility() == View.VISIBLE) {
                binding.rvShopping.setVisibility(View.GONE);
            } else {
                viewModel.getShoppingList();
            }
        });

        viewModel.getLiveInfo(mData == null ? null : mData.getUrl());
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Login waits for live info because the room id and user id come from it.
        viewModel.mUi.liveInfoOk.observe(this, this::loginLiveRoom);
        viewModel.mUi.danMuListOk.observe(this, list -> {
            // Both adapters get the same list, then both scroll to their last item.
            mDanMuAdapter.setList(list);
            mDanMuLandAdapter.setList(list);
            scrollToLastDanMu();
        });
        // 弹幕保存成功后经 socket 推给直播间，回来的 say 消息进入列表
        viewModel.mUi.sendDanMuOk.observe(this, content -> {
            // sendToSocket drops the text silently when the socket is not open, but the input is
            // cleared anyway.
            sendToSocket("say", content);
            binding.etDanmu.setText("");
        });
        viewModel.mUi.dianZanOk.observe(this, count -> showZanCount(count));
        viewModel.mUi.shoppingListOk.observe(this, list -> {
            mShoppingAdapter.setList(list);
            binding.rvShopping.setVisibility(View.VISIBLE);
        });
        // Each listenerDialog event shows a new dialog whose OK button only dismisses it.
        viewModel.mUi.listenerDialog.observe(this, result -> new AlertDialog.Builder(this)
                .setTitle(R.string.live_listener_title)
                .setMessage(R.string.live_listener_message)
                .setPositiveButton(R.string.live_listener_ok, null)
                .show());
    }

    /**
     * 直播信息到达：显示标题、人数、点赞数，登录 CC 直播间，连接弹幕 socket
     */
    private void loginLiveRoom(LiveInfoBean.ResultBean info) {
        binding.tvLiveTitle.setText(info.getLive_name());
        binding.tvPeopleNum.setText(getString(R.string.live_people_num, info.getStudent_num()));
        showZanCount(info.getZan_count());

        // Viewer name and custom UA are both built as username-uid, so user "amy" with uid "42"
        // gives "amy-42".
        ComBination.ResultEntity.UserEntity user = viewModel.getUserInfo().getUser();
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setRoomId(info.getCc_roomid());
        loginInfo.setUserId(info.getCc_userid());
        loginInfo.setViewerName(user.getUsername() + "-" + user.getUid());
        loginInfo.setViewerCustomUa(user.getUsername() + "-" + user.getUid());
        // The player is created before login so it can be handed to the SDK inside onLogin.
        mLivePlayer = new DWLivePlayer(this);
        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                // Moves the login callback to the UI thread. Playback is not started if the screen
                // is already finishing.
                runOnUiThread(() -> {
                    if (isFinishing()) return;
                    DWLive.getInstance().setDWLivePlayParams(CCLiveActivity.this, CCLiveActivity.this, mLivePlayer);
                    DWLive.getInstance().startPlay();
                });
            }

            @Override
            public void onException(DWLiveException e) {
                runOnUiThread(() -> viewModel.showToast(ToastUtil.TYPE_ERROR, "获取直播信息失败,请稍候重试"));
            }
        }, loginInfo);
        // The chat socket connects right after login is requested, without waiting for the login
        // result.
        DWLive.getInstance().startLogin();
        connectDanMu();
    }

    private void showZanCount(String count) {
        // An empty or null count shows as 0, for example "<label> 0".
        binding.tvDianZan.setText(getString(R.string.live_dian_zan) + " " + (TextUtils.isEmpty(count) ? "0" : count));
    }

    private void setLandscape(boolean landscape) {
        isLandscape = landscape;
        // Only the landscape list's visibility changes here.
        setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        binding.rvDanmuLand.setVisibility(landscape ? View.VISIBLE : View.GONE);
    }

    // ==================== 弹幕 socket ====================

    private void connectDanMu() {
        // Prevents a second client. The field is cleared only in onDestroy, so a closed socket is
        // not reopened.
        if (mDanMuClient != null) return;
        try {
            // If the address fails to parse, mDanMuClient stays null and every later sendToSocket
            // does nothing.
            mDanMuClient = new WebSocketClient(new URI(ServerSetting.redirect(ApiConfig.ApiUrl.DAN_MU))) {
                @Override
                public void onOpen(ServerHandshake handshake) {
                    // Announces this viewer with a login message as soon as the handshake
                    // completes; this callback runs on the socket's own thread.
                    sendToSocket("login", null);
                }

                @Override
                public void onMessage(String message) {
                    // Socket messages arrive off the UI thread and are handed over before any view
                    // is touched.
                    runOnUiThread(() -> onDanMuMessage(message));
                }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                    LogUtil.v("弹幕 socket 关闭：" + reason);
                }

                @Override
                public void onError(Exception ex) {
                    LogUtil.e("弹幕 socket 错误：" + ex.getMessage());
                }
            };
            mDanMuClient.connect();
        } catch (Exception e) {
            LogUtil.e("弹幕 socket 地址错误：" + e.getMessage());
        }
    }

    /**
     * login / logout / say 消息：{type, uid, username, live_id, content}
     */
    private void sendToSocket(String type, String content) {
        // Nothing is queued: messages are dropped when the client is missing or not open.
        if (mDanMuClient == null || !mDanMuClient.isOpen()) return;
        ComBination.ResultEntity.UserEntity user = viewModel.getUserInfo().getUser();
        try {
            JSONObject json = new JSONObject();
            json.put("type", type);
            json.put("uid", user.getUid());
            json.put("username", user.getUsername());
            json.put("live_id", viewModel.liveId);
            json.put("from_type", "3");
            // login and logout messages carry no content field.
            if (content != null) {
                json.put("content", content);
            }
            mDanMuClient.send(json.toString());
        } catch (JSONException e) {
            LogUtil.e("弹幕消息错误：" + e.getMessage());
        }
    }

    private void onDanMuMessage(String message) {
        if (isFinishing()) return;
        try {
            JSONObject json = new JSONObject(message);
            // Messages with a non-zero errNo are dropped. A missing errNo reads as 0, so the
            // message is accepted.
            if (json.optInt("errNo") != 0) return;
            String type = json.optString("type");
            if ("say".equals(type)) {
                // say messages are parsed again by Gson straight into a list item, so their JSON
                // fields must match ListBean.
                addDanMu(new Gson().fromJson(message, LiveDanMuBean.ResultBean.ListBean.class));
            } else if ("login".equals(type) || "logout".equals(type)) {
                // login and logout only update the viewer count, and only when the message carries
                // student_num.
                if (json.has("student_num")) {
                    binding.tvPeopleNum.setText(getString(R.string.live_people_num, json.optString("student_num")));
                }
            }
        } catch (JSONException e) {
            LogUtil.e("弹幕消息错误：" + e.getMessage());
        }
    }

    private void addDanMu(LiveDanMuBean.ResultBean.ListBean item) {
        mDanMuAdapter.addData(item);
        mDanMuLandAdapter.addData(item);
        scrollToLastDanMu();
    }

    private void scrollToLastDanMu() {
        // The guard checks only the portrait adapter, since both adapters receive the same
        // updates.
        if (mDanMuAdapter.getItemCount() > 0) {
            binding.rvDanmu.scrollToPosition(mDanMuAdapter.getItemCount() - 1);
            binding.rvDanmuLand.scrollToPosition(mDanMuLandAdapter.getItemCount() - 1);
        }
    }

    // ==================== CC 直播回调 ====================

    @Override
    public void onLiveStatus(DWLive.PlayStatus status) {
        // Any status other than PLAYING shows the preparing text.
        runOnUiThread(() -> binding.tvLiveStatus.setText(status == DWLive.PlayStatus.PLAYING
                ? R.string.live_status_playing : R.string.live_status_preparing));
    }

    @Override
    public void onStreamEnd(boolean isNormal) {
        runOnUiThread(() -> binding.tvLiveStatus.setText(R.string.live_status_end));
    }

    /**
     * 直播间的公共聊天（老师、助教）也进弹幕列表
     */
    @Override
    public void onPublicChatMessage(ChatMessage msg) {
        // Built from the SDK message text and sender name; these items do not pass through the
        // socket.
        runOnUiThread(() -> addDanMu(new LiveDanMuBean.ResultBean.ListBean(msg.getMessage(), "0", msg.getUserName())));
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only returns to portrait. Otherwise exitLiveRoom runs instead of the
        // default back handling.
        if (isLandscape) {
            setLandscape(false);
            return;
        }
        viewModel.exitLiveRoom();
    }

    @Override
    protected void onDestroy() {
        // logout is sent before close while the socket may still be open. Nulling the field
        // afterwards makes any later sendToSocket a no-op.
        if (mDanMuClient != null) {
            sendToSocket("logout", null);
            mDanMuClient.close();
            mDanMuClient = null;
        }
        DWLive.getInstance().onDestroy();
        super.onDestroy();
    }
}
