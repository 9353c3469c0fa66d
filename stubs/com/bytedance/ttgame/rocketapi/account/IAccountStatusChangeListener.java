// Stand-in for the vendor game SDK's account-status listener: the account changes that happen in
// the SDK rather than at the game's call.
package com.bytedance.ttgame.rocketapi.account;

public interface IAccountStatusChangeListener {
    void onLogout();

    void onSwitchAccount(UserInfoResult userInfo);

    void onExitGame(boolean isGlobalChannelExit);
}
