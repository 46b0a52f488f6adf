/*
 * One InventoryStock data access object for the whole program, with a list save delegated to the
 * generic merge.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.InventoryStock;

public class InventoryStockDAO extends GenericDAO<InventoryStock> {
	private static InventoryStockDAO instance;

	public InventoryStockDAO() {
		super(InventoryStock.class);
	}

	public static InventoryStockDAO getInstance() {
		if (instance == null)
			instance = new InventoryStockDAO();
		return instance;
	}

	/**
	 * The flags choose which times each object gets stamped with now.
	 */
	public void saveOrUpdateInventoryStock(List<InventoryStock> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
