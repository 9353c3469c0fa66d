// Stand-in for the vendor game SDK's callback of the local bundles' versions.
package com.bytedance.ttgame.module.rn.api.model;

import java.util.HashMap;
import java.util.List;

public interface BundleVersionCallback {
    void onResult(List<HashMap<String, String>> versions);
}
