/*
 * Supplies one ModifierGroup data access object and merges lists of groups through the generic
 * code in a single transaction.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.ModifierGroup;

public class ModifierGroupDAO extends GenericDAO<ModifierGroup> {
	private static ModifierGroupDAO instance;

	public ModifierGroupDAO() {
		super(ModifierGroup.class);
	}

	public static ModifierGroupDAO getInstance() {
		if (instance == null)
			instance = new ModifierGroupDAO();
		return instance;
	}

	/**
	 * A failure on one group discards the whole list.
	 */
	public void saveOrUpdateModifierGroups(List<ModifierGroup> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
