/*
 * Stand-in for JD Pay's JDPayAuthor (com.jdpaysdk.author), a vendor payment SDK no registry here
 * serves. Own code written from the app's callers; plain stand-in that answers unpaid.
 * author() opens JDPayAuthorActivity for a result; it finishes at once with result code
 * RESULT_CODE and the "jdpay_Result" JSON the app reads, whose payStatus is JDP_PAY_FAIL: no
 * payment happens here. Only a test's own call to setPayStatusForTest can make it report
 * another status (e.g. JDP_PAY_SUCCESS).
 */
package com.jdpaysdk.author;

import android.app.Activity;
import android.content.Intent;

public class JDPayAuthor {
    public static final int RESULT_CODE = 1024;
    static final String EXTRA_ORDER_ID = "orderId";
    static final String UNPAID_STATUS = "JDP_PAY_FAIL";

    private static String statusForTest;

    public void author(Activity activity, String orderId, String appId, String merchantId, String signData) {
        Intent intent = new Intent(activity, JDPayAuthorActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        activity.startActivityForResult(intent, RESULT_CODE);
    }

    /** For tests only: the payStatus the next payments report; null goes back to unpaid. */
    public static void setPayStatusForTest(String payStatus) {
        statusForTest = payStatus;
    }

    static String payStatus() {
        return statusForTest != null ? statusForTest : UNPAID_STATUS;
    }
}
