/*
 * Shared support for the exam presenter tests. start resets StandInServer, and await polls a
 * condition while running the main looper. submitPaper posts a whole answer sheet through
 * DranemexHttp and blocks on await until the reply comes. RecordingView collects toasts and the
 * finish call, and each test extends it with its own result callbacks.
 */
package com.dranemex.newtiku.mvp.presenter.impl;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvpbase.base.IBaseView;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersPost;
import com.dranemex.newtiku.standin.StandInServer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The stand-in server for the exam presenter tests, and a view that records what the presenters show. */
public final class OldExamServer {

    private OldExamServer() {
    }

    public static void start() {
        StandInServer.start().reset();
    }

    /**
     * Polls up to 500 times, 10 ms apart (about 5 seconds), idling the main looper on each pass so
     * callbacks posted there can run. On timeout it returns without failing, and the caller's
     * assertion reports the miss. The final idle runs any work posted after the condition turned
     * true.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands in a whole paper, as the answer sheet does ("id-A/C,id-B,"). */
    public static String submitPaper(String partId, String allAnswer) throws InterruptedException {
        ApplicationEx app = ApplicationEx.getInstance();
        // A concurrent map, because the callback may fill it on another thread from the one that
        // polls.
        Map<String, String> out = new ConcurrentHashMap<>();
        ParametersPost post = new ParametersPost(app.getString(R.string.edu_api) + "submitResult");
        post.addParameter("all_answer", allAnswer);
        post.addParameter("praxis_type", 0);
        post.addParameter("part_id", partId);
        DranemexHttp.Post(app, "submitResult", app.getString(R.string.secrectKey), post, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                out.put("result", result);
            }
        });
        // Returns null if no reply came within await's time limit.
        await(() -> out.containsKey("result"));
        return out.get("result");
    }

    /**
     * Base for the presenter tests' views. toasts is copy-on-write and finished is volatile, so a
     * callback on any thread is seen by the polling test thread.
     */
    static class RecordingView implements IBaseView {
        final List<String> toasts = new CopyOnWriteArrayList<>();
        volatile boolean finished;

        @Override
        public void showLoadDialog() {
        }

        @Override
        public void showLoadDialog(String text) {
        }

        @Override
        public void hideLoadDialog() {
        }

        @Override
        public void showToast(String error) {
            toasts.add(error);
        }

        @Override
        public void showToast(int id, String error) {
            toasts.add(error);
        }

        @Override
        public Context getContext() {
            return ApplicationEx.getInstance();
        }

        @Override
        public void delayFinish() {
            finished = true;
        }
    }
}
