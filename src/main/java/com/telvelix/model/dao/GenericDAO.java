package com.telvelix.model.dao;

import com.telvelix.PosLog;
import com.telvelix.config.AppConfig;
import com.telvelix.model.LastUpdateTime;
import com.telvelix.model.VersionedModel;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Persistence;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;

/**
 * Holds the sessions of the local database, whose schema comes from the entity mappings, and the
 * get / save / update and list save that every entity DAO shares.
 */
public class GenericDAO<T> {
	private static SessionFactory sessionFactory;
	private static GenericDAO<Object> instance;
	private final Class<T> type;

	public GenericDAO() {
		this(null);
	}

	public GenericDAO(Class<T> type) {
		this.type = type;
	}

	public static GenericDAO getInstance() {
		if (instance == null)
			instance = new GenericDAO<Object>();
		return instance;
	}

	/**
	 * The "retry:" file system reopens the database file when a thread is interrupted in the middle
	 * of a write, so cancelling a sync leaves the database usable.
	 */
	public static synchronized SessionFactory getSessionFactory() {
		if (sessionFactory == null) {
			Map<String, String> settings = new HashMap<>();
			settings.put("javax.persistence.jdbc.url", "jdbc:h2:retry:" + AppConfig.getDatabasePath()); //$NON-NLS-1$ //$NON-NLS-2$
			sessionFactory = Persistence.createEntityManagerFactory("pos", settings).unwrap(SessionFactory.class); //$NON-NLS-1$
			PosLog.info(GenericDAO.class, "Database opened: " + AppConfig.getDatabasePath()); //$NON-NLS-1$
		}
		return sessionFactory;
	}

	public Session createNewSession() {
		return getSessionFactory().openSession();
	}

	public void closeSession(Session session) {
		if (session != null && session.isOpen())
			session.close();
	}

	public T get(Serializable id) {
		if (id == null)
			return null;
		try (Session session = createNewSession()) {
			return session.get(type, id);
		}
	}

	public void save(T object) {
		inTransaction(session -> save(object, session));
	}

	public void save(T object, Session session) {
		stampTimes(object);
		session.save(object);
	}

	public void update(T object) {
		inTransaction(session -> {
			stampTimes(object);
			session.update(object);
		});
	}

	/**
	 * Stores each object under its id, inserting new rows and overwriting stored ones from the
	 * stored row's version, in one transaction.
	 */
	public void saveOrUpdateList(List<T> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		inTransaction(session -> {
			for (T object : list) {
				VersionedModel model = (VersionedModel) object;
				VersionedModel stored = (VersionedModel) session.get(type, (Serializable) model.getId());
				model.setVersion(stored == null ? 0 : stored.getVersion());
				model.setUpdateLastUpdateTime(updateLastUpdateTime);
				model.setUpdateSyncTime(updateSyncTime);
				stampTimes(model);
				session.merge(object);
			}
		});
	}

	public void updateLastUpdateTimeProperty(Class<?> entityClass, Date date) {
		inTransaction(session -> session.merge(new LastUpdateTime(entityClass.getSimpleName(), date)));
	}

	private void stampTimes(Object object) {
		if (!(object instanceof VersionedModel))
			return;
		VersionedModel model = (VersionedModel) object;
		Date now = new Date();
		if (model.isUpdateLastUpdateTime())
			model.setLastUpdateTime(now);
		if (model.isUpdateSyncTime())
			model.setLastSyncTime(now);
	}

	protected void inTransaction(java.util.function.Consumer<Session> work) {
		Session session = createNewSession();
		Transaction transaction = session.beginTransaction();
		try {
			work.accept(session);
			transaction.commit();
		} catch (RuntimeException e) {
			transaction.rollback();
			throw e;
		} finally {
			closeSession(session);
		}
	}
}
