/*
 * JOptionPane message helpers; showError places its dialog over the window that has keyboard focus
 * and titles it Error.
 */
package com.telvelix.ui.dialog;

import com.telvelix.util.POSUtil;

import java.awt.Component;

import javax.swing.JOptionPane;

public class POSMessageDialog {
	public static void showMessage(Component parent, String message) {
		JOptionPane.showMessageDialog(parent, message);
	}

	public static void showError(String message) {
		// With no focused window the parent is null, which JOptionPane accepts.
		JOptionPane.showMessageDialog(POSUtil.getFocusedWindow(), message, "Error", JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$
	}
}
