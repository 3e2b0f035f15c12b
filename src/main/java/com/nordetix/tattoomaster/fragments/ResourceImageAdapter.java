/*
 * Feeds a list or grid with one image cell per entry in EffectFragment.effectIcons, and each entry
 * is used as a drawable resource id. Every item id is 0.
 */
package com.nordetix.tattoomaster.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nordetix.tattoomaster.R;

class ResourceImageAdapter extends BaseAdapter {
	final EffectFragment host;

	ResourceImageAdapter(EffectFragment host) {
		super();
		this.host = host;
	}

	@Override
	public int getCount() {
		return EffectFragment.effectIcons.length;
	}

	@Override
	public Object getItem(int position) {
		return EffectFragment.effectIcons[position];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused as it is, and only a null convertView inflates a new one, with
		// no parent. Only the image resource changes for each position.
		if (convertView == null) {
			convertView = LayoutInflater.from(host.context).inflate(
					R.layout.item_resourceimage, null);
		}
		((ImageView) convertView.findViewById(R.id.imageView))
				.setImageResource(EffectFragment.effectIcons[position]);
		return convertView;
	}
}
