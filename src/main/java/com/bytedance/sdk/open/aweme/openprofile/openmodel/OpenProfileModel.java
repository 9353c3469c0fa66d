package com.bytedance.sdk.open.aweme.openprofile.openmodel;

import java.util.List;

/**
 * The card data handed to the game.
 */
public class OpenProfileModel {
    public int errCode;
    public String errMsg;
    public int subErrCode;
    public String subErrMsg;
    public OpenBaseInfo baseInfo;
    public List<OpenVideoInfo> openVideoInfos;
}
