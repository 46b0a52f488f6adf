/*
 * A line of a ticket that can carry a size modifier, a list of further modifiers and a seat. It
 * can also be a combo whose parts are TicketItems of their own, each pointing back through
 * parentTicketItem.
 */
package com.telvelix.model;

import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;

@Entity
public class TicketItem extends BaseModel {
	@ManyToOne
	private Ticket ticket;
	/**
	 * The item table holds SIZE_MODIFIER_ID, and every operation on the item cascades to this
	 * modifier.
	 */
	@OneToOne(cascade = CascadeType.ALL)
	@JoinColumn(name = "SIZE_MODIFIER_ID")
	private TicketItemModifier sizeModifier;
	/**
	 * The modifier rows carry MODIFIER_OF_ITEM_ID; this link is kept apart from
	 * TicketItemModifier's own ticketItem reference.
	 */
	@OneToMany(cascade = CascadeType.ALL)
	@JoinColumn(name = "MODIFIER_OF_ITEM_ID")
	private List<TicketItemModifier> ticketItemModifiers;
	@ManyToOne
	private TicketItemSeat seat;
	private boolean comboItem;
	/**
	 * This list is owned by each part's parentTicketItem, so a part added here without
	 * setParentTicketItem is saved with no parent link.
	 */
	@OneToMany(mappedBy = "parentTicketItem", cascade = CascadeType.ALL)
	private List<TicketItem> comboItems;
	@ManyToOne
	private TicketItem parentTicketItem;

	public Ticket getTicket() {
		return ticket;
	}

	public void setTicket(Ticket ticket) {
		this.ticket = ticket;
	}

	public TicketItemModifier getSizeModifier() {
		return sizeModifier;
	}

	public void setSizeModifier(TicketItemModifier sizeModifier) {
		this.sizeModifier = sizeModifier;
	}

	public List<TicketItemModifier> getTicketItemModifiers() {
		return ticketItemModifiers;
	}

	public void setTicketItemModifiers(List<TicketItemModifier> ticketItemModifiers) {
		this.ticketItemModifiers = ticketItemModifiers;
	}

	public TicketItemSeat getSeat() {
		return seat;
	}

	public void setSeat(TicketItemSeat seat) {
		this.seat = seat;
	}

	public boolean isComboItem() {
		return comboItem;
	}

	public List<TicketItem> getComboItems() {
		return comboItems;
	}

	public void setComboItems(List<TicketItem> comboItems) {
		this.comboItems = comboItems;
	}

	public void setParentTicketItem(TicketItem parentTicketItem) {
		this.parentTicketItem = parentTicketItem;
	}
}
