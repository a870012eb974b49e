/*
 * Keeps app settings and the currently selected channel in the private shared-preferences file
 * radio_pref, with named getters and setters built on generic typed helpers. Each write opens its
 * own editor and commits synchronously, so saveItem makes one commit per field. Missing keys read
 * back as an empty string, -1 for ints, 0 for longs and false for booleans, and loadItem treats a
 * missing item id as no saved channel.
 */
package com.velbelia.russia.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.velbelia.russia.model.Channel;

public class PrefsStore {

    /**
     * Returns 0 for a missing key; loadItem uses it for the channel's numeric id.
     */
    public static Long getLongPref(String key, Context context) {
        SharedPreferences pref = context.getSharedPreferences("radio_pref", Context.MODE_PRIVATE);
        return pref.getLong(key, 0);
    }

    public static void setTimeOut(Context context, int timeout) {
        putInt("TimeOut", timeout, context);
    }

    /**
     * Returns -1 when no timeout has been stored.
     */
    public static int getTimeOut(Context context) {
        return  getInt("TimeOut", context);
    }

    /**
     * Writes each field with its own commit, under the same keys that loadItem reads back.
     */
    public static void saveItem(Context context, Channel item) {
        PrefsStore.putString("RADIO_TITLE", item.title, context);
        PrefsStore.putString("RADIO_THUMB", item.thumbnailUrl, context);
        PrefsStore.putString("RADIO_URL", item.url, context);
        PrefsStore.putString("RADIO_ITEM_ID", item.itemId, context);
        PrefsStore.putString("RADIO_SHORT_DES", item.description, context);
        PrefsStore.putLong("RADIO_ID", item.id, context);
        PrefsStore.putInt("RADIO_FAVOURITE", item.favourite, context);
        PrefsStore.putInt("RADIO_LIKE_COUNT", item.likeCount, context);
    }

    public static Channel loadItem(Context context) {
        Channel itemTemp = new Channel();
        // With no stored item id, null is returned and the other keys are not read.
        if (PrefsStore.getString("RADIO_ITEM_ID", context).equals("")) {
            itemTemp = null;
        } else {
            itemTemp.title = PrefsStore.getString("RADIO_TITLE", context);
            itemTemp.thumbnailUrl = PrefsStore.getString("RADIO_THUMB", context);
            itemTemp.url = PrefsStore.getString("RADIO_URL", context);
            itemTemp.itemId = PrefsStore.getString("RADIO_ITEM_ID", context);
            itemTemp.description = PrefsStore.getString("RADIO_SHORT_DES", context);
            // The id comes back as a long, while favourite and likeCount come back as ints, which
            // read -1 if missing.
            itemTemp.id = PrefsStore.getLongPref("RADIO_ID", context);
            itemTemp.favourite = PrefsStore.getInt("RADIO_FAVOURITE", context);
            itemTemp.likeCount = PrefsStore.getInt("RADIO_LIKE_COUNT", context);
        }
        return itemTemp;
    }

    public static void setCurTimeAlarm(Context context, int value) {
        PrefsStore.putInt("CUR_TIME_ALARM", value, context);
    }

    public static void setStartTimeAlarm(Context context, int value) {
        PrefsStore.putInt("START_TIME_ALARM", value, context);
    }

    public static void setListChannelId(Context context, String value) {
        PrefsStore.putString("ListChannelId", value, context);
    }

    public static void setFirstUse(Context context, boolean isFirstUse) {
        // The splash click stores true here, and shouldSkipSplash reads the same key.
        PrefsStore.putBoolean("FIRT_USE", isFirstUse, context);
    }

    /**
     * commit writes to disk synchronously on the calling thread; its success flag is not checked.
     */
    public static void putInt(String key, int value, Context context) {
        SharedPreferences pref = context.getSharedPreferences("radio_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void putLong(String key, long value, Context context) {
        SharedPreferences pref = context.getSharedPreferences("radio_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void putBoolean(String key, Boolean value, Context context) {
        SharedPreferences pref = context.getSharedPreferences("radio_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void putString(String key, String value, Context context) {
        SharedPreferences pref = context.getSharedPreferences("radio_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getString(String key, Context context) {
        SharedPreferences pref = context.getSharedPreferences("radio_pref", Context.MODE_PRIVATE);
        // A missing key reads as an empty string rather than null, so callers can call equals on
        // the result.
        return pref.getString(key, "");
    }

    public static int getInt(String key, Context context) {
        SharedPreferences pref = context.getSharedPreferences("radio_pref", Context.MODE_PRIVATE);
        // -1 marks a missing int and is distinct from a stored 0.
        return pref.getInt(key, -1);
    }

    public static boolean getBoolean(String key, Context context) {
        SharedPreferences pref = context.getSharedPreferences("radio_pref", Context.MODE_PRIVATE);
        return pref.getBoolean(key, false);
    }

    public static int getCurTimeAlarm(Context context) {
        return getInt("CUR_TIME_ALARM", context);
    }

    public static String getItemId(Context context) {
        return PrefsStore.getString("RADIO_ITEM_ID", context);
    }

    public static int getStartTimeAlarm(Context context) {
        return getInt("START_TIME_ALARM", context);
    }

    /**
     * Ids already reported, each preceded by a semicolon as ReportCallback appends them, for
     * example ';a;b'.
     */
    public static String getListChannelId(Context context) {
        return getString("ListChannelId", context);
    }

    /**
     * True only once setFirstUse has stored true.
     */
    public static boolean shouldSkipSplash(Context context) {
        return getBoolean("FIRT_USE", context);
    }
}
