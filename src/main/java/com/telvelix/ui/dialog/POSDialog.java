package com.telvelix.ui.dialog;

import java.awt.Window;

import javax.swing.JDialog;

/**
 * A modal dialog that builds its content in initUI, called from the constructor.
 */
public abstract class POSDialog extends JDialog {

	public POSDialog(Window owner) {
		super(owner, ModalityType.APPLICATION_MODAL);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		initUI();
	}

	protected abstract void initUI();

	public void open() {
		setLocationRelativeTo(getOwner());
		setVisible(true);
	}
}
