/*
 * One PriceTable data access object, made on first call, that uses only the inherited get, save
 * and update.
 */
package com.telvelix.model.dao;

import com.telvelix.model.PriceTable;

public class PriceTableDAO extends GenericDAO<PriceTable> {
	private static PriceTableDAO instance;

	public PriceTableDAO() {
		super(PriceTable.class);
	}

	public static PriceTableDAO getInstance() {
		if (instance == null)
			instance = new PriceTableDAO();
		return instance;
	}
}
