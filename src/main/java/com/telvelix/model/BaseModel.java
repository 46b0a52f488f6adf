/*
 * Gives entities a string primary key on top of VersionedModel's columns. No generator is
 * declared, so callers set the id themselves, as saveHistory does with a random UUID.
 */
package com.telvelix.model;

import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

@MappedSuperclass
public abstract class BaseModel extends VersionedModel {
	@Id
	private String id;

	@Override
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
