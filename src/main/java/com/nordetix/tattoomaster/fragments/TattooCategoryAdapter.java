/*
 * Binds the category cells of TattooCategoryFragment's two-column grid. Each cell takes its
 * picture from the array passed in and its title from the fragment's labelIds at the same
 * position. A badge shows when the fragment's database holds a non-zero sticker type for that
 * category's id. Click handling goes to each view holder when it is created, using the listener
 * set through setItemClickListener.
 */
package com.nordetix.tattoomaster.fragments;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordetix.tattoomaster.R;
import com.nordetix.tattoomaster.fragments.listener.OnItemClickListener;
import com.nordetix.tattoomaster.image.ImageLoader;

class TattooCategoryAdapter extends RecyclerView.Adapter {
    final TattooCategoryFragment host;
    private OnItemClickListener listener;
    private Integer[] imageIds;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        fillHolder((TattooCategoryViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public TattooCategoryAdapter(TattooCategoryFragment host, Context context, Integer[] imageIds) {
        super();
        this.host = host;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        this.imageIds = imageIds;
    }

    //create a new view
    public TattooCategoryViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_tattoocategory, parent, false);
        // The listener is read at this moment, so holders built before setItemClickListener runs
        // keep the earlier value, which may be null.
        TattooCategoryViewHolder vh = new TattooCategoryViewHolder(this, v,
                listener);
        return vh;
    }

    // replace views
    public void fillHolder(TattooCategoryViewHolder holder, int position) {
        // imageIds and host.labelIds are indexed by the same position, so both arrays must have
        // the same length and order.
        int imageId = imageIds[position];
        holder.image.setImageResource(imageId);
        holder.title.setText(host.context.getResources().getString(host.labelIds[position]));
        holder.badge.setVisibility(hasStickers(position) ? View.VISIBLE : View.GONE);
    }

    //判断是滞有没有Sticker图标
    private boolean hasStickers(int position) {
        boolean isTrue = false;
        int flag = 0;
        // Positions 0 to 7 map in order to category ids 37 to 44, matching the preview_id values
        // that TattooCategoryFragment sends; for example, position 2 reads type 39. Any other
        // position leaves flag at 0, so no badge is shown.
        switch (position) {
            case 0:
                flag = host.database.getStickersType(37);
                break;
            case 1:
                flag = host.database.getStickersType(38);
                break;
            case 2:
                flag = host.database.getStickersType(39);

                break;
            case 3:
                flag = host.database.getStickersType(40);
                break;
            case 4:
                flag = host.database.getStickersType(41);
                break;
            case 5:
                flag = host.database.getStickersType(42);
                break;
            case 6:
                flag = host.database.getStickersType(43);

                break;
            case 7:
                flag = host.database.getStickersType(44);
                break;

        }
        Log.e("onSuccess", flag + "=====");

        // Only 0 counts as no stickers, and any other stored type, negative values included, shows
        // the badge.
        if (flag != 0) {
            isTrue = true;
        }

        return isTrue;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return imageIds.length;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
