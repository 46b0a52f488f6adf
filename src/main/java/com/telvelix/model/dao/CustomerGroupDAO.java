/*
 * One shared data access object for CustomerGroup rows, where lists are merged object by object
 * inside one transaction.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.CustomerGroup;

public class CustomerGroupDAO extends GenericDAO<CustomerGroup> {
	private static CustomerGroupDAO instance;

	public CustomerGroupDAO() {
		super(CustomerGroup.class);
	}

	public static CustomerGroupDAO getInstance() {
		if (instance == null)
			instance = new CustomerGroupDAO();
		return instance;
	}

	/**
	 * New rows start at version 0, and stored ones keep theirs.
	 */
	public void saveOrUpdateCustomerGroupList(List<CustomerGroup> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
