// Stand-in for the vendor game SDK's HTTP client (a Retrofit fork over its own network stack): the
// service interface's methods become OkHttp requests to the base URL (@GET/@POST path, @Query in the
// URL, @FieldMap as a form, @AddCommonParam adds the SDK's app id); the JSON answer is read by Gson
// into the Call's type, and the Callback is answered on the main thread.
package com.bytedance.ttgame.main.internal.net;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.ttgame.engine.api.NetworkApi;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class RetrofitStandIn implements IRetrofit {
    private final HttpUrl base;
    private final Handler main = new Handler(Looper.getMainLooper());

    public RetrofitStandIn(HttpUrl base) {
        this.base = base;
    }

    @Override
    public <T> T create(Class<T> service) {
        return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] {service}, (proxy, method, args) ->
                method.getDeclaringClass() == Object.class ? method.invoke(this, args)
                        : new HttpCall<>(request(method, args), ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0])));
    }

    private Request request(Method method, Object[] args) {
        POST post = method.getAnnotation(POST.class);
        HttpUrl.Builder url = base.resolve(post != null ? post.value() : method.getAnnotation(GET.class).value()).newBuilder();
        FormBody.Builder form = new FormBody.Builder();
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < annotations.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof Query) {
                    url.addQueryParameter(((Query) annotation).value(), String.valueOf(args[i]));
                } else if (annotation instanceof FieldMap) {
                    for (Map.Entry<?, ?> field : ((Map<?, ?>) args[i]).entrySet()) {
                        form.add(String.valueOf(field.getKey()), String.valueOf(field.getValue()));
                    }
                } else if (annotation instanceof AddCommonParam && Boolean.TRUE.equals(args[i])) {
                    url.addQueryParameter("app_id", ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().appId);
                }
            }
        }
        Request.Builder request = new Request.Builder().url(url.build());
        return (post == null ? request.get() : request.post(form.build())).build();
    }

    private final class HttpCall<T> implements Call<T> {
        private final Request request;
        private final Type type;
        private okhttp3.Call call;

        HttpCall(Request request, Type type) {
            this.request = request;
            this.type = type;
        }

        @Override
        public void enqueue(Callback<T> callback) {
            call = NetworkApi.CLIENT.newCall(request);
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    main.post(() -> callback.onFailure(HttpCall.this, e));
                }

                @Override
                public void onResponse(okhttp3.Call call, Response response) {
                    try (Response answer = response) {
                        T body = answer.isSuccessful() ? new Gson().<T>fromJson(answer.body().string(), type) : null;
                        main.post(() -> callback.onResponse(HttpCall.this, new SsResponse<>(body, answer.code())));
                    } catch (IOException | RuntimeException e) {
                        main.post(() -> callback.onFailure(HttpCall.this, e));
                    }
                }
            });
        }

        @Override
        public boolean isExecuted() {
            return call != null;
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
