// Stand-in for the vendor game SDK's network diagnosis request.
package com.bytedance.ttgame.module.gna.api;

public interface INetDiagnosisRequest {
    void start();

    void cancel();

    void doExtraCommand(String type, String extraInfo);

    void setUserExtraInfo(String userExtraInfo);
}
