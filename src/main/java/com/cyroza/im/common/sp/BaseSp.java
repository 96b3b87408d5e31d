/*
 * Reads and writes values in a private SharedPreferences file whose name is the subclass's user
 * prefix followed by spName, so each prefix gets its own file. putValue chooses the typed editor
 * call from the value's runtime class. It saves through apply when reflection finds that method
 * and falls back to commit otherwise.
 */
package com.cyroza.im.common.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cyroza.im.manager.IMManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class BaseSp {

    public String spName = "";

    /**
     * sharedPreference name
     *
     * @param spName
     */
    public BaseSp(String spName) {
        this.spName = spName;
    }

    protected abstract String getUserPrefix();

    private SharedPreferences getPreferences() {
        // Rebuilt on every call, so a change in getUserPrefix moves later reads and writes to a
        // different file.
        return getSharedPreferences2(getUserPrefix() + spName);
    }

    private static SharedPreferences getSharedPreferences2(String packageName) {
        return IMManager.getInstance().getContext().getSharedPreferences(packageName,
                Context.MODE_PRIVATE);
    }

    public long getLong(String key, long defValue) {
        // An empty or null key returns defValue without opening the preferences.
        if (TextUtils.isEmpty(key)) {
            return defValue;
        } else {
            return getPreferences().getLong(key, defValue);
        }
    }

    public void putValue(String key, Object value) {
        SharedPreferences.Editor editor = getPreferences().edit();

        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, ((Integer) value).intValue());
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Float) {
            editor.putFloat(key, ((Float) value).floatValue());
        } else if (value instanceof Long) {
            editor.putLong(key, ((Long) value).longValue());
        } else {
            // Any other type is stored as its string form; for example, a Double 1.5 becomes the
            // string "1.5".
            editor.putString(key, value.toString());
        }
        SharedPreferencesCompat.apply(editor);
    }

    private static class SharedPreferencesCompat {

        /**
         * Looked up once, when the nested class is first used; it is null when the Editor has no
         * apply method.
         */
        private static final Method sApplyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }

            return null;
        }

        /**
         * apply writes asynchronously; when the method is null or any reflection exception occurs,
         * execution reaches commit, which writes synchronously.
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            editor.commit();
        }
    }
}
