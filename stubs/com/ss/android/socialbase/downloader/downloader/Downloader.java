// Stand-in for the vendor downloader's engine: each task downloads its url over HTTP (then its
// backup urls in turn) into <savePath>/<saveName>, going on from a partial <saveName>.tmp where the
// server serves ranges, on a thread of its own. Its listeners hear the progress on that thread
// (sub-thread listener) or on the main thread; pause stops a running task.
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

public final class Downloader {
    private static final Downloader INSTANCE = new Downloader();
    private final AtomicInteger ids = new AtomicInteger(1);
    private final Map<Integer, Job> jobs = new ConcurrentHashMap<>();

    public static Downloader getInstance(Context context) {
        return INSTANCE;
    }

    /** One download: where from, where to, and who hears it. */
    public static final class Request {
        public String url;
        public List<String> backupUrls;
        public String savePath;
        public String saveName;
        public int minProgressTimeMsInterval;
        public IDownloadListener mainThreadListener;
        public IDownloadListener subThreadListener;
    }

    private final class Job implements Runnable {
        final Request request;
        final DownloadInfo info;
        volatile boolean paused;

        Job(int id, Request request) {
            this.request = request;
            this.info = new DownloadInfo(id, request.url, new File(request.savePath, request.saveName).getPath());
        }

        void tell(Consumer<IDownloadListener> event) {
            if (request.subThreadListener != null) {
                event.accept(request.subThreadListener);
            }
            if (request.mainThreadListener != null) {
                new Handler(Looper.getMainLooper()).post(() -> event.accept(request.mainThreadListener));
            }
        }

        @Override
        public void run() {
            tell(l -> l.onPrepare(info));
            tell(l -> l.onStart(info));
            tell(l -> l.onFirstStart(info));
            BaseException error = new BaseException(1023, "no url to download");
            String[] urls = request.backupUrls == null ? new String[]{request.url}
                    : java.util.stream.Stream.concat(java.util.stream.Stream.of(request.url), request.backupUrls.stream())
                    .filter(u -> u != null && !u.isEmpty()).distinct().toArray(String[]::new);
            for (int i = 0; i < urls.length && !paused; i++) {
                try {
                    download(urls[i]);
                    if (paused) {
                        break;
                    }
                    tell(l -> l.onSuccessed(info));
                    tell(l -> l.onFirstSuccess(info));
                    return;
                } catch (BaseException e) {
                    error = e;
                    final BaseException retry = e;
                    if (i + 1 < urls.length) {
                        tell(l -> l.onRetry(info, retry));
                    }
                }
            }
            final BaseException failure = error;
            tell(paused ? l -> l.onPause(info) : l -> l.onFailed(info, failure));
        }

        private void download(String url) throws BaseException {
            long start = SystemClock.elapsedRealtime();
            File target = new File(info.getTargetFilePath());
            File partial = new File(target.getPath() + ".tmp");
            target.getParentFile().mkdirs();
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                long have = partial.isFile() ? partial.length() : 0;
                if (have > 0) {
                    connection.setRequestProperty("Range", "bytes=" + have + "-");
                }
                int status = connection.getResponseCode();
                if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_PARTIAL) {
                    throw new BaseException(status, "HTTP " + status + " from " + url);
                }
                boolean append = status == HttpURLConnection.HTTP_PARTIAL;
                long done = append ? have : 0;
                long length = connection.getContentLengthLong();
                long total = length < 0 ? -1 : done + length;
                long lastReport = 0;
                info.update(url, done, total, 0);
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial, append)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0 && !paused; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        info.update(url, done, total, SystemClock.elapsedRealtime() - start);
                        long now = SystemClock.elapsedRealtime();
                        if (now - lastReport >= request.minProgressTimeMsInterval || done == total) {
                            lastReport = now;
                            tell(l -> l.onProgress(info));
                        }
                    }
                }
                if (paused) {
                    return;
                }
                info.update(url, done, total < 0 ? done : total, SystemClock.elapsedRealtime() - start);
                if (!partial.renameTo(target)) {
                    throw new BaseException(1023, "cannot save " + target);
                }
            } catch (IOException e) {
                throw new BaseException(1023, e.toString());
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }

    /** Starts the download on a thread of its own; its id. */
    public int start(Request request) {
        int id = ids.getAndIncrement();
        Job job = new Job(id, request);
        jobs.put(id, job);
        Thread thread = new Thread(job, "downloader-" + id);
        thread.setDaemon(true);
        thread.start();
        return id;
    }

    public void pause(int id) {
        Job job = jobs.get(id);
        if (job != null) {
            job.paused = true;
        }
    }

    /** The finished file of a task, or null. */
    public File getDownloadedFile(int id) {
        Job job = jobs.get(id);
        File file = job == null ? null : new File(job.info.getTargetFilePath());
        return file != null && file.isFile() ? file : null;
    }
}
