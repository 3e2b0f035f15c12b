/*
 * Parses a like-message JSON reply as a Runnable and reports the result through the activity's
 * handler. A stat of 10000 means success: minId is stored on the activity, and each list entry
 * becomes a LikeMessage whose Unix-seconds time is also formatted as a yyyy-MM-dd date. The
 * finished list is sent as message 1001. Any other stat, or a JSON error, sends the empty message
 * 1002.
 */
package com.nordetix.tattoomaster.activitys;

import android.os.Message;
import android.util.Log;

import com.nordetix.tattoomaster.model.LikeMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LikeMessageParser implements Runnable {
    final LikeMessageActivity activity;
    final String json;

    LikeMessageParser(LikeMessageActivity activity, String json) {
        this.activity = activity;
        this.json = json;
    }

    public void run() {
        
        try {
            List<LikeMessage> likeMessages = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.getInt("stat") == 10000) {
                // minId is written straight into the activity field from whatever thread runs
                // this, before the handler message is sent.
                activity.minId = jsonObject.getInt("minId");
                JSONArray array = jsonObject.getJSONArray("list");
                for (int i = 0; i < array.length(); i++) {
                    LikeMessage msg = new LikeMessage();
                    JSONObject messageObject = array.getJSONObject(i);
                    msg.setImageId(messageObject.getInt("imgId"));
                    msg.setLikeName(messageObject.getString("likeName"));
                    msg.setLikeUid(messageObject.getInt("likeUid"));
                    msg.setTime(messageObject.getInt("time"));
                    int time = messageObject.getInt("time");
                    Log.e("time", time + "===");

                    // Formats in the device's default time zone, which decides the day a message
                    // is grouped under.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    // time is in seconds, so it is widened to long before being multiplied by
                    // 1000. For example, 1,500,000,000 × 1000 lies far beyond the int range.
                    String date = format.format(new Date(((long) time) * 1000));
                    Log.e("time", date);
                    // LikeMessageAdapter's day grouping splits this string on '-' into year, month
                    // and day.
                    msg.setDate(date);
                    likeMessages.add(msg);
                }
                Message message = new Message();
                message.what = 1001;
                message.obj = likeMessages;
                activity.handler.sendMessage(message);

            } else {

                activity.handler.sendEmptyMessage(1002);
            }

        } catch (JSONException e) {
            // A reply that can't be read is handled like one without entries.
            e.printStackTrace();
            activity.handler.sendEmptyMessage(1002);
        }
    }
}
