// Stand-in for the vendor game SDK's video share service interface: sharing a highlight video
// through the share panel, or in the background to the video app.
package com.bytedance.ttgame.module.screenrecord.api;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;

import java.util.ArrayList;

public interface IScreenRecordService extends IModuleApi {
    void shareVideo(Activity activity, String path, String aid, String shareId, int serverId, String roleId,
                    ArrayList<String> hashTags, TTShareEventCallback callback);

    void shareVideoBehind(Activity activity, String path, String aid, String shareId, int serverId, String roleId,
                          String text, ArrayList<String> hashTags, boolean withAnchor, TTShareEventCallback callback);

    boolean shareBehindEnable();
}
