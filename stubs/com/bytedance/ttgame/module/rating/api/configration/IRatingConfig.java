// Stand-in for the vendor game SDK's rating request: which dialog, its texts, whether the server
// decides, the app's package, and where feedback goes.
package com.bytedance.ttgame.module.rating.api.configration;

import android.content.Context;

public interface IRatingConfig {
    void goToFeedback(Context context, String from);

    boolean needShowDefaultDialog();

    IRatingUIConfig defaultUIConfig();

    boolean serverJudge();

    String packageName();
}
