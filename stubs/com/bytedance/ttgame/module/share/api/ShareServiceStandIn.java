// Stand-in implementation of the vendor game SDK's share module. Where the SDK opens its share
// panel and the social apps' own SDKs, it shares through Android: an ACTION_SEND intent of the
// content, in the system's chooser when the panel is asked for (the chooser is the panel), else to
// the app whose package the share type names, or to the one the system picks. A local image or
// video goes out through the app's file provider; one in shared storage outside the app's own
// needs the media permission first. The activity's result is the share's: RESULT_OK is success,
// anything else a cancel, told to the panel callback when the panel was shown.
package com.bytedance.ttgame.module.share.api;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.share.api.entity.TTShareContentModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareData;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.panel.TTPanelContent;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareServiceStandIn implements IShareService {
    public static final int REQUEST_SHARE = 0x5301;
    public static final int REQUEST_PERMISSION = 0x5302;
    public static final int ERROR_CANCELLED = -60;
    public static final int ERROR_NO_APP = -61;
    public static final int ERROR_NO_PERMISSION = -62;
    public static final int ERROR_BAD_FILE = -63;

    /**
     * The share waiting for its activity result, and the one waiting for the media permission.
     */
    private TTShareData sharing, waiting;
    private boolean sharingPanel, waitingPanel;

    @Override
    public void shareContent(TTShareData shareData, boolean showPanel) {
        share(shareData, showPanel);
    }

    @Override
    public void shareContentSilent(TTShareData shareData, boolean showPanel) {
        share(shareData, showPanel);
    }

    /**
     * The panel is the system's chooser, with the panel content's link share.
     */
    @Override
    public void showPanel(Activity activity, TTPanelContent content) {
        TTShareModel model = content.shareModel;
        TTShareContentModel contentModel = new TTShareContentModel.Builder().setTitle(model.title).setDesc(model.text)
                .setWebPageUrl(model.linkUrl).setImageUrl(model.thumbnailUrl).build();
        share(new TTShareData.Builder().setActivity(activity).setShareContentModel(contentModel)
                .setEventCallback(model.eventCallBack).setPanelId(content.panelId).build(), true);
    }

    /**
     * A share without the panel goes straight to the channel's app, so it can be done unseen.
     */
    @Override
    public boolean shareBehindEnable() {
        return true;
    }

    private void share(TTShareData data, boolean panel) {
        Activity activity = data.activity;
        TTShareContentModel content = data.contentModel;
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        boolean remoteImage = content.imageUrl != null && content.imageUrl.startsWith("http");
        List<String> text = new ArrayList<>();
        for (String part : new String[] {content.desc, content.webPageUrl, remoteImage ? content.imageUrl : null, content.videoUrl}) {
            if (part != null) {
                text.add(part);
            }
        }
        boolean video = content.videoPath != null;
        String path = video ? content.videoPath : remoteImage ? null : content.imageUrl;
        if (path != null) {
            String permission = Build.VERSION.SDK_INT < 33 ? Manifest.permission.READ_EXTERNAL_STORAGE
                    : video ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_MEDIA_IMAGES;
            if (path.startsWith(Environment.getExternalStorageDirectory().getPath())
                    && !path.startsWith(activity.getExternalFilesDir(null).getParent())
                    && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                waiting = data;
                waitingPanel = panel;
                activity.requestPermissions(new String[] {permission}, REQUEST_PERMISSION);
                return;
            }
            if (!new File(path).isFile()) {
                answer(data, failure(ERROR_BAD_FILE, "no such file: " + path), 0, false);
                return;
            }
            Uri uri;
            try {
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".oasis.provider", new File(path));
            } catch (IllegalArgumentException e) {
                answer(data, failure(ERROR_BAD_FILE, "cannot share " + path + ": " + e.getMessage()), 0, false);
                return;
            }
            send.setType(video ? "video/*" : "image/*").putExtra(Intent.EXTRA_STREAM, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        if (content.title != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, content.title);
        }
        if (!text.isEmpty()) {
            send.putExtra(Intent.EXTRA_TEXT, String.join("\n", text));
        }
        Intent intent = send;
        if (panel) {
            intent = Intent.createChooser(send, content.title);
        } else {
            send.setPackage(TTShareItemType.getChannel(content.shareType));
            if (send.resolveActivity(activity.getPackageManager()) == null) {
                answer(data, failure(ERROR_NO_APP, "no app to share to"
                        + (send.getPackage() == null ? "" : " in " + send.getPackage())), 0, false);
                return;
            }
        }
        sharing = data;
        sharingPanel = panel;
        activity.startActivityForResult(intent, REQUEST_SHARE);
    }

    /**
     * A failed share's error, as the SDK gives it: its extra error code and message tell the cause.
     */
    private static GSDKError failure(int code, String message) {
        return new GSDKError(code, message, -code, message);
    }

    private static void answer(TTShareData data, GSDKError error, int detailErrorCode, boolean panelCancel) {
        TTShareResult result = new TTShareResult();
        result.error = error;
        result.shareType = data.contentModel.shareType;
        result.detailErrorCode = detailErrorCode;
        if (panelCancel && data.panelActionCallback != null) {
            data.panelActionCallback.onPanelDismissByShareCanel(result);
        } else if (data.eventCallback != null) {
            data.eventCallback.onShareResultEvent(result);
        }
    }

    @Override
    public void handleShareResultOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SHARE || sharing == null) {
            return;
        }
        TTShareData shared = sharing;
        sharing = null;
        if (resultCode == Activity.RESULT_OK) {
            answer(shared, new GSDKError(0, "success"), resultCode, false);
        } else {
            answer(shared, failure(ERROR_CANCELLED, "share cancelled"), resultCode, sharingPanel);
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSION || waiting == null) {
            return;
        }
        TTShareData data = waiting;
        waiting = null;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            share(data, waitingPanel);
        } else {
            answer(data, failure(ERROR_NO_PERMISSION, "no permission to read the file"), 0, false);
        }
    }
}
