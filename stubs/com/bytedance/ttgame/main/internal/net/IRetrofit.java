// Stand-in for the vendor game SDK's HTTP client: the service interface's calls, to one server.
package com.bytedance.ttgame.main.internal.net;

public interface IRetrofit {
    <T> T create(Class<T> service);
}
