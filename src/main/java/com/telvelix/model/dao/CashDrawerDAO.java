/*
 * Data access for CashDrawer rows, built once on demand and sharing the generic get, save, update
 * and list save.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.CashDrawer;

public class CashDrawerDAO extends GenericDAO<CashDrawer> {
	private static CashDrawerDAO instance;

	public CashDrawerDAO() {
		super(CashDrawer.class);
	}

	public static CashDrawerDAO getInstance() {
		if (instance == null)
			instance = new CashDrawerDAO();
		return instance;
	}

	/**
	 * An empty list commits with nothing written.
	 */
	public void saveOrUpdateCashDrawer(List<CashDrawer> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
