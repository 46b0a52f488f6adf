/*
 * Reads pos.properties into a cached Properties object on first access and writes the whole set
 * back to the file on every put. The cache is only reached through the synchronized getString and
 * put, so it is loaded and changed under the class lock.
 */
package com.telvelix.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/** Terminal settings, kept in pos.properties in the settings folder (system property pos.config.dir, default "config"). */
public class AppConfig {
	private static final String FILE_NAME = "pos.properties"; //$NON-NLS-1$
	private static Properties properties;

	public static File getConfigFolder() {
		// Each call reads the system property again and calls mkdirs, so the folder exists before
		// any file in it is opened; the result of mkdirs is not checked.
		File folder = new File(System.getProperty("pos.config.dir", "config")); //$NON-NLS-1$ //$NON-NLS-2$
		folder.mkdirs();
		return folder;
	}

	public static String getDatabasePath() {
		String path = getString("database_path"); //$NON-NLS-1$
		// With no database_path setting, the database is posdb in the settings folder, for example
		// config/posdb made absolute.
		return path != null ? path : new File(getConfigFolder(), "posdb").getAbsolutePath(); //$NON-NLS-1$
	}

	public static synchronized String getString(String key) {
		return getProperties().getProperty(key);
	}

	public static synchronized void put(String key, String value) {
		Properties settings = getProperties();
		// A null value removes the key, since Properties does not accept null values.
		if (value == null)
			settings.remove(key);
		else
			settings.setProperty(key, value);
		// Every put rewrites the whole file. A write failure becomes an unchecked
		// IllegalStateException, while the cached value has already changed.
		try (OutputStream out = new FileOutputStream(new File(getConfigFolder(), FILE_NAME))) {
			settings.store(out, null);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot save settings", e); //$NON-NLS-1$
		}
	}

	private static Properties getProperties() {
		if (properties == null) {
			properties = new Properties();
			File file = new File(getConfigFolder(), FILE_NAME);
			// A missing file leaves the settings empty, so getString returns null for any key
			// until put stores one.
			if (file.exists()) {
				try (InputStream in = new FileInputStream(file)) {
					properties.load(in);
				} catch (IOException e) {
					throw new IllegalStateException("Cannot read settings", e); //$NON-NLS-1$
				}
			}
		}
		return properties;
	}
}
