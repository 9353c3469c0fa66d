package com.bytedance.sdk.open.aweme.openprofile.openmodel;

import java.util.List;

/**
 * A playable video of the card data; videoIndex is what playVideo takes.
 */
public class OpenVideoInfo {
    public boolean isTop;
    public long collectCount;
    public long diggCount;
    public long commentCount;
    public int videoWidth;
    public int videoHeight;
    public List<String> coverUrlList;
    public String videoIndex;
}
