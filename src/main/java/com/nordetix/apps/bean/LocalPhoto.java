package com.nordetix.apps.bean;

/**
 * One image row of the media store: id, file path, display name, date added (ms) and size.
 */
public class LocalPhoto {
    private int id;
    private String path;
    private String name;
    private long dateAdded;
    private long size;

    public LocalPhoto(int id, String path, String name, long dateAdded, long size) {
        this.id = id;
        this.path = path;
        this.name = name;
        this.dateAdded = dateAdded;
        this.size = size;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }
}
