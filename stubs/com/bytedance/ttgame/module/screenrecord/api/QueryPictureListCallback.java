// Stand-in for the vendor game SDK's answer whether a highlight has pictures, with their names.
package com.bytedance.ttgame.module.screenrecord.api;

import com.bytedance.ttgame.base.GSDKError;
import java.util.List;

public interface QueryPictureListCallback {
    void onResult(GSDKError error, boolean hasPictures, String aliasId, List<String> pictureNames);
}
