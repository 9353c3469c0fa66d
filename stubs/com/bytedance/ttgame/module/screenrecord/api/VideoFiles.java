// Part of the vendor game SDK stand-in: the files of the video modules. Their work goes under the
// app's external files, in cache/gsdk_video (which the app's file provider can share): edits in
// edit/, highlight videos in highlight/, downloads in download/, editing assets in
// material/<type>/.
package com.bytedance.ttgame.module.screenrecord.api;

import com.bytedance.ttgame.library.module_manager.ModuleManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

final class VideoFiles {
    private VideoFiles() {
    }

    static File root() {
        return new File(ModuleManager.INSTANCE.getAppContext().getExternalFilesDir(null), "cache/gsdk_video");
    }

    static File dir(String name) {
        File dir = new File(root(), name);
        dir.mkdirs();
        return dir;
    }

    /**
     * The first of the paths that names no file, or null when all do.
     */
    static String missing(Iterable<String> paths) {
        for (String path : paths) {
            if (path == null || !new File(path).isFile()) {
                return String.valueOf(path);
            }
        }
        return null;
    }

    static void copy(File from, File to) throws IOException {
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    static void copy(InputStream from, File to) throws IOException {
        try (InputStream in = from) {
            Files.copy(in, to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static long size(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += size(child);
        }
        return size;
    }

    static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
