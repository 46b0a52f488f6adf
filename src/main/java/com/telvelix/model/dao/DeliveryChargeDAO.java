/*
 * Data access for DeliveryCharge rows through one shared instance that binds the generic methods
 * to this entity.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.DeliveryCharge;

public class DeliveryChargeDAO extends GenericDAO<DeliveryCharge> {
	private static DeliveryChargeDAO instance;

	public DeliveryChargeDAO() {
		super(DeliveryCharge.class);
	}

	public static DeliveryChargeDAO getInstance() {
		if (instance == null)
			instance = new DeliveryChargeDAO();
		return instance;
	}

	/**
	 * An object whose id is already stored is overwritten and keeps the stored version.
	 */
	public void saveOrUpdateDeliveryChargeList(List<DeliveryCharge> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
