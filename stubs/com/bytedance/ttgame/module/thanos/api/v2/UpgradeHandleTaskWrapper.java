// Stand-in for the vendor game SDK's upgrade handle request: ask the update server and handle its
// answer, with these switches.
package com.bytedance.ttgame.module.thanos.api.v2;

public class UpgradeHandleTaskWrapper {
    public boolean needUploadEntryInfo;
    public boolean useCustomRule;
    public boolean useBoeService;
    public boolean useSandBoxService;
    public boolean duringPreload;
    public String backGroundUrls;
}
