/*
 * Mutable bean for one recommended-app row, filled field by field through setters that check
 * nothing. Fields left unset keep null or 0.
 */
package com.nordetix.tattoomaster.ad;

/**
 * A recommended app (wallpaper package) row of the local database.
 */
public class RecommandWallpaperInfo {

    private int appId;
    private String appName;
    private String appDesc;
    private String previewUrl;
    private String zipUrl;
    private String downloadUrl;
    private String packageName;
    private String md5;
    /**
     * backColor and fontColor keep the color strings as given, unparsed.
     */
    private String backColor;
    private String fontColor;
    /**
     * zipSize is an int, so it cannot hold sizes above Integer.MAX_VALUE, about 2 GB.
     */
    private int zipSize;
    private String shortUrl;
    /**
     * localDir is a plain path string; nothing here checks that the folder exists.
     */
    private String localDir;
    /**
     * isClick is an int, not a boolean; it reads 0 until setIsClick is called.
     */
    private int isClick;

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setBackColor(String backColor) {
        this.backColor = backColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public void setZipSize(int zipSize) {
        this.zipSize = zipSize;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public void setLocalDir(String localDir) {
        this.localDir = localDir;
    }

    public void setIsClick(int isClick) {
        this.isClick = isClick;
    }
}
