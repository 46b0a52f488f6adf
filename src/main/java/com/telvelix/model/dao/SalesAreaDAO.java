/*
 * SalesArea rows are loaded and stored through this one shared data access object with a
 * transactional list save.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.SalesArea;

public class SalesAreaDAO extends GenericDAO<SalesArea> {
	private static SalesAreaDAO instance;

	public SalesAreaDAO() {
		super(SalesArea.class);
	}

	public static SalesAreaDAO getInstance() {
		if (instance == null)
			instance = new SalesAreaDAO();
		return instance;
	}

	/**
	 * New areas are merged at version 0.
	 */
	public void saveOrUpdateSalesArea(List<SalesArea> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
