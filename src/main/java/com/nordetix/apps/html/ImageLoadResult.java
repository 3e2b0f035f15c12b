package com.nordetix.apps.html;

/**
 * Result of one icon download, sent from ImageDownloadTask to LoadHandler.
 */
class ImageLoadResult {
    final MoreAppImageLoader loader;
    String url;
    String localPath;

    ImageLoadResult(MoreAppImageLoader loader) {
        this.loader = loader;
    }
}
