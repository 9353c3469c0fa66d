// Stand-in for the vendor's HTTP client (a Retrofit fork on its network stack): a request that a
// service method of IRetrofit.create gives; enqueue sends it and answers on the main thread.
package com.bytedance.retrofit2;

public interface Call<T> {
    void enqueue(Callback<T> callback);
}
