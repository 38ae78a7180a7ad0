/*
 * Static helpers that store typed values and Java-serialized objects in named SharedPreferences
 * files, opened through AppEngine's application context. The typed get and put methods share one
 * cached handle and its file name, and they swap the handle whenever a call names another file.
 * Typed writes use commit, so they run synchronously and return whether they succeeded. Objects
 * are serialized, Base64-encoded and stored as a string, and getObjFromSharedPreference reverses
 * those steps.
 */
package com.selrodex.easywatch.engine.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.utils.StreamUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SharedPreferencesCache {

    public static final String SP_NAME_CONFIG      = "config";
    public static final String SP_NAME_TIMESTAMPS = "time_stamps";

    public static final String SP_KEY_LOGIN_USER_INFO = "login_user_info";
    public static final String SP_KEY_APP_NAME        = "MoreThanQA";
    public static final String SP_KEY_LAST_GET_TAG_TIME = "last_get_tag_time";


    /**
     * Filled on a typed get or put call and reused by the typed calls after it for the same file,
     * cachedName.
     */
    private static SharedPreferences cachedPrefs;
    /**
     * Always set together with cachedPrefs, and compared with equals against the requested file
     * name.
     */
    private static String cachedName;


    public static boolean putBooleanConfigKey(String spname, String key, boolean value) {
        // Reopens only when there is no handle or the name differs. Calls for config, config, then
        // time_stamps fetch a handle twice. Once a handle is cached, a null spname throws
        // NullPointerException.
        if (cachedPrefs == null || !spname.equals(cachedName)) {
            cachedName = spname;
            cachedPrefs = AppEngine.getInstance().getApplicationContext().getSharedPreferences(spname, Context.MODE_PRIVATE);
        }
        // commit returns false when the write to disk fails.
        return cachedPrefs.edit().putBoolean(key, value).commit();
    }

    public static boolean getBooleanConfigKey(String spname, String key, boolean dValue) {
        if (cachedPrefs == null || !spname.equals(cachedName)) {
            cachedName = spname;
            cachedPrefs = AppEngine.getInstance().getApplicationContext().getSharedPreferences(spname, Context.MODE_PRIVATE);
        }
        // Returns dValue if the key is absent. A value stored under the key with another type
        // throws ClassCastException.
        return cachedPrefs.getBoolean(key, dValue);
    }


    public static boolean putStringConfigKey(String spname, String key, String value) {
        if (cachedPrefs == null || !spname.equals(cachedName)) {
            cachedName = spname;
            cachedPrefs = AppEngine.getInstance().getApplicationContext().getSharedPreferences(spname, Context.MODE_PRIVATE);
        }
        // A null value removes the key, so a later getStringConfigKey returns its default.
        return cachedPrefs.edit().putString(key, value).commit();
    }

    public static String getStringConfigKey(String spname, String key, String dValue) {
        if (cachedPrefs == null || !spname.equals(cachedName)) {
            cachedName = spname;
            cachedPrefs = AppEngine.getInstance().getApplicationContext().getSharedPreferences(spname, Context.MODE_PRIVATE);
        }
        // dValue may itself be null and is returned as is when the key is absent.
        return cachedPrefs.getString(key, dValue);
    }


    public static boolean putIntConfigKey(String spname, String key, int value) {
        if (cachedPrefs == null || !spname.equals(cachedName)) {
            cachedName = spname;
            cachedPrefs = AppEngine.getInstance().getApplicationContext().getSharedPreferences(spname, Context.MODE_PRIVATE);
        }
        // Same handle check as putBooleanConfigKey, then a synchronous int write.
        return cachedPrefs.edit().putInt(key, value).commit();
    }

    public static int getIntConfigKey(String spname, String key, int dValue) {
        if (cachedPrefs == null || !spname.equals(cachedName)) {
            cachedName = spname;
            cachedPrefs = AppEngine.getInstance().getApplicationContext().getSharedPreferences(spname, Context.MODE_PRIVATE);
        }
        // Reading a key written by putLongConfigKey throws ClassCastException instead of narrowing
        // the value.
        return cachedPrefs.getInt(key, dValue);
    }


    public static float getFloatConfigKey(String spname, String key, float dValue) {
        if (cachedPrefs == null || !spname.equals(cachedName)) {
            cachedName = spname;
            cachedPrefs = AppEngine.getInstance().getApplicationContext().getSharedPreferences(spname, Context.MODE_PRIVATE);
        }
        // Returns dValue if absent. An int stored under the key is not widened and throws
        // ClassCastException.
        return cachedPrefs.getFloat(key, dValue);
    }

    public static boolean putFloatConfigKey(String spname, String key, float value) {
        if (cachedPrefs == null || !spname.equals(cachedName)) {
            cachedName = spname;
            cachedPrefs = AppEngine.getInstance().getApplicationContext().getSharedPreferences(spname, Context.MODE_PRIVATE);
        }
        return cachedPrefs.edit().putFloat(key, value).commit();
    }

    public static long getLongConfigKey(String spName, String key, long dValue) {

        // Same check as the other typed methods, so calls alternating between files reopen the
        // handle each time.
        if (cachedPrefs == null || !spName.equals(cachedName)) {

            cachedName = spName;
            cachedPrefs = AppEngine.getInstance().getApplicationContext().getSharedPreferences(spName, Context.MODE_PRIVATE);

        }

        return cachedPrefs.getLong(key, dValue);

    }

    public static boolean putLongConfigKey(String spName, String key, long value) {

        if (cachedPrefs == null || !spName.equals(cachedName)) {
            cachedName = spName;
            cachedPrefs = AppEngine.getInstance().getApplicationContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
        }

        // Returns the commit result, as every typed put does.
        return cachedPrefs.edit().putLong(key, value).commit();
    }


    public static void saveObjToSharedPreference(Object obj, String spName, String key) {
        // Opens its own handle and leaves cachedPrefs and cachedName unchanged.
        SharedPreferences sharedPreferences = AppEngine.getInstance().getApplicationContext()
                .getSharedPreferences(spName, Context.MODE_PRIVATE);
        ObjectOutputStream objectOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            // obj must be Serializable, or writeObject throws NotSerializableException. That is an
            // IOException, caught below, so nothing is stored. A null obj is written and read back
            // as null.
            objectOutputStream.writeObject(obj);
            // getObjFromSharedPreference also decodes with Base64.DEFAULT.
            String objectStr = Base64.encodeToString(
                    byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, objectStr);
            // The commit result is not returned, so a caller cannot see a failed write.
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(byteArrayOutputStream);
            StreamUtils.closeQuietly(objectOutputStream);
        }
    }

    /**
     * Uses its own handle, like the other object helpers, not the cached one.
     */
    public static void clearObj(String spName, String key) {
        Context context = AppEngine.getInstance().getApplicationContext();
        SharedPreferences sp = context
                .getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Putting null removes the key, so getObjFromSharedPreference then sees only its empty
        // default.
        editor.putString(key, null);
        editor.commit();
    }

    public static <T> T getObjFromSharedPreference(String spName, String key) {
        SharedPreferences sp = AppEngine.getInstance().getApplicationContext()
                .getSharedPreferences(spName, Context.MODE_PRIVATE);
        ByteArrayInputStream byteArrayInputStream = null;
        ObjectInputStream objectInputStream = null;
        // Stays null on every caught failure, so callers get null instead of an exception.
        Object object = null;
        try {
            byteArrayInputStream = new ByteArrayInputStream(Base64.decode(
                    sp.getString(key, "").getBytes(), Base64.DEFAULT));
            objectInputStream = new ObjectInputStream(byteArrayInputStream);
            object = objectInputStream.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(byteArrayInputStream);
            StreamUtils.closeQuietly(objectInputStream);
        }
        // Unchecked cast: a stored object of a different type fails with ClassCastException at the
        // caller's assignment, not here.
        return (T) object;
    }


}
