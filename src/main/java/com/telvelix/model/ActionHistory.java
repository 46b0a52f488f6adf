/*
 * A persisted record of one action on a ticket, holding the ticket's id, an action name, a
 * description and the time.
 */
package com.telvelix.model;

import java.util.Date;

import javax.persistence.Entity;

@Entity
public class ActionHistory extends BaseModel {
	/**
	 * A plain string column, with no relation mapping to the Ticket entity.
	 */
	private String ticketId;
	private String actionName;
	private String description;
	private Date actionTime;

	public String getTicketId() {
		return ticketId;
	}

	public void setTicketId(String ticketId) {
		this.ticketId = ticketId;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setActionTime(Date actionTime) {
		this.actionTime = actionTime;
	}
}
