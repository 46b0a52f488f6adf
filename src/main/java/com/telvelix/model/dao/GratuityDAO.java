/*
 * One shared Gratuity data access object that uses only the inherited get, save and update.
 */
package com.telvelix.model.dao;

import com.telvelix.model.Gratuity;

public class GratuityDAO extends GenericDAO<Gratuity> {
	private static GratuityDAO instance;

	public GratuityDAO() {
		super(Gratuity.class);
	}

	public static GratuityDAO getInstance() {
		if (instance == null)
			instance = new GratuityDAO();
		return instance;
	}
}
