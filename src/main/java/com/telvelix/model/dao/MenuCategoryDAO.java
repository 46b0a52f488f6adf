/*
 * MenuCategory rows are read and written through this one lazily created subclass of the generic
 * data access object.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.MenuCategory;

public class MenuCategoryDAO extends GenericDAO<MenuCategory> {
	private static MenuCategoryDAO instance;

	public MenuCategoryDAO() {
		super(MenuCategory.class);
	}

	public static MenuCategoryDAO getInstance() {
		if (instance == null)
			instance = new MenuCategoryDAO();
		return instance;
	}

	/**
	 * With both flags false, each category's times stay as they were.
	 */
	public void saveOrUpdateMenuCategorys(List<MenuCategory> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
