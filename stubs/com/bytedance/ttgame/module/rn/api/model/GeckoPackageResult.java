// Stand-in for the vendor game SDK's bundle list callback.
package com.bytedance.ttgame.module.rn.api.model;

import java.util.List;

public interface GeckoPackageResult {
    void onsucess(List<String> list);

    void onfail(String message);
}
