/*
 * Contract for the local store implemented by SportDatabase, covering sticker names, per-sticker
 * counts and types, and like records for explore items.
 */
package com.nordetix.tattoomaster.db;

import com.nordetix.tattoomaster.model.TattooItem;
import com.nordetix.tattoomaster.model.ExploreItem;

import java.util.List;

public interface SportDatabaseInf {
	
	public boolean isOpen();
	
	public List<String> getAllRemindSportCate();
	
	public void saveStickers(String cate);
	
	public void removeStickers(String cate);
	
	public void saveStickersNumbers(List<TattooItem> stickerltems);
	
	public List<TattooItem> getStickersNumbers();
	
	public void setStickersType(int stickersId, int type);
	
	public int getStickersType(int stickersId);
	
	/**
	 * Fills the passed item in place instead of returning a value.
	 */
	public void getExploreLikeInfo(ExploreItem exploreItem);

	public void updateExploreLikeInfo(ExploreItem exploreItem);

	public void saveHotExplores(List<ExploreItem> exploreItems);
	
}
