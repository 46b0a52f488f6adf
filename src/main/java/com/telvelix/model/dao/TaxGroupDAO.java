/*
 * TaxGroup data access over GenericDAO, through a shared instance that getInstance makes on its
 * first call.
 */
package com.telvelix.model.dao;

import com.telvelix.model.TaxGroup;

public class TaxGroupDAO extends GenericDAO<TaxGroup> {
	private static TaxGroupDAO instance;

	public TaxGroupDAO() {
		super(TaxGroup.class);
	}

	public static TaxGroupDAO getInstance() {
		if (instance == null)
			instance = new TaxGroupDAO();
		return instance;
	}
}
