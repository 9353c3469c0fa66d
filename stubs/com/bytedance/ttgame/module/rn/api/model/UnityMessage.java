// Stand-in for the vendor game SDK's message of an RN page to the game (handed to Gson).
package com.bytedance.ttgame.module.rn.api.model;

import java.util.Map;

public class UnityMessage {
    public String action;
    public Map params;
    public String message;
    public String messageType;
}
