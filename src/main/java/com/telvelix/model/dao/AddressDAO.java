/*
 * Data access for Address through one instance created on first use. saveOrUpdateAddressList
 * passes the list and both time flags straight to GenericDAO.saveOrUpdateList.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.Address;

public class AddressDAO extends GenericDAO<Address> {
	private static AddressDAO instance;

	public AddressDAO() {
		super(Address.class);
	}

	public static AddressDAO getInstance() {
		if (instance == null)
			instance = new AddressDAO();
		return instance;
	}

	public void saveOrUpdateAddressList(List<Address> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
