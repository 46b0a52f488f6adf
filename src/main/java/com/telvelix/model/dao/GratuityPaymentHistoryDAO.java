/*
 * Keeps one data access object for GratuityPaymentHistory rows, created on first call, whose list
 * save passes straight to the generic transactional merge.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.GratuityPaymentHistory;

public class GratuityPaymentHistoryDAO extends GenericDAO<GratuityPaymentHistory> {
	private static GratuityPaymentHistoryDAO instance;

	public GratuityPaymentHistoryDAO() {
		super(GratuityPaymentHistory.class);
	}

	public static GratuityPaymentHistoryDAO getInstance() {
		if (instance == null)
			instance = new GratuityPaymentHistoryDAO();
		return instance;
	}

	/**
	 * An empty list opens and commits a transaction with no writes.
	 */
	public void saveOrUpdateGratuityPaymentHistoryList(List<GratuityPaymentHistory> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
