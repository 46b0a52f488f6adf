/*
 * Keeps one shared MQTT connection for the app on top of the Paho MqttClient, and scopes topics to
 * the current store. An init method must run first. It creates the client for the configured
 * broker URL, or the built-in default, with in-memory persistence and connects it. initMqttClient
 * also subscribes this object to the store's public topic, so incoming messages reach the
 * inherited OroMqttMessageReceiver.messageArrived. Publishing and the store-scoped subscribe and
 * unsubscribe put the store UUID and a slash in front of each topic.
 */
package com.pelbeno.rest.service.mqtt;

import com.telvelix.Messages;
import com.telvelix.PosException;
import com.telvelix.PosLog;
import com.telvelix.config.AppConfig;
import com.telvelix.main.Application;
import com.telvelix.model.Store;
import com.telvelix.model.util.DataProvider;
import com.telvelix.util.POSUtil;

import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class OroMqttClient extends OroMqttMessageReceiver {

	private static final String MQTT_SERVER_URL = "tcp://mqtt.example:1883";
	/**
	 * Null until initMqttClient or initCloudClient runs, and the connection check, subscribe,
	 * unsubscribe and publish methods all dereference it.
	 */
	private MqttClient oroMqttClient;

	/**
	 * QoS 0 is used for every publish and for the public-topic subscription; subscribeToStore and
	 * the three-argument subscribe take their own QoS.
	 */
	private int qos = 0;

	private static OroMqttClient instance;
	
	private String deviceId;

	private OroMqttClient() {
	}

	public static OroMqttClient getInstance() {
		if (instance == null)
			instance = new OroMqttClient();
		return instance;
	}

	public MqttClient getMqttClient() {
		return getInstance().oroMqttClient;
	}

	public boolean isConnectedToServer() {
		if (oroMqttClient.isConnected())
			return true;
		return false;
	}

	/**
	 * In development mode a callback is attached that only logs connection loss, deliveries and
	 * arrivals; otherwise no callback is set.
	 */
	public void initMqttClient(String id) throws Exception {
		if (Application.getInstance().isDevelopmentMode()) {
			initMqttClient(id, new DebugCallbackHandler());
		} else {
			initMqttClient(id, null);
		}
	}
	
	/**
	 * Connects with a clean session, a 2 s connect timeout, automatic reconnect and a 120 s
	 * keep-alive. subscribe() must come after connect because it throws when not connected.
	 */
	public void initMqttClient(String id, MqttCallback callback) throws Exception {
		deviceId = id;
		oroMqttClient = new MqttClient(getServerUrl(), deviceId, new MemoryPersistence());
		
		MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
		mqttConnectOptions.setCleanSession(true);
		mqttConnectOptions.setConnectionTimeout(2);
		mqttConnectOptions.setAutomaticReconnect(true);
		mqttConnectOptions.setKeepAliveInterval(120);

		oroMqttClient.setCallback(callback);
		oroMqttClient.connect(mqttConnectOptions);

		subscribe();
	}

	/**
	 * Same connection setup as initMqttClient, but with no callback and no subscription, so
	 * callers must subscribe themselves.
	 */
	public void initCloudClient(String id) throws Exception {
		deviceId = id;
		oroMqttClient = new MqttClient(getServerUrl(), deviceId, new MemoryPersistence());

		MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
		mqttConnectOptions.setCleanSession(true);
		mqttConnectOptions.setConnectionTimeout(2);
		mqttConnectOptions.setAutomaticReconnect(true);
		mqttConnectOptions.setKeepAliveInterval(120);

		oroMqttClient.connect(mqttConnectOptions);

	}

	/**
	 * Store prefix plus "public", e.g. store UUID abc gives topic abc/public; messages go to this
	 * object's messageArrived.
	 */
	public void subscribe() throws Exception {
		subscribe(getStoreUuid() + "public", qos, this);
	}

	public void subscribeToStore(String topic, int qos, IMqttMessageListener listener) throws Exception {
		subscribe(getStoreUuid() + topic, qos, listener);
	}

	/**
	 * Uses the topic exactly as given, with no store prefix, and throws PosException instead of
	 * waiting when not connected.
	 */
	public void subscribe(String topic, int qos, IMqttMessageListener listener) throws Exception {
		if (!oroMqttClient.isConnected()) {
			throw new PosException(Messages.getString("OroMqttClient.4")); //$NON-NLS-1$
		}
		oroMqttClient.subscribe(topic, qos, listener);
		PosLog.debug(getClass(), "subscribed to topic: " + topic);
	}

	public void unsubscribe(String topic) throws Exception {
		if (!oroMqttClient.isConnected()) {
			throw new PosException(Messages.getString("OroMqttClient.4")); //$NON-NLS-1$
		}
		// The store prefix is added here, so this undoes subscribeToStore or subscribe(), not a
		// call to subscribe(topic, qos, listener) with a raw topic.
		oroMqttClient.unsubscribe(getStoreUuid() + topic);
		PosLog.debug(getClass(), "unsubscribed to topic: " + topic);
	}

	protected void showMqttNotification(String message) {
		PosLog.info(getClass(), message);
	}

	public void publishOnThread(String topic, String publishData) {
		publishData(topic, publishData);
	}
	
	public void publishData(String topic, String publishData) {
		publishData(topic, publishData, false);
	}
	
	/**
	 * Returns silently when disconnected, and logs any failure instead of throwing it, so callers
	 * see no error. Uncompressed text is encoded with the platform default charset, and messages
	 * are not retained.
	 */
	public void publishData(String topic, String publishData, boolean compressed) {
		try {
			if (!isConnectedToServer())
				return;
			PosLog.debug(getClass(), "publishing to topic: " + getStoreUuid() + topic);
			oroMqttClient.publish(getStoreUuid() + topic, compressed ? POSUtil.compress(publishData) : publishData.getBytes(), qos, false);
		} catch (Exception e) {
			PosLog.error(getClass(), "Notification service error. " + e.getMessage());
		}
	}

	public String getDeviceId() {
		return deviceId;
	}
	
	private static String getServerUrl() {
		return StringUtils.defaultIfEmpty(AppConfig.getString("mqtt_server_url"), MQTT_SERVER_URL); //$NON-NLS-1$
	}

	/**
	 * Returns the store UUID plus a slash, e.g. abc/. With no store, each call makes a fresh
	 * random UUID, so the prefix differs from one call to the next.
	 */
	private String getStoreUuid() {
		Store store  = DataProvider.get().getStore();
		if(store != null)	return store.getUuid() + "/";
		
		return UUID.randomUUID().toString() + "/";
	}

	class DebugCallbackHandler implements MqttCallback {

		@Override
		public void connectionLost(Throwable cause) {
			PosLog.debug(getClass(), "mqtt connection lost");
		}

		@Override
		public void deliveryComplete(IMqttDeliveryToken token) {
			PosLog.debug(getClass(), "mqtt delivery complete");
		}

		@Override
		public void messageArrived(String topic, MqttMessage message) throws Exception {
			PosLog.debug(getClass(), "message arrived. topic: " + topic + ", message: " + message);
		}

	}
}
