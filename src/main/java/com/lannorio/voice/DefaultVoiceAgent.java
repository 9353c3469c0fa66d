/*
 * Package-private, final VoiceAgent fallback; every inherited call only logs.
 */
package com.lannorio.voice;

final class DefaultVoiceAgent extends VoiceAgent{
    
}
