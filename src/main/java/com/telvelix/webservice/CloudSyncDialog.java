/*
 * Checks the cloud server connection, shows the store id it reports, and on demand downloads all
 * cloud data with progress and cancellation. Showing the dialog or closing the configuration
 * dialog calls isConnected, which updates the label, store id and sync button, and may re-save the
 * store uuid and resubscribe MQTT. startSync disables the controls and runs runSync on a
 * SwingWorker, and SyncService reports back through the ProgressObserver methods. Either done() or
 * runSync's finally block restores the idle controls. The syncWorker field is shared by
 * cancelSync, done() and the progress callbacks, so it must be set before a run starts.
 */
package com.telvelix.webservice;

import com.telvelix.Messages;
import com.telvelix.PosLog;
import com.telvelix.config.AppConfig;
import com.telvelix.main.Application;
import com.telvelix.swing.PosSmallButton;
import com.telvelix.swing.PosUIManager;
import com.telvelix.swing.ProgressObserver;
import com.telvelix.ui.TitlePanel;
import com.telvelix.ui.dialog.POSDialog;
import com.telvelix.ui.dialog.POSMessageDialog;
import com.telvelix.util.POSUtil;
import com.pelbeno.rest.service.PosResponse;
import com.pelbeno.rest.service.mqtt.OroMqttClient;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.HeadlessException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import net.miginfocom.swing.MigLayout;

public class CloudSyncDialog extends POSDialog implements ProgressObserver {
	private static final Color successColor = new Color(126, 180, 69);
	/**
	 * Stamped on each Worker; doInBackground runs a sync only when the worker carries this value.
	 */
	private static final String syncActionCommand = "UND";
	private PosSmallButton syncButton;
	private JButton closeButton;

	private JLabel connectionLabel;

	private JProgressBar progressBar;
	private JLabel statusLabel;
	private PosSmallButton cancelButton;

	private JLabel storeIdLabel;
	private JTextField storeIdField;
	private JButton configureButton;
	/**
	 * Worker for the current or last run; null until the first startSync and replaced on each new
	 * run.
	 */
	private Worker syncWorker;

	public CloudSyncDialog() throws HeadlessException {
		super(POSUtil.getBackOfficeWindow());
		// Precondition: closeButton must already exist here, since initListeners attaches its
		// listener directly.
		initListeners();
	}

	@Override
	public void setVisible(boolean visible) {
		if(visible) {
			// Queued rather than run inline, so it runs after this show call; it refreshes the
			// connection label, store id and sync button each time the dialog is shown.
			SwingUtilities.invokeLater(() -> {
				isConnected();
			});
		}

		super.setVisible(visible);
	}

	@Override
	protected void initUI() {
		setLayout(new BorderLayout(5, 5));

		JPanel contentPane = new JPanel(new MigLayout("inset 0 0 10 0,fill,hidemode 3"));
		JPanel topPanel = new JPanel(new MigLayout("fillx"));
		JPanel buttonsPanel = new JPanel(new MigLayout("fill", "", ""));

		TitlePanel titlePanel = new TitlePanel();
		titlePanel.setTitle(Messages.getString("CloudSyncDialog.0")); //$NON-NLS-1$

		JLabel serverLabel = new JLabel(Messages.getString("CloudSyncDialog.9")); //$NON-NLS-1$

		connectionLabel = new JLabel();
		connectionLabel.setFont(new Font("Arial", Font.BOLD, 14));

		progressBar = new JProgressBar();
		progressBar.setValue(0);
		progressBar.setMaximum(100);
		progressBar.setStringPainted(true);
		// Width 0 leaves the width to the layout; only the 30 pixel height is fixed.
		progressBar.setPreferredSize(new Dimension(0, 30));

		statusLabel = new JLabel(""); //$NON-NLS-1$
		progressBar.setVisible(false);

		cancelButton = new PosSmallButton(Messages.getString("Cancel")); //$NON-NLS-1$
		cancelButton.setVisible(false);

		closeButton = new JButton(Messages.getString("Close")); //$NON-NLS-1$

		storeIdLabel = new JLabel(Messages.getString("StoreId"));
		storeIdLabel.setVisible(false);

		storeIdField = new JTextField(11);

		storeIdField.setEditable(false);
		storeIdField.setBorder(BorderFactory.createEmptyBorder());
		storeIdField.setFont(new Font("Arial", Font.BOLD, 14));

		syncButton = new PosSmallButton("SYNC");
		// Stays disabled until a connection check succeeds.
		syncButton.setEnabled(false);
		syncButton.setActionCommand(CloudSyncDialog.syncActionCommand);

		topPanel.add(serverLabel, "split 3"); //$NON-NLS-1$
		topPanel.add(connectionLabel, "grow,wrap"); //$NON-NLS-1$

		connectionLabel.setFocusable(true);

		topPanel.add(storeIdLabel, "split 2");
		topPanel.add(storeIdField, "");

		contentPane.add(topPanel, "left,growx,split 2");
		contentPane.add(syncButton, "center,wrap,gapafter 5");

		contentPane.add(new JSeparator(), "growx");

		contentPane.add(statusLabel, "gapleft 5,right,newline,split 3,gapafter 5");

		contentPane.add(progressBar, "grow"); //$NON-NLS-1$

		contentPane.add(cancelButton, "gapafter 5"); //$NON-NLS-1$

		configureButton = new JButton(Messages.getString("CloudSyncDialog.8")); //$NON-NLS-1$
		buttonsPanel.add(configureButton, "split 2,center");
		buttonsPanel.add(closeButton);

		updateTitle();


		configureButton.addActionListener(e -> showConfigurationDialog());
		syncButton.addActionListener(e -> startSync());
		cancelButton.addActionListener(e -> cancelSync());
		add(titlePanel, BorderLayout.NORTH);
		add(contentPane, BorderLayout.CENTER);
		add(buttonsPanel, BorderLayout.SOUTH);
	}

	private void showConfigurationDialog() {
		CloudConfigurationDialog dialog = new CloudConfigurationDialog();
		dialog.setSize(PosUIManager.getSize(650, 400));
		dialog.open();

		// isConnected is evaluated first, so the connection label is refreshed even when the
		// configuration dialog was canceled; a sync starts only when both conditions hold.
		if(isConnected() && !dialog.isCanceled()){
			startSync();
		}

	}

	private void cancelSync() {
		// syncWorker is set here because the cancel button is shown only by runSync. After
		// cancel(true), the next progress(int, String) call throws InterruptedException, which
		// runSync reports as a cancelled run.
		syncWorker.cancel(true);
	}

	private void startSync() {
		boolean connected = isConnected();
		// Brings the button in line with the live connection state even when the method returns
		// early.
		syncButton.setEnabled(connected);
		if(!connected) {
			POSMessageDialog.showMessage(POSUtil.getFocusedWindow(), Messages.getString("DatabaseConfigurationDialog.32")); //$NON-NLS-1$
			return;
		}
		syncWorker = new Worker();
		syncWorker.setActionCommand(syncActionCommand);//$NON-NLS-1$

		// These stay disabled until done() or, for a cancelled run, runSync calls
		// setRunningState(true).
		syncButton.setEnabled(false);
		closeButton.setEnabled(false);
		configureButton.setEnabled(false);

		// The controls disabled above come back through done() or through runSync itself.
		syncWorker.execute();
	}

	private void initListeners() {
		closeButton.addActionListener(e -> dispose());
	}

	public void updateTitle() {
		super.setTitle("Oropos");
	}

	private boolean isConnected() {
		PosResponse posResponse = null;

		try {
			// Any exception counts as no connection: the label shows the failure text, and the
			// store id label and sync button are turned off.
			posResponse = PosWebService.get().checkConnection();
		} catch (Exception e) {
			connectionLabel.setText(formatMessage(Messages.getString("CloudSyncDialog.23")));
			updateConnectionState(false);
		}

		if(posResponse != null){
			// Only response code 200 counts as connected; any other code puts the server's message
			// in the label and returns false.
			if(posResponse.getResponseCode() == 200){
				PosLog.info(getClass(), "Connected");
				connectionLabel.setText(formatMessage(Messages.getString("CloudSyncDialog.25"))); //$NON-NLS-1$
				updateConnectionState(true);
				storeIdField.setText(posResponse.getStoreId());

				String storeUuid = AppConfig.getString("store_uuid"); //$NON-NLS-1$
				// The stored uuid is replaced only when one is already saved and differs; when
				// none is saved nothing is written. Failures while saving or resubscribing are
				// only logged, and the method still returns true.
				if(storeUuid != null && !posResponse.getStoreId().equals(storeUuid)){
					//different store id found
					try {
						//update store uuid in terminal settings
						AppConfig.put("store_uuid", posResponse.getStoreId()); //$NON-NLS-1$
						//update mqtt subscription with the new store uuid
						OroMqttClient.getInstance().subscribe();
					} catch (Exception e) {
						PosLog.error(getClass(), e.getMessage());
					}
				}

				Application.getInstance().setCloudConnected(true);

				return true;
			}
			else {
				connectionLabel.setText(formatMessage(posResponse.getMsg()));
			}
		}

		return false;
	}

	private void updateConnectionState(boolean connected) {
		storeIdLabel.setVisible(connected);
		syncButton.setEnabled(connected);
	}

	private String formatMessage(String message){
		// The HTML wrapper makes the JLabel render the text bold and centered.
		return "<html><b><center>"+message+"</center></b></html>"; //$NON-NLS-1$
	}

	public static CloudSyncDialog show(Frame parent) {
		CloudSyncDialog dialog = new CloudSyncDialog();
		// The requested 500 by 250 size goes through PosUIManager.getSize before it is applied.
		dialog.setSize(PosUIManager.getSize(500, 250));
		dialog.open();
		return dialog;
	}

	private void runSync() {
		try {
			try {
				// The painted percentage is value divided by this maximum, so the value 100 set on
				// success shows as 95% (100 / 105 ≈ 0.952).
				progressBar.setMaximum(105);
				progressBar.setVisible(true);
				cancelButton.setVisible(true);
				progressBar.setValue(0);
				statusLabel.setForeground(Color.BLUE);
				// Blocks until the download finishes; progress arrives through the progress
				// methods below, and a cancel surfaces as InterruptedException.
				SyncService.sync(this);


				progressBar.setValue(100);
				statusLabel.setText(Messages.getString("CloudSyncDialog.29"));
				statusLabel.setForeground(successColor);

			} catch(InterruptedException e) {
				PosLog.info(getClass(), Messages.getString("CloudSyncDialog.1")); //$NON-NLS-1$

				statusLabel.setText(Messages.getString("CloudSyncDialog.1"));
				statusLabel.setForeground(Color.BLACK);

			} catch (Exception e) {
				e.printStackTrace();

				statusLabel.setText(Messages.getString("CloudSyncDialog.30"));
				statusLabel.setForeground(Color.RED);
			}
		} catch (Exception e) {
			e.printStackTrace();
			POSMessageDialog.showError(Messages.getString("CloudSyncDialog.31"));
		} finally {
			// done() runs as soon as the worker is cancelled, so a cancelled run is restored here
			// whichever way it ended.
			if (syncWorker.isCancelled()) {
				this.setRunningState(true);
			}
		}
	}

	/**
	 * Runs the selected work off the event thread; the action command chooses what doInBackground
	 * does.
	 */
	class Worker extends SwingWorker<Void, Void> {
		String actionCommand;

		public Worker() {
		}

		public void setActionCommand(String ac) {
			actionCommand = ac;
		}

		@Override
		protected Void doInBackground() throws Exception {
			// Precondition: setActionCommand must be called before execute, or this comparison
			// throws NullPointerException.
			if (actionCommand.equals(syncActionCommand)) {
				runSync();
			}

			return null;
		}

		@Override
		protected void done() {
			super.done();

			// Cancelled runs are restored by runSync when it ends.
			if (syncWorker.isCancelled()) {
				return;
			}

			setRunningState(true);
		}
	}

	/**
	 * Passing true restores the idle layout, with the progress bar and cancel button hidden and
	 * all three buttons enabled; false gives the running layout.
	 */
	private void setRunningState(boolean state) {
		progressBar.setVisible(!state);
		cancelButton.setVisible(!state);
		syncButton.setEnabled(state);
		closeButton.setEnabled(state);
		configureButton.setEnabled(state);
	}

	@Override
	public void progress(int percent) {
		progressBar.setValue(percent);
	}

	@Override
	public void progress(String message) {
		statusLabel.setText(message);
	}

	@Override
	public void progress(int percent, String message) throws Exception {
		// Only this overload checks for cancellation, so the download stops only when it calls
		// back through here; progress(int) and progress(String) keep updating after a cancel.
		if(syncWorker.isCancelled()) {
			throw new InterruptedException(Messages.getString("CloudSyncDialog.1"));
		}
		progressBar.setValue(percent);
		statusLabel.setText(message);
	}

	@Override
	public Component getParentComponent() {
		// The sync code gets the dialog itself as the parent for anything it shows.
		return this;
	}
}
