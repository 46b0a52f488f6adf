/*
 * DeclaredTips rows are loaded and stored through this single lazily created subclass of the
 * generic data access object.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.DeclaredTips;

public class DeclaredTipsDAO extends GenericDAO<DeclaredTips> {
	private static DeclaredTipsDAO instance;

	public DeclaredTipsDAO() {
		super(DeclaredTips.class);
	}

	public static DeclaredTipsDAO getInstance() {
		if (instance == null)
			instance = new DeclaredTipsDAO();
		return instance;
	}

	/**
	 * With both flags false, the objects' update and sync times stay unchanged.
	 */
	public void saveOrUpdateDeclaredTipsList(List<DeclaredTips> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
