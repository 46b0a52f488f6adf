/*
 * Terminal data access over GenericDAO; getInstance creates the shared instance once, and
 * saveOrUpdateTerminal passes the list and both flags on to saveOrUpdateList.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.Terminal;

public class TerminalDAO extends GenericDAO<Terminal> {
	private static TerminalDAO instance;

	public TerminalDAO() {
		super(Terminal.class);
	}

	public static TerminalDAO getInstance() {
		if (instance == null)
			instance = new TerminalDAO();
		return instance;
	}

	public void saveOrUpdateTerminal(List<Terminal> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
