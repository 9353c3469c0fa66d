/*
 * Declares the calls for a profile card window: showing, dismissing, placing, sizing, player state
 * and release.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import android.view.View;

public interface ProfileCardCallback {
  void dismiss();

  View getView();

  void release();

  void setPlayerState(PlayerState playerState);

  void setPosition(int x, int y);

  void setSize(int width, int height);

  void prepareShow();

  void showWindow();
}
