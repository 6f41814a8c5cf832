/*
 * Countdown timer that forwards each tick and the finish to a Listener passed in at construction;
 * a null listener silently drops both.
 */
package com.dranemex.newtiku.util;

import android.os.CountDownTimer;

/**
 * description: 倒计时
 */
public class ZLCountDownTimer extends CountDownTimer {

    public interface Listener{
        void onTimerTick(long millisUntilFinished);
        void onTimerFinish();
    }

    private Listener mListener;

    public ZLCountDownTimer(long millisInFuture, long countDownInterval,Listener listener) {
        super(millisInFuture, countDownInterval);
        this.mListener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if(mListener != null){
            mListener.onTimerTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if(mListener != null){
            mListener.onTimerFinish();
        }
    }
}
