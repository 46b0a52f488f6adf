package com.pelbeno.rest.service;

/** The cloud server's answer to a connection check. */
public class PosResponse {
	private int responseCode;
	private String storeId;
	private String msg;

	public int getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	public String getStoreId() {
		return storeId;
	}

	public String getMsg() {
		return msg;
	}
}
