/*
 * Holds one wallpaper record's values: its id, size, checksum text, preview, download and short
 * URLs, local directory, package name, a local flag and two int codes. Each value has its own
 * setter, and the class keeps no other state.
 */
package com.nordetix.tattoomaster.ad;

/**
 * A wallpaper row of the local database.
 */
public class WallpaperInfo {

    private int wallpaperId;
    private int size;
    private String md5;
    private String previewUrl;
    private String downloadUrl;
    private String shortUrl;
    private String localDir;
    private String packageName;
    private boolean local;
    /**
     * Setters store values exactly as given, with no range or null checks, so isClick and
     * sourceType may hold any int.
     */
    private int isClick;
    private int sourceType;

    public void setWallpaperId(int wallpaperId) {
        this.wallpaperId = wallpaperId;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public void setLocalDir(String localDir) {
        this.localDir = localDir;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public void setIsClick(int isClick) {
        this.isClick = isClick;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
