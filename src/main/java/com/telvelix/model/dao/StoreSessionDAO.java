/*
 * StoreSession data access over GenericDAO, with a shared instance made on the first getInstance
 * call and a list save that forwards its arguments to saveOrUpdateList.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.StoreSession;

public class StoreSessionDAO extends GenericDAO<StoreSession> {
	private static StoreSessionDAO instance;

	public StoreSessionDAO() {
		super(StoreSession.class);
	}

	public static StoreSessionDAO getInstance() {
		if (instance == null)
			instance = new StoreSessionDAO();
		return instance;
	}

	public void saveOrUpdateStoreSessions(List<StoreSession> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
