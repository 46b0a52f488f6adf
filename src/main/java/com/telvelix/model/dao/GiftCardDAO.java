/*
 * Lazily created shared data access object for GiftCard rows, adding a list save over the generic
 * per-object merge.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.GiftCard;

public class GiftCardDAO extends GenericDAO<GiftCard> {
	private static GiftCardDAO instance;

	public GiftCardDAO() {
		super(GiftCard.class);
	}

	public static GiftCardDAO getInstance() {
		if (instance == null)
			instance = new GiftCardDAO();
		return instance;
	}

	/**
	 * Rolls the whole list back if one card fails.
	 */
	public void saveOrUpdateGiftCardList(List<GiftCard> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
