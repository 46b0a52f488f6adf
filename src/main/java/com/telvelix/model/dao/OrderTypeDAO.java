/*
 * One shared data access object for OrderType rows, made on first call, with a transactional list
 * save.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.OrderType;

public class OrderTypeDAO extends GenericDAO<OrderType> {
	private static OrderTypeDAO instance;

	public OrderTypeDAO() {
		super(OrderType.class);
	}

	public static OrderTypeDAO getInstance() {
		if (instance == null)
			instance = new OrderTypeDAO();
		return instance;
	}

	/**
	 * Every element must be a VersionedModel for the generic cast to succeed.
	 */
	public void saveOrUpdateOrderTypes(List<OrderType> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
