/*
 * Starts a new thread named AsyncAction for each runnable and returns at once, without waiting for
 * it.
 */
package com.telvelix.util;

public class AsyncAction {
	public static void execute(Runnable runnable) {
		new Thread(runnable, "AsyncAction").start(); //$NON-NLS-1$
	}
}
