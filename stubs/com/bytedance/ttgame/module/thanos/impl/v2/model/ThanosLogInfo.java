// Stand-in for the SDK's Thanos module record of an update check, sent as an SDK event.
package com.bytedance.ttgame.module.thanos.impl.v2.model;

public class ThanosLogInfo {
    public String url;
    public int isSuccess;
    public int updateCheckResult;
    public int duration;
    public int upgrageType;
    public int maxVersion;
    public int minVersion;
    public int errorCode;
    public String errorMsg;
    public int errorCount;
}
