/*
 * Customer data access through one shared instance, adding lookup by string id and a transactional
 * list save.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.Customer;

public class CustomerDAO extends GenericDAO<Customer> {
	private static CustomerDAO instance;

	public CustomerDAO() {
		super(Customer.class);
	}

	public static CustomerDAO getInstance() {
		if (instance == null)
			instance = new CustomerDAO();
		return instance;
	}

	/**
	 * A null id returns null without opening a session.
	 */
	public Customer findById(String id) {
		return get(id);
	}

	public void saveOrUpdateCustomers(List<Customer> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
