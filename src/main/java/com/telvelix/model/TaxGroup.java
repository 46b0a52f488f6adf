/*
 * An entity grouping Tax rows through a many-to-many link, which JPA keeps in a join table by
 * default.
 */
package com.telvelix.model;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.ManyToMany;

@Entity
public class TaxGroup extends BaseModel {
	@ManyToMany
	private List<Tax> taxes;

	public List<Tax> getTaxes() {
		return taxes;
	}

	public void setTaxes(List<Tax> taxes) {
		this.taxes = taxes;
	}
}
