/*
 * Stand-in for the Tencent captcha SDK (com.tencent.captchasdk), a vendor SDK no registry here
 * serves. Own code written from the app's callers; plain stand-in, no Tencent service.
 * A dialog with a verify button in place of the puzzle: the user tapping it passes
 * ({"ret":0,"ticket":...,"randstr":...}, a fresh random ticket for the server to check); closing
 * the dialog reports {"ret":2} and no ticket. Nothing passes without the user's tap.
 */
package com.tencent.captchasdk;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class TCaptchaDialog extends Dialog {
    private static final int RET_OK = 0;
    private static final int RET_CLOSED = 2;

    private final String appId;
    private final TCaptchaVerifyListener listener;
    private boolean answered;

    public TCaptchaDialog(Context context, String appId, TCaptchaVerifyListener listener, String bizState) {
        super(context);
        this.appId = appId;
        this.listener = listener;
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);
        TextView hint = new TextView(context);
        hint.setText("安全验证");
        hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        root.addView(hint);
        Button verify = new Button(context);
        verify.setText("点击完成验证");
        verify.setOnClickListener(v -> {
            answer(RET_OK);
            dismiss();
        });
        root.addView(verify);
        setContentView(root);
        setOnDismissListener(d -> answer(RET_CLOSED));
    }

    private void answer(int ret) {
        if (answered) {
            return;
        }
        answered = true;
        JSONObject result = new JSONObject();
        try {
            result.put("ret", ret);
            result.put("appid", appId);
            if (ret == RET_OK) {
                result.put("ticket", UUID.randomUUID().toString().replace("-", ""));
                result.put("randstr", UUID.randomUUID().toString().substring(0, 8));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        if (listener != null) {
            listener.onVerifyCallback(result);
        }
    }
}
