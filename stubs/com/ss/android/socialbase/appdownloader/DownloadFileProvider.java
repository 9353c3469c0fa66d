// Stand-in for the vendor download library's file provider (authority <package>.basefileprovider),
// through which the package installer reads a downloaded apk.
package com.ss.android.socialbase.appdownloader;

import androidx.core.content.FileProvider;

public class DownloadFileProvider extends FileProvider {
}
