/*
 * Holds the one Currency data access object, whose constructor binds the generic lookups to the
 * Currency entity.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.Currency;

public class CurrencyDAO extends GenericDAO<Currency> {
	private static CurrencyDAO instance;

	public CurrencyDAO() {
		super(Currency.class);
	}

	public static CurrencyDAO getInstance() {
		if (instance == null)
			instance = new CurrencyDAO();
		return instance;
	}

	/**
	 * Each object takes its stored row's version, for example 4, before the merge.
	 */
	public void saveOrUpdateCurrency(List<Currency> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
