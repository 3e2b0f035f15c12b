/*
 * Tints one folder row's name, count and background from the colours of the folder's cover image
 * once the image loader has finished loading it. If the adapter's two maps already hold colours
 * for the image path, they are applied at once. Otherwise a palette is generated from the bitmap
 * and FolderPaletteCallback applies and caches the colours later. The other loader callbacks only
 * print a line or do nothing.
 */
package com.nordetix.tattoomaster.activitys;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

class FolderImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final LocalPhotoFolderAdapter adapter;
    final TextView nameView;
    final TextView countView;
    final View backgroundView;

    FolderImageLoadListener(LocalPhotoFolderAdapter adapter, TextView nameView, TextView countView, View backgroundView) {
        this.adapter = adapter;
        this.nameView = nameView;
        this.countView = countView;
        this.backgroundView = backgroundView;
    }

    @Override
    public void onLoadingStarted(String path, View view) {
        System.out.println("onLoadingStarted");
    }

    @Override
    public void onLoadingFailed(String path, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {

        System.out.println("onLoadingFailed");
    }

    @Override
    public void onLoadingComplete(String path, View view, Bitmap bitmap) {
        System.out.println("onLoadingComplete");
        if (bitmap == null) {
            System.out.println("but bitmap == null");
            return;
        }

        // Both lookups must hit before the cached colours are used; FolderPaletteCallback puts a
        // path into both maps together.
        Integer backgroundColorValue = adapter.backgroundColors.get(path);
        Integer textColorValue = adapter.textColors.get(path);

        if (backgroundColorValue != null && textColorValue != null) {
            nameView.setTextColor(textColorValue);
            countView.setTextColor(textColorValue);
            backgroundView.setBackgroundColor(backgroundColorValue);
            return;
        }
        // The palette is generated asynchronously and reported to FolderPaletteCallback, which
        // reaches the three views through this listener.
        android.support.v7.graphics.Palette.generateAsync(bitmap, new FolderPaletteCallback(this, path));
    }

    @Override
    public void onLoadingCancelled(String path, View view) {

    }
}
