/*
 * Outlet rows are read and written through this single lazily created data access object.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.Outlet;

public class OutletDAO extends GenericDAO<Outlet> {
	private static OutletDAO instance;

	public OutletDAO() {
		super(Outlet.class);
	}

	public static OutletDAO getInstance() {
		if (instance == null)
			instance = new OutletDAO();
		return instance;
	}

	/**
	 * All outlets in the list commit or roll back together.
	 */
	public void saveOrUpdateOutlets(List<Outlet> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
