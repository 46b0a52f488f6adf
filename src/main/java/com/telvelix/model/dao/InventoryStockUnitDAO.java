/*
 * InventoryStockUnit rows are loaded and saved through this single shared instance, whose list
 * save runs inside one generic transaction.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.InventoryStockUnit;

public class InventoryStockUnitDAO extends GenericDAO<InventoryStockUnit> {
	private static InventoryStockUnitDAO instance;

	public InventoryStockUnitDAO() {
		super(InventoryStockUnit.class);
	}

	public static InventoryStockUnitDAO getInstance() {
		if (instance == null)
			instance = new InventoryStockUnitDAO();
		return instance;
	}

	/**
	 * Every element must be a VersionedModel, or the cast fails.
	 */
	public void saveOrUpdateInventoryStockUnits(List<InventoryStockUnit> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
