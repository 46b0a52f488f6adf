/*
 * Modal dialog for the cloud server address. POSDialog's constructor calls initUI, which fills the
 * field with the current URL and wires Save and Cancel. Save stores the trimmed text and clears
 * canceled; Cancel or closing the window only disposes. Because the dialog is modal, callers read
 * isCanceled after open returns, and it stays true unless Save was pressed.
 */
package com.telvelix.webservice;

import com.telvelix.Messages;
import com.telvelix.config.AppConfig;
import com.telvelix.swing.PosSmallButton;
import com.telvelix.ui.TitlePanel;
import com.telvelix.ui.dialog.POSDialog;
import com.telvelix.util.POSUtil;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

/**
 * Edits the cloud server address that PosWebService uses.
 */
public class CloudConfigurationDialog extends POSDialog {
	/**
	 * initUI runs inside the super constructor, before this class's field initializers; an
	 * initializer added here would overwrite the field that initUI set, while canceled being reset
	 * to true there changes nothing.
	 */
	private JTextField serverUrlField;
	private boolean canceled = true;

	public CloudConfigurationDialog() {
		super(POSUtil.getFocusedWindow());
	}

	@Override
	protected void initUI() {
		setLayout(new BorderLayout(5, 5));
		TitlePanel titlePanel = new TitlePanel();
		titlePanel.setTitle("Cloud configuration"); //$NON-NLS-1$

		JPanel contentPane = new JPanel(new MigLayout("fillx", "[][grow]")); //$NON-NLS-1$ //$NON-NLS-2$
		serverUrlField = new JTextField(PosWebService.getServerUrl(), 30);
		contentPane.add(new JLabel("Cloud server URL")); //$NON-NLS-1$
		contentPane.add(serverUrlField, "growx"); //$NON-NLS-1$

		JPanel buttonsPanel = new JPanel(new MigLayout("center")); //$NON-NLS-1$
		PosSmallButton saveButton = new PosSmallButton("Save"); //$NON-NLS-1$
		PosSmallButton cancelButton = new PosSmallButton(Messages.getString("Cancel")); //$NON-NLS-1$
		buttonsPanel.add(saveButton);
		buttonsPanel.add(cancelButton);
		saveButton.addActionListener(e -> {
			// An empty entry is stored as it is, and getServerUrl then falls back to the default
			// address.
			AppConfig.put("cloud_server_url", serverUrlField.getText().trim()); //$NON-NLS-1$
			canceled = false;
			dispose();
		});
		cancelButton.addActionListener(e -> dispose());

		add(titlePanel, BorderLayout.NORTH);
		add(contentPane, BorderLayout.CENTER);
		add(buttonsPanel, BorderLayout.SOUTH);
	}

	public boolean isCanceled() {
		return canceled;
	}
}
