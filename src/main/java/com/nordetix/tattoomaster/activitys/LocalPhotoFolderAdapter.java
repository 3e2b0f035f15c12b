/*
 * Lists photo folders in a grid, each cell showing the folder's first photo, its name and its
 * photo count. updateFolders replaces the folders from a map of folder to photos. getView loads
 * the cover through the image loader and gives a FolderImageLoadListener the cell's labels and
 * background so they can be tinted from the cover's colours. Those colours are cached per cover
 * path in backgroundColors and textColors: FolderImageLoadListener reads them and
 * FolderPaletteCallback fills them.
 */
package com.nordetix.tattoomaster.activitys;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordetix.apps.bean.LocalPhoto;
import com.nordetix.tattoomaster.R;
import com.nordetix.tattoomaster.image.ImageLoader;
import com.nordetix.tattoomaster.util.AppInstallChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class LocalPhotoFolderAdapter extends BaseAdapter {
    final LocalPhotoActivity activity;
    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    private List<File> folderFiles = new ArrayList<>();
    private Map<File, List<LocalPhoto>> folderPhotos = new HashMap<>();
    /**
     * Screen width divided by the column count from resources, used as the cover width; for
     * example, 1080 pixels over 3 columns gives 360.
     */
    private int itemWidth;

    LocalPhotoFolderAdapter(LocalPhotoActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity.activity);
        imageLoader = ImageLoader.getInstance();
        int columnCounts = activity.activity.getResources().getInteger(
                R.integer.local_photo_picker_columns);
        itemWidth = AppInstallChecker.getScreenWidth(activity.activity) / columnCounts;
    }

    // 颜色
    HashMap<String, Integer> backgroundColors = new HashMap<>();
    /**
     * Both maps are keyed by cover image path and kept for the life of the adapter; updateFolders
     * does not clear them.
     */
    HashMap<String, Integer> textColors = new HashMap<>();

    @Override
    public int getCount() {
        return folderFiles.size();
    }

    @Override
    public Object getItem(int position) {
        return getFolderPhotos(position);
    }

    /**
     * Finds the folder at index, then returns that folder's photo list from the map.
     */
    public List<LocalPhoto> getFolderPhotos(int index) {
        return folderPhotos.get(getFolder(index));
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public File getFolder(int index) {
        return folderFiles.get(index);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cover size is set only when a cell is first inflated, and reused cells keep it. A
        // width of 360 gives a height of 504.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.layout_local_photo_folder_item, null);
            int width = itemWidth;
            int height = (int) (itemWidth * 1.4f);
            View image = convertView
                    .findViewById(R.id.folder_image);
            image.setLayoutParams(new RelativeLayout.LayoutParams(width,
                    height));
        }
        File folder = folderFiles.get(position);
        List<LocalPhoto> list = folderPhotos.get(folder);
        ImageView image = (ImageView) convertView
                .findViewById(R.id.folder_image);

        View backgroundView = convertView.findViewById(R.id.layout);
        TextView folderName = (TextView) convertView
                .findViewById(R.id.folder_name_tv);
        TextView folderCountText = (TextView) convertView
                .findViewById(R.id.folder_counts_tv);
        // Cells are reused, so the primary background and grey text are restored before the cover
        // loads; otherwise a reused cell would keep another folder's colours.
        backgroundView.setBackgroundResource(R.color.primary);
        folderName.setTextColor(activity.getResources().getColor(
                R.color.material_blue_grey_100));
        folderCountText.setTextColor(activity.getResources().getColor(
                R.color.material_blue_grey_100));

        // Needs each folder to hold at least one photo, since an empty list throws here.
        String uri = list.get(0).getPath();

        // The decode size comes from getImageWidth, not from itemWidth.
        ImageLoader.getInstance().displayWithListener(
                uri,
                image,
                new com.nostra13.universalimageloader.core.assist.ImageSize(getImageWidth(),
                        getImageWidth()), R.drawable.default_tattoo,
                R.drawable.default_tattoo,
                new FolderImageLoadListener(this, folderName, folderCountText, backgroundView)
        );

        folderName.setText(folder.getName());
        folderCountText.setText("(" + list.size() + " )");

        return convertView;
    }

    /**
     * Half the screen width minus a twelfth of it, using integer division; for example, 1080 gives
     * 540 − 90 = 450.
     */
    public int getImageWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        return width / 2 - width / 4 / 3;
    }

    /**
     * The list and the map are rebuilt together so that positions and lookups agree. Folder order
     * follows the iteration order of the given map's key set.
     */
    void updateFolders(Map<File, List<LocalPhoto>> folders) {
        folderPhotos.clear();
        folderFiles.clear();
        folderPhotos.putAll(folders);
        folderFiles.addAll(folders.keySet());
        notifyDataSetChanged();
    }


}
