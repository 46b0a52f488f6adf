/*
 * One shared data access object reads and writes Department rows and merges whole lists of them.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.Department;

public class DepartmentDAO extends GenericDAO<Department> {
	private static DepartmentDAO instance;

	public DepartmentDAO() {
		super(Department.class);
	}

	public static DepartmentDAO getInstance() {
		if (instance == null)
			instance = new DepartmentDAO();
		return instance;
	}

	/**
	 * A runtime failure rolls back every department in the list.
	 */
	public void saveOrUpdateDepartments(List<Department> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
