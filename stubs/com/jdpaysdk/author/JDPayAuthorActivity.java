/*
 * Stand-in for JD Pay's payment screen (com.jdpaysdk.author), a vendor payment SDK no registry
 * here serves. Own code written from the app's callers: it shows nothing and returns the payment
 * result at once (see JDPayAuthor): unpaid unless a test set another status.
 */
package com.jdpaysdk.author;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class JDPayAuthorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject result = new JSONObject();
        try {
            result.put("payStatus", JDPayAuthor.payStatus());
            result.put("orderId", getIntent().getStringExtra(JDPayAuthor.EXTRA_ORDER_ID));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Intent data = new Intent();
        data.putExtra("jdpay_Result", result.toString());
        setResult(JDPayAuthor.RESULT_CODE, data);
        finish();
    }
}
