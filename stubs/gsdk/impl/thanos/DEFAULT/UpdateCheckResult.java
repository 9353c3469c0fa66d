// Stand-in for the SDK's Thanos module update check answer: the rule that applies. upgradeType 1 is
// an upgrade by the engine (its upgrade info: a full apk or a patch), 2 and 3 a page to open (url).
package gsdk.impl.thanos.DEFAULT;

import com.bytedance.thanos.v2.info.UpgradeInfo;

public class UpdateCheckResult {
    public static class Rule {
        public int upgradeType;
        public boolean needUploadEntryInfo;
        public String url;
        public int maxVersion;
        public int minVersion;
        public String channel;
        public UpgradeInfo upgradeInfo;
    }
}
