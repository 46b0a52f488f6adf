/*
 * Lazily made data access object for MenuPage rows, with the inherited reads and writes and a list
 * save.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.MenuPage;

public class MenuPageDAO extends GenericDAO<MenuPage> {
	private static MenuPageDAO instance;

	public MenuPageDAO() {
		super(MenuPage.class);
	}

	public static MenuPageDAO getInstance() {
		if (instance == null)
			instance = new MenuPageDAO();
		return instance;
	}

	/**
	 * An empty list commits without writing anything.
	 */
	public void saveOrUpdateMenuPageList(List<MenuPage> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
