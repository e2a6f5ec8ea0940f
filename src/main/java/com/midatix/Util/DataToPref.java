package com.midatix.Util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.midatix.Utils.DebugLog;
import com.midatix.gcm.GCMConstant;
import com.midatix.model.FacebookData;
import com.midatix.model.NotificationPojo;
import com.midatix.model.ws.registrationModule.RegistrationParsing;

/**
 * The app's SharedPreferences (file GCMConstant.GCMDB): plain string values, plus three slots
 * holding JSON text (the user, the Facebook user and the last notification) that are parsed back
 * on reading.
 */
public class DataToPref {
    private static final String KEY_USER = GCMConstant.USERDATA;
    private static final String KEY_FACEBOOK_USER = "facebookdata";
    private static final String KEY_NOTIFICATION = "notificationdata";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(GCMConstant.GCMDB, Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored value, or "" when the key was never set.
     */
    public static String getData(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void setData(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Stores the user's JSON text (RegistrationParsing.toString()).
     */
    public static void setUser(Context context, String json) {
        setData(context, KEY_USER, json);
    }

    /**
     * Returns the stored user, or null when none is stored.
     */
    public static RegistrationParsing getUser(Context context) {
        return parse(getData(context, KEY_USER), RegistrationParsing.class);
    }

    /**
     * Stores the raw Graph "/me" JSON text.
     */
    public static void setFacebookUser(Context context, String json) {
        setData(context, KEY_FACEBOOK_USER, json);
    }

    /**
     * Returns the stored Facebook user, or null when none is stored.
     */
    public static FacebookData getFacebookUser(Context context) {
        return parse(getData(context, KEY_FACEBOOK_USER), FacebookData.class);
    }

    /**
     * Stores the raw GCM "message" JSON text; getNotificationData reads the same slot.
     */
    public static void setNotificationDate(Context context, String json) {
        setData(context, KEY_NOTIFICATION, json);
    }

    /**
     * Returns the last stored notification, or null when none is stored.
     */
    public static NotificationPojo getNotificationData(Context context) {
        return parse(getData(context, KEY_NOTIFICATION), NotificationPojo.class);
    }

    /**
     * Removes every stored value.
     */
    public static void clear(Context context) {
        prefs(context).edit().clear().apply();
    }

    /**
     * Parses stored JSON text; empty or unreadable text gives null.
     */
    private static <T> T parse(String json, Class<T> type) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonParseException e) {
            DebugLog.e("DataToPref: cannot parse stored " + type.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }
}
