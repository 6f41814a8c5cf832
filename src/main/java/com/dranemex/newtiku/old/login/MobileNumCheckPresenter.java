/*
 * Drives a phone verification screen. The public send and auth methods check that the phone and
 * code are non-empty, show a loading dialog and post a passport request. Each request is tagged
 * with a request code: 201 asks for an SMS code, 101 verifies a binding and 102 verifies a login.
 * onSuccess switches on that request code and the server's errNo, and onFinish hides the dialog. A
 * successful 201 starts a 60-second countdown on the remembered send button. A successful 101 or
 * 102 hands the response back to the calling activity with RESULT_OK and closes it.
 */
package com.dranemex.newtiku.old.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvpbase.base.BasePresenterAdapter;
import com.dranemex.newtiku.mvpbase.base.IBaseView;
import com.dranemex.newtiku.mvpbase.base.IPresenterNetCallback;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.ParametersPost;
import com.dranemex.newtiku.util.DialogUtil;
import com.dranemex.newtiku.util.ZLCountDownTimer;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileNumCheckPresenter extends BasePresenterAdapter<IBaseView> implements ZLCountDownTimer.Listener, IPresenterNetCallback{

    /**
     * Send button handed in by the latest sendCode call. The countdown methods and timer callbacks
     * check it for null and only cancel the timer when it is missing, so an auth call made before
     * any send never touches a view.
     */
    private TextView mBtnSendCode;
    private Activity mActivity;
    /**
     * Counts down 60 000 ms in 1 000 ms steps and reports to this presenter through onTimerTick
     * and onTimerFinish.
     */
    private ZLCountDownTimer mCountDownTimer;
    /**
     * Kept as a field so the dialog's own button listeners can dismiss it once it has been built.
     */
    private AlertDialog alertDialog;
    /**
     * Countdown label; for 60 it reads "重发(60)".
     */
    private final String format = "重发(%s)";



    public MobileNumCheckPresenter(Context context, IBaseView view) {
        super(context, view);
        // The view must itself be an Activity or this cast throws ClassCastException; the activity
        // supplies string resources, setResult and finish.
        mActivity = (Activity) view;
        mCountDownTimer = new ZLCountDownTimer(60 * 1000, 1 * 1000, this);
    }

    public void sendCode160(TextView textView, String phoneNum,String uid){
        if (checkPhone(phoneNum))  return;
        mView.showLoadDialog();
        mBtnSendCode = textView;
        // Passing null as the code leaves it out of the request, which makes this a send request
        // rather than a verification.
        mobileAuth(null,phoneNum,uid,201);
    }
    public void authCode160(String code,String phoneNum,String uid){
        if (checkPhone(phoneNum)) return;
        if (checkCode(code)) return;
        mView.showLoadDialog();
        mobileAuth(code,phoneNum,uid,101);
    }
    public void sendCode159(TextView textView,String phone,String uid){
        if (checkPhone(phone)) return;
        mView.showLoadDialog();
        mBtnSendCode = textView;
        // Same flow as sendCode160 but against mobileLogin; its verify counterpart uses 102
        // instead of 101, so onSuccess can tell login from binding.
        mobileLogin(null,phone,uid,201);
    }
    public void authCode159(String code,String phone,String uid){
        if (checkPhone(phone)) return;
        if (checkCode(code)) return;
        mView.showLoadDialog();
        mobileLogin(code,phone,uid,102);
    }

    /**
     * 验证手机号码的非空判断
     *
     * @param phoneNum
     * @return
     */
    private boolean checkPhone(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            mView.showToast("手机号不能为空！");
            return true;
        }
        return false;
    }

    /**
     * 验证码的非空判断
     *
     * @param code
     * @return
     */
    private boolean checkCode(String code) {
        if (TextUtils.isEmpty(code)) {
            mView.showToast("验证码不能为空！");
            return true;
        }
        return false;
    }

    /**
     * 手机绑定（获取验证码、验证动作 ）
     *
     * @param code     验证码
     * @param phoneNum 手机号码
     * @param uid      用户uid
     * @param code_160  requestCode 经过判断，方便执行回调方法
     */
    private void mobileAuth(String code, String phoneNum, String uid, int code_160) {
        final ParametersPost parameters = new ParametersPost(mActivity.getString(R.string.passport_api)
                + "mobileAuth");
        parameters.addParameter("uid", uid);
        parameters.addParameter("mobile", phoneNum);

        // A null or empty code is omitted entirely, so the same endpoint serves both sending and
        // verifying.
        if (!TextUtils.isEmpty(code)) {
            parameters.addParameter("code", code);
        }
        DranemexHttp.Post(mContext, "mobileAuth",
                mActivity.getString(R.string.secrectKey_passport),
                parameters, generationHttpCallback(code_160, this));

    }

    /**
     * 手机登录（获取验证码，验证动作 ）
     *
     * @param code     验证码
     * @param mobileNum 手机号码
     * @param uid      用户uid
     * @param code_159  requestCode 经过判断，方便执行回调方法
     */
    private void mobileLogin(String code, String mobileNum, String uid, int code_159) {
        final ParametersPost parameter = new ParametersPost(
                mContext.getString(R.string.passport_api) + "mobileLogin");
        parameter.addParameter("uid", uid);
        if (!TextUtils.isEmpty(code)) {
            parameter.addParameter("code", code);
        }

        // The extra mobileNum argument is given with the callback; case 102 of onSuccess takes its
        // message from tag[0] as a String.
        DranemexHttp.Post(mContext, "mobileLogin",
                mContext.getString(R.string.secrectKey_passport),
                parameter,
                generationHttpCallback(code_159, this,mobileNum));

    }
    /**
     * 开始倒计时，60s，
     */
    private void startTimer() {
        // With no remembered send button there is nothing to show, so the timer is only cancelled.
        if(mBtnSendCode==null){
            mCountDownTimer.cancel();
            return;
        }
        // Disabling the button first blocks repeat requests while the countdown runs;
        // onTimerFinish re-enables it.
        mBtnSendCode.setEnabled(false);
        mCountDownTimer.start();
        mBtnSendCode.setText(String.format(format,60));
    }

    /**
     * 取消倒计时
     */
    private void cancelTimer() {
        // 取消倒计时
        if(mBtnSendCode==null){
            mCountDownTimer.cancel();
            return;
        }

        // Reached from onFail, so any running countdown is stopped when a request fails.
        mCountDownTimer.onFinish();
        mCountDownTimer.cancel();

    }
    /**
     * 最后实现 ZLCountDownTimer.Listener
     * 定时器回调 （这里由ZLCountDownTimer实现）
     * @param millisUntilFinished
     */
    @Override
    public void onTimerTick(long millisUntilFinished) {
        if(mBtnSendCode==null){
            mCountDownTimer.cancel();
            return;
        }
        // Integer division truncates, so 59 400 ms left shows "重发(59)".
        mBtnSendCode.setText(String.format(format,(int) (millisUntilFinished / (long) 1000)));
    }

    @Override
    public void onTimerFinish() {
        if(mBtnSendCode==null){
            return;
        }
        mBtnSendCode.setEnabled(true);
        mBtnSendCode.setText("获取验证码");
    }

    /**
     * 保存登录信息
     */
    private void saveLoginInfo(String result,String message,String code){
        Intent intent = new Intent();
        intent.putExtra("code",code).putExtra("message",message).putExtra("result",result);
        // The result intent carries code ("160" for binding, "159" for login), message and the raw
        // response JSON to whatever started this activity for a result.
        mActivity.setResult(Activity.RESULT_OK,intent);
        mActivity.finish();

    }

    /**
     * 网络回调
     * 实现IPresenterNetCallback接口
     * @param requestCode
     * @param result
     * @param tag
     * @throws JSONException
     */
    @Override
    public void onSuccess(int requestCode, String result, Object... tag) throws JSONException {
        JSONObject jsonResult = new JSONObject(result);
        // getString throws JSONException when errNo is absent, so such a response never reaches
        // the switch.
        String errNo = jsonResult.getString("errNo");
        switch (requestCode) {
           case 101:
               // 手机绑定成功
                if ("0".equals(errNo)) {
                    mView.showToast(Toast.LENGTH_LONG,"手机绑定成功");
                    JSONObject object = jsonResult.optJSONObject("result");
                    String zlid = object.optString("zlid");
                    // Only a non-empty zlid replaces the one in the shared user info; an empty
                    // value keeps the old one.
                    if(!TextUtils.isEmpty(zlid)){
                        ApplicationEx.getInstance().getUserInfo().setZlid(zlid);
                    }
                    saveLoginInfo(result,null,"160");
                    return;
                }
                // msg is read with getString before the -4 check, so a failed response must carry
                // msg even when the fixed -4 text is shown instead.
                String msg = jsonResult.getString("msg");
                if("-4".equals(errNo)){
                    mView.showToast("验证码发送中，请稍后重试");
                }else{
                    mView.showToast(msg);
                }
                break;
            case 102:
                // 手机登录成功
                if ("0".equals(errNo)) {
                    mView.showToast(Toast.LENGTH_LONG,"验证成功，正在登录");
                    // tag[0] is cast to String and passed on as the message extra.
                    saveLoginInfo(result,(String)tag[0],"159");
                } else  {
                    msg = jsonResult.getString("msg");
                    mView.showToast(msg);
                }
                break;
            case 201:
                // 如果执行的是获取验证码，进行倒计时。
                if ("0".equals(errNo)) {
                    // Only a successful code request starts the countdown; any other errNo leaves
                    // the button enabled.
                    startTimer();

                } else if(TextUtils.equals(errNo,"-8")){
                    //显示弹窗
                    alertDialog = DialogUtil.alertDialog(mContext, null, "您输入的手机号已使用，是否继续登录？", new String[]{"更换手机号", "继续登录"}, new View.OnClickListener[]{
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The first button only dismisses the dialog, leaving
                                            // the screen open for another number.
                                            alertDialog.dismiss();
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The second button dismisses the dialog and then
                                            // finishes the activity without calling saveLoginInfo.
                                            alertDialog.dismiss();
                                            mActivity .finish();
                                        }
                                    }
                            });
                }else{
                    // Any other errNo shows the server's msg text.
                    msg = jsonResult.getString("msg");
                    mView.showToast(msg);
                }

                break;
        }
    }

    /**
     * 网络失败
     * 实现IPresenterNetCallback接口
     */
    @Override
    public void onFail(int requestCode, Throwable error, Object... tag) {
        // JSONException failures get no network-error toast; every failure still cancels the
        // countdown.
        if (!(error instanceof JSONException)) {
            mView.showToast(mContext.getString(R.string.net_error));
        }
        cancelTimer();
    }

    /**
     * 网络开始
     * 实现IPresenterNetCallback接口
     */
    @Override
    public void onNetStart(int requestCode, Object... tag) {
    }

    /**
     * 网络结束
     * 实现IPresenterNetCallback接口
     */
    @Override
    public void onFinish(int requestCode, Object... tag) {
        // Pairs with the showLoadDialog call in each public request method.
        mView.hideLoadDialog();
    }

    @Override
    public void onDestroy() {
       // Stops the countdown so it cannot tick after the screen is gone.
       mCountDownTimer.cancel();
    }
}
