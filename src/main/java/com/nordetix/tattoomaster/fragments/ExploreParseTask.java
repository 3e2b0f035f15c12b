/*
 * Runs on BackgroundExecutor for ExploreFragment and parses a feed response. When there is at
 * least one item, it saves them to the fragment's database, sets the fragment's cursor to the
 * first item's cursor, and sends the list to the fragment's handler as message 10000. A null or
 * empty result changes nothing and sends no message.
 */
package com.nordetix.tattoomaster.fragments;

import android.os.Message;

import com.nordetix.tattoomaster.model.ExploreItem;
import com.nordetix.tattoomaster.util.TattooJsonParser;

import java.util.List;

class ExploreParseTask implements Runnable {

	private final String response;

	private final ExploreFragment fragment;


	ExploreParseTask(ExploreFragment fragment, String response) {
		this.fragment = fragment;
		this.response = response;
	}


	@Override
	public void run() {
		TattooJsonParser parser = TattooJsonParser.getInstance();
		List<ExploreItem> data = parser.parseFeedList(
				response, 0);
		if (data != null && data.size() > 0) {
			fragment.database.saveHotExplores(data);
			fragment.cursor = data.get(0).getCursor();
			Message msg = new Message();
			msg.obj = data;
			msg.what = 10000;
			fragment.handler.sendMessage(msg);
		}
	}

}
