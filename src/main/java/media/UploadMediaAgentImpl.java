/*
 * Provides an UploadMediaAgent whose upload, local access, download, review and compression
 * operations all have empty bodies. Every method returns immediately, ignores its arguments and
 * never calls any of the listeners it receives, so callers waiting on a completion, progress or
 * download callback get none.
 */
package media;

import com.lannorio.uploadmedia.AccessImageListener;
import com.lannorio.uploadmedia.DownloadListener;
import com.lannorio.uploadmedia.ReviewImageListener;
import com.lannorio.uploadmedia.UpdateCompleteListener;
import com.lannorio.uploadmedia.UploadMediaAgent;
import com.lannorio.uploadmedia.UploadProgressListener;

/**
 * Declared final, so no subclass can supply the missing behavior by overriding these methods;
 * changes must be made here.
 */
public final class UploadMediaAgentImpl extends UploadMediaAgent {
    @Override public void uploadImage(
            String mediaType,
            String bucket,
            String fileName,
            UpdateCompleteListener updateCompleteCb,
            UploadProgressListener progressCb
    ) {}
    @Override public void oneKeyUploadGameImage(
            int accessKey,
            boolean isReturnUrl,
            String fileName,
            UpdateCompleteListener updateCompleteCb,
            UploadProgressListener progressCb
    ) {}
    @Override public void accessLocalImage(
            int accessKey,
            boolean isReturnUrl,
            String fileName,
            AccessImageListener accessImageCallback
    ) {}
    @Override public void downLoadImages(
            String tmpFile,
            String targetFile,
            DownloadListener downloadImageCallback
    ) {}
    @Override public void downLoadImage(
            String tmpFile,
            String targetFile,
            DownloadListener downloadImageCb
    ) {}
    @Override public void fastRequestReview(
            String fileName,
            ReviewImageListener reviewImageCallback
    ) {}
    @Override public void fetchCompressImages(
            String tmpFile,
            String targetFile,
            int compressType,
            int accessKey,
            DownloadListener downloadImageCallback
    ) {}
}
