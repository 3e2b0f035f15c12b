/*
 * Builds JSON request bodies for the sticker backend and posts them with HttpClient.post, passing
 * the caller's callback and requestCode through so responses can be told apart. It is reached as a
 * lazily created singleton that keeps no state. Each method fills a fresh JSONObject, most with
 * the fixed appId 16051, and then posts it. A JSONException while building skips the post and is
 * only printed. Paged list calls send minId with a fixed count.
 */
package com.nordetix.tattoomaster.util;

import android.content.Context;
import android.util.Log;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.nordetix.tattoomaster.net.HttpClient;
import com.nordetix.tattoomaster.net.RequestCallback;

public class TattooApi {

    private static TattooApi instance;

    private TattooApi() {

    }

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized TattooApi getInstance() {
        if (instance == null) {
            instance = new TattooApi();
        }
        return instance;
    }


    /**
     * Sends uid and token so the server can return that user's state.
     */
    public void getUserState(Context context, RequestCallback callback, int userId, String token, int requestCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("appId", 16051);
            json.put("uid", userId);
            json.put("token", token);
            // The post sits inside the try, so a failed put means no request is sent and the
            // callback is never invoked.
            HttpClient.post(context, callback,
                    "https://stickers.example/StickerWeb/tattoo/userState.do",
                    json.toString(), requestCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the tattoo endpoints, this body carries no appId. It requests pages of 10.
     */
    public void getSecondStickers(Context context, RequestCallback callback,
                                  int pId, int mId,
                                  int requestCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("mId", mId);
            json.put("pId", pId);
            json.put("count", 10);
            // Logs the body at error level under this tag.
            Log.e("setmTattooRequest", json.toString());
            HttpClient.post(context, callback,
                    "http://stickers.example/StickerWeb/plugin/getStickerSecond.do",
                    json.toString(), requestCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void getStickerCount(Context context, RequestCallback callback,
                                int requestCode,
                                int keyBoardType) {
        JSONObject json = new JSONObject();
        try {
            // keyBoardType 0 sends classId 1002 and 1 sends classId 1001. Any other value leaves
            // the body as {}, which is still posted.
            if (keyBoardType == 0) {
                putClassParams(json, requestCode, 1002);
            } else if (keyBoardType == 1) {
                putClassParams(json, requestCode, 1001);
            }
            Log.e("setStickers", json.toString());
            HttpClient.post(context, callback,
                    "http://stickers.example/StickerWeb/plugin/getStickerCount.do",
                    json.toString(), requestCode);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("setStickers", e.getMessage());
        }
    }

    /**
     * keyList needs at least five entries: 0 is name, 2 is pic, 3 is tId and 4 is tToken, and 1 is
     * not read. A shorter list throws IndexOutOfBoundsException, which this catch does not handle,
     * so it reaches the caller.
     */
    public void login(Context context, RequestCallback callback, List<String> keyList, String pushKey, int requestCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("appId", 16051);
            json.put("lang", "zh");
            json.put("country", "CN");
            json.put("tId", keyList.get(3));
            json.put("tToken", keyList.get(4));
            json.put("plat", 0);
            json.put("name", keyList.get(0));
            json.put("pic", keyList.get(2));
            json.put("pushKey", pushKey);
            HttpClient.post(context, callback,
                    "https://stickers.example/StickerWeb/tattoo/login.do",
                    json.toString(), requestCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pages by minId in steps of 10 and sends no token.
     */
    public void getImageList(Context context, RequestCallback callback, int minId,
                             int userId, int requestCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("appId", 16051);
            json.put("uid", userId);
            json.put("minId", minId);
            json.put("count", 10);
            Log.e("setmTattooRequest", json.toString());
            HttpClient.post(context, callback,
                    "http://stickers.example/StickerWeb/tattoo/imgList.do",
                    json.toString(), requestCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like getImageList but also sends the token and a caller-chosen type.
     */
    public void getFeedList(Context context, RequestCallback callback,
                            int minId, int userId,
                            String token, int type, int requestCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("appId", 16051);
            json.put("uid", userId);
            json.put("minId", minId);
            json.put("token", token);
            json.put("count", 10);
            json.put("type", type);
            HttpClient.post(context, callback,
                    "https://stickers.example/StickerWeb/tattoo/feedList.do",
                    json.toString(), requestCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Identifies the image by imgId and authenticates with uid and token.
     */
    public void changeImageSort(Context context, RequestCallback callback, int userId, int imgId, String token, int requestCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("appId", 16051);
            json.put("uid", userId);
            json.put("imgId", imgId);
            json.put("token", token);
            HttpClient.post(context, callback,
                    "https://stickers.example/StickerWeb/tattoo/changePicSort.do",
                    json.toString(), requestCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only appId and paging fields, 20 per page, with no user or token.
     */
    public void getUserList(Context context, RequestCallback callback, int minId, int requestCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("appId", 16051);
            json.put("minId", minId);
            json.put("count", 20);
            Log.e("setmTattooRequest", json.toString());
            HttpClient.post(context, callback,
                    "http://stickers.example/StickerWeb/tattoo/userList.do",
                    json.toString(), requestCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * otherUserId goes out as imgUid and uriString as pic alongside the reporter's uid and token.
     */
    public void reportImage(Context context, RequestCallback callback,
                            int userId, String token,
                            int imgId, int otherUserId,
                            String uriString, int requestCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("appId", 16051);
            json.put("uid", userId);
            json.put("imgId", imgId);
            json.put("token", token);
            json.put("imgUid", otherUserId);
            json.put("pic", uriString);
            HttpClient.post(context, callback,
                    "https://stickers.example/StickerWeb/tattoo/reportImg.do",
                    json.toString(), requestCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Token-authenticated paging, 20 entries per page from minId.
     */
    public void getImageLikeLog(Context context, RequestCallback callback,
                                int userId, String token,
                                int minId, int requestCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("appId", 16051);
            json.put("uid", userId);
            json.put("token", token);
            json.put("count", 20);
            json.put("minId", minId);
            HttpClient.post(context, callback,
                    "https://stickers.example/StickerWeb/tattoo/imgLikeLog.do",
                    json.toString(), requestCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the owner's uid and token with the imgId to remove.
     */
    public void deleteImage(Context context, RequestCallback callback,
                            int userId, String token, int imgId,
                            int requestCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("appId", 16051);
            json.put("uid", userId);
            json.put("token", token);
            json.put("imgId", imgId);
            HttpClient.post(context, callback,
                    "https://stickers.example/StickerWeb/tattoo/deleteImg.do",
                    json.toString(), requestCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // put all same params
    private void putClassParams(JSONObject json, int requestCode, int classType) throws JSONException {
        // Writes classId plus fixed type 2, appId, lang and country. A JSONException propagates to
        // getStickerCount's catch.
        json.put("classId", classType);
        json.put("type", 2);
        json.put("appId", 16051);
        json.put("lang", "zh");
        json.put("country", "CN");
    }
}
