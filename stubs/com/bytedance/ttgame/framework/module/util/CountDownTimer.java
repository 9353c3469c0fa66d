// Stand-in for the vendor game SDK's count-down timer: ticks and the end on the main thread.
package com.bytedance.ttgame.framework.module.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public abstract class CountDownTimer {
    private final long millisInFuture;
    private final long countDownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long end;

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public synchronized void start() {
        handler.removeCallbacksAndMessages(null);
        end = SystemClock.uptimeMillis() + millisInFuture;
        handler.post(this::tick);
    }

    public synchronized void cancel() {
        handler.removeCallbacksAndMessages(null);
    }

    private void tick() {
        long left = end - SystemClock.uptimeMillis();
        if (left <= 0) {
            onFinish();
            return;
        }
        onTick(left);
        handler.postDelayed(this::tick, Math.min(left, countDownInterval));
    }
}
