/*
 * Shared data access object for BookingInfo rows, reached through getInstance and saving whole
 * lists through the generic list save.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.BookingInfo;

public class BookingInfoDAO extends GenericDAO<BookingInfo> {
	private static BookingInfoDAO instance;

	public BookingInfoDAO() {
		super(BookingInfo.class);
	}

	public static BookingInfoDAO getInstance() {
		if (instance == null)
			instance = new BookingInfoDAO();
		return instance;
	}

	/**
	 * The whole list commits or rolls back together.
	 */
	public void saveOrUpdateBookingInfos(List<BookingInfo> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
