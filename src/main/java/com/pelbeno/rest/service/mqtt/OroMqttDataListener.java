/*
 * Callback that the MQTT receiver invokes after handling a ticket notification.
 */
package com.pelbeno.rest.service.mqtt;

public interface OroMqttDataListener {
	void ticketReceived();
}
