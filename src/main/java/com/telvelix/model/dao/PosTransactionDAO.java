/*
 * Gives one shared PosTransaction data access object that adds nothing to the inherited get, save
 * and update.
 */
package com.telvelix.model.dao;

import com.telvelix.model.PosTransaction;

public class PosTransactionDAO extends GenericDAO<PosTransaction> {
	private static PosTransactionDAO instance;

	public PosTransactionDAO() {
		super(PosTransaction.class);
	}

	public static PosTransactionDAO getInstance() {
		if (instance == null)
			instance = new PosTransactionDAO();
		return instance;
	}
}
