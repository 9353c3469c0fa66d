// Stand-in for the BRN framework's bundle list callback.
package com.bytedance.react.framework.acitive;

import java.util.List;

public interface ResultCallback {
    void onsucess(List<String> list);

    void onfail(String message);
}
