/*
 * ShopTable data access over GenericDAO; getInstance builds the shared instance on its first call,
 * and saveOrUpdateShoptables hands the list and both flags to saveOrUpdateList.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.ShopTable;

public class ShopTableDAO extends GenericDAO<ShopTable> {
	private static ShopTableDAO instance;

	public ShopTableDAO() {
		super(ShopTable.class);
	}

	public static ShopTableDAO getInstance() {
		if (instance == null)
			instance = new ShopTableDAO();
		return instance;
	}

	public void saveOrUpdateShoptables(List<ShopTable> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
