// Stand-in for the vendor game SDK's notice, which the app only hands to Gson.
package com.bytedance.ttgame.module.notice.api;

public class Notice {
    String id;
    String title;
    String content;
    String scene;
}
