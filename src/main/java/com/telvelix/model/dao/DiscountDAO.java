/*
 * Discount rows go through this single data access object, which binds the inherited get, save,
 * update and list save.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.Discount;

public class DiscountDAO extends GenericDAO<Discount> {
	private static DiscountDAO instance;

	public DiscountDAO() {
		super(Discount.class);
	}

	public static DiscountDAO getInstance() {
		if (instance == null)
			instance = new DiscountDAO();
		return instance;
	}

	/**
	 * When a flag is true, each object gets the current time for that stamp.
	 */
	public void saveOrUpdateDiscountList(List<Discount> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
