/*
 * RTCVoiceAgent fallback with no overrides, returning the base stub results.
 */
package com.lannorio.voice;

public class DefaultRTCVoiceAgent extends RTCVoiceAgent {

}
