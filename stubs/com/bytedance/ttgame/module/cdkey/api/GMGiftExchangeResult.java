// Stand-in for the vendor game SDK's link-gift answer: its data holds the rewards, or, when the
// step gives none yet, the step's progress.
package com.bytedance.ttgame.module.cdkey.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class GMGiftExchangeResult {
    public static class DataBean {
        private JsonArray rewards;
        private JsonObject process;

        public JsonArray getRewards() {
            return rewards;
        }

        public JsonObject getProcess() {
            return process;
        }
    }
}
