/*
 * Data access for AttendenceHistory through one instance created on first use. Its list method
 * passes the list and both time flags straight to GenericDAO.saveOrUpdateList.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.AttendenceHistory;

public class AttendenceHistoryDAO extends GenericDAO<AttendenceHistory> {
	private static AttendenceHistoryDAO instance;

	public AttendenceHistoryDAO() {
		super(AttendenceHistory.class);
	}

	public static AttendenceHistoryDAO getInstance() {
		// Created on the first call and reused after that.
		if (instance == null)
			instance = new AttendenceHistoryDAO();
		return instance;
	}

	public void saveOrUpdateAttendenceHistoryList(List<AttendenceHistory> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
