package com.nordetix.tattoomaster.fragments;

import android.os.Message;

import com.nordetix.tattoomaster.model.ExploreItem;
import com.nordetix.tattoomaster.util.TattooJsonParser;

import java.util.List;

/**
 * Background job for ExploreFragment: parses the response, caches it, moves the cursor and posts
 * the items for ExploreHandler.
 */
class ExploreParseTask implements Runnable {

	private final String keyword;

	private final ExploreFragment fragment;


	ExploreParseTask(ExploreFragment fragment, String keyword) {
		this.fragment = fragment;
		this.keyword = keyword;
	}


	@Override
	public void run() {
		TattooJsonParser parser = TattooJsonParser.getInstance();
		List<ExploreItem> data = parser.parseFeedList(
				keyword, 0);
		// A null or empty result posts nothing, so the list and cursor keep their previous values.
		if (data != null && data.size() > 0) {
			fragment.database.saveHotExplores(data);
			int nextPage = data.get(0).getCursor();
			fragment.cursor = nextPage;
			Message msg = new Message();
			msg.obj = data;
			// Must match the 10000 that ExploreHandler checks.
			msg.what = 10000;
			fragment.handler.sendMessage(msg);
		}
	}

}
