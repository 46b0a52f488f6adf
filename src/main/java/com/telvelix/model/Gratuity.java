/*
 * An entity that refers to its ticket only by an id string, with no relation mapping.
 */
package com.telvelix.model;

import javax.persistence.Entity;

@Entity
public class Gratuity extends BaseModel {
	private String ticketId;

	public String getTicketId() {
		return ticketId;
	}

	public void setTicketId(String ticketId) {
		this.ticketId = ticketId;
	}
}
