package com.telvelix.main;

import com.telvelix.PosLog;
import com.telvelix.config.AppConfig;
import com.telvelix.model.Terminal;
import com.telvelix.model.dao.GenericDAO;
import com.telvelix.model.dao.TerminalDAO;
import com.telvelix.webservice.CloudSyncDialog;
import com.pelbeno.rest.service.mqtt.OroMqttClient;

import java.util.UUID;

import javax.swing.SwingUtilities;

public class Application {
	private static Application instance;
	private Terminal terminal;
	private boolean cloudConnected;

	public static synchronized Application getInstance() {
		if (instance == null)
			instance = new Application();
		return instance;
	}

	/** Settings folder, database and terminal, the MQTT client, then the Cloud sync dialog; closing it ends the program. */
	public static void main(String[] args) throws Exception {
		PosLog.info(Application.class, "Starting, settings in " + AppConfig.getConfigFolder().getAbsolutePath()); //$NON-NLS-1$
		GenericDAO.getSessionFactory();
		Application application = getInstance();
		application.refreshAndGetTerminal();
		try {
			OroMqttClient.getInstance().initMqttClient(application.getMqttDeviceId());
		} catch (Exception e) {
			PosLog.error(Application.class, "MQTT server not reached: " + e.getMessage()); //$NON-NLS-1$
		}
		SwingUtilities.invokeAndWait(() -> CloudSyncDialog.show(null));
		System.exit(0);
	}

	public boolean isDevelopmentMode() {
		return Boolean.parseBoolean(AppConfig.getString("development_mode")); //$NON-NLS-1$
	}

	/** This device's MQTT client id, made once and kept in the settings. */
	public String getMqttDeviceId() {
		String deviceId = AppConfig.getString("device_id"); //$NON-NLS-1$
		if (deviceId == null) {
			deviceId = UUID.randomUUID().toString();
			AppConfig.put("device_id", deviceId); //$NON-NLS-1$
		}
		return deviceId;
	}

	public Terminal getTerminal() {
		return terminal;
	}

	public String getCurrentTerminalOutletId() {
		return terminal == null ? null : terminal.getOutletId();
	}

	public void setCloudConnected(boolean cloudConnected) {
		this.cloudConnected = cloudConnected;
	}

	/**
	 * Loads the terminal of the terminal_id setting (1 when unset), storing a new one when the
	 * database lacks it.
	 */
	public Terminal refreshAndGetTerminal() {
		String terminalId = AppConfig.getString("terminal_id"); //$NON-NLS-1$
		Integer id = Integer.valueOf(terminalId == null ? "1" : terminalId); //$NON-NLS-1$
		Terminal stored = TerminalDAO.getInstance().get(id);
		if (stored == null) {
			stored = new Terminal();
			stored.setId(id);
			TerminalDAO.getInstance().save(stored);
		}
		terminal = stored;
		return terminal;
	}
}
