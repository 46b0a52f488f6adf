package com.telvelix.model;

import javax.persistence.Entity;
import javax.persistence.Id;

/** The last number handed out for one named sequence. */
@Entity
public class SequenceNumber {
	@Id
	private String name;
	private int lastNumber;

	public SequenceNumber() {
	}

	public SequenceNumber(String name) {
		this.name = name;
	}

	public int getLastNumber() {
		return lastNumber;
	}

	public void setLastNumber(int lastNumber) {
		this.lastNumber = lastNumber;
	}
}
