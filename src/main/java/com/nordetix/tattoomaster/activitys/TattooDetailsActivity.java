/*
 * Lists the stickers of one category in a two-column grid, fetched page by page through TattooApi
 * and parsed by TattooJsonParser. loadData picks request code 1000 for category ids below 60 and
 * 1001 otherwise. The three response callbacks share the cursor, page and hasData state. A
 * successful reply appends a page, while a failed or empty first load for a code-1000 category is
 * replaced by ten placeholder items built from the bundled IconSets arrays. Tapping an item opens
 * DetailsActivity with that item's data and whether server data was loaded.
 */
package com.nordetix.tattoomaster.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.nordetix.tattoomaster.R;
import com.nordetix.tattoomaster.analytics.EventTracker;
import com.nordetix.tattoomaster.model.TattooItem;
import com.nordetix.tattoomaster.fragments.listener.OnItemClickListener;
import com.nordetix.tattoomaster.net.RequestCallback;
import com.nordetix.tattoomaster.util.IconSets;
import com.nordetix.tattoomaster.util.TattooApi;
import com.nordetix.tattoomaster.util.TattooJsonParser;

import java.util.ArrayList;
import java.util.List;

public class TattooDetailsActivity extends BaseActivityAppCompat implements
		OnLoadMoreListener, OnItemClickListener, RequestCallback {

	/**
	 * Cursor taken from the first item of the last accepted page and sent with the next request; 0
	 * on the first load.
	 */
	private int cursor;
	/**
	 * Becomes true once a page whose first item has a status other than 10004 is accepted;
	 * fillPlaceholderItems resets it to false. Passed to DetailsActivity as isLocalStickers.
	 */
	boolean hasData;
	private View loadingView;
	/**
	 * Counts non-empty replies. While it is 0, loadData clears items and the failure callbacks may
	 * fill placeholders.
	 */
	private int page = 0;
	private int previewId;
	private List<TattooItem> items = new ArrayList<TattooItem>();
	private TattooDetailsAdapter adapter;
	SwipeToLoadLayout swipeLayout;
	private RecyclerView recyclerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tattoo_details);
		initViews();
		// initViews must run first: it sets previewId, which loadData uses to choose the request,
		// and creates the adapter and swipe layout that the callbacks use.
		loadData();
	}

	/**
	 * Example: previewId 40 is below 60 and uses request code 1000, while previewId 75 uses 1001,
	 * for which no callback fills placeholders.
	 */
	private void loadData() {
		 if (page==0) {
	            items.clear();
	        }
		 if (previewId<60) {
		        TattooApi.getInstance().getSecondStickers(this,this, previewId, cursor, 1000);
		        }else{
		        TattooApi.getInstance().getSecondStickers(this,this, previewId, cursor, 1001);
		           }
		
	}
	
	/**
	 * dummy
	 */
	private void fillPlaceholderItems(){
        // Replaces any loaded items with exactly ten entries. For categories 37 to 44, index i is
        // read from the matching pair of IconSets arrays, which must each hold at least ten
        // values. Any other previewId still adds ten items with nothing set on them.
        items.clear();
        // the picker must not keep stickers of an earlier category
        TattooJsonParser.getInstance().clearStickers();
        hasData = false;
        for (int i = 0; i < 10; i++) {
            TattooItem item = new TattooItem();
            switch (previewId) {
			case 37:
				 item.setSmallImage(String.valueOf(IconSets.iconSet1First[i]));
	             item.setLargeImage(String.valueOf(IconSets.iconSet1Second[i]));
			     item.setPreviewId(37);
				break;

			case 38:
				 item.setPreviewId(38);
				 item.setSmallImage(String.valueOf(IconSets.iconSet2First[i]));
                 item.setLargeImage(String.valueOf(IconSets.iconSet2Second[i]));
				break;
				
			case 39:
				 item.setPreviewId(39);
				 item.setSmallImage(String.valueOf(IconSets.iconSet3First[i]));
                 item.setLargeImage(String.valueOf(IconSets.iconSet3Second[i]));
				break;
			case 40:
				 item.setPreviewId(40);
				 item.setSmallImage(String.valueOf(IconSets.iconSet4First[i]));
                 item.setLargeImage(String.valueOf(IconSets.iconSet4Second[i]));
				break;
				
			case 41:
				 item.setPreviewId(41);
				 item.setSmallImage(String.valueOf(IconSets.iconSet5First[i]));
                 item.setLargeImage(String.valueOf(IconSets.iconSet5Second[i]));
				break;
				
			case 42:
				 item.setPreviewId(42);
				 item.setSmallImage(String.valueOf(IconSets.iconSet6First[i]));
                 item.setLargeImage(String.valueOf(IconSets.iconSet6Second[i]));
				break;
				
			case 43:
				 item.setPreviewId(43);
				 item.setSmallImage(String.valueOf(IconSets.iconSet7First[i]));
                 item.setLargeImage(String.valueOf(IconSets.iconSet7Second[i]));
				break;
			case 44:
				 item.setPreviewId(44);
				 item.setSmallImage(String.valueOf(IconSets.iconSet8First[i]));
                 item.setLargeImage(String.valueOf(IconSets.iconSet8Second[i]));
				break;

			default:
				break;
			}
           
            items.add(item);
            adapter.setItems(items);
        }
		
	}

	/**
	 * init views
	 */
	private void initViews() {
		// 获取key
		previewId = getIntent().getIntExtra("preview_id", 0);
		// 初始化控件
		Toolbar toolbar = setupToolbar(getIntent().getStringExtra("cate_name"));
		toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
		swipeLayout = (SwipeToLoadLayout) findViewById(R.id.swipe_layout);
		// 初始化Recyclerview
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
		swipeLayout.setOnLoadMoreListener(this);
        recyclerView.setOnScrollListener(new DetailsScrollListener(this));
		// 初始化加载线圈
		loadingView = findViewById(R.id.loading_progressbar);
		adapter = new TattooDetailsAdapter(this, this);
		adapter.setItemClickListener(this);
		recyclerView.setAdapter(adapter);
		// Stays visible until one of the response callbacks hides it.
		loadingView.setVisibility(View.VISIBLE);
	}


	//网络请求后返回数据的处理方式
	@Override
	public void onSuccess(String response, int requestCode) {
		if (response != null) {
	          // A non-empty list increments page even when its first item has status 10004; in
	          // that case only the no-more-data toast is shown and nothing is appended.
	          List<TattooItem> list = TattooJsonParser.getInstance().parseStickers(response, previewId, page);
	            Log.e("onSuccess", list.size()+"===");
	            if (list.size()>0) {
	                page++;
	                if (list.get(0).getStatus()==10004) {
	                    Toast.makeText(this, getResources().getString(R.string.not_more_data), Toast.LENGTH_SHORT).show();
	                }else{
	                    hasData = true;
	                    cursor = list.get(0).getCursor();
	                    // If the first new item has the same id as the last item shown, it is
	                    // removed from this page and from the parser's sticker store, so it
	                    // appears only once.
	                    if (items.size() > 0 && list.get(0).getId() == items.get(items.size() - 1).getId()) {
	                        TattooJsonParser.getInstance().getStickers().remove(list.remove(0));
	                    }
	                    Log.e("onSuccess", cursor+"  ");
	                    items.addAll(list);
	                    adapter.setItems(items);
	                }
	            }
	        }

	        // Also reached for a null or empty reply: if no page has been accepted, a code-1000
	        // category falls back to placeholders.
	        if (!hasData && requestCode != 1001) {
	        	fillPlaceholderItems();
	        }

	        // Every callback ends the load-more spinner and hides the loading view, so the grid
	        // becomes usable again whatever the outcome.
	        if (swipeLayout.isLoadingMore()) {
	            swipeLayout.setLoadingMore(false);
	        }
	        loadingView.setVisibility(View.GONE);
	}
	@Override
	public void onFailure(String message, int requestCode) {
		 // Placeholders only replace an empty first load; a failed later page keeps the items
		 // already shown.
		 if (page == 0 && requestCode != 1001) {
	           fillPlaceholderItems();
	        }

	        if (swipeLayout.isLoadingMore()) {
	            swipeLayout.setLoadingMore(false);
	        }
	        loadingView.setVisibility(View.GONE);
	}
	@Override
	public void onError(com.android.volley.VolleyError volleyError, int requestCode) {
		if (page == 0 && requestCode != 1001) {
            fillPlaceholderItems();
        }

        if (swipeLayout.isLoadingMore()) {
            swipeLayout.setLoadingMore(false);
        }
        loadingView.setVisibility(View.GONE);
		
	}
	 //item点击事件处理
	@Override
	public void onItemClick(View view, int position) {
		// Sends the tapped item's image path and preview id, its grid position as tattoo_photo_id,
		// type 2, and hasData as isLocalStickers.
		Intent intent = new Intent(this, DetailsActivity.class);
		TattooItem item=items.get(position);
		Bundle bundle = new Bundle();
		bundle.putString("preview_iamges_bitmap", item.getImagePath());
		bundle.putInt("tattoo_photo_id", position);
		bundle.putInt("preview_id", item.getPreviewId());
		bundle.putInt("type", 2);
		bundle.putBoolean("isLocalStickers", hasData);
		intent.putExtras(bundle);
		startActivity(intent);
		EventTracker.trackEvent(this, "Tattoo", "TattooClick");
	}
	 
	@Override
	public void onItemLongClick(View view, int position) {
   
		
	}

	@Override
	public void onLoadMore() {
		// Calls loadData with the current cursor; items are cleared only while page is still 0.
		loadData();
		
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
