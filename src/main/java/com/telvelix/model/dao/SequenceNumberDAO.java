package com.telvelix.model.dao;

import org.hibernate.LockMode;
import org.hibernate.Session;

import com.telvelix.model.SequenceNumber;

public class SequenceNumberDAO extends GenericDAO<SequenceNumber> {
	private static SequenceNumberDAO instance;

	public SequenceNumberDAO() {
		super(SequenceNumber.class);
	}

	public static SequenceNumberDAO getInstance() {
		if (instance == null)
			instance = new SequenceNumberDAO();
		return instance;
	}

	/**
	 * The next number of the named sequence, starting at 1, counted in the caller's transaction.
	 */
	public int getNextSequenceNumber(String name, Session session) {
		SequenceNumber sequence = session.get(SequenceNumber.class, name, LockMode.PESSIMISTIC_WRITE);
		if (sequence == null) {
			createSequence(name);
			sequence = session.get(SequenceNumber.class, name, LockMode.PESSIMISTIC_WRITE);
		}
		sequence.setLastNumber(sequence.getLastNumber() + 1);
		return sequence.getLastNumber();
	}

	/**
	 * Stores a new sequence in its own transaction, so that tickets saved at the same time all lock the one row.
	 */
	private synchronized void createSequence(String name) {
		try (Session session = createNewSession()) {
			if (session.get(SequenceNumber.class, name) == null) {
				session.beginTransaction();
				session.save(new SequenceNumber(name));
				session.getTransaction().commit();
			}
		}
	}
}
