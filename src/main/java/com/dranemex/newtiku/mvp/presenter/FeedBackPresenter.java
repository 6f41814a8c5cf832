/*
 * Drives a feedback and posting screen: it sends post, edit and image-upload requests through the
 * model, reacts to their responses by request code, shows a captcha dialog when one is needed and
 * loads the feedback thread. Responses arrive in onSuccess, onFail and onFinish. Under code 101
 * onSuccess either opens the captcha dialog or calls publishPost, which hands control back to the
 * registered OnSendPostListener. The canPost flag stops further publishPost calls until onFinish
 * for 203 or 206 sets it again, and the seccode typed into the dialog is added to the next posting
 * call. A worker thread fetches the captcha image and hands it to the dialog through handler.
 */
package com.dranemex.newtiku.mvp.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.Comment;
import com.dranemex.newtiku.entity.FeedBackLocalBean;
import com.dranemex.newtiku.entity.FeedBackResponseBean;
import com.dranemex.newtiku.entity.FeedBackResultBean;
import com.dranemex.newtiku.entity.FeedBackResultListBean;
import com.dranemex.newtiku.entity.PostImageInfo;
import com.dranemex.newtiku.mvp.activity.personal.FeedBackNewActivity;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.mvpbase.base.BaseMvpPresenter;
import com.dranemex.newtiku.mvpbase.widget.PostParams;
import com.dranemex.newtiku.mvpbase.widget.RequireParams;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersGet;
import com.dranemex.newtiku.util.FileUtils;
import com.dranemex.newtiku.util.GsonUtil;
import com.dranemex.newtiku.network.util.LogUtil;
import com.dranemex.newtiku.util.StreamUtil;
import com.dranemex.newtiku.common.views.dialog.AlertDialog;
import com.dranemex.newtiku.library_base.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Bound to FeedBackNewActivity, whose showToast, clearEditInput, removeImage and loadSuccess
 * receive the outcomes of the requests.
 */
public class FeedBackPresenter extends BaseMvpPresenter<FeedBackNewActivity>{

    /**
     * Captcha dialog, rebuilt on each showSecCodeDialog call; its OK button reads the typed code
     * from it.
     */
    private AlertDialog mAlertDialog;
    /**
     * Captcha text typed by the user: null after checkIP, set by the dialog's OK button, and added
     * by posting only when non-empty.
     */
    private String seccode;
    //是否允许发帖
    private boolean canPost = true;
    /**
     * The same object as the context, cast so the 203 branch can set a result and finish with a
     * delay; a context that is not a BaseActivity makes the constructor throw ClassCastException.
     */
    private BaseActivity mActivity;

    public FeedBackPresenter(Context context,FeedBackNewActivity view){
        super(context,view);
        mActivity = (BaseActivity) context;
    }
    /**
     * Receives the publishPost callback that starts the real submission; with no listener set,
     * publishPost sends nothing.
     */
    private OnSendPostListener sendPostListener;

    public void setSendPostListener(OnSendPostListener sendPostListener){
        this.sendPostListener = sendPostListener;
    }

    /**
     * 提交post
     */
    public void postDetail(final String utl, final String key, PostParams postParams, int requestCode){
        // The response comes back through onSuccess, onFail and onFinish under the same
        // requestCode.
        getModel().post(utl,key,postParams,true,requestCode);
    }
    /**
     * 开始发帖之前需要调用的接口
     * @param url
     * @param param
     * @param requestCode
     */
    public void checkIP(final String url, final String param, final RequireParams params,int requestCode){
        // Clears any earlier captcha, so a new check never reuses an old code; the reply is
        // handled by the 101 branch of onSuccess when the caller passes that code.
        seccode = null;
        getModel().get(url,param,params,false,requestCode);
    }

    public void uploadImage(final String url,PostParams postParams,int requestCode){
        // Upload replies are handled under code 205, where onSuccess and onFinish expect params[0]
        // to be a RequireParams that carries a PostImageInfo under "info".
        getModel().post(url,null,postParams,requestCode);
    }

    /**
     * 修改
     */
    public void update(String url,String key,PostParams params,int code){
        // An edit; the model gets the releasing string with the request, and onSuccess handles the
        // reply under code 203.
        getModel().post(url,key,params,mContext.getString(R.string.releasing),code);
    }

    /**
     * post 回帖
     */
    public void posting(final String url,final String key,final PostParams params,
                        int requestCode){
        // The captcha is attached only when one was entered, so a first attempt goes out without
        // it.
        if(!TextUtils.isEmpty(seccode)){
            params.put("seccode",seccode);
        }
        getModel().post(url,key,params,mContext.getString(R.string.releasing),requestCode);
    }

    /**
     * Image view inside the captcha dialog; handler draws the fetched bitmap into it and skips the
     * update while it is null.
     */
    private ImageView checkCodeView;
    private void showSecCodeDialog(){
        // This fetch and the one at the end of the method each post their own bitmap; handler
        // draws a bitmap only once checkCodeView has been set.
        new Thread(authCodeRunnable).start();
        mAlertDialog = new AlertDialog.Builder(mContext)
                .setContentView(R.layout.layout_seccode_dialog)
                .setText(R.id.dialog_message_tig,"当前IP地址发帖过于频繁，请输入验证码")
                .setOnClickLisenter(R.id.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mAlertDialog.dismiss();
                    }
                })
                .setOnClickLisenter(R.id.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stores the typed code in seccode, which posting adds to the next
                        // request.
                        seccode = mAlertDialog.getText(R.id.et_code);
                        if(TextUtils.isEmpty(seccode)){
                            mView.showToast("请输入验证码");
                        }else{
                            // publishPost does nothing while canPost is false, so a tap while a
                            // post is still running only stores the code.
                            publishPost();
                            mAlertDialog.dismiss();
                        }
                    }
                })
                .setOnClickLisenter(R.id.check_view, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the image starts another fetch; authCodeLock makes overlapping
                        // fetches run one after another.
                        new Thread(authCodeRunnable).start();
                    }
                })
                .show();
        // Captured for handler; a bitmap message handled before this assignment leaves the image
        // unchanged.
        checkCodeView = (ImageView) mAlertDialog.getView(R.id.check_view);
        new Thread(authCodeRunnable).start();
    }

    /**
     * The handler uses the Looper of the thread that builds the presenter, so setImageBitmap runs
     * there. Only what == 4 and what == 5 act; for 4, obj is the decoded Bitmap, which may be null.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes 0 to 3 are accepted and ignored; authCodeRunnable sends 0 as each fetch
            // starts.
            switch (msg.what){
                case 0:
                    break;
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    break;
                case 4:
                    if(checkCodeView != null){
                        // A null bitmap, which means decodeStream could not read the image, clears
                        // the view.
                        checkCodeView.setImageBitmap((Bitmap) msg.obj);
                    }
                    break;
                case 5:
                    mView.showToast(ToastUtil.TYPE_ERROR, "验证码加载失败，请点击图片重试");
                    break;
            }
        }
    };
    /**
     * Runs on its own Thread, so Looper.prepare is called once per thread. The looper is quit at
     * the end, so each started thread ends after the fetch.
     */
    private final Object authCodeLock = new Object();
    /**
     * The fetch body runs under authCodeLock, so two threads started by quick taps never download
     * at the same time.
     */
    private Runnable authCodeRunnable = new Runnable() {
        @Override
        public void run() {
            Looper.prepare();
            handler.sendEmptyMessage(0);
            try{
                synchronized (authCodeLock){
                String zlsessionID = "";
                // Polls every 100 ms until the app config holds a session ID, because the captcha
                // request carries it.
                while (TextUtils.isEmpty(zlsessionID = ApplicationEx.getInstance().getAppConfig().getZlSessionID())){
                    zlsessionID = ApplicationEx.getInstance().getAppConfig().getZlSessionID();
                    Thread.sleep(100);
                }
                // The current time in the query makes each request distinct, so a refresh asks for
                // a new image.
                long time = System.currentTimeMillis();
                String postUrl = "https://bbs.example/seccode?t="+time+"&ZLSessionID="+ApplicationEx.getInstance().getAppConfig().getZlSessionID();
                // decodeStream returns null for data it cannot decode, and that null is still sent
                // as message 4.
                Bitmap checkCodeImg = BitmapFactory.decodeStream(StreamUtil.URL(postUrl));
                handler.sendMessage(handler.obtainMessage(4,checkCodeImg));
                }
            }catch (Exception e){
                e.printStackTrace();
                // onDestroy may have cleared the handler while the image was loading.
                Handler failHandler = handler;
                if(failHandler != null){
                    failHandler.sendEmptyMessage(5);
                }
            }
            Looper.myLooper().quit();
        }
    };

    /**
     * Implemented by the screen to carry out the actual submission once the IP check or the
     * captcha step allows it.
     */
    public interface OnSendPostListener{
        void publishPost();
    }

    /**
     * Prevents double submission: the first call clears canPost, and later calls do nothing until
     * onFinish for 203 or 206 sets it back. Example: two quick taps call the listener once.
     */
    public void publishPost(){
        if(canPost){
            canPost = false;
            if(sendPostListener != null){
                sendPostListener.publishPost();
             }
        }

    }

    @Override
    public void onSuccess(int requestCode, String data, Object... params) throws JSONException {
        super.onSuccess(requestCode, data, params);
        JSONObject obj = new JSONObject(data);
        int errNo = obj.optInt("errNo");
        switch (requestCode) {
            case 101:
                // For the IP check, errNo 0 means a captcha is required; any other value sends the
                // post straight on through publishPost.
                if (errNo == 0) {
                    showSecCodeDialog();
                } else {
                    publishPost();
                }
                break;
            case 206:
                if (errNo == 0) {
                    int status = obj.optInt("status");
                    // Status 0 or 1 counts as published at once: the input is cleared and the
                    // thread reloaded. Any other status also reloads, but opens a notice that the
                    // post goes to review, and its button closes the activity.
                    if (status == 0 || status == 1) {
                        mView.showToast(ToastUtil.TYPE_SUCCESS, "发送成功");
                        mView.clearEditInput();
                        getFeedBackData();
                    } else {
                        showSensitiveDialog("发帖成功,该帖将进入审核");
                        getFeedBackData();
                    }
                } else if (errNo == 114){
                    mView.showToast(ToastUtil.TYPE_ERROR, "验证码错误");
                    showSecCodeDialog();
                } else {
                    // Other errors show the server's msg only when it is non-empty.
                    String msg = obj.optString("msg");
                    if (!TextUtils.isEmpty(msg)) {
                        mView.showToast(msg);
                    }
                }
                break;
            case 205:
                String state = obj.optString("state");
                // The cast throws unless params[0] is the RequireParams that carried the image.
                // When state is SUCCESS, in any letter case, the returned url becomes the image's
                // content; otherwise the image is removed from the view.
                PostImageInfo info = (PostImageInfo) ((RequireParams) params[0]).getLocalAttr("info");
                if("SUCCESS".equalsIgnoreCase(state)){
                    LogUtil.e("上传成功" + obj.toString());
                    String url = obj.optString("url");
                    if(info != null){
                        info.setContent(url);
                    }
                }else{
                    //移除image
                    mView.removeImage(info);
                }
                break;
            case 203:

                if (errNo == 0) {
                    int status = obj.optInt("status");
                    // Status 0 or 1 returns RESULT_OK and closes the activity after 500 ms; other
                    // statuses show the review notice instead.
                    if (status == 0 || status == 1) {
                        mView.showToast(ToastUtil.TYPE_SUCCESS, "编辑帖子成功");
                        mActivity.setResult(mActivity.RESULT_OK);
                        mActivity.delayFinish(500);
                    } else {
                        showSensitiveDialog("编辑帖子成功,该帖将进入审核");
                    }
                } else {
                    String msg = obj.optString("msg");
                    mView.showToast(msg);
                }
                break;
        }
    }

    /**
     * Review-notice dialog, held apart from the captcha dialog so onDestroy can dismiss both.
     */
    private AlertDialog mAlertDailog;
    private void showSensitiveDialog(String content){
        mAlertDailog = new AlertDialog.Builder(mContext)
                .setContentView(R.layout.dialog_only_ok)
                .setText(R.id.dialog_title, "提示")
                .setText(R.id.dialog_message, content)
                .setText(R.id.ok, "知道了")
                .setOnClickLisenter(R.id.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirming the notice closes the whole activity.
                        mActivity.finish();
                    }
                })
                .show();
    }

    @Override
    public void onFail(int requestCode, Throwable data, Object... params) {
        super.onFail(requestCode, data, params);
        // Only upload failures get a toast here.
        if(requestCode == 205){
            mView.showToast(ToastUtil.TYPE_ERROR,"上传图片失败");
        }
    }

    @Override
    public void onFinish(int requestCode, Object... params) {
        super.onFinish(requestCode, params);
        // Sets canPost again after a post or an edit, so the next publishPost can go through.
        switch (requestCode) {
            case 203:
            case 206:
                canPost = true;
                break;
            case 205:
                // The temp file is deleted only for images with a nonzero angle, and the image is
                // then marked as finished uploading.
                final PostImageInfo info = (PostImageInfo) ((RequireParams) params[0]).getLocalAttr("info");
                if (info != null) {
                    //删除本地临时图片文件
                    if(info.getImageAngle() != 0){
                        FileUtils.deleteFile(info.getTemp());
                    }
                    info.setUploadFinish(true);
                }
                break;
        }
    }

    /**
     * @Description: 获取反馈回来的数据
     */
    public void getFeedBackData(){
        // Fetches the thread from the bbs_openapi base plus thread/getfeedback and flattens it
        // into one list in which each entry is followed by its comments, marked as teacher rows.
        // Example: two entries with one comment each give four rows.
        ParametersGet parameter = new ParametersGet(
                mContext.getString(R.string.bbs_openapi) + "thread/getfeedback");

        DranemexHttp.Get(mContext, parameter, new HttpCallBack<String>() {
            @Override
            public void onStart(Context context, Callback.Cancelable cancelable, boolean isCache, String type, boolean isFromCache) {
                super.onStart(context, cancelable, isCache, type, isFromCache);
            }

            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                ArrayList<FeedBackLocalBean> list = new ArrayList<FeedBackLocalBean>();
                FeedBackResponseBean categoryBean = GsonUtil.GsonToBean(json, FeedBackResponseBean.class);
                // With a nonzero errNo or a null result, loadSuccess is not called and the view is
                // left as it was.
                if (categoryBean.getErrNo() == 0) {
                    FeedBackResultBean result = categoryBean.getResult();
                    if(result != null){
                        for (FeedBackResultListBean bean : result.getList()) {
                            FeedBackLocalBean local = new FeedBackLocalBean();
                            local.setAvatar(bean.getAvatar());
                            local.setName(bean.getUsername());
                            local.setTeacher(false);
                            // Only top-level entries get a time; comment rows have none.
                            local.setTime(bean.getCreate_time());
                            analysisMessage(bean.getMessage());
                            local.setContent(bean.getMessage());
                            list.add(local);
                            List<Comment> comments = bean.getComment();
                            if(comments != null && comments.size() > 0){
                                for (Comment comment : comments) {
                                    FeedBackLocalBean simpleFeedBack = new FeedBackLocalBean();
                                    simpleFeedBack.setTeacher(true);
                                    simpleFeedBack.setAvatar(comment.getAvatar());
                                    simpleFeedBack.setName(comment.getUsername());
                                    simpleFeedBack.setContent(comment.getMessage());
                                    list.add(simpleFeedBack);
                                }
                            }
                        }
                        ((FeedBackNewActivity)mView).loadSuccess(list);
                    }
                }
                Log.e(FeedBackPresenter.class.getSimpleName(), json);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    /**
     * Sorts tokens into text and picture URLs: the first token always goes to the text buffer, and
     * later tokens that contain http become URLs while the rest are appended. Example: [hi, httpA,
     * yo] gives text hiyo and the URL list [httpA]; picUrls is set only when there is more than
     * one token.
     */
    private void addPicAndContent(FeedBackLocalBean local,String [] values){
        StringBuilder buffer = new StringBuilder();
        if(values != null && values.length > 0){
            buffer.append(values[0]);
            if(values.length > 1){
                ArrayList<String> urls = new ArrayList<>();
                for(int i = 1;i < values.length;i ++){
                    if(!values[i].equals("") && values[i].contains("http")){
                        urls.add(values[i]);
                    }else{
                        buffer.append(values[i]);
                    }
                }
                local.setPicUrls(urls);
            }

        }
    }

    /**
     * Removes p tags, img openings and src markers, turns each closing quote and bracket into a
     * space, then splits on single spaces; null input gives null. Example: <p>hi<img
     * src="U">ok</p> becomes "hi U ok" and then [hi, U, ok].
     */
    private String[] analysisMessage(String msg){
        if(msg == null){
            return null;
        }
        msg  = msg.replaceAll("< img ", " ");
        msg = msg.replaceAll("<img ", " ");
        msg = msg.replaceAll("src=\"", "");
        msg = msg.replaceAll("src =\"", "");
        msg = msg.replaceAll("\">", " ");
        msg  = msg.replaceAll("<p>", "");
        msg = msg.replaceAll("</p>", "");
        return msg.split(" ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending image messages, dismisses the dialogs and releases the view references
        // held for the code dialog.
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if(mAlertDialog != null){
            mAlertDialog.dismiss();
        }
        if(mAlertDailog != null){
            mAlertDailog.dismiss();
        }
        checkCodeView = null;
        mAlertDialog = null;
    }
}
