// Stand-in for the vendor's Retrofit fork: a service interface whose methods are marked GET or
// POST becomes calls sent for real with OkHttp, against the base URL; the parameters' marks say
// what each argument is (URL, headers, query, form fields, raw body, timeouts). Answers come on
// the main thread, the body as text.
package com.bytedance.retrofit2;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.HeaderMap;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.ttgame.engine.api.NetworkApi;
import com.bytedance.ttnet.http.RequestContext;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Retrofit {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final HttpUrl baseUrl;

    public Retrofit(String baseUrl) {
        this.baseUrl = HttpUrl.get(baseUrl);
    }

    public <T> T create(Class<T> service) {
        return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] {service},
                (proxy, method, args) -> call(method, args)));
    }

    private Call<String> call(Method method, Object[] args) {
        HttpUrl url = null;
        Request.Builder request = new Request.Builder();
        HttpUrl.Builder query = null;
        Map<String, String> fields = null;
        RequestBody body = null;
        OkHttpClient client = NetworkApi.CLIENT;
        Annotation[][] marks = method.getParameterAnnotations();
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            Class<?> mark = marks[i].length == 0 ? null : marks[i][0].annotationType();
            if (arg == null || mark == null) {
                continue;
            }
            if (mark == Url.class) {
                url = baseUrl.resolve((String) arg);
                if (url == null) {
                    return failed(new IOException("bad url: " + arg));
                }
                query = url.newBuilder();
            } else if (mark == HeaderList.class) {
                for (Header header : (List<Header>) arg) {
                    request.header(header.getName(), String.valueOf(header.getValue()));
                }
            } else if (mark == HeaderMap.class) {
                for (Map.Entry<String, ?> header : ((Map<String, ?>) arg).entrySet()) {
                    request.header(header.getKey(), String.valueOf(header.getValue()));
                }
            } else if (mark == QueryMap.class) {
                NetworkApi.addQuery(query, (Map<String, ?>) arg);
            } else if (mark == FieldMap.class) {
                fields = (Map<String, String>) arg;
            } else if (mark == Body.class) {
                body = (RequestBody) arg;
            } else if (mark == ExtraInfo.class) {
                RequestContext context = (RequestContext) arg;
                client = client.newBuilder().connectTimeout(context.socket_connect_timeout, TimeUnit.MILLISECONDS)
                        .readTimeout(context.socket_read_timeout, TimeUnit.MILLISECONDS)
                        .writeTimeout(context.socket_write_timeout, TimeUnit.MILLISECONDS)
                        .callTimeout(context.protect_timeout, TimeUnit.MILLISECONDS).build();
            }
        }
        request.url(query.build());
        if (method.isAnnotationPresent(POST.class)) {
            request.post(body != null ? body : NetworkApi.body(true, fields, null));
        }
        return new OkCall(client.newCall(request.build()));
    }

    private static Call<String> failed(IOException error) {
        return new OkCall(null) {
            @Override
            public void enqueue(Callback<String> callback) {
                MAIN.post(() -> callback.onFailure(this, error));
            }
        };
    }

    private static class OkCall implements Call<String> {
        private final okhttp3.Call call;

        OkCall(okhttp3.Call call) {
            this.call = call;
        }

        @Override
        public void enqueue(Callback<String> callback) {
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call c, IOException e) {
                    MAIN.post(() -> callback.onFailure(OkCall.this, e));
                }

                @Override
                public void onResponse(okhttp3.Call c, Response response) throws IOException {
                    SsResponse<String> answer = new SsResponse<>(response.body().string(), response.code());
                    MAIN.post(() -> callback.onResponse(OkCall.this, answer));
                }
            });
        }

        @Override
        public boolean isExecuted() {
            return call != null && call.isExecuted();
        }

        @Override
        public void cancel() {
            if (call != null) {
                call.cancel();
            }
        }

        @Override
        public boolean isCanceled() {
            return call != null && call.isCanceled();
        }
    }
}
