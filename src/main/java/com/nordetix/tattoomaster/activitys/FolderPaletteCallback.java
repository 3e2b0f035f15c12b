/*
 * Applies colours taken from a cover image's palette to one folder row and caches them under that
 * image path. ActionBarResolver picks the swatch. Its body text colour goes on both labels, and
 * its RGB value fades in as the new background. Caching in the adapter's maps lets
 * FolderImageLoadListener skip palette generation the next time that path loads.
 */
package com.nordetix.tattoomaster.activitys;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

import com.nordetix.tattoomaster.util.ActionBarResolver;

class FolderPaletteCallback implements android.support.v7.graphics.Palette.PaletteAsyncListener {
    final FolderImageLoadListener listener;
    final String path;

    FolderPaletteCallback(FolderImageLoadListener listener, String path) {
        this.listener = listener;
        this.path = path;
    }

    @Override
    public void onGenerated(android.support.v7.graphics.Palette palette) {
        try {
            android.support.v7.graphics.Palette.Swatch swatch = ActionBarResolver
                    .resolveActionBar(palette);

            // With no swatch, the row keeps the primary background and grey text that getView set,
            // and nothing is cached, so the palette is generated again on the next load.
            if (swatch != null) {
                int colorTextColor = swatch.getBodyTextColor();
                int colorBackgroundColor = swatch.getRgb();


                listener.nameView.setTextColor(colorTextColor);
                listener.countView.setTextColor(colorTextColor);

                listener.adapter.backgroundColors.put(path, colorBackgroundColor);
                listener.adapter.textColors.put(path, colorTextColor);

                // The current background is the first layer, so the 400 ms transition fades from
                // it to the swatch colour.
                TransitionDrawable transitionDrawable = new TransitionDrawable(
                        new Drawable[]{listener.backgroundView.getBackground(),
                                new ColorDrawable(colorBackgroundColor)});

                listener.backgroundView.setBackgroundDrawable(transitionDrawable);
                transitionDrawable.startTransition(400);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
