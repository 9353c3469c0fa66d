// Stand-in for the SDK's upgrade module record of a download, sent as an SDK event.
package gsdk.impl.upgrade.DEFAULT;

public class DownloadStatusInfo {
    String versionName;
    String targetVersion;
    String packageType;
    int status;
    String downloadUrl;
    int duration;
    int errorCode;
    String errorMessage;

    public void setVersionName(String value) {
        versionName = value;
    }

    public void setTargetVersion(String value) {
        targetVersion = value;
    }

    public void setPackageType(String value) {
        packageType = value;
    }

    public void setStatus(int value) {
        status = value;
    }

    public void setDownloadUrl(String value) {
        downloadUrl = value;
    }

    public void setDuration(int value) {
        duration = value;
    }

    public void setErrorCode(int value) {
        errorCode = value;
    }

    public void setErrorMessage(String value) {
        errorMessage = value;
    }
}
