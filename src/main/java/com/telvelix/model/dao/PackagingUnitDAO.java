/*
 * Keeps one PackagingUnit data access object, binding the generic get, save and update to that
 * entity and adding a list save.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.PackagingUnit;

public class PackagingUnitDAO extends GenericDAO<PackagingUnit> {
	private static PackagingUnitDAO instance;

	public PackagingUnitDAO() {
		super(PackagingUnit.class);
	}

	public static PackagingUnitDAO getInstance() {
		if (instance == null)
			instance = new PackagingUnitDAO();
		return instance;
	}

	/**
	 * Stored units keep their version through the merge.
	 */
	public void saveOrUpdatePackagingUnits(List<PackagingUnit> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
