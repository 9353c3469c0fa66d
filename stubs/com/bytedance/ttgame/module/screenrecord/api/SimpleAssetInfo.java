// Stand-in for the vendor game SDK's editing asset: the error (code 0 is success), its type and
// name, and its local file and size.
package com.bytedance.ttgame.module.screenrecord.api;

import com.bytedance.ttgame.base.GSDKError;

public class SimpleAssetInfo {
    public GSDKError gsdkError;
    public SimpleAssetType type;
    public String name;
    public String path;
    public long size;
}
