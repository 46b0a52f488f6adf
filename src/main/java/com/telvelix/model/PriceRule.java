/*
 * An entity pointing many-to-one at a PriceShift; the getter returns it typed as the Shift
 * superclass.
 */
package com.telvelix.model;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

@Entity
public class PriceRule extends BaseModel {
	@ManyToOne
	private PriceShift priceShift;

	public Shift getPriceShift() {
		return priceShift;
	}

	public void setPriceShift(PriceShift priceShift) {
		this.priceShift = priceShift;
	}
}
