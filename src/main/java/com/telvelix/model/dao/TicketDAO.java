package com.telvelix.model.dao;

import org.hibernate.Hibernate;
import org.hibernate.Session;

import com.telvelix.model.Ticket;
import com.telvelix.model.TicketItem;

public class TicketDAO extends GenericDAO<Ticket> {
	private static TicketDAO instance;

	public TicketDAO() {
		super(Ticket.class);
	}

	public static TicketDAO getInstance() {
		if (instance == null)
			instance = new TicketDAO();
		return instance;
	}

	/**
	 * The stored ticket with its items (combo items too), their modifiers and its transactions, all
	 * readable after the session is closed; null when the ticket is not stored.
	 */
	public Ticket loadFullTicket(String id) {
		try (Session session = createNewSession()) {
			Ticket ticket = session.get(Ticket.class, id);
			if (ticket == null)
				return null;
			Hibernate.initialize(ticket.getTransactions());
			Hibernate.initialize(ticket.getGratuity());
			initialize(ticket.getTicketItems());
			return ticket;
		}
	}

	private void initialize(java.util.List<TicketItem> items) {
		Hibernate.initialize(items);
		for (TicketItem item : items) {
			Hibernate.initialize(item.getTicketItemModifiers());
			Hibernate.initialize(item.getSizeModifier());
			initialize(item.getComboItems());
		}
	}
}
