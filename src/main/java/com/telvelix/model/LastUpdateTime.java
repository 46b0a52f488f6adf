package com.telvelix.model;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;

/** When one entity type was last brought up to date, by its simple class name. */
@Entity
public class LastUpdateTime {
	@Id
	private String entityName;
	private Date lastUpdateTime;

	public LastUpdateTime() {
	}

	public LastUpdateTime(String entityName, Date lastUpdateTime) {
		this.entityName = entityName;
		this.lastUpdateTime = lastUpdateTime;
	}

	public Date getLastUpdateTime() {
		return lastUpdateTime;
	}
}
