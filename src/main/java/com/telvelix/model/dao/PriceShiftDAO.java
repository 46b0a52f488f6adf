/*
 * PriceShift rows are read and written through this one shared instance of the generic data access
 * object.
 */
package com.telvelix.model.dao;

import com.telvelix.model.PriceShift;

public class PriceShiftDAO extends GenericDAO<PriceShift> {
	private static PriceShiftDAO instance;

	public PriceShiftDAO() {
		super(PriceShift.class);
	}

	public static PriceShiftDAO getInstance() {
		if (instance == null)
			instance = new PriceShiftDAO();
		return instance;
	}
}
