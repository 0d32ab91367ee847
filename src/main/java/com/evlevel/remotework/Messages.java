/*
 * Keeps messages in the private SharedPreferences file "remotework_messages", one entry per
 * message, and caches the entry count in numberOfMessages. initialize sets the count; addMessage
 * reopens the file itself and refreshes it.
 */
package com.evlevel.remotework;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class Messages {
    public Activity activity;
    int numberOfMessages;
    SharedPreferences messages;

    view_message_notification view_message_notification;

    public Messages(Activity activity) {
        Log.e("messages constructor", "called");
        this.activity = activity;
    }

    void initialize() {
        Log.e("messages initialize", "called");
        messages = activity.getSharedPreferences("remotework_messages", Context.MODE_PRIVATE);
        numberOfMessages = messages.getAll().size();

        activity.runOnUiThread(new Runnable() {
            public void run() {
            }
        });
    }

    void addMessage(String message) {
        Log.e("addMessage", "called");
        messages = activity.getSharedPreferences("remotework_messages", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = messages.edit();
        // Keys are millisecond timestamps, so two messages added in the same millisecond share a
        // key and the later replaces the earlier.
        editor.putString(Util.getTimestamp("yyyyMMddHHmmssSSS"), message);
        editor.apply();
        // apply() updates memory at once, so this count already includes the new entry.
        numberOfMessages = messages.getAll().size();

        activity.runOnUiThread(new Runnable() {
            public void run() {
            }
        });
    }
}
