/*
 * Data access for ActionHistory on top of GenericDAO, reached through one instance created on
 * first use. saveHistory builds a record with a random UUID id, the ticket's id, the given name
 * and description and the current time, then saves it.
 */
package com.telvelix.model.dao;

import java.util.Date;
import java.util.UUID;

import com.telvelix.model.ActionHistory;
import com.telvelix.model.Ticket;

public class ActionHistoryDAO extends GenericDAO<ActionHistory> {
	private static ActionHistoryDAO instance;

	public ActionHistoryDAO() {
		super(ActionHistory.class);
	}

	public static ActionHistoryDAO getInstance() {
		if (instance == null)
			instance = new ActionHistoryDAO();
		return instance;
	}

	public static void saveHistory(Ticket ticket, String actionName, String description) {
		ActionHistory history = new ActionHistory();
		history.setId(UUID.randomUUID().toString());
		// The ticket must not be null, and only its id is kept.
		history.setTicketId(ticket.getId());
		history.setActionName(actionName);
		history.setDescription(description);
		history.setActionTime(new Date());
		getInstance().save(history);
	}
}
