/*
 * Runs the question and answer editor's requests through getModel() and handles their results by
 * request code in onSuccess, onFail and onFinish. 301 and 302 are the post results, 303 is the
 * check for whether the current IP needs a captcha, and 304 is one image upload. Each finished
 * upload marks its PostImageInfo done, and once the activity reports all uploads done, the
 * activity's checkIP runs. The 303 result either opens the captcha dialog or calls checkIPSuccess,
 * which asks the view to publish, and posting then adds any entered seccode. canPost stops a
 * second publish until a 301 or 302 request finishes.
 */
package com.dranemex.newtiku.mvp.presenter.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.PostImageInfo;
import com.dranemex.newtiku.mvp.activity.qa.QAEditActivity;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.mvpbase.base.BaseMvpPresenter;
import com.dranemex.newtiku.mvpbase.widget.PostParams;
import com.dranemex.newtiku.mvpbase.widget.RequireParams;
import com.dranemex.newtiku.net.HttpUrlUtil;
import com.dranemex.newtiku.util.FileUtils;
import com.dranemex.newtiku.util.StreamUtil;
import com.dranemex.newtiku.common.views.dialog.AlertDialog;
import com.dranemex.newtiku.library_base.utils.ToastUtil;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;

public class QAEditPresenterImpl extends BaseMvpPresenter<QAEditActivity> {
    /**
     * Set to false when publishQA is requested and back to true in onFinish for 301 or 302, so
     * double taps or repeated captcha confirmations publish once.
     */
    private boolean canPost=true;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, which lets it set the
     * captcha image from authCodeRunnable's worker thread; message 0 matches no case and does
     * nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Carries the decoded captcha Bitmap; the null check covers onDestroy having
                // cleared checkCodeView.
                case 4:
                    if (checkCodeView != null)
                        checkCodeView.setImageBitmap((Bitmap) msg.obj);
                    break;
            }
        }
    };

    /**
     * 验证码
     */
    private String seccode;
    /**
     * Holds the review notice dialog from showSensitiveDialog; mAlertDialog below holds the
     * captcha dialog.
     */
    private AlertDialog mAlertDailog;
    private AlertDialog mAlertDialog;
    /**
     * 验证码图片
     */
    private ImageView checkCodeView;
    /**
     * 上传图片的个数
     */
    int imageFinishNum = 0;

    public QAEditPresenterImpl(Context context, QAEditActivity view) {
        super(context, view);
        // The context must be a BaseActivity or this cast throws; mActivity is used to finish the
        // screen and to reach QAEditActivity's upload state.
        mActivity = (BaseActivity) context;
    }

    /**
     * 开始检测是否需要验证码
     *
     * @param url  请求地址
     * @param sign 验签
     * @param p    参数
     */
    public void checkIP(String url, String sign, RequireParams p, int requestCode) {//检测IP是否需要验证
        // Clearing seccode keeps a captcha from an earlier attempt from being sent with the next
        // post; seccode is set again only by the captcha dialog's OK button.
        seccode = null;
        getModel().get(url, sign, p, true, requestCode);
    }

    /**
     * 上传图片
     *
     * @param url        请求地址
     * @param params     参数
     * @param requestCode 请求码
     */
    public void uploadImage(String url, PostParams params, int requestCode) {
        // No sign is sent; for request code 304 the result handlers cast params[0] to
        // RequireParams and read a PostImageInfo under "info".
        getModel().post(url, null, params, requestCode);
    }

    /**
     * 编辑帖子(问题或者回答)
     *
     * @param url        请求地址
     * @param sign       验签
     * @param p          参数
     * @param requestCode 请求码
     */
    public void update(String url, String sign, PostParams p, int requestCode) {
        // Unlike posting, no seccode is added; the releasing string is passed along with the
        // request.
        getModel().post(url, sign, p, mContext.getString(R.string.releasing), requestCode);
    }

    /**
     * 提交（发布）问题或者回答
     *
     * @param url        请求地址
     * @param sign       验签
     * @param p          参数
     * @param requestCode 请求码
     */
    public void posting(String url, String sign, PostParams p, int requestCode) {
        // seccode is non-empty only after the user confirmed the captcha dialog with text entered.
        if (!TextUtils.isEmpty(seccode)) {
            p.put("seccode", seccode);
        }
        getModel().post(url, sign, p, mContext.getString(R.string.releasing), requestCode);
    }

    /**
     * 展示验证码对话框
     */
    private void showSecCodeDialog() {
        // OK with an empty field shows a toast and leaves the dialog open; otherwise it stores the
        // text as seccode, calls checkIPSuccess and dismisses. Tapping the image starts a new
        // thread to fetch another captcha.
        mAlertDialog = new AlertDialog.Builder(mContext)
                .setContentView(R.layout.layout_seccode_dialog)
                .setText(R.id.dialog_message_tig, "当前IP地址发帖过于频繁，请输入验证码")
                .setOnClickLisenter(R.id.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAlertDialog.dismiss();
                    }
                }).setOnClickLisenter(R.id.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        seccode = mAlertDialog.getText(R.id.et_code);
                        if (TextUtils.isEmpty(seccode)) {
                            mView.showToast("请输入验证码");
                        } else {
                            checkIPSuccess();
                            mAlertDialog.dismiss();
                        }
                    }
                })
                .setOnClickLisenter(R.id.check_view, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new Thread(authCodeRunnable).start();
                    }
                })
                .show();//显示对话框
        // The view is looked up after show(), then the first captcha fetch starts so the image
        // appears without a tap.
        checkCodeView = (ImageView) mAlertDialog.getView(R.id.check_view);
        new Thread(authCodeRunnable).start();
    }

    /**
     * Reached from the captcha dialog's OK button and from a 303 result that needs no captcha;
     * while canPost is false, repeated calls do nothing.
     */
    public void checkIPSuccess() {
        if (canPost) {
            canPost = false;
            mView.publishQA();
        }
    }

    private Runnable authCodeRunnable = new Runnable() {
        @Override
        public void run() {
            // Each start of this runnable gets a new Thread.
            handler.sendEmptyMessage(0);
            try {
                // The captcha URL needs the session id, so this polls every 100 ms until it is
                // non-empty.
                while (TextUtils.isEmpty(ApplicationEx.getInstance().getAppConfig().getZlSessionID())) {
                    ApplicationEx.getInstance().getAppConfig().getZlSessionID();
                    Thread.sleep(100);
                }
                // The current time in the query makes each fetch use a distinct URL.
                String code = HttpUrlUtil.getInstance().adapt("https://bbs.forum.example/seccode?t=" + System.currentTimeMillis() + "&ZLSessionID=" +
                        ApplicationEx.getInstance().getAppConfig().getZlSessionID());
                InputStream inStream = StreamUtil.URL(code);
                Bitmap codeBitmap;
                try {
                    codeBitmap = BitmapFactory.decodeStream(inStream);
                } finally {
                    // The stream is closed even when decoding throws.
                    if (inStream != null) {
                        inStream.close();
                    }
                }
                // decodeStream returns null for undecodable data, in which case the image view is
                // set to null.
                handler.sendMessage(handler.obtainMessage(4, codeBitmap));
            } catch (Exception e) {
                // Network, decode and interrupt failures are only printed; the captcha view keeps
                // its previous image.
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onSuccess(int requestCode, String result, Object... params) throws JSONException {
        super.onSuccess(requestCode, result, params);
        // A body that is not JSON throws JSONException to the caller; optInt returns 0 when errNo
        // is missing, so a missing errNo counts as success.
        JSONObject jsonObject = new JSONObject(result);
        int errNo = jsonObject.optInt("errNo");
        switch (requestCode) {
            case 301:
                if (errNo == 0) {
                    int status = jsonObject.optInt("status");
                    // Status 0 or 1 counts as published immediately; any other status means the
                    // post waits for review, and the notice dialog closes the screen.
                    if (status == 0 || status == 1) {
                        mView.showToast(ToastUtil.TYPE_SUCCESS, "提问发布成功");
                        EventBus.getDefault().post(new EventBusMessage<>(EventBusCode.QUESTION_SUCCESS, null));
                        mActivity.finish();
                    } else {
                        showSensitiveDialog("发帖成功,该帖将进入审核");
                    }
                } else if (errNo == 114) {// 验证码错误
                    // The captcha was wrong, so the dialog reopens with a fresh image for another
                    // try; canPost is reset in onFinish.
                    mView.showToast(ToastUtil.TYPE_ERROR, "验证码错误");
                    showSecCodeDialog();
                } else {
                    String msg = jsonObject.optString("msg");
                    if (!TextUtils.isEmpty(msg))
                        mView.showToast(msg);
                }
                break;
            case 302:
                if (errNo == 0) {
                    int status = jsonObject.optInt("status");
                    if (status == 0 || status == 1) {
                        mView.showToast(ToastUtil.TYPE_SUCCESS, "回答成功");
                        EventBus.getDefault().post(new EventBusMessage<>(EventBusCode.ANSWER_SUCCESS, null));
                        mActivity.finish();
                    } else {
                        showSensitiveDialog("编辑帖子成功,该帖将进入审核");
                    }
                } else {
                    String msg = jsonObject.optString("msg");
                    mView.showToast(msg);
                }
                break;
            case 303:// 检测IP是否需要验证码
                // Here errNo 0 means a captcha is required; any other value lets publishing go
                // ahead.
                if (errNo == 0) {// 显示验证码
                    showSecCodeDialog();
                } else {
                    checkIPSuccess();
                }
                break;
            case 304:// 图片上传
                // The comparison ignores case; on success the returned url is stored as the image
                // content, which onFinish checks before deleting the temp file.
                String state = jsonObject.optString("state");
                RequireParams params1 = ((RequireParams) params[0]);
                PostImageInfo info = (PostImageInfo) params1.getLocalAttr("info");
                if ("SUCCESS".equalsIgnoreCase(state)) {
                    String content = jsonObject.optString("url");
                    if (info != null) {
                        info.setContent(content);
                    }
                } else {
                    // info may be null if the request carried no "info" attribute.
                    mView.uploadImageFailCallBack(info);
                }
                break;
        }
    }

    /**
     * The OK button finishes the activity without dismissing the dialog first.
     */
    private void showSensitiveDialog(String message) {
        mAlertDailog = new AlertDialog.Builder(mContext)
                .setContentView(R.layout.dialog_only_ok)
                .setText(R.id.dialog_title, "提示")
                .setText(R.id.dialog_message, message)
                .setText(R.id.ok, "知道了")
                .setOnClickLisenter(R.id.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.finish();
                    }
                }).show();
    }

    private BaseActivity mActivity;

    @Override
    public void onFail(int requestCode, Throwable t, Object... params) {
        // Only image uploads get their own failure path; every other code falls back to the base
        // handling.
        switch (requestCode) {
            case 304://图片上传失败
                RequireParams params1 = ((RequireParams) params[0]);
                PostImageInfo info = (PostImageInfo) params1.getLocalAttr("info");
                mView.uploadImageFailCallBack(info);
                break;
            default:
                super.onFail(requestCode, t, params);
                break;
        }
    }

    @Override
    public void onFinish(int requestCode, Object... params) {
        super.onFinish(requestCode, params);
        switch (requestCode) {
            case 301:
            case 302:
                // Reset on success and failure alike, so the user can publish again after an
                // error.
                canPost = true;
                break;
            case 304:
                imageFinishNum++;
                RequireParams params1 = ((RequireParams) params[0]);
                PostImageInfo info = (PostImageInfo) params1.getLocalAttr("info");
                if (info != null) {
                    // The temp file is deleted only when it differs from the original local path
                    // and the upload returned a URL; a failed upload keeps it.
                    if (!info.getLocalPath().equals(info.getTemp()) && !TextUtils.isEmpty(info.getContent())) {
                        // 删除临时图片
                        FileUtils.deleteFile(info.getTemp());
                    }
                    info.setUploadFinish(true);
                    // Once the activity has flagged uploads as started and imageUploadSuccess
                    // reports them all done, checkIP runs when checkContent returns false, and the
                    // upload dialog is dismissed.
                    if (mActivity instanceof QAEditActivity && ((QAEditActivity) mActivity).upImagesStart) {
                        if (((QAEditActivity) mActivity).imageUploadSuccess()) {//如果上传完成，检测IP是否需要安全码
                            if (!((QAEditActivity) mActivity).checkContent())
                                ((QAEditActivity) mActivity).checkIP();
                            if (((QAEditActivity) mActivity).pushImageDialog != null) {
                                ((QAEditActivity) mActivity).pushImageDialog.dismiss();
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued captcha messages so no bitmap is delivered after the screen is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        checkCodeView = null;
        mAlertDialog = null;
    }
}
