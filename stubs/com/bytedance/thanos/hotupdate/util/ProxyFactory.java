// Stand-in for the hot-update engine's dynamic proxy helper.
package com.bytedance.thanos.hotupdate.util;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.LinkedHashSet;
import java.util.Set;

public final class ProxyFactory {
    private ProxyFactory() {
    }

    public static Object newProxyInstance(Class<?>[] interfaces, InvocationHandler handler) {
        return Proxy.newProxyInstance(interfaces[0].getClassLoader(), interfaces, handler);
    }

    /** Every interface that the class and its superclasses implement. */
    public static Class<?>[] getAllInterfaces(Class<?> type) {
        Set<Class<?>> interfaces = new LinkedHashSet<>();
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Class<?> i : c.getInterfaces()) {
                interfaces.add(i);
            }
        }
        return interfaces.toArray(new Class<?>[0]);
    }
}
