// Stand-in for the third-party sign-in SDK's activity result handler: the game passes its
// activity's results to it; true when the result was the authorization's.
package com.bytedance.sdk.account.platform.base;

import android.content.Intent;

public interface ActivityResultHandler {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
