/*
 * A plain Swing button that shows the label text it is given.
 */
package com.telvelix.swing;

import javax.swing.JButton;

public class PosSmallButton extends JButton {
	public PosSmallButton(String text) {
		super(text);
	}
}
