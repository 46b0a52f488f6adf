/*
 * Data access for Attribute through one instance created on first use. saveOrUpdateAttributeList
 * hands the list and both time flags to GenericDAO.saveOrUpdateList.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.Attribute;

public class AttributeDAO extends GenericDAO<Attribute> {
	private static AttributeDAO instance;

	public AttributeDAO() {
		super(Attribute.class);
	}

	public static AttributeDAO getInstance() {
		if (instance == null)
			instance = new AttributeDAO();
		return instance;
	}

	public void saveOrUpdateAttributeList(List<Attribute> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
