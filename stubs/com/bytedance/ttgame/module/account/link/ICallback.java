// Stand-in for the vendor game SDK's Douyin-link callback.
package com.bytedance.ttgame.module.account.link;

public interface ICallback<T> {
    void onResponse(T result);
}
