/*
 * An entity that keeps a uuid string next to its separate string id.
 */
package com.telvelix.model;

import javax.persistence.Entity;

@Entity
public class Store extends BaseModel {
	private String uuid;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
}
