// Stand-in for the hot-update engine's method reflection helper (walks up the class hierarchy;
// parameter types are taken from the arguments when none are given).
package com.bytedance.thanos.common.util.reflect;

import java.lang.reflect.Method;

public final class MethodInvoker {
    private MethodInvoker() {
    }

    public static Object invokeStaticMethod(Class<?> type, String name, Class<?>[] parameterTypes, Object[] args, boolean forceAccess) throws ReflectiveOperationException {
        return find(type, name, parameterTypes, args, forceAccess).invoke(null, args == null ? new Object[0] : args);
    }

    public static Object invokeMethod(Object target, String name, boolean forceAccess, Object[] args) throws ReflectiveOperationException {
        return find(target.getClass(), name, null, args, forceAccess).invoke(target, args == null ? new Object[0] : args);
    }

    private static Method find(Class<?> type, String name, Class<?>[] parameterTypes, Object[] args, boolean forceAccess) throws NoSuchMethodException {
        int count = args == null ? 0 : args.length;
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (!method.getName().equals(name) || method.getParameterCount() != count) {
                    continue;
                }
                if (parameterTypes != null && !java.util.Arrays.equals(parameterTypes, method.getParameterTypes())) {
                    continue;
                }
                if (!matches(method.getParameterTypes(), args)) {
                    continue;
                }
                if (forceAccess) {
                    method.setAccessible(true);
                }
                return method;
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name);
    }

    private static boolean matches(Class<?>[] types, Object[] args) {
        for (int i = 0; i < types.length; i++) {
            if (args[i] != null && !types[i].isPrimitive() && !types[i].isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }
}
