// Stand-in for the SDK's Thanos module listener of an update check.
package gsdk.impl.thanos.DEFAULT;

public interface UpdateCheckListener {
    void needUpgrade(UpdateCheckResult.Rule rule);

    void unNeedUpgrade();

    void requestFailed(int errorCode, String errorMsg, int retryCount);
}
