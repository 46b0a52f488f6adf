/*
 * StoreSessionControl data access over GenericDAO. getInstance creates the shared instance when
 * first called and returns that same one afterwards; the list save forwards the list and both
 * flags to the inherited saveOrUpdateList.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.StoreSessionControl;

public class StoreSessionControlDAO extends GenericDAO<StoreSessionControl> {
	private static StoreSessionControlDAO instance;

	public StoreSessionControlDAO() {
		super(StoreSessionControl.class);
	}

	public static StoreSessionControlDAO getInstance() {
		if (instance == null)
			instance = new StoreSessionControlDAO();
		return instance;
	}

	public void saveOrUpdateStoreSessionControl(List<StoreSessionControl> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
