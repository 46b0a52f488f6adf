/*
 * Shift data access over GenericDAO: one shared instance, a lookup by name, and a list save.
 */
package com.telvelix.model.dao;

import java.util.List;

import org.hibernate.Session;

import com.telvelix.model.Shift;

public class ShiftDAO extends GenericDAO<Shift> {
	private static ShiftDAO instance;

	public ShiftDAO() {
		super(Shift.class);
	}

	public static ShiftDAO getInstance() {
		if (instance == null)
			instance = new ShiftDAO();
		return instance;
	}

	public Shift findByName(String name) {
		try (Session session = createNewSession()) {
			// With setMaxResults(1), uniqueResult gives one matching row or null instead of
			// failing when several shifts share the name; the query has no order, so it does not
			// fix which duplicate comes back.
			return session.createQuery("from Shift where name = :name", Shift.class).setParameter("name", name) //$NON-NLS-1$ //$NON-NLS-2$
					.setMaxResults(1).uniqueResult();
		}
	}

	public void saveOrUpdateShifts(List<Shift> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
