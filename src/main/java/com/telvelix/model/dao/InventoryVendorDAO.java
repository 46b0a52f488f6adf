/*
 * Gives the program one InventoryVendor data access object and a vendor list save built on the
 * generic versioned merge.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.InventoryVendor;

public class InventoryVendorDAO extends GenericDAO<InventoryVendor> {
	private static InventoryVendorDAO instance;

	public InventoryVendorDAO() {
		super(InventoryVendor.class);
	}

	public static InventoryVendorDAO getInstance() {
		if (instance == null)
			instance = new InventoryVendorDAO();
		return instance;
	}

	/**
	 * Nothing from the list is kept if one vendor fails.
	 */
	public void saveOrUpdateInventoryVendors(List<InventoryVendor> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
