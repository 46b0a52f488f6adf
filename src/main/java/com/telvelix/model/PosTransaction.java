/*
 * An entity linked many-to-one to its Ticket; Ticket's transactions set is mapped by this ticket
 * field.
 */
package com.telvelix.model;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

@Entity
public class PosTransaction extends BaseModel {
	@ManyToOne
	private Ticket ticket;

	public Ticket getTicket() {
		return ticket;
	}

	public void setTicket(Ticket ticket) {
		this.ticket = ticket;
	}
}
