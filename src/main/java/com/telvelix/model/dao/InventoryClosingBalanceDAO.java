/*
 * Gives one data access object for InventoryClosingBalance rows and saves lists of them through
 * the generic versioned merge, all in one transaction.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.InventoryClosingBalance;

public class InventoryClosingBalanceDAO extends GenericDAO<InventoryClosingBalance> {
	private static InventoryClosingBalanceDAO instance;

	public InventoryClosingBalanceDAO() {
		super(InventoryClosingBalance.class);
	}

	public static InventoryClosingBalanceDAO getInstance() {
		if (instance == null)
			instance = new InventoryClosingBalanceDAO();
		return instance;
	}

	/**
	 * A failure on any balance rolls back the whole list.
	 */
	public void saveOrUpdateInventoryClosingBalances(List<InventoryClosingBalance> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
