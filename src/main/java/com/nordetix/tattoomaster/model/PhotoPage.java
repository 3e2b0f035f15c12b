package com.nordetix.tattoomaster.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the user's uploaded pictures, with the user's counts.
 */
public class PhotoPage {

    private int nextPage;
    private List<PhotoItem> photos = new ArrayList<PhotoItem>();
    private int imgCount;
    private int likedCount;
    private int imgId;

    /** The page's minId, sent back to get the next page. */
    public int getNextPage() {
        return nextPage;
    }

    public void setMinId(int minId) {
        this.nextPage = minId;
    }

    public List<PhotoItem> getPhotos() {
        return photos;
    }

    public void setPhotoItems(List<PhotoItem> photoItems) {
        this.photos = photoItems;
    }

    /** The user's number of works. */
    public int getTotalCount() {
        return imgCount;
    }

    public void setImgCount(int imgCount) {
        this.imgCount = imgCount;
    }

    /** The number of likes the user's works received. */
    public int getPageCount() {
        return likedCount;
    }

    public void setLikedCount(int likedCount) {
        this.likedCount = likedCount;
    }

    /** The id of the recommended picture. */
    public void setImgId(int imgId) {
        this.imgId = imgId;
    }
}
