/*
 * Handles messages from subscribed MQTT topics. Each payload is decompressed and parsed as JSON on
 * a background task, then filtered and acted on. isValidMessage keeps only messages that carry a
 * request, did not come from this device, and are addressed to this master terminal and its
 * outlet. A log file request is then emailed. A ticket notification from the online-order source
 * is stored through BaseDataServiceDao, recorded in action history and announced to registered
 * listeners; other requests are ignored.
 */
package com.pelbeno.rest.service.mqtt;

import com.telvelix.PosLog;
import com.telvelix.mailservices.MailService;
import com.telvelix.main.Application;
import com.telvelix.model.Terminal;
import com.telvelix.model.Ticket;
import com.telvelix.model.dao.ActionHistoryDAO;
import com.telvelix.util.AsyncAction;
import com.telvelix.util.POSUtil;
import com.pelbeno.rest.service.server.BaseDataServiceDao;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.lang.StringUtils;
import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONObject;

public class OroMqttMessageReceiver implements IMqttMessageListener {

	/**
	 * Copy-on-write, so listeners can be added or removed while fireTicketReceived is looping; the
	 * loop works over a snapshot.
	 */
	private List<OroMqttDataListener> dataListeners = new CopyOnWriteArrayList<>();

	public OroMqttMessageReceiver() {

	}

	@Override
	public void messageArrived(final String topic, final MqttMessage message) throws Exception {

		// The work is handed off so the MQTT client's thread returns at once. Every failure inside
		// is caught and logged, so none reaches the client.
		AsyncAction.execute(new Runnable() {

			@Override
			public void run() {
				try {
					String messageString = POSUtil.decompress(message.getPayload());
					if (StringUtils.isEmpty(messageString)) {
						return;
					}

					debug("Notification received: ");
					
					JSONObject requestObject = new JSONObject(messageString);

					if (!isValidMessage(requestObject)) {
						return;
					}

					messageReceived(requestObject);

				} catch (Exception e) {
					PosLog.error(getClass(), e);
				}
			}
		});
	}

	private void messageReceived(JSONObject requestObject) throws Exception {

		// This check runs before the sender check, so a log file request needs no source field.
		// isValidMessage has already required the request key, so getString here does not throw
		// for a missing key.
		if (isPosLogFileRequest(requestObject)) {
			MailService.doSendEmailPosLogFile(requestObject.toString());
			return;
		}
		
		if (!isValidMqttSender(requestObject)) {
			return;
		}
		
		BaseDataServiceDao baseDataServiceDao = BaseDataServiceDao.getInstance();
		List<Ticket> list = null;
		String modelJsonText = requestObject.toString();
		String request = requestObject.getString("request"); //$NON-NLS-1$
		switch (request) {
			case "Ticket Notification": { //$NON-NLS-1$
				list = baseDataServiceDao.saveOrUpdateTickets(modelJsonText, false);
				if (list != null && list.size() > 0) {
					for (Iterator<Ticket> iterator = list.iterator(); iterator.hasNext();) {
						Ticket ticket = iterator.next();
						ActionHistoryDAO.saveHistory(ticket, "Mqtt ticket save", "Ticket found via mqtt. Id: " + ticket.getId());
					}
				}
				// Runs even when no ticket comes back, so listeners can't assume new data exists.
				fireTicketReceived();
				break;
			}
			
			default:
		}
	}

	/**
	 * Only the exact enum name ONLINE_ORDER passes; a missing or blank source is rejected.
	 */
	private boolean isValidMqttSender(JSONObject requestObject) {
		String source = requestObject.optString("source");
		if(StringUtils.isBlank(source))
			return false;
		
		return MqttSender.ONLINE_ORDER.name().equals(source);
	}

	private boolean isPosLogFileRequest(JSONObject requestObject) {
		return requestObject.getString("request").equals("Log File Request");
	}

	/**
	 * Own echoes and messages without a request are dropped first. A non-master terminal is not
	 * rejected at once; it still goes through the outlet checks, but processNotification stays
	 * false, so the result is false. A message without outletId passes the outlet check. Example:
	 * blockTerminalId 3 is rejected by master terminal 3 and accepted by master terminal 4.
	 */
	private boolean isValidMessage(JSONObject requestObject) {
		String deviceId = requestObject.optString("deviceId", null);

		if (deviceId != null && deviceId.equals(Application.getInstance().getMqttDeviceId())) {
			return false;
		}
		if (!requestObject.has("request")) {
			debug("Empty request");
			return false;
		}

		Terminal terminal = Application.getInstance().getTerminal();
		if (terminal == null) {
			return false;
		}

		boolean processNotification = terminal.isMasterTerminal();
		if (!processNotification) {
			debug("Notification skipped. This is not master terminal.");
		}

		String currentTerminalOutletId = Application.getInstance().getCurrentTerminalOutletId();
		if (StringUtils.isEmpty(currentTerminalOutletId)) {
			debug("Notification skipped. No outlet is defined for this terminal.");
			return false;
		}
		
		
		String outletId = requestObject.has("outletId") ? requestObject.getString("outletId") : null;
		if (StringUtils.isNotEmpty(outletId)) {
			if (!outletId.equals(currentTerminalOutletId)) {
				debug("Notification skipped. Outlet not match.");
				return false;
			}
		}

		if (processNotification) {
			// getInt throws on a non-numeric value, and the task in messageArrived catches and
			// logs that exception.
			Integer blockTerminalId = requestObject.has("blockTerminalId") ? requestObject.getInt("blockTerminalId") : null;

			if (blockTerminalId != null && blockTerminalId > 0) {
				Integer currentTerminalId = terminal.getId();
				if (blockTerminalId.equals(currentTerminalId)) {
					return false;
				}
			}
		}

		return processNotification;
	}

	private void debug(String message) {
		// Logged under OroMqttClient's class rather than this one.
		PosLog.debug(OroMqttClient.class, message);
	}

	public void addDataListener(OroMqttDataListener listener) {
		dataListeners.add(listener);
	}

	public void removeDataListener(OroMqttDataListener listener) {
		dataListeners.remove(listener);
	}
	
	private void fireTicketReceived() {
		for (OroMqttDataListener l : dataListeners)
			l.ticketReceived();
	}
}
