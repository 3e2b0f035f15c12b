/*
 * Holder filled once by its constructor and never changed after; MoreAppCache stores both values
 * and MoreApplicationsHtmlActivity loads the url.
 */
package com.nordetix.apps.bean;

/**
 * Address and version of the more-apps page.
 */
public class MoreAppInfo {
    private String url;
    private long version;

    public MoreAppInfo(String url, long version) {
        this.url = url;
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public long getVersion() {
        return version;
    }
}
