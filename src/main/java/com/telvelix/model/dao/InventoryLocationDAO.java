/*
 * Shared, lazily made data access object for InventoryLocation rows, binding the generic reads and
 * writes to that entity.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.InventoryLocation;

public class InventoryLocationDAO extends GenericDAO<InventoryLocation> {
	private static InventoryLocationDAO instance;

	public InventoryLocationDAO() {
		super(InventoryLocation.class);
	}

	public static InventoryLocationDAO getInstance() {
		if (instance == null)
			instance = new InventoryLocationDAO();
		return instance;
	}

	/**
	 * Each location takes its stored row's version, or 0 if it is new.
	 */
	public void saveOrUpdateInventoryLocation(List<InventoryLocation> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
