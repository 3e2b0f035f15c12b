/*
 * Serializable holder of one uploaded picture's id, URL and recommended flag. setRecommended and
 * setSelected write the same flag, and getImageUrl and getPicture return the same URL.
 */
package com.nordetix.tattoomaster.model;

import java.io.Serializable;

/**
 * One picture the user uploaded; the recommended one is shown first on the user's card.
 */
public class PhotoItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private boolean recommended;
    private String imgUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    public void setSelected(boolean selected) {
        this.recommended = selected;
    }

    public String getImageUrl() {
        return imgUrl;
    }

    public String getPicture() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
