/*
 * A persisted order holding its items, its payment transactions and a gratuity, and all three
 * cascade from the ticket. Items and transactions are owned by their own ticket fields, so each
 * child must point back at this ticket for its row to be linked. mergeTicket lets an incoming copy
 * keep the stored short id, token number and customer id where it carries none.
 */
package com.telvelix.model;

import java.util.List;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Transient;

import org.apache.commons.lang.StringUtils;

@Entity
public class Ticket extends BaseModel {
	private String shortId;
	private int tokenNo;
	private String customerId;
	/** Sent along with the ticket so that a customer the database lacks can be stored; the row keeps customerId. */
	@Transient
	private Customer customer;
	/**
	 * The ticket table holds GRATUITY_ID, so the ticket owns this link, and saving the ticket also
	 * saves the gratuity.
	 */
	@OneToOne(cascade = CascadeType.ALL)
	@JoinColumn(name = "GRATUITY_ID")
	private Gratuity gratuity;
	@OneToMany(mappedBy = "ticket", cascade = CascadeType.ALL)
	private List<TicketItem> ticketItems;
	@OneToMany(mappedBy = "ticket", cascade = CascadeType.ALL)
	private Set<PosTransaction> transactions;
	/**
	 * This field is Java transient, so JPA does not store it and Gson neither reads nor writes it.
	 */
	private transient boolean shouldUpdateTableStatus;

	/**
	 * Takes from the stored copy what this incoming copy lacks.
	 */
	public void mergeTicket(Ticket oldTicket) {
		// Empty means null or ""; a short id made only of spaces is kept as it is.
		if (StringUtils.isEmpty(shortId))
			shortId = oldTicket.getShortId();
		// A token number of 0 counts as unset, so a stored 12 survives an incoming copy that
		// carries 0.
		if (tokenNo == 0)
			tokenNo = oldTicket.getTokenNo();
		if (StringUtils.isEmpty(customerId))
			customerId = oldTicket.getCustomerId();
	}

	public String getShortId() {
		return shortId;
	}

	public void setShortId(String shortId) {
		this.shortId = shortId;
	}

	public int getTokenNo() {
		return tokenNo;
	}

	public void setTokenNo(int tokenNo) {
		this.tokenNo = tokenNo;
	}

	public String getCustomerId() {
		return customerId;
	}

	public Customer getCustomer() {
		return customer;
	}

	public Gratuity getGratuity() {
		return gratuity;
	}

	public void setGratuity(Gratuity gratuity) {
		this.gratuity = gratuity;
	}

	public List<TicketItem> getTicketItems() {
		return ticketItems;
	}

	public void setTicketItems(List<TicketItem> ticketItems) {
		this.ticketItems = ticketItems;
	}

	public Set<PosTransaction> getTransactions() {
		return transactions;
	}

	public void setTransactions(Set<PosTransaction> transactions) {
		this.transactions = transactions;
	}

	public void setShouldUpdateTableStatus(boolean shouldUpdateTableStatus) {
		this.shouldUpdateTableStatus = shouldUpdateTableStatus;
	}
}
