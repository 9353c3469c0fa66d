// Stand-in for the hot-update engine's field reflection helper (walks up the class hierarchy).
package com.bytedance.thanos.common.util.reflect;

import java.lang.reflect.Field;

public final class FieldAccessor {
    private FieldAccessor() {
    }

    public static Field getField(Class<?> type, String name, boolean forceAccess) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                if (forceAccess) {
                    field.setAccessible(true);
                }
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(type.getName() + "." + name);
    }

    public static Object getStaticField(Class<?> type, String name) throws ReflectiveOperationException {
        return getField(type, name, true).get(null);
    }

    public static Object readField(Object target, String name, boolean forceAccess) throws ReflectiveOperationException {
        return getField(target.getClass(), name, forceAccess).get(target);
    }

    public static void writeField(Object target, String name, Object value, boolean forceAccess) throws ReflectiveOperationException {
        getField(target.getClass(), name, forceAccess).set(target, value);
    }
}
