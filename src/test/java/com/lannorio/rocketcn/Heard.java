package com.lannorio.rocketcn;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Listeners that note each call as "method[arguments]", in the order heard.
 */
public class Heard {
    public final List<String> calls = new ArrayList<>();
    public final List<Object[]> arguments = new ArrayList<>();

    public <T> T of(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? (Object) System.identityHashCode(proxy) : type.getSimpleName();
            }
            arguments.add(args == null ? new Object[0] : args);
            calls.add(method.getName() + Arrays.toString(arguments.get(arguments.size() - 1)));
            return null;
        }));
    }

    public List<String> named(String method) {
        List<String> named = new ArrayList<>();
        for (String call : calls) {
            if (call.startsWith(method + "[")) {
                named.add(call);
            }
        }
        return named;
    }
}
