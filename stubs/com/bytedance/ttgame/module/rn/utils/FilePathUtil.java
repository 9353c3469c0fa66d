// Stand-in for the vendor game SDK's URI helper (a Kotlin object there): a file URI's path.
package com.bytedance.ttgame.module.rn.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;

public final class FilePathUtil {
    public static final FilePathUtil INSTANCE = new FilePathUtil();

    public String getRealPathFromUri(Activity activity, Uri uri) {
        return ContentResolver.SCHEME_FILE.equals(uri.getScheme()) ? uri.getPath() : null;
    }
}
