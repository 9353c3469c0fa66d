/*
 * Device-identity agent that answers identifier queries through the DeviceIdentifier and DeviceID
 * helpers of the OAID library, using the Application captured in onApplicationCreate. Asynchronous
 * OAID requests made before isAllowPrivacy is true wait in a static queue. startRequest, called
 * after the flag is set, drains that queue. Honor OAID values are read from global settings when
 * present; otherwise a service connection is bound.
 */
package com.lannorio.android;

import android.app.Application;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.github.gzuliyujiang.oaid.IGetter;

import java.util.ArrayList;
import java.util.List;

// provide the device information through the OAID library.
public class DeviceInfoAgentImpl extends DeviceInfoAgent {

  // listeners waiting until the privacy policy is allowed
  private static final List pendingOAIDListeners = new ArrayList();

  /**
   * Every call that passes application depends on this having run first; before that the field is
   * null.
   */
  @Override
  public void onApplicationCreate(Application application) {
    this.application = application;
  }

  @Override
  public String getPseudoID() {
    return DeviceIdentifier.getPseudoID();
  }

  // the Android ID.
  @Override
  public String getAndroidID() {
    return DeviceIdentifier.getAndroidID(application);
  }

  @Override
  public String getGUID() {
    return DeviceIdentifier.getGUID(application);
  }

  // the international mobile equipment identity.
  @Override
  public String getIMEI() {
    return DeviceIdentifier.getIMEI(application);
  }

  // the OAID (open anonymous device ID).
  @Override
  public String getOAID() {
    return DeviceIdentifier.getOAID(application);
  }

  // the Widevine Device ID.
  @Override
  public String getWidevineID() {
    return DeviceIdentifier.getWidevineID();
  }

  // to check whether the OAID is supported or not.
  @Override
  public boolean isSupportedOAID() {
    return DeviceID.supportedOAID(application);
  }

  // the OAID (open anonymous device ID), deferred until the privacy policy is allowed.
  @Override
  public void getOAIDAsync(final OAIDListener oaidListener) {
    // With consent the request goes straight to the library; without it the listener is queued,
    // and nothing is reported until startRequest runs with the flag set.
    if (DeviceInfoAgent.isAllowPrivacy){
      DeviceID.getOAID(this.application, new IGetter() {
        @Override
        public void onOAIDGetComplete(String result) {
          if (oaidListener != null) {
            oaidListener.onResult(true, result);
          }
        }

        @Override
        public void onOAIDGetError(Exception exception) {
          if (oaidListener != null) {
            // A failure reports false, with the exception's message in place of the OAID.
            oaidListener.onResult(false, exception.getLocalizedMessage());
          }
        }
      });
    }else{
      // Null listeners are queued too; the callbacks check for null before reporting.
      pendingOAIDListeners.add(oaidListener);
    }
  }

  @Override
  public void getHonorOAIDAsync(HonorOAIDListener listener) {
    Log.d(TAG, "getHonorOAID()");
    // A non-empty "oaid" global setting is used as a cached answer without binding; an empty or
    // missing one falls through to HonorOAIDConnection.
    String oaid = Settings.Global.getString(this.application.getContentResolver(), "oaid");
    if (!TextUtils.isEmpty(oaid)) {
      Log.d(TAG, "getHonorOAID from cache");
      listener.onResult(true, oaid);
    } else {
      HonorOAIDConnection.bind(this.application, listener);
    }
  }

  @Override
  public void isHonorOAIDTrackingLimitedAsync(HonorOAIDLimitListener listener) {
    Log.d(TAG, "isHonorOAIDTrackingLimited()");
    String limitTracking = Settings.Global.getString(this.application.getContentResolver(), "oaid_limit_state");
    if (!TextUtils.isEmpty(limitTracking)) {
      Log.d(TAG, "isHonorOAIDTrackingLimited from cache");
      // parseBoolean gives true only for "true" in any letter case, so any other stored text
      // reports tracking as not limited.
      listener.onResult(Boolean.parseBoolean(limitTracking));
    } else {
      HonorOAIDLimitService.bind(this.application, listener);
    }
  }

  @Override
  public void startRequest() {
    // Without consent nothing happens, which leaves the queue intact for a later call.
    if (DeviceInfoAgent.isAllowPrivacy) {
      while (pendingOAIDListeners.size() != 0) {
        // Removing from the front before issuing each request keeps first-in first-out order and
        // means each listener is requested once, even if startRequest is called again.
        final OAIDListener oaidListener = (OAIDListener) pendingOAIDListeners.remove(0);
        DeviceID.getOAID(this.application, new IGetter() {
          @Override
          public void onOAIDGetComplete(String result) {
            if (oaidListener != null) {
              oaidListener.onResult(true, result);
            }
          }

          @Override
          public void onOAIDGetError(Exception exception) {
            if (oaidListener != null) {
              oaidListener.onResult(false, exception.getLocalizedMessage());
            }
          }
        });
      }
    }
  }

}
