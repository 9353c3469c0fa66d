/*
 * Callbacks stored through AppConvertAgent.setListener for init results, event-send results and
 * other errors, with failures carrying a code and a description.
 */
package com.lannorio.appconvert;

public interface AppConvertListener
{
    public void onInitSuccess();
    public void onInitFailure(int errorCode, String description);
    public void onEventSendSuccess(String eventData);
    public void onEventSendFailure(int errorCode, String description);
    public void onOtherError(int errorCode, String description);
}
