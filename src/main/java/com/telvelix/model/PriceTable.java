/*
 * An entity that owns its list of PriceTableItem. The foreign key column PRICE_TABLE_ID sits in
 * the item table, not in this one. All operations cascade from the table to its items.
 */
package com.telvelix.model;

import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;

@Entity
public class PriceTable extends BaseModel {
	@OneToMany(cascade = CascadeType.ALL)
	@JoinColumn(name = "PRICE_TABLE_ID")
	private List<PriceTableItem> priceTableItems;

	public List<PriceTableItem> getPriceTableItems() {
		return priceTableItems;
	}

	public void setPriceTableItems(List<PriceTableItem> priceTableItems) {
		this.priceTableItems = priceTableItems;
	}
}
