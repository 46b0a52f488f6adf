/*
 * Tax data access over GenericDAO: getInstance lazily makes one shared instance, and
 * saveOrUpdateTaxs forwards the list and its flags to saveOrUpdateList.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.Tax;

public class TaxDAO extends GenericDAO<Tax> {
	private static TaxDAO instance;

	public TaxDAO() {
		super(Tax.class);
	}

	public static TaxDAO getInstance() {
		if (instance == null)
			instance = new TaxDAO();
		return instance;
	}

	public void saveOrUpdateTaxs(List<Tax> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
