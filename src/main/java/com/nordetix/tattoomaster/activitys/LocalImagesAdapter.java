/*
 * Backs LocalImagesPickActivity's grid of local image paths. setPaths replaces the list and
 * refreshes the grid. getView reuses or inflates a cell, and loadImage then either shows the
 * bundled default picture or asks the image loader to load the file at a square size of half the
 * screen width.
 */
package com.nordetix.tattoomaster.activitys;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nordetix.tattoomaster.R;
import com.nordetix.tattoomaster.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

class LocalImagesAdapter extends BaseAdapter {
    final LocalImagesPickActivity activity;

    private ImageLoader imageLoader;
    private Context context;
    private LayoutInflater inflater;
    private List<String> paths = new ArrayList<String>();

    public LocalImagesAdapter(LocalImagesPickActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        imageLoader = ImageLoader.getInstance();

    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return getPath(position);
    }

    public String getPath(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_local_images_pick_item, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.local_image);

        loadImage(image, position);

        return convertView;
    }

    private void loadImage(ImageView image, int position) {
        // Used when position is past the end of the list, which leads to the default picture.
        String imagePath = "camera_default";
        if (paths != null && paths.size() > position) {
            imagePath = paths.get(position);
        }

        // Any path containing "default", including the fallback above, gets the built-in drawable
        // instead of a file load.
        if (imagePath.contains("default")) {
            image.setImageResource(R.drawable.default_tattoo);
        } else {
            // The requested size is getImageSize on each side; for example, a 1080-pixel-wide
            // screen gives 540 by 540.
            imageLoader.display(imagePath, image, new com.nostra13.universalimageloader.core.assist.ImageSize(getImageSize(), getImageSize()), R.drawable.default_tattoo, R.drawable.default_tattoo);
        }
    }

    /**
     * Reads the display metrics on every call, so the screen is measured again for each cell bind.
     */
    public int getImageSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels / 2;
    }

    /**
     * Copies into the adapter's own list, so later changes to the caller's list don't show until
     * setPaths is called again.
     */
    public void setPaths(List<String> paths) {
        this.paths.clear();
        this.paths.addAll(paths);

        notifyDataSetChanged();
    }
}
