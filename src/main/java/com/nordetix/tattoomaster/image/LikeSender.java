package com.nordetix.tattoomaster.image;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import com.nordetix.tattoomaster.net.HttpClient;

/**
 * Tells the server that the user liked (0) or unliked (1) a picture. The caller updates the shown
 * state and the local database itself; the reply is not awaited.
 */
public class LikeSender {

    public static void sendLike(Context context, int imageId, int userId, String token,
                                int imageOwnerUid, int action) {
        JSONObject json = new JSONObject();
        try {
            json.put("appId", 16051);
            json.put("uid", userId);
            json.put("token", token);
            json.put("imgId", imageId);
            json.put("imgUid", imageOwnerUid);
            json.put("type", action);
            HttpClient.post(context, null,
                    "https://stickers.example/StickerWeb/tattoo/like.do",
                    json.toString(), 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
