/*
 * ShopFloor data access over GenericDAO: getInstance creates one shared instance on its first
 * call, and the list save passes its flags unchanged to saveOrUpdateList.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.ShopFloor;

public class ShopFloorDAO extends GenericDAO<ShopFloor> {
	private static ShopFloorDAO instance;

	public ShopFloorDAO() {
		super(ShopFloor.class);
	}

	public static ShopFloorDAO getInstance() {
		if (instance == null)
			instance = new ShopFloorDAO();
		return instance;
	}

	public void saveOrUpdateShopFloors(List<ShopFloor> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
