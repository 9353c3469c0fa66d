// Stand-in for the vendor game SDK's exit callback: the SDK's exit dialog confirmed, or no such
// dialog, so the game shows its own.
package com.bytedance.ttgame.rocketapi.account;

public interface IExitCallback {
    void onExit();

    void noExitDialog();
}
