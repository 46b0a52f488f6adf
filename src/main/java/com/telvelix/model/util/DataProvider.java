package com.telvelix.model.util;

import com.telvelix.config.AppConfig;
import com.telvelix.model.Store;

public class DataProvider {
	private static final DataProvider instance = new DataProvider();

	public static DataProvider get() {
		return instance;
	}

	/**
	 * The store this terminal belongs to: the one whose uuid the store_uuid setting holds, so a new
	 * store id saved there is seen at once. Null while no store is set.
	 */
	public Store getStore() {
		String uuid = AppConfig.getString("store_uuid"); //$NON-NLS-1$
		if (uuid == null)
			return null;
		Store store = new Store();
		store.setUuid(uuid);
		return store;
	}
}
