// Stand-in for the vendor game SDK's share panel content.
package com.bytedance.ttgame.module.share.api.panel;

import android.app.Activity;

import com.bytedance.ttgame.module.share.api.entity.TTShareModel;

public class TTPanelContent {
    public Activity activity;
    public TTShareModel shareModel;
    public String panelId;
}
