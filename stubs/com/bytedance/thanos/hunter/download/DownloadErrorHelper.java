// Stand-in for the hot-update engine's download helper: a download error as text, and the length of
// the part of a file already downloaded into a directory (the downloader keeps it as <name>.tmp).
package com.bytedance.thanos.hunter.download;

import android.net.Uri;

import com.ss.android.socialbase.downloader.exception.BaseException;

import java.io.File;

public class DownloadErrorHelper {
    public static String describeError(BaseException e) {
        return e == null ? "unknown" : "error " + e.getErrorCode() + ": " + e.getErrorMessage();
    }

    public long getFileLength(String url, String dir) {
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null) {
            return 0;
        }
        File partial = new File(dir, name + ".tmp");
        return partial.isFile() ? partial.length() : 0;
    }
}
