/*
 * An entity with a name column; PriceShift extends it as a subtype.
 */
package com.telvelix.model;

import javax.persistence.Entity;

@Entity
public class Shift extends BaseModel {
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
