/*
 * Hosts two sticker tabs, a TattooStyleFragment and a TattooCategoryFragment, and swaps between
 * them with a 200 ms scale animation on the tab labels. Creating the view also requests the
 * current sticker counts. onSuccess compares those counts against the ones stored in SportDatabase
 * and marks each sticker whose count changed. It then stores the new counts and refreshes the
 * style tab's adapter, which onResume also does.
 */
package com.nordetix.tattoomaster.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordetix.tattoomaster.R;
import com.nordetix.tattoomaster.db.SportDatabase;
import com.nordetix.tattoomaster.model.TattooItem;
import com.nordetix.tattoomaster.net.RequestCallback;
import com.nordetix.tattoomaster.util.FragmentNavigator;
import com.nordetix.tattoomaster.util.TattooApi;
import com.nordetix.tattoomaster.util.TattooJsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门 最新 请求网络获取后台的数据列表
 */
public class StickerTabFragment extends Fragment implements View.OnClickListener, RequestCallback {
	
	private View rootView;
	
	private View newTab;
	
	private TextView hotTab;
	
	private Context context;
	
	private SportDatabase database;
	
	public static StickerTabFragment newInstance() {
		StickerTabFragment stickerTabFragment = new StickerTabFragment();
		
		Bundle bundle = new Bundle();
		stickerTabFragment.setArguments(bundle);
		
		return stickerTabFragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_sticker_tabs, container, false);
		initViews();
		requestStickers();
		return rootView;
	}
	
	private void requestStickers() {
		TattooApi.getInstance().getStickerCount(getActivity(), this, 1013, 0);
	}
	
	/**
	 * Each build of the view appends two new fragments here.
	 */
	private List<Fragment> tabFragments = new ArrayList<Fragment>();
	
	int tabIndex = 0;
	
	private void initViews() {
		context = getActivity();
		// Index 0 must stay TattooStyleFragment, because onResume and onSuccess cast it.
		tabFragments.add(new TattooStyleFragment());
		tabFragments.add(new TattooCategoryFragment());
		database = new SportDatabase(context);
		hotTab = (TextView) rootView.findViewById(R.id.sticker_tab_hot);
		hotTab.setOnClickListener(this);
		newTab = rootView.findViewById(R.id.sticker_tab_new);
		newTab.setOnClickListener(this);
		// onClick comes before setSelected, because onClick switches only when the hot tab is not
		// yet selected. Reversing the two lines would skip the first switch.
		onClick(hotTab);
		hotTab.setSelected(true);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sticker_tab_hot: {
			if (!hotTab.isSelected()) {
				// The chosen tab grows to 1.1 times its size and the other returns to 1.0, both
				// over 200 ms.
				hotTab.animate().scaleX(1.1f).setDuration(200).start();
				hotTab.animate().scaleY(1.1f).setDuration(200).start();
				newTab.animate().scaleX(1.0f).setDuration(200).start();
				newTab.animate().scaleY(1.0f).setDuration(200).start();
				hotTab.setSelected(true);
				newTab.setSelected(false);
				FragmentNavigator.switchFragment(getChildFragmentManager(), tabFragments.get(0), "hot", null);
			}
			break;
		}
			
		case R.id.sticker_tab_new: {
			if (!newTab.isSelected()) {
				newTab.animate().scaleX(1.1f).setDuration(200).start();
				newTab.animate().scaleY(1.1f).setDuration(200).start();
				hotTab.animate().scaleX(1.0f).setDuration(200).start();
				hotTab.animate().scaleY(1.0f).setDuration(200).start();
				hotTab.setSelected(false);
				newTab.setSelected(true);
				FragmentNavigator.switchFragment(getChildFragmentManager(), tabFragments.get(1), "new", null);
			}
			break;
			
		}
			
		default:
			break;
		}
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (tabFragments.get(0) != null)
			((TattooStyleFragment) tabFragments.get(0)).refreshAdapter();
	}
	
	@Override
	public void onSuccess(String jsonstr, int requestCode) {
		
		if (jsonstr != null) {
			Log.e("onSuccess", jsonstr);
			List<TattooItem> list = TattooJsonParser.getInstance().parseStickerCounts(jsonstr);
			// An empty parse result skips both the database update and the refresh.
			if (list.size() > 0) {
				if (database != null) {
					List<TattooItem> storedItems = database.getStickersNumbers();
					if (storedItems.size() > 0) {
						// For each stored sticker, the first entry in the new list with the same
						// id is compared. For example, stored id 5 with number 3 against new id 5
						// with number 4 marks sticker 5 with type 1. Stored ids missing from the
						// new list are left unmarked.
						for (int i = 0; i < storedItems.size(); i++) {
							int stickerid = storedItems.get(i).getStickerId();
							int number = storedItems.get(i).getNumber();
							for (int j = 0; j < list.size(); j++) {
								int id = list.get(j).getStickerId();
								if (stickerid == id) {
									int newNumber = list.get(j).getNumber();
									if (number != newNumber) {
										
										database.setStickersType(stickerid, 1);
									}
									break;
								}
							}
						}
					}
					// The new counts are saved after the comparison, so the next response is
					// compared against them. On a first run, with nothing stored, nothing is
					// marked.
					database.saveStickersNumbers(list);
				}
				if (tabFragments.get(0) != null)
					((TattooStyleFragment) tabFragments.get(0)).refreshAdapter();
			}
		}
	}
	
	@Override
	public void onFailure(String errorInfo, int requestCode) {
	}
	
	@Override
	public void onError(com.android.volley.VolleyError error, int requestCode) {
	}
	
}
