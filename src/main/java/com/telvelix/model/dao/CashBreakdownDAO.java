/*
 * Gives callers one CashBreakdown data access object, whose list save hands each object to the
 * generic merge.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.CashBreakdown;

public class CashBreakdownDAO extends GenericDAO<CashBreakdown> {
	private static CashBreakdownDAO instance;

	public CashBreakdownDAO() {
		super(CashBreakdown.class);
	}

	public static CashBreakdownDAO getInstance() {
		if (instance == null)
			instance = new CashBreakdownDAO();
		return instance;
	}

	/**
	 * An object with no stored row gets version 0 before the merge.
	 */
	public void saveOrUpdateCashBreakdown(List<CashBreakdown> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
