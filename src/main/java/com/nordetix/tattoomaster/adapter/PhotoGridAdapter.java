package com.nordetix.tattoomaster.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordetix.tattoomaster.R;
import com.nordetix.tattoomaster.fragments.listener.OnItemClickListener;
import com.nordetix.tattoomaster.util.TattooJsonParser;

public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoViewHolder> {
    private Context context;
    private AssetManager assets;
    private OnItemClickListener listener;
    private LayoutInflater inflater;
    private Integer[] thumbIds = new Integer[80];

    public PhotoGridAdapter(Context context) {
        this.context = context;
        assets = this.context.getResources().getAssets();
        inflater = LayoutInflater.from(this.context);
        thumbIds = TattooJsonParser.getInstance().combineIconSets();
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_tattoo_photo, parent, false);
        return new PhotoViewHolder(this,view,listener);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        holder.photo.setImageURI(Uri.parse("res://" + context.getPackageName() + "/" + thumbIds[position]));
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the item id.
        return position;
    }

    @Override
    public int getItemCount() {
        return thumbIds.length;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
