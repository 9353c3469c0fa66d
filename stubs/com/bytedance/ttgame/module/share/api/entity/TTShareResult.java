// Stand-in for the vendor game SDK's share result: the error (code 0 for success), the channel and
// the receiving side's own code.
package com.bytedance.ttgame.module.share.api.entity;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;

public class TTShareResult {
    public GSDKError error;
    public TTShareItemType shareType;
    public int detailErrorCode;
}
