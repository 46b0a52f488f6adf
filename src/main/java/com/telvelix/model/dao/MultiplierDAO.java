/*
 * Multiplier rows are loaded and stored through this one shared subclass of the generic data
 * access object.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.Multiplier;

public class MultiplierDAO extends GenericDAO<Multiplier> {
	private static MultiplierDAO instance;

	public MultiplierDAO() {
		super(Multiplier.class);
	}

	public static MultiplierDAO getInstance() {
		if (instance == null)
			instance = new MultiplierDAO();
		return instance;
	}

	/**
	 * Each multiplier takes its stored version, or 0 when it is new.
	 */
	public void saveOrUpdateMultiplierList(List<Multiplier> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
