/*
 * One shared data access object for InventoryVendorItems rows, created lazily, with the generic
 * reads and writes bound to that entity.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.InventoryVendorItems;

public class InventoryVendorItemsDAO extends GenericDAO<InventoryVendorItems> {
	private static InventoryVendorItemsDAO instance;

	public InventoryVendorItemsDAO() {
		super(InventoryVendorItems.class);
	}

	public static InventoryVendorItemsDAO getInstance() {
		if (instance == null)
			instance = new InventoryVendorItemsDAO();
		return instance;
	}

	/**
	 * Stored rows are overwritten but keep their version, so a 5 stays 5.
	 */
	public void saveOrUpdateInventoryVendorItems(List<InventoryVendorItems> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
