/*
 * TicketItemModifier data access over GenericDAO; getInstance creates one instance on the first
 * call and returns it on every later call.
 */
package com.telvelix.model.dao;

import com.telvelix.model.TicketItemModifier;

public class TicketItemModifierDAO extends GenericDAO<TicketItemModifier> {
	private static TicketItemModifierDAO instance;

	public TicketItemModifierDAO() {
		super(TicketItemModifier.class);
	}

	public static TicketItemModifierDAO getInstance() {
		if (instance == null)
			instance = new TicketItemModifierDAO();
		return instance;
	}
}
