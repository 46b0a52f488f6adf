/*
 * Holds one data access object for InventoryUnit rows, made on first call and reused afterwards.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.InventoryUnit;

public class InventoryUnitDAO extends GenericDAO<InventoryUnit> {
	private static InventoryUnitDAO instance;

	public InventoryUnitDAO() {
		super(InventoryUnit.class);
	}

	public static InventoryUnitDAO getInstance() {
		if (instance == null)
			instance = new InventoryUnitDAO();
		return instance;
	}

	/**
	 * Merges each unit under its id, and a runtime failure rolls all of them back.
	 */
	public void saveOrUpdateInventoryUnits(List<InventoryUnit> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
