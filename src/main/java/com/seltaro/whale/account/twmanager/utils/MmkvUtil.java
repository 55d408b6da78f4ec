/*
 * Wraps one shared MMKV store, opened under the ID whaleaccount in multi-process mode, behind
 * static setters and getters keyed by string. Each setter encodes its value under the key. Each
 * getter returns the stored value, or the supplied default when the key is absent. Read a key with
 * the same type it was written with.
 */
package com.seltaro.whale.account.twmanager.utils;

import com.tencent.mmkv.MMKV;

import java.util.Set;

public class MmkvUtil {
    /**
     * The store is opened once, when the class loads, so MMKV.initialize must already have run by
     * then. Multi-process mode lets the app's other processes share the same file.
     */
    public static MMKV kv = MMKV.mmkvWithID("whaleaccount", MMKV.MULTI_PROCESS_MODE);


    public static void setBoolean(String key, boolean value) {
        kv.encode(key, value);
    }

    public static boolean getBoolean(String key, boolean defvalue) {
        return kv.decodeBool(key, defvalue);
    }


    public static void setString(String key, String value) {
        kv.encode(key, value);
    }

    public static String getString(String key, String defvalue) {
        return kv.decodeString(key, defvalue);
    }


    public static void setInt(String key, int value) {
        kv.encode(key, value);
    }

    public static int getInt(String key, int defvalue) {
        return kv.decodeInt(key, defvalue);
    }

    /**
     * The primitive result from the decode call is boxed into a Float here, and into a Long in
     * getLong.
     */
    public static Float getFloat(String key, float defvalue) {
        return kv.decodeFloat(key, defvalue);
    }

    public static void setLong(String key, long value) {
        kv.encode(key, value);
    }

    public static Long getLong(String key, long defvalue) {
        return kv.decodeLong(key, defvalue);
    }


    /**
     * Despite the name, this stores a string set, so duplicates are not kept and getList returns a
     * set, not an ordered list.
     */
    public static void setList(String key, Set<String> value) {
        kv.encode(key, value);
    }

    public static Set<String> getList(String key, Set<String> defvalue) {
        return kv.decodeStringSet(key, defvalue);
    }

    public static void remove(String key) {
        kv.removeValueForKey(key);
    }

}
