/*
 * Callback contract: implementers receive onAiParalysis() and share one constant tag string.
 */
package com.bytedance.push.client.intelligence;

public interface AiParalysisListener {
    String aiParalysisTag = "bdpush_client_ai_paralysis";
    void onAiParalysis();
}
