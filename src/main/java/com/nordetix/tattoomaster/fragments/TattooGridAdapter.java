/*
 * Backs a grid of tattoo pictures for TattooPickerFragment from its own list, which setTattoos
 * fills. Each cell's image view is cached in a GridViewHolder kept as the view's tag. The host's
 * hasData flag picks the source of each picture: when true, the string goes to ImageLoader;
 * otherwise it is read as a drawable resource id.
 */
package com.nordetix.tattoomaster.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nordetix.tattoomaster.R;
import com.nordetix.tattoomaster.model.TattooItem;
import com.nordetix.tattoomaster.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

class TattooGridAdapter extends BaseAdapter {
	final TattooPickerFragment host;
	private List<TattooItem> items = new ArrayList<TattooItem>();
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	public TattooGridAdapter(TattooPickerFragment host) {
		super();
		this.host = host;
		inflater = LayoutInflater.from(host.context);
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public TattooItem getTattoo(int position) {
		return items.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getTattoo(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder holder;
		if (convertView == null) {
			holder = new GridViewHolder(this);
			convertView = inflater.inflate(R.layout.item_tattoo_grid, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.stickerimageView);
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}
		TattooItem item = items.get(position);
		if (host.hasData) {
			imageLoader.displayWithAltOptions(item.getImage(), holder.image);
		} else {
			// without loaded data the image is a resource id stored as text
			holder.image.setImageResource(Integer.valueOf(item.getImage()));
		}
		return convertView;
	}

	public void setTattoos(List<TattooItem> tattoos) {
		// The entries are copied into this adapter's own list, so later changes to the caller's
		// list don't reach the grid until setTattoos runs again; an empty list clears the grid.
		items.clear();
		items.addAll(tattoos);
		notifyDataSetChanged();
	}
}
