// Stand-in for the speech engine's recognition answer (read with Gson): its request id and texts.
package com.bytedance.ttgame.module.asr.entity;

import java.util.List;

public class RecognitionResult {
    public String reqid;
    public List<Text> result;

    public static class Text {
        public String text;
    }
}
