/*
 * TicketItem data access over GenericDAO, used through the instance that getInstance creates on
 * its first call.
 */
package com.telvelix.model.dao;

import com.telvelix.model.TicketItem;

public class TicketItemDAO extends GenericDAO<TicketItem> {
	private static TicketItemDAO instance;

	public TicketItemDAO() {
		super(TicketItem.class);
	}

	public static TicketItemDAO getInstance() {
		if (instance == null)
			instance = new TicketItemDAO();
		return instance;
	}
}
