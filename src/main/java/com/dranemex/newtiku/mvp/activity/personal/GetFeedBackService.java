/*
 * Polls the feed log endpoint on a background thread once a minute while the service runs. Each
 * reply's errNo becomes a FEED_BACK_NUM message on the default EventBus: true when errNo is 0,
 * false otherwise. onStartCommand creates and starts the loop once and keeps it in pollThread.
 * onDestroy interrupts that thread to end the loop.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersGet;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFeedBackService extends Service {
    /**
     * Null until the first start. onStartCommand writes it once and onDestroy reads it to
     * interrupt the loop.
     */
    private Thread pollThread;

    @Override
    public IBinder onBind(Intent intent) {
        // Null tells any client trying to bind that there is no interface; the service is only
        // started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A repeated start keeps the one loop that runs.
        if (pollThread != null) {
            return super.onStartCommand(intent, flags, startId);
        }
        // Runs on its own thread because the loop lasts until onDestroy and blocks in
        // SystemClock.sleep between requests.
        pollThread = new Thread() {
            public void run() {
                super.run();
                while (!isInterrupted()) {
                    String url = getString(R.string.bbs_openapi) + "thread/getFeedLog";
                    ParametersGet parametersGet = new ParametersGet(url);
                    DranemexHttp.Get(getBaseContext(), parametersGet, new HttpCallBack<String>() {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // getInt throws JSONException when errNo is missing or not a
                                // number. The catch then only logs, so no message is posted for
                                // that round.
                                int errno = jsonObject.getInt("errNo");
                                if (errno == 0) {
                                    EventBus.getDefault().post(new EventBusMessage<Boolean>(EventBusCode.FEED_BACK_NUM, true));
                                } else {
                                    EventBus.getDefault().post(new EventBusMessage<Boolean>(EventBusCode.FEED_BACK_NUM, false));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable, boolean b) {
                            // Failed requests post nothing, so subscribers keep whatever value was
                            // posted last.
                            super.onError(throwable, b);
                        }
                    });
                    // Sleeps the full 60000 ms (one minute) even if interrupted, and the kept
                    // interrupt flag then fails the while check.
                    SystemClock.sleep(60000);
                }
            }
        };
        pollThread.start();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Ends the loop: SystemClock.sleep keeps the interrupt, so no request follows the current wait.
     */
    @Override
    public void onDestroy() {
        if (pollThread != null) {
            pollThread.interrupt();
        }
        super.onDestroy();
    }
}
