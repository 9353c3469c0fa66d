package com.lannorio.voice;

/**
 * Callback type passed to VoiceAgent.initVoiceMsg for fetching voice data.
 */
public interface FetchVoiceListener {
    /**
     * 通过语音id 获取到其对应在本地的文件路径的回调函数
     * @param voiceId   语音id
     * @param url       语音文件的远端url
     * @param localPath 语音文件的本地路径 请传入全路径 不能为空
     * @param error     若为空 则为成功 失败时返回错误信息
     */
    void onAudioFinishFetchVid(String voiceId, String url, String localPath, String error);
}
