/*
 * Keeps one DeliveryInstruction data access object for the program and saves lists of them in one
 * transaction through the generic code.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.DeliveryInstruction;

public class DeliveryInstructionDAO extends GenericDAO<DeliveryInstruction> {
	private static DeliveryInstructionDAO instance;

	public DeliveryInstructionDAO() {
		super(DeliveryInstruction.class);
	}

	public static DeliveryInstructionDAO getInstance() {
		if (instance == null)
			instance = new DeliveryInstructionDAO();
		return instance;
	}

	/**
	 * Each object gets version 0 when no row has its id.
	 */
	public void saveOrUpdateDeliveryInstructionList(List<DeliveryInstruction> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
