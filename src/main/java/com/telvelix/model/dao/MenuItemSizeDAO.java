/*
 * MenuItemSize rows go through this single shared data access object, which adds a transactional
 * list save.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.MenuItemSize;

public class MenuItemSizeDAO extends GenericDAO<MenuItemSize> {
	private static MenuItemSizeDAO instance;

	public MenuItemSizeDAO() {
		super(MenuItemSize.class);
	}

	public static MenuItemSizeDAO getInstance() {
		if (instance == null)
			instance = new MenuItemSizeDAO();
		return instance;
	}

	/**
	 * When a flag is set, every size gets the current time for that stamp.
	 */
	public void saveOrUpdateMenuItemSize(List<MenuItemSize> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
