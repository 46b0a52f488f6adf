/*
 * Keeps a single data access object for PriceTableItem rows, with the generic get, save and update
 * bound to that entity.
 */
package com.telvelix.model.dao;

import com.telvelix.model.PriceTableItem;

public class PriceTableItemDAO extends GenericDAO<PriceTableItem> {
	private static PriceTableItemDAO instance;

	public PriceTableItemDAO() {
		super(PriceTableItem.class);
	}

	public static PriceTableItemDAO getInstance() {
		if (instance == null)
			instance = new PriceTableItemDAO();
		return instance;
	}
}
