// Stand-in for the vendor game SDK's executor for the BRN framework: it runs on the main thread.
package com.bytedance.ttgame.module.rn;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class BRNExecutorServiceAPI implements Executor {
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        main.post(command);
    }
}
