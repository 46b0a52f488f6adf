/*
 * Gives the program one DeliveryAddress data access object, created on first use, with a list save
 * over the generic merge.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.DeliveryAddress;

public class DeliveryAddressDAO extends GenericDAO<DeliveryAddress> {
	private static DeliveryAddressDAO instance;

	public DeliveryAddressDAO() {
		super(DeliveryAddress.class);
	}

	public static DeliveryAddressDAO getInstance() {
		if (instance == null)
			instance = new DeliveryAddressDAO();
		return instance;
	}

	/**
	 * If any merge throws, nothing from this list is kept.
	 */
	public void saveOrUpdateDeliveryAddressList(List<DeliveryAddress> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
