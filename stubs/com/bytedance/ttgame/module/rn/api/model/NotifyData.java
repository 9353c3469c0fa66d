// Stand-in for the vendor game SDK's activity notice (read from and handed to Gson).
package com.bytedance.ttgame.module.rn.api.model;

public class NotifyData {
    public String notify_id;
    public String notify_type;
    public String title;
    public String content;
    public String url;
}
