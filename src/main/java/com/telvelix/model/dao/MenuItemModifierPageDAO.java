/*
 * Shared data access object for MenuItemModifierPage rows, whose list save hands each object to
 * the generic versioned merge in one transaction.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.MenuItemModifierPage;

public class MenuItemModifierPageDAO extends GenericDAO<MenuItemModifierPage> {
	private static MenuItemModifierPageDAO instance;

	public MenuItemModifierPageDAO() {
		super(MenuItemModifierPage.class);
	}

	public static MenuItemModifierPageDAO getInstance() {
		if (instance == null)
			instance = new MenuItemModifierPageDAO();
		return instance;
	}

	/**
	 * Any runtime failure rolls the whole list back and is rethrown.
	 */
	public void saveOrUpdateMenuItemModifierPageList(List<MenuItemModifierPage> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
