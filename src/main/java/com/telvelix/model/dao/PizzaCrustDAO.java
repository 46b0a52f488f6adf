/*
 * Shared data access object for PizzaCrust rows, whose list save merges each crust in a single
 * transaction.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.PizzaCrust;

public class PizzaCrustDAO extends GenericDAO<PizzaCrust> {
	private static PizzaCrustDAO instance;

	public PizzaCrustDAO() {
		super(PizzaCrust.class);
	}

	public static PizzaCrustDAO getInstance() {
		if (instance == null)
			instance = new PizzaCrustDAO();
		return instance;
	}

	/**
	 * The flags choose which of the two times are stamped with now.
	 */
	public void saveOrUpdatePizzaCrustList(List<PizzaCrust> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
