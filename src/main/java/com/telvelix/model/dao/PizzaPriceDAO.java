/*
 * One PizzaPrice data access object for the program, created on first call, with a list save over
 * the generic merge.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.PizzaPrice;

public class PizzaPriceDAO extends GenericDAO<PizzaPrice> {
	private static PizzaPriceDAO instance;

	public PizzaPriceDAO() {
		super(PizzaPrice.class);
	}

	public static PizzaPriceDAO getInstance() {
		if (instance == null)
			instance = new PizzaPriceDAO();
		return instance;
	}

	/**
	 * One failed price rolls back the whole list.
	 */
	public void saveOrUpdatePizzaPriceList(List<PizzaPrice> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
