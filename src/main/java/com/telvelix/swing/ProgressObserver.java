/*
 * Callback contract that receives progress as a percent, a message, or both at once.
 */
package com.telvelix.swing;

import java.awt.Component;

public interface ProgressObserver {
	void progress(int percent);

	void progress(String message);

	void progress(int percent, String message) throws Exception;

	Component getParentComponent();
}
