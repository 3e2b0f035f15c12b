package com.nordetix.tattoomaster.model;

import java.io.Serializable;

/**
 * One picture of the explore feed (tag 0) or one user card (tag 1). Each value is one field; the
 * callers read some of them under several names.
 */
public class ExploreItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private int cursor;
    private int imgId;
    private String imgUrl;
    private int uid;
    private String name;
    private String picUrl;
    private int likeCount;
    private boolean liked;
    private int imgCount;
    private String pushKey;
    private int stat;

    /** The page's minId, sent back to get the next page. */
    public int getCursor() {
        return cursor;
    }

    public void setMinId(int minId) {
        this.cursor = minId;
    }

    public int getId() {
        return imgId;
    }

    public int getImageId() {
        return imgId;
    }

    public int getPicId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public String getImageUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /** The uid of the picture's owner. */
    public int getOwnerId() {
        return uid;
    }

    public int getUserId() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public String getUserName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The owner's avatar URL. */
    public String getAvatarUrl() {
        return picUrl;
    }

    public String getUserIcon() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getLikeNumbers() {
        return likeCount;
    }

    public void setLikeNumbers(int likeNumbers) {
        this.likeCount = likeNumbers;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setLikeState(boolean likeState) {
        this.liked = likeState;
    }

    public void setImgCount(int imgCount) {
        this.imgCount = imgCount;
    }

    public void setPushKey(String pushKey) {
        this.pushKey = pushKey;
    }

    /** 0 for a parsed item; 10004 for the "no more data" marker item. */
    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    @Override
    public String toString() {
        return "ExploreItem{imgId=" + imgId + ", imgUrl=" + imgUrl + ", uid=" + uid + ", name=" + name
                + ", picUrl=" + picUrl + ", likeCount=" + likeCount + ", liked=" + liked
                + ", imgCount=" + imgCount + ", pushKey=" + pushKey + ", cursor=" + cursor
                + ", stat=" + stat + "}";
    }
}
