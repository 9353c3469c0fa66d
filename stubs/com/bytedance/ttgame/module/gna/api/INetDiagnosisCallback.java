// Stand-in for the vendor game SDK's network diagnosis callback: the error (code 0 on success)
// and the report as JSON text.
package com.bytedance.ttgame.module.gna.api;

import com.bytedance.ttgame.base.GSDKError;

public interface INetDiagnosisCallback {
    void onDiagnosisComplete(GSDKError error, String report);
}
