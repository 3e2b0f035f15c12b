/*
 * Background job that parses a feed response. When the result has at least one item, it saves the
 * items to the ExploreGridFragment's database, stores the first item's cursor in the fragment's
 * page field, and posts the list to the fragment's handler as message 10000. A null or empty
 * result sends nothing.
 */
package com.nordetix.tattoomaster.fragments;

import android.os.Message;

import com.nordetix.tattoomaster.model.ExploreItem;
import com.nordetix.tattoomaster.util.TattooJsonParser;

import java.util.List;

class ExploreFetchTask implements Runnable {

	private final String response;

	private final ExploreGridFragment fragment;


	ExploreFetchTask(ExploreGridFragment fragment, String response) {
		this.fragment = fragment;
		this.response = response;
	}


	@Override
	public void run() {
		TattooJsonParser parser = TattooJsonParser.getInstance();

		List<ExploreItem> data = parser.parseFeedList(
				response, 0);

		if (data == null || data.size() <= 0) {
			return;
		}

		fragment.database.saveHotExplores(data);

		fragment.page = data.get(0).getCursor();

		Message msg = new Message();

		msg.obj = data;

		msg.what = 10000;

		fragment.handler.sendMessage(msg);
	}

}
