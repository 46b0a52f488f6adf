/*
 * Names the senders of MQTT messages; ONLINE_ORDER is its only constant.
 */
package com.pelbeno.rest.service.mqtt;

public enum MqttSender {
	ONLINE_ORDER
}
