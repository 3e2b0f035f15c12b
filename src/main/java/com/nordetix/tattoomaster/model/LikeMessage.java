package com.nordetix.tattoomaster.model;

/**
 * One entry of the like log: who liked which picture, and when.
 */
public class LikeMessage {

    private int imageId;
    private String likeName;
    private int likeUid;
    /** Seconds since the epoch. */
    private int time;
    /** The day as yyyy-MM-dd. */
    private String date;

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getLikeName() {
        return likeName;
    }

    public void setLikeName(String likeName) {
        this.likeName = likeName;
    }

    public void setLikeUid(int likeUid) {
        this.likeUid = likeUid;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public String toString() {
        return "LikeMessage{imageId=" + imageId + ", likeName=" + likeName + ", likeUid=" + likeUid
                + ", time=" + time + ", date=" + date + "}";
    }
}
