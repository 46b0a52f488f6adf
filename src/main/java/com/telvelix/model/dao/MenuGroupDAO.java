/*
 * Keeps a single MenuGroup data access object and saves whole lists of groups in one transaction.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.MenuGroup;

public class MenuGroupDAO extends GenericDAO<MenuGroup> {
	private static MenuGroupDAO instance;

	public MenuGroupDAO() {
		super(MenuGroup.class);
	}

	public static MenuGroupDAO getInstance() {
		if (instance == null)
			instance = new MenuGroupDAO();
		return instance;
	}

	/**
	 * A new group, with no stored row, gets version 0.
	 */
	public void saveOrUpdateMenuGroups(List<MenuGroup> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
