/*
 * A checked exception that carries a message and no cause.
 */
package com.telvelix;

public class PosException extends Exception {
	public PosException(String message) {
		super(message);
	}
}
