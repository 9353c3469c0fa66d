// Stand-in for the vendor's channel API: a channel's answer, a code with its result.
package com.bytedance.ttgame.channelapi;

public interface IChannelCallback<T> {
    void onResult(int code, T result);
}
