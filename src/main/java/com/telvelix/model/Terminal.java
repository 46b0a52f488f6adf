/*
 * A terminal entity keyed by an Integer id rather than BaseModel's string id, so it extends
 * VersionedModel directly. It records whether it is the master terminal and which outlet it
 * belongs to.
 */
package com.telvelix.model;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class Terminal extends VersionedModel {
	@Id
	private Integer id;
	private boolean masterTerminal;
	private String outletId;

	@Override
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public boolean isMasterTerminal() {
		return masterTerminal;
	}

	public void setMasterTerminal(boolean masterTerminal) {
		this.masterTerminal = masterTerminal;
	}

	public String getOutletId() {
		return outletId;
	}

	public void setOutletId(String outletId) {
		this.outletId = outletId;
	}
}
