/*
 * UserType data access over GenericDAO: getInstance makes the shared instance on first use, and
 * saveOrUpdateUserTypes forwards the list and both flags to saveOrUpdateList.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.UserType;

public class UserTypeDAO extends GenericDAO<UserType> {
	private static UserTypeDAO instance;

	public UserTypeDAO() {
		super(UserType.class);
	}

	public static UserTypeDAO getInstance() {
		if (instance == null)
			instance = new UserTypeDAO();
		return instance;
	}

	public void saveOrUpdateUserTypes(List<UserType> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
