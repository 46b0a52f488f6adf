/*
 * Single lazily created PriceRule data access object that relies only on the inherited reads and
 * writes.
 */
package com.telvelix.model.dao;

import com.telvelix.model.PriceRule;

public class PriceRuleDAO extends GenericDAO<PriceRule> {
	private static PriceRuleDAO instance;

	public PriceRuleDAO() {
		super(PriceRule.class);
	}

	public static PriceRuleDAO getInstance() {
		if (instance == null)
			instance = new PriceRuleDAO();
		return instance;
	}
}
