/*
 * Store data access over GenericDAO, reached through the one instance that getInstance creates on
 * first use.
 */
package com.telvelix.model.dao;

import com.telvelix.model.Store;

public class StoreDAO extends GenericDAO<Store> {
	private static StoreDAO instance;

	public StoreDAO() {
		super(Store.class);
	}

	public static StoreDAO getInstance() {
		if (instance == null)
			instance = new StoreDAO();
		return instance;
	}
}
