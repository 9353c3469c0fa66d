/*
 * Converts between JSON and Android Bundles, and writes JSON object text by hand. The jsonToBundle
 * overloads parse a string, then copy a JSONObject key by key, recursing into nested objects.
 * bundleToJsonObject goes the other way through JSONObject.wrap. JsonStringBuilder keeps one
 * buffer that starts with '{' and ends each member with a comma. build swaps that comma for '}'
 * only while copying the text, so appends and builds can be interleaved.
 */
package com.lannorio.utils;

import android.os.Bundle;

import com.lannorio.Logger.Logger;

import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    private static final String CLASS_TAG = Utils.class.getName();
    
    /**
     * Malformed text is logged and yields null. The JSONObject overload also returns null for an
     * unsupported value, so a null result alone does not say which failure happened.
     */
    public static Bundle jsonToBundle(String jsonString) {
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(jsonString);
        } catch (JSONException e) {
            Logger.e(CLASS_TAG, "Error: parse json error: " + e.toString());
            return null;
        }

        return jsonToBundle(jsonObj);
    }

    /**
     * Copies each key with the put method that matches the value's runtime type. A nested
     * JSONObject becomes a nested Bundle; if that inner call returns null, null is stored under
     * the key and this level continues. Any other type, such as JSONArray or JSONObject.NULL, is
     * logged and makes this call return null, discarding what was already copied.
     */
    public static Bundle jsonToBundle(JSONObject jsonObj) {
        String SMETHOD_TAG = CLASS_TAG + ".jsonToBundle";

        Bundle bundle = new Bundle();
        Iterator<String> jsonKeys = jsonObj.keys();
        while(jsonKeys.hasNext()) {
            String key = jsonKeys.next();
            Object objVal = null;
            try {
                objVal = jsonObj.get(key);
            } catch (JSONException e) {
            }

            if (objVal instanceof Integer) {
                bundle.putInt(key, (int)objVal);
            } else if (objVal instanceof Long) {
                bundle.putLong(key, (long)objVal);
            } else if (objVal instanceof Float) {
                bundle.putFloat(key, (float)objVal);
            } else if (objVal instanceof Double) {
                bundle.putDouble(key, (double)objVal);
            } else if (objVal instanceof String) {
                bundle.putString(key, (String)objVal);
            } else if (objVal instanceof Boolean) {
                bundle.putBoolean(key, (boolean)objVal);
            } else if (objVal instanceof Byte) {
                bundle.putByte(key, (byte)objVal);
            } else if (objVal instanceof Character) {
                bundle.putChar(key, (char)objVal);
            } else if (objVal instanceof Short) {
                bundle.putShort(key, (short)objVal);
            } else if (objVal instanceof int[]) {
                bundle.putIntArray(key, (int[])objVal);
            } else if (objVal instanceof long[]) {
                bundle.putLongArray(key, (long[])objVal);
            } else if (objVal instanceof float[]) {
                bundle.putFloatArray(key, (float[])objVal);
            } else if (objVal instanceof double[]) {
                bundle.putDoubleArray(key, (double[])objVal);
            } else if (objVal instanceof String[]) {
                bundle.putStringArray(key, (String[])objVal);
            } else if (objVal instanceof boolean[]) {
                bundle.putBooleanArray(key, (boolean[])objVal);
            } else if (objVal instanceof byte[]) {
                bundle.putByteArray(key, (byte[])objVal);
            } else if (objVal instanceof char[]) {
                bundle.putCharArray(key, (char[])objVal);
            } else if (objVal instanceof short[]) {
                bundle.putShortArray(key, (short[])objVal);
            } else if (objVal instanceof JSONObject) {
                bundle.putBundle(key, jsonToBundle((JSONObject)objVal));
            } else {
                Logger.e(SMETHOD_TAG, String.format("Error: Unsupported type: %s: (%s)%s",
                        key, objVal.getClass().getName(), objVal.toString()));
                return null;
            }
        }

        return bundle;
    }


    /**
     * Nested Bundles are converted first. JSONObject.wrap then turns arrays, collections, maps and
     * boxed values into JSON values, and a null into JSONObject.NULL. A value wrap cannot convert
     * comes back null, and put with null removes the key. Values that put rejects, such as NaN,
     * throw and are skipped. Either way the key is silently missing from the result.
     */
    public static JSONObject bundleToJsonObject(Bundle bundle){
        Set<String> keys = bundle.keySet();
        JSONObject jsonObj = new JSONObject();
        for(String key:keys){
            Object object = bundle.get(key);
            if(object instanceof Bundle){
                object = bundleToJsonObject((Bundle)object);
            }
            try{
                object = JSONObject.wrap(object);
                jsonObj.put(key, object);
            }catch (JSONException e){

            }
        }
        return jsonObj;
    }


    /**
     * Each append writes "key":value plus a comma, while null String or builder values write
     * nothing, key included. build or toString returns the finished object and leaves the builder
     * usable.
     */
    public static class JsonStringBuilder {

        private StringBuilder sb;
        private static int defaultCapacity = 512;

        public JsonStringBuilder() {
            this(defaultCapacity);
        }

        public JsonStringBuilder(int initialCapacity) {
            sb = new StringBuilder(initialCapacity);
            // The brace stays as the first character; build and clear treat length 1 as no
            // members.
            sb.append('{');
        }

        /**
         * Keys are copied verbatim; unlike String values they are not escaped.
         */
        private void writeKey(String key) {
            sb.append('"');
            sb.append(key);
            sb.append("\":");
        }

        /**
         * Writes a quoted string followed by the member comma. Quote, backslash and slash are
         * preceded by a backslash, five control characters use short escapes, and the others up to
         * 0x1F become four-digit hex escapes; e.g. a/b is written as "a\/b",.
         */
        private void appendEscaped(String str) {
            sb.append("\"");
            int len = str.length();
            char ch;
            for (int i = 0; i < len; ++i) {
                ch = str.charAt(i);
                switch (ch) {
                    case '\"':
                    case '\\':
                    case '/':
                        sb.append('\\');
                        sb.append(ch);
                        break;
                    case '\b':
                        sb.append("\\b");
                        break;
                    case '\f':
                        sb.append("\\f");
                        break;
                    case '\n':
                        sb.append("\\n");
                        break;
                    case '\r':
                        sb.append("\\r");
                        break;
                    case '\t':
                        sb.append("\\t");
                        break;
                    default:
                        if (ch <= 0x001F) {
                            // control characters
                            sb.append(String.format("\\u%04x", (int)ch));
                        }
                        else {
                            sb.append(ch);
                        }
                        break;
                }
            }
            sb.append("\",");
        }

        public JsonStringBuilder append(String key, short value) {
            writeKey(key);
            sb.append(value);
            sb.append(",");
            return this;
        }

        public JsonStringBuilder append(String key, String value) {
            if (value == null) {
                return this;
            }
            writeKey(key);
            appendEscaped(value);
            return this;
        }

        public JsonStringBuilder append(String key, int value) {
            writeKey(key);
            sb.append(value);
            sb.append(",");
            return this;
        }

        public JsonStringBuilder append(String key, long value) {
            writeKey(key);
            sb.append(value);
            sb.append(",");
            return this;
        }

        public JsonStringBuilder append(String key, float value) {
            writeKey(key);
            sb.append(value);
            sb.append(",");
            return this;
        }

        public JsonStringBuilder append(String key, double value) {
            writeKey(key);
            sb.append(value);
            sb.append(",");
            return this;
        }

        public JsonStringBuilder append(String key, boolean value) {
            writeKey(key);
            sb.append(value);
            sb.append(",");
            return this;
        }

        /**
         * For another builder, appending it calls its toString, so its built text is embedded, or
         * {} when it is empty. For this builder, the text is built into a string first so the
         * buffer is not changed while being appended to; after a:1, appending key s to itself
         * gives {"a":1,"s":{"a":1}}.
         */
        public JsonStringBuilder append(String key, JsonStringBuilder builder) {
            if (builder == null) {
                return this;
            }
            if (builder == this) {
                String built = builder.build();
                this.sb.append("\"").append(key).append("\":").append(built).append(",");
            } else {
                writeKey(key);
                sb.append(builder);
                sb.append(",");
            }
            return this;
        }

        /**
         * Example: buffer {"a":1, has its comma replaced to give {"a":1}, then the comma is put
         * back so later appends extend the same object. A buffer holding only '{' returns {}
         * unchanged.
         */
        public String build() {
            if (sb.length() == 1) {
                return "{}";
            }
            sb.setLength(sb.length() - 1);
            sb.append('}');

            String str = sb.toString();
            sb.setLength(sb.length() - 1);
            sb.append(',');

            return str;
        }

        /**
         * Keeps the brace and the allocated storage, so the returned capacity is not reduced.
         */
        public int clear() {
            sb.setLength(1);
            return sb.capacity();
        }

        public int clearAndRealloc(int capacity) {
            sb = new StringBuilder(capacity);
            sb.append('{');
            return sb.capacity();
        }

        public int clearAndRealloc() {
            return clearAndRealloc(defaultCapacity);
        }

        @Override
        public String toString() {
            return build();
        }

        /**
         * Static: changes the size used by later no-arg constructors and clearAndRealloc() on
         * every builder, but not existing buffers.
         */
        public static int setDefaultCapacity(int capacity) {
            defaultCapacity = capacity;
            return defaultCapacity;
        }
    }
}
