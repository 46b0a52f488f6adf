/*
 * An entity pointing many-to-one back at the TicketItem it modifies, through a column of its own.
 */
package com.telvelix.model;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

@Entity
public class TicketItemModifier extends BaseModel {
	@ManyToOne
	private TicketItem ticketItem;

	public TicketItem getTicketItem() {
		return ticketItem;
	}

	public void setTicketItem(TicketItem ticketItem) {
		this.ticketItem = ticketItem;
	}
}
