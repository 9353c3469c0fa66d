// Stand-in for the vendor game SDK's CD-key exchange answer: the key and its rewards.
package com.bytedance.ttgame.module.cdkey.api;

import com.google.gson.JsonArray;

public class CDkeyExchangeResult {
    public String cdkey;
    public JsonArray rewards;
}
