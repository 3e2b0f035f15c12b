// Stand-in server state: users, pictures, likes, reports and sticker seed data, kept while it runs.
package com.nordetix.standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.ToIntFunction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State and JSON endpoints of the stand-in for stickers.example (StickerWeb/tattoo/*.do and
 * plugin/*.do): users signed in by QQ open id, uploaded pictures, likes and their log, reports,
 * and the seed sticker categories. Errors come back as a JSON stat, never as an HTTP status.
 */
final class TattooStore {
    static final String BASE = "http://stickers.example/StickerWeb/";
    static final int OK = 10000, BAD_TOKEN = 10001, NOT_FOUND = 10002, BAD_REQUEST = 10003, NO_MORE = 10004;

    static final class User {
        int uid, recommended;
        String openId, name, pic, pushKey, token;
    }

    static final class Pic {
        int id, uid;
        byte[] data;
        final Set<Integer> likers = new HashSet<Integer>();
    }

    static final class Like {
        int id, imgId, owner, liker;
        String likerName;
        long time;
    }

    private final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
    private final TreeMap<Integer, Pic> pics = new TreeMap<Integer, Pic>();
    private final List<Like> likes = new ArrayList<Like>();
    private final List<JSONObject> reports = new ArrayList<JSONObject>();
    private final JSONObject stickers;
    private int nextUid = 1, nextPic = 1, nextLike = 1;

    TattooStore(JSONObject stickerSeed) {
        stickers = stickerSeed;
    }

    /** name is the path after StickerWeb/ without ".do"; null for an unknown endpoint. */
    synchronized JSONObject call(String name, JSONObject in) throws JSONException {
        if (name.equals("tattoo/login")) return login(in);
        if (name.equals("tattoo/imgList")) return imgList(in);
        if (name.equals("tattoo/feedList")) return feedList(in);
        if (name.equals("tattoo/userList")) return userList(in);
        if (name.equals("plugin/getStickerCount")) return stickerCount(in);
        if (name.equals("plugin/getStickerSecond")) return stickerPage(in);
        boolean known = name.equals("tattoo/userState") || name.equals("tattoo/changePicSort")
                || name.equals("tattoo/reportImg") || name.equals("tattoo/imgLikeLog")
                || name.equals("tattoo/deleteImg") || name.equals("tattoo/like");
        if (!known) return null;
        User u = users.get(in.optInt("uid"));
        if (u == null) return stat(NOT_FOUND);
        if (!u.token.equals(in.optString("token"))) return stat(BAD_TOKEN);
        if (name.equals("tattoo/userState")) {
            return stat(OK).put("name", u.name);
        }
        if (name.equals("tattoo/imgLikeLog")) return likeLog(u, in);
        Pic p = pics.get(in.optInt("imgId"));
        if (p == null) return stat(NOT_FOUND);
        if (name.equals("tattoo/reportImg")) {
            reports.add(new JSONObject(in.toString()).put("time", System.currentTimeMillis() / 1000));
            return stat(OK);
        }
        if (name.equals("tattoo/like")) return like(u, p, in.optInt("type"));
        if (p.uid != u.uid) return stat(NOT_FOUND);
        if (name.equals("tattoo/changePicSort")) {
            u.recommended = p.id;
            return stat(OK);
        }
        pics.remove(p.id); // tattoo/deleteImg
        if (u.recommended == p.id) u.recommended = 0;
        for (Iterator<Like> it = likes.iterator(); it.hasNext(); ) {
            if (it.next().imgId == p.id) it.remove();
        }
        return stat(OK);
    }

    /** Multipart uploadPic.do: fields uid, token, pic. */
    synchronized JSONObject upload(Map<String, byte[]> form) throws JSONException {
        User u = users.get(toInt(form.get("uid")));
        byte[] data = form.get("pic");
        if (u == null) return stat(NOT_FOUND);
        if (form.get("token") == null || !u.token.equals(new String(form.get("token")))) return stat(BAD_TOKEN);
        if (data == null || data.length == 0) return stat(BAD_REQUEST);
        Pic p = new Pic();
        p.id = nextPic++;
        p.uid = u.uid;
        p.data = data;
        pics.put(p.id, p);
        return stat(OK).put("imgId", p.id);
    }

    synchronized byte[] picture(int id) {
        Pic p = pics.get(id);
        return p == null ? null : p.data;
    }

    /** The seed category with this id, or null. */
    JSONObject category(int id) {
        JSONArray all = stickers.optJSONArray("categories");
        for (int i = 0; i < all.length(); i++) {
            if (all.optJSONObject(i).optInt("id") == id) return all.optJSONObject(i);
        }
        return null;
    }

    private JSONObject login(JSONObject in) throws JSONException {
        String openId = in.optString("tId");
        if (openId.isEmpty()) return stat(BAD_REQUEST);
        User u = null;
        for (User x : users.values()) {
            if (x.openId.equals(openId)) u = x;
        }
        if (u == null) {
            u = new User();
            u.uid = nextUid++;
            u.openId = openId;
            users.put(u.uid, u);
        }
        u.name = in.optString("name");
        u.pic = in.optString("pic");
        u.pushKey = in.optString("pushKey");
        u.token = UUID.randomUUID().toString().replace("-", "");
        return stat(OK).put("uid", u.uid).put("token", u.token);
    }

    private JSONObject imgList(JSONObject in) throws JSONException {
        User u = users.get(in.optInt("uid"));
        if (u == null) return stat(NOT_FOUND);
        List<Pic> mine = picsOf(u.uid);
        List<Pic> page = after(mine, PIC_ID, in.optInt("minId"), count(in));
        JSONArray list = new JSONArray();
        int liked = 0;
        for (Pic p : mine) liked += p.likers.size();
        for (Pic p : page) list.put(new JSONObject().put("id", p.id).put("imgUrl", picUrl(p.id)));
        return stat(OK).put("likedCount", liked).put("imgCount", mine.size()).put("imgId", u.recommended)
                .put("minId", page.isEmpty() ? in.optInt("minId") : page.get(page.size() - 1).id).put("list", list);
    }

    /** type 1 hot (likes, then id, descending; minId is an offset), 0 latest (minId is the last id seen). */
    private JSONObject feedList(JSONObject in) throws JSONException {
        int minId = Math.max(0, in.optInt("minId")), viewer = in.optInt("uid");
        List<Pic> all = new ArrayList<Pic>(pics.descendingMap().values());
        List<Pic> page;
        int next;
        if (in.optInt("type") == 1) {
            Collections.sort(all, new Comparator<Pic>() {
                public int compare(Pic a, Pic b) {
                    return a.likers.size() != b.likers.size() ? b.likers.size() - a.likers.size() : b.id - a.id;
                }
            });
            page = all.subList(Math.min(minId, all.size()), Math.min(minId + count(in), all.size()));
            next = minId + page.size();
        } else {
            page = after(all, PIC_ID, minId, count(in));
            next = page.isEmpty() ? minId : page.get(page.size() - 1).id;
        }
        if (page.isEmpty()) return stat(NO_MORE).put("minId", minId);
        JSONArray list = new JSONArray();
        for (Pic p : page) {
            User owner = users.get(p.uid);
            list.put(new JSONObject().put("imgId", p.id).put("imgUrl", picUrl(p.id)).put("uid", p.uid)
                    .put("name", owner.name).put("pic", avatar(owner)).put("likeCount", p.likers.size())
                    .put("likeState", p.likers.contains(viewer)));
        }
        return stat(OK).put("minId", next).put("list", list);
    }

    /** Users with pictures, newest uid first; imgId is the recommended picture or the newest one. */
    private JSONObject userList(JSONObject in) throws JSONException {
        List<User> withPics = new ArrayList<User>();
        for (User u : users.values()) {
            if (!picsOf(u.uid).isEmpty()) withPics.add(0, u);
        }
        List<User> page = after(withPics, new ToIntFunction<User>() {
            public int applyAsInt(User u) {
                return u.uid;
            }
        }, in.optInt("minId"), count(in));
        if (page.isEmpty()) return stat(NO_MORE).put("minId", in.optInt("minId"));
        JSONArray list = new JSONArray();
        for (User u : page) {
            List<Pic> mine = picsOf(u.uid);
            int imgId = pics.containsKey(u.recommended) ? u.recommended : mine.get(0).id;
            list.put(new JSONObject().put("imgId", imgId).put("imgUrl", picUrl(imgId)).put("uid", u.uid)
                    .put("name", u.name).put("imgCount", mine.size()).put("picUrl", avatar(u))
                    .put("pushKey", u.pushKey));
        }
        return stat(OK).put("minId", page.get(page.size() - 1).uid).put("list", list);
    }

    private JSONObject like(User u, Pic p, int type) throws JSONException {
        if (type == 0 && p.likers.add(u.uid)) {
            Like l = new Like();
            l.id = nextLike++;
            l.imgId = p.id;
            l.owner = p.uid;
            l.liker = u.uid;
            l.likerName = u.name;
            l.time = System.currentTimeMillis() / 1000;
            likes.add(l);
        } else if (type == 1 && p.likers.remove(u.uid)) {
            for (Iterator<Like> it = likes.iterator(); it.hasNext(); ) {
                Like l = it.next();
                if (l.imgId == p.id && l.liker == u.uid) it.remove();
            }
        }
        return stat(OK);
    }

    /** Likes received on u's pictures, newest first. */
    private JSONObject likeLog(User u, JSONObject in) throws JSONException {
        List<Like> mine = new ArrayList<Like>();
        for (Like l : likes) {
            if (l.owner == u.uid) mine.add(0, l);
        }
        List<Like> page = after(mine, new ToIntFunction<Like>() {
            public int applyAsInt(Like l) {
                return l.id;
            }
        }, in.optInt("minId"), count(in));
        if (page.isEmpty()) return stat(NO_MORE).put("minId", in.optInt("minId"));
        JSONArray list = new JSONArray();
        for (Like l : page) {
            list.put(new JSONObject().put("imgId", l.imgId).put("likeName", l.likerName)
                    .put("likeUid", l.liker).put("time", l.time));
        }
        return stat(OK).put("minId", page.get(page.size() - 1).id).put("list", list);
    }

    private JSONObject stickerCount(JSONObject in) throws JSONException {
        JSONArray ids = stickers.optJSONObject("classes").optJSONArray(String.valueOf(in.optInt("classId")));
        if (ids == null) return stat(NOT_FOUND);
        JSONArray list = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            list.put(new JSONObject().put("id", ids.getInt(i)).put("count", category(ids.getInt(i)).getInt("stickers")));
        }
        return stat(OK).put("list", list);
    }

    /** Stickers of category pId have ids pId*100+1 .. pId*100+n; mId is the last id seen. */
    private JSONObject stickerPage(JSONObject in) throws JSONException {
        int pId = in.optInt("pId"), mId = in.optInt("mId");
        JSONObject c = category(pId);
        if (c == null) return stat(NOT_FOUND);
        JSONArray list = new JSONArray();
        for (int id = Math.max(pId * 100, mId) + 1; id <= pId * 100 + c.getInt("stickers") && list.length() < count(in); id++) {
            list.put(new JSONObject().put("id", id).put("preview", BASE + "sticker/" + id + "_s.png")
                    .put("preview1", BASE + "sticker/" + id + ".png"));
            mId = id;
        }
        return stat(list.length() == 0 ? NO_MORE : OK).put("mId", mId).put("list", list);
    }

    private static final ToIntFunction<Pic> PIC_ID = new ToIntFunction<Pic>() {
        public int applyAsInt(Pic p) {
            return p.id;
        }
    };

    /** Up to count items of a newest-first list whose id is below minId (all when minId is 0). */
    private static <T> List<T> after(List<T> newestFirst, ToIntFunction<T> id, int minId, int count) {
        List<T> out = new ArrayList<T>();
        for (T t : newestFirst) {
            if ((minId <= 0 || id.applyAsInt(t) < minId) && out.size() < count) out.add(t);
        }
        return out;
    }

    private List<Pic> picsOf(int uid) {
        List<Pic> out = new ArrayList<Pic>();
        for (Pic p : pics.descendingMap().values()) {
            if (p.uid == uid) out.add(p);
        }
        return out;
    }

    private static int count(JSONObject in) {
        return Math.max(1, Math.min(50, in.optInt("count", 10)));
    }

    private static int toInt(byte[] b) {
        try {
            return b == null ? 0 : Integer.parseInt(new String(b).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String picUrl(int id) {
        return BASE + "pic/" + id + ".jpg";
    }

    private static String avatar(User u) {
        return u.pic == null || u.pic.isEmpty() ? BASE + "avatar/u" + u.uid + ".png" : u.pic;
    }

    static JSONObject stat(int stat) throws JSONException {
        return new JSONObject().put("stat", stat);
    }
}
