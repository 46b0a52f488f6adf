/*
 * Single data access object for InventoryUnitGroup rows that inherits get, save and update and
 * merges lists in one transaction.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.InventoryUnitGroup;

public class InventoryUnitGroupDAO extends GenericDAO<InventoryUnitGroup> {
	private static InventoryUnitGroupDAO instance;

	public InventoryUnitGroupDAO() {
		super(InventoryUnitGroup.class);
	}

	public static InventoryUnitGroupDAO getInstance() {
		if (instance == null)
			instance = new InventoryUnitGroupDAO();
		return instance;
	}

	/**
	 * Groups with no stored row are merged at version 0.
	 */
	public void saveOrUpdateInventoryUnitGroups(List<InventoryUnitGroup> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
