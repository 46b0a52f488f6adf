/*
 * One MenuItemModifierSpec data access object for the program, created on first call, binding the
 * generic get, save and update to that entity.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.MenuItemModifierSpec;

public class MenuItemModifierSpecDAO extends GenericDAO<MenuItemModifierSpec> {
	private static MenuItemModifierSpecDAO instance;

	public MenuItemModifierSpecDAO() {
		super(MenuItemModifierSpec.class);
	}

	public static MenuItemModifierSpecDAO getInstance() {
		if (instance == null)
			instance = new MenuItemModifierSpecDAO();
		return instance;
	}

	/**
	 * Each spec takes its stored row's version, or 0 if it is new.
	 */
	public void saveOrUpdateMenuItemModifierSpecList(List<MenuItemModifierSpec> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
