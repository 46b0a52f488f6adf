/*
 * Supplies one shared data access object for CustomPayment records and a list save that runs in a
 * single transaction.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.CustomPayment;

public class CustomPaymentDAO extends GenericDAO<CustomPayment> {
	private static CustomPaymentDAO instance;

	public CustomPaymentDAO() {
		super(CustomPayment.class);
	}

	public static CustomPaymentDAO getInstance() {
		if (instance == null)
			instance = new CustomPaymentDAO();
		return instance;
	}

	/**
	 * Every element must be a VersionedModel, because the generic save casts it.
	 */
	public void saveOrUpdateCustomPaymentList(List<CustomPayment> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
