package com.bytedance.ttgame.module.push.fileprovider

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * Shares the push module's files (the cached notification sounds) with the system.
 */
class BtdPushFileProvider : FileProvider() {
    companion object {
        fun getFileUri(context: Context, file: File): Uri =
            FileProvider.getUriForFile(context, context.packageName + ".btdpushfileprovider", file)
    }
}
