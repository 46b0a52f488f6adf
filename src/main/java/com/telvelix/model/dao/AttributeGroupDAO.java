/*
 * Data access for AttributeGroup through one instance created on first use. Its list method passes
 * the list and both time flags straight to GenericDAO.saveOrUpdateList.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.AttributeGroup;

public class AttributeGroupDAO extends GenericDAO<AttributeGroup> {
	private static AttributeGroupDAO instance;

	/**
	 * This constructor is public, so callers can make further instances besides the shared one.
	 */
	public AttributeGroupDAO() {
		super(AttributeGroup.class);
	}

	public static AttributeGroupDAO getInstance() {
		if (instance == null)
			instance = new AttributeGroupDAO();
		return instance;
	}

	public void saveOrUpdateAttributeGroupList(List<AttributeGroup> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
