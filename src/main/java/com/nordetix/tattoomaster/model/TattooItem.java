package com.nordetix.tattoomaster.model;

/**
 * One tattoo sticker, or one category with its sticker count. Each value is one field; the
 * callers read some of them under several names.
 */
public class TattooItem {

    /** Small image: a URL, or a drawable id written as text. */
    private String smallImage;
    /** Large image: a URL, or a drawable id written as text. */
    private String largeImage;
    private int id;
    private int cursor;
    /** The category the sticker belongs to (also called preview id and sticker id). */
    private int previewId;
    private int count;
    private int stat;

    public String getImage() {
        return smallImage;
    }

    public String getIcon() {
        return smallImage;
    }

    public void setPreview(String preview) {
        this.smallImage = preview;
    }

    public void setIconId(String iconId) {
        this.smallImage = iconId;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }

    public String getPhotoUrl() {
        return largeImage;
    }

    public String getImagePath() {
        return largeImage;
    }

    public void setPreview1(String preview1) {
        this.largeImage = preview1;
    }

    public void setLargeImage(String largeImage) {
        this.largeImage = largeImage;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** The page's mId, sent back to get the next page. */
    public int getCursor() {
        return cursor;
    }

    public void setMId(int mId) {
        this.cursor = mId;
    }

    public int getPreviewId() {
        return previewId;
    }

    public void setPreviewId(int previewId) {
        this.previewId = previewId;
    }

    public void setCategoryId(int categoryId) {
        this.previewId = categoryId;
    }

    public int getStickerId() {
        return previewId;
    }

    public void setStickerId(int stickerId) {
        this.previewId = stickerId;
    }

    public int getNumber() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getStickerNumbers() {
        return count;
    }

    public void setStickerNumbers(int stickerNumbers) {
        this.count = stickerNumbers;
    }

    public int getStat() {
        return stat;
    }

    public int getStatus() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }
}
