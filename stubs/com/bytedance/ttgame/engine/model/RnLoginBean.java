// Stand-in for the vendor game SDK's login state of RN pages (handed to Gson).
package com.bytedance.ttgame.engine.model;

public class RnLoginBean {
    public boolean is_login;
}
