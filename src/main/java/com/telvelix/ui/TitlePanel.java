/*
 * Panel showing one bold 18-point title label, derived from the label's default font, whose text
 * setTitle can change at any time.
 */
package com.telvelix.ui;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TitlePanel extends JPanel {
	private final JLabel titleLabel = new JLabel();

	public TitlePanel() {
		titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD, 18f));
		// Empty border insets: 10 top, 10 left, 5 bottom, 10 right.
		setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		add(titleLabel);
	}

	public void setTitle(String title) {
		titleLabel.setText(title);
	}
}
