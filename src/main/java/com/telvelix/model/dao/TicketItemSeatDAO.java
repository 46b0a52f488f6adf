/*
 * TicketItemSeat data access over GenericDAO, with getInstance making the shared instance on its
 * first call and reusing it afterwards.
 */
package com.telvelix.model.dao;

import com.telvelix.model.TicketItemSeat;

public class TicketItemSeatDAO extends GenericDAO<TicketItemSeat> {
	private static TicketItemSeatDAO instance;

	public TicketItemSeatDAO() {
		super(TicketItemSeat.class);
	}

	public static TicketItemSeatDAO getInstance() {
		if (instance == null)
			instance = new TicketItemSeatDAO();
		return instance;
	}
}
