// Stand-in for the BRN framework's callback of the local bundles' versions.
package com.bytedance.react.framework.core;

import java.util.HashMap;
import java.util.List;

public interface VersionCheckCallBack {
    void onResult(List<HashMap<String, String>> versionResult);
}
