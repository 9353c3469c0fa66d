/*
 * Fallback agent that createInstance uses when no channel class is configured or it cannot be
 * built; it answers each call at once on the calling thread without any channel backend. Login,
 * logout, account binding and payment report success with empty strings, exit reports onExit,
 * product queries report failure, and initialize reports success and then notifies the init-finish
 * sender. setAccountListener must be called before login or logout, since both call the stored
 * listener directly.
 */
package com.lannorio.channel;

import com.lannorio.Logger.Logger;

final class DefaultChannelAgent extends ChannelAgent {
    private static final String TAG = "Oasis.Channel";
    /**
     * Set only by setAccountListener; login and logout call it without a null check.
     */
    private AccountListener accountListener;

    @Override
    public void login(String extra) {
        Logger.i(TAG, "DefaultChannelAgent.login with params: " + extra);
        accountListener.onLoginSuccess("");
    }

    @Override
    public void logout(String extra) {
        Logger.i(TAG, "DefaultChannelAgent.logout with params: " + extra);
        accountListener.onLogout("");
    }

    @Override
    public void bindAccount(String extra, BindAccountListener listener) {
        Logger.i(TAG, "DefaultChannelAgent.bindAccount with params: " + extra);
        listener.onBindAccountSuccess("");
    }

    @Override
    public void exit(String extra, ExitListener listener) {
        // Logs under "Oasis.Android" rather than this class's TAG.
        Logger.i("Oasis.Android", "DefaultChannelAgent.exit with params: " + extra);
        listener.onExit();
    }

    /**
     * Reports failure with a fixed message instead of returning an empty result.
     */
    @Override
    public void queryProducts(String extra, QueryGoodsListener listener) {
        listener.onQueryFail("not sdk environment");
    }

    @Override
    public void pay(String extra, PayListener listener) {
        Logger.i(TAG, "DefaultChannelAgent.pay with params: " + extra);
        listener.onPaySuccess("");
    }

    @Override
    public void setAccountListener(AccountListener listener) {
        Logger.i(TAG, "DefaultChannelAgent.setAccountListener");
        accountListener = listener;
    }

    @Override
    public String getChannelID() {
        return "";
    }

    @Override
    public String getChannelOp() {
        return "";
    }

    @Override
    public int getServerRegion() {
        return 0;
    }

    @Override
    public void setDebug(boolean debug) {
        Logger.i(TAG, "DefaultChannelAgent.setDebug: " + debug);
    }

    /**
     * Tells the caller first, then broadcasts completion with true through the sender created in
     * the base constructor.
     */
    @Override
    public void initialize(InitializeListener listener) {
        Logger.i(TAG, "DefaultChannelAgent.initialize");
        listener.onInitializeSuccess();
        gSdkInitFinishEventsSender.onGSdkInitFinish(true);
        return;
    }

    @Override
    public boolean isSupportBindAccount() {
        return false;
    }

    @Override
    public boolean isSupportUserCenter() {
        return false;
    }

    @Override
    public boolean isDebugEnable() {
        return false;
    }

    /**
     * Overrides the base resource lookup, so no resource is read and nothing is cached.
     */
    @Override
    public String getGSdkVersion() {
        return "No GSdk!";
    }

    @Override
    public void switchAccount(String extra) {
        Logger.i(TAG, "DefaultChannelAgent.switchAccount with params: " + extra);
    }

    @Override
    public boolean isHaveGSdk() {
        return false;
    }

    @Override
    public int openBindMobilePanel(BindMobilePanelListener listener) {
        return -1;
    }

    @Override
    public void openUserCenter(String extra) {
        Logger.i(TAG, "DefaultChannelAgent.openUserCenter with params: " + extra);
    }
}
