// Stand-in for the vendor game SDK's account answer to the game: its code and message, and the
// passport's or server's own error beneath it.
package com.bytedance.ttgame.module.account.toutiao.account.pojo;

public class UserInfoResponse {
    public int code;
    public String message;
    public int extraErrorCode;
    public String extraErrorMessage;
}
