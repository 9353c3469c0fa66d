// Stand-in for the vendor game SDK's ASR voice-playback callback; the app implements none of it.
package com.bytedance.ttgame.module.asr.api.voice;

public interface IPlayVoiceListener {
}
