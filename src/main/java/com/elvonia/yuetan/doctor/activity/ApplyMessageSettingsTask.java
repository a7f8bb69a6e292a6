/*
 * Copies three message-setting switches from a server reply into the activity's preferences, then
 * refreshes the views; MessageSettingResponseListener posts it to the UI thread after a status-1
 * reply.
 */
package com.elvonia.yuetan.doctor.activity;

import org.json.JSONObject;

class ApplyMessageSettingsTask implements Runnable {
    final MessageSettingResponseListener listener;
    final JSONObject data;

    ApplyMessageSettingsTask(MessageSettingResponseListener listener, JSONObject data) {
        this.listener = listener;
        this.data = data;
    }

    public void run() {
        JSONObject dataJson = data.optJSONObject("data");
        // Each switch is on only when its value is exactly "open"; a missing key gives an empty
        // string and so turns the switch off.
        listener.activity.preferences.setShowMsgContent("open".equals(dataJson
                .optString("show_detail")));
        listener.activity.preferences
                .setAcceptAvoidInfo("open".equals(dataJson
                        .optString("activity_message")));
        listener.activity.preferences
                .setNightSet("open".equals(dataJson
                        .optString("anti_disturbing")));
        listener.activity.refreshViews();
    }
}
