/*
 * Single lazily made data access object for CookingInstruction rows, which inherits reads and
 * writes and adds a named list save.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.CookingInstruction;

public class CookingInstructionDAO extends GenericDAO<CookingInstruction> {
	private static CookingInstructionDAO instance;

	public CookingInstructionDAO() {
		super(CookingInstruction.class);
	}

	public static CookingInstructionDAO getInstance() {
		if (instance == null)
			instance = new CookingInstructionDAO();
		return instance;
	}

	/**
	 * The flags decide whether each object's update and sync times are set to now.
	 */
	public void saveOrUpdateCookingInstructionList(List<CookingInstruction> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
