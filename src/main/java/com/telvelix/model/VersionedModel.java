/*
 * JPA increments version on each update for optimistic locking. Two date columns hold the update
 * time and the sync time. Two flags travel with the object but are never stored. Every subclass
 * supplies getId, which equals and hashCode rely on.
 */
package com.telvelix.model;

import java.util.Date;

import javax.persistence.MappedSuperclass;
import javax.persistence.Version;

/**
 * Columns every entity shares. Equality is by id, so lists of entities can be searched with indexOf.
 */
@MappedSuperclass
public abstract class VersionedModel {
	@Version
	private long version;
	private Date lastUpdateTime;
	private Date lastSyncTime;
	/**
	 * These flags are Java transient, so JPA does not store them and Gson leaves them out of JSON.
	 */
	private transient boolean updateLastUpdateTime;
	private transient boolean updateSyncTime;

	public abstract Object getId();

	public long getVersion() {
		return version;
	}

	public void setVersion(long version) {
		this.version = version;
	}

	public Date getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(Date lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public Date getLastSyncTime() {
		return lastSyncTime;
	}

	public void setLastSyncTime(Date lastSyncTime) {
		this.lastSyncTime = lastSyncTime;
	}

	public boolean isUpdateLastUpdateTime() {
		return updateLastUpdateTime;
	}

	public void setUpdateLastUpdateTime(boolean updateLastUpdateTime) {
		this.updateLastUpdateTime = updateLastUpdateTime;
	}

	public boolean isUpdateSyncTime() {
		return updateSyncTime;
	}

	public void setUpdateSyncTime(boolean updateSyncTime) {
		this.updateSyncTime = updateSyncTime;
	}

	@Override
	public boolean equals(Object obj) {
		// An object whose id is null equals no object, so an entity needs an id before indexOf can
		// find it.
		if (!(obj instanceof VersionedModel) || getId() == null)
			return false;
		return getId().equals(((VersionedModel) obj).getId());
	}

	@Override
	public int hashCode() {
		// While the id is null this falls back to the identity hash; the hash changes once an id
		// is set.
		return getId() == null ? super.hashCode() : getId().hashCode();
	}
}
