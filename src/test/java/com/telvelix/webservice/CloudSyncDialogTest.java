/*
 * Swing tests that open CloudSyncDialog against a local HTTP server from stubs/ serving
 * stubs/sample-data on port 18092, and read the dialog's state from its visible labels and
 * buttons. Every component access goes through onEdt, which runs it on the event thread and waits.
 * Clicks and opening are queued with invokeLater, so the test thread keeps polling with
 * TestSupport.waitFor. The tests cover the connection check, the configuration dialog's Cancel and
 * Save, and cancelling a running sync.
 */
package com.telvelix.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telvelix.Messages;
import com.telvelix.TestSupport;
import com.telvelix.config.AppConfig;
import com.telvelix.main.Application;
import com.telvelix.model.dao.GenericDAO;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.hibernate.Session;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Drives the Cloud sync dialog on the screen (Xvfb) against the cloud stand-in of stubs/. */
public class CloudSyncDialogTest {
	/**
	 * No server listens on port 18093, which the tests use to get a connection failure.
	 */
	private static final String SERVER = "http://localhost:18092"; //$NON-NLS-1$
	private static Process standIn;

	@BeforeClass
	public static void setUp() throws Exception {
		TestSupport.useFreshSettings();
		standIn = TestSupport.startCloudStandIn(18092, "stubs/sample-data");
		Application.getInstance().refreshAndGetTerminal();
	}

	@AfterClass
	public static void tearDown() {
		standIn.destroy();
	}

	/**
	 * invokeAndWait cannot return a value, so the result passes out through an AtomicReference,
	 * and checked exceptions are wrapped so they can leave the Runnable.
	 */
	private static <T> T onEdt(Callable<T> call) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(call.call());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		return result.get();
	}

	/**
	 * The URL is put into AppConfig before the dialog exists; open is queued rather than awaited,
	 * and the method returns once the dialog is showing.
	 */
	private static CloudSyncDialog openDialog(String serverUrl) throws Exception {
		AppConfig.put("cloud_server_url", serverUrl);
		CloudSyncDialog dialog = onEdt(CloudSyncDialog::new);
		SwingUtilities.invokeLater(dialog::open);
		TestSupport.waitFor(dialog::isShowing);
		return dialog;
	}

	private static void collect(Container container, List<Component> found) {
		for (Component component : container.getComponents()) {
			found.add(component);
			if (component instanceof Container)
				collect((Container) component, found);
		}
	}

	/**
	 * Joins the text of every visible label, depth first, with '|' between them, so tests can
	 * search for a message by substring.
	 */
	private static String texts(Container container) throws Exception {
		return onEdt(() -> {
			List<Component> found = new ArrayList<>();
			collect(container, found);
			StringBuilder text = new StringBuilder();
			for (Component component : found)
				if (component instanceof JLabel && component.isVisible())
					text.append(((JLabel) component).getText()).append('|');
			return text.toString();
		});
	}

	/**
	 * Returns the first match in depth-first order; with a null text the first component of the
	 * type wins, otherwise the component is read as a button to compare its text.
	 */
	private static <T extends Component> T find(Container container, Class<T> type, String text) throws Exception {
		return onEdt(() -> {
			List<Component> found = new ArrayList<>();
			collect(container, found);
			for (Component component : found)
				if (type.isInstance(component) && (text == null || text.equals(((AbstractButton) component).getText())))
					return type.cast(component);
			throw new AssertionError("no " + text);
		});
	}

	private static void click(Container container, String text) throws Exception {
		AbstractButton button = find(container, AbstractButton.class, text);
		SwingUtilities.invokeLater(button::doClick);
	}

	/**
	 * A button counts only while it is both enabled and on screen.
	 */
	private static boolean enabled(Container container, String text) throws Exception {
		AbstractButton button = find(container, AbstractButton.class, text);
		return onEdt(() -> button.isEnabled() && button.isShowing());
	}

	private static long menuItems() {
		try (Session session = GenericDAO.getInstance().createNewSession()) {
			return (Long) session.createQuery("select count(*) from MenuItem").uniqueResult();
		}
	}

	@Test
	public void openingChecksTheConnection() throws Exception {
		// The stored uuid is replaced by the storeId the server reports from /check.
		AppConfig.put("store_uuid", "old-store");
		CloudSyncDialog dialog = openDialog(SERVER);
		TestSupport.waitFor(() -> texts(dialog).contains("Connected"));
		assertEquals("sample-store", find(dialog, JTextField.class, null).getText());
		assertTrue(enabled(dialog, "SYNC"));
		assertEquals("sample-store", AppConfig.getString("store_uuid"));
		click(dialog, "Close");
		TestSupport.waitFor(() -> !dialog.isDisplayable());

		CloudSyncDialog wrongPath = openDialog(SERVER + "/wrong");
		// The 404 message shows that the dialog calls /check under the configured URL and displays
		// the server's msg.
		TestSupport.waitFor(() -> texts(wrongPath).contains("No such service: /wrong/check"));
		assertFalse(enabled(wrongPath, "SYNC"));
		click(wrongPath, "Close");

		CloudSyncDialog down = openDialog("http://localhost:18093");
		TestSupport.waitFor(() -> texts(down).contains("Cannot connect to the cloud server."));
		assertFalse(enabled(down, "SYNC"));
		click(down, "Close");
	}

	/**
	 * waitFor only reports that a showing CloudConfigurationDialog exists, so the windows are
	 * scanned again to return it.
	 */
	private static Window configurationDialog() throws Exception {
		TestSupport.waitFor(() -> {
			for (Window window : Window.getWindows())
				if (window instanceof CloudConfigurationDialog && window.isShowing())
					return true;
			return false;
		});
		for (Window window : Window.getWindows())
			if (window instanceof CloudConfigurationDialog && window.isShowing())
				return window;
		return null;
	}

	@Test
	public void configureSavesTheAddressAndSyncs() throws Exception {
		CloudSyncDialog dialog = openDialog("http://localhost:18093");
		TestSupport.waitFor(() -> texts(dialog).contains("Cannot connect"));

		click(dialog, "Configure");
		Window configuration = configurationDialog();
		JTextField configurationField = find(configuration, JTextField.class, null);
		SwingUtilities.invokeAndWait(() -> configurationField.setText(SERVER));
		click(configuration, "Cancel");
		TestSupport.waitFor(() -> !configuration.isShowing());
		// Gives any late save half a second to happen before checking that Cancel kept the old URL
		// and status.
		Thread.sleep(500);
		assertEquals("http://localhost:18093", AppConfig.getString("cloud_server_url"));
		assertTrue(texts(dialog).contains("Cannot connect"));

		click(dialog, "Configure");
		Window again = configurationDialog();
		JTextField againField = find(again, JTextField.class, null);
		SwingUtilities.invokeAndWait(() -> againField.setText(SERVER));
		click(again, "Save");
		// Save stores the URL, and the dialog reconnects and runs a sync.
		TestSupport.waitFor(() -> texts(dialog).contains("Sync completed."));
		assertEquals(SERVER, AppConfig.getString("cloud_server_url"));
		assertTrue(texts(dialog).contains("Connected"));
		click(dialog, "Close");
	}

	@Test
	public void cancelStopsTheSyncAndTheNextSyncWorks() throws Exception {
		CloudSyncDialog dialog = openDialog(SERVER);
		TestSupport.waitFor(() -> enabled(dialog, "SYNC"));
		click(dialog, "SYNC");
		AbstractButton cancel = find(dialog, AbstractButton.class, "Cancel");
		// Busy-waits in 5 ms steps until Cancel shows or the sync has already finished.
		while (!texts(dialog).contains("Sync completed.") && !onEdt(cancel::isShowing))
			Thread.sleep(5);
		SwingUtilities.invokeLater(cancel::doClick);
		TestSupport.waitFor(() -> texts(dialog).contains("Sync cancelled."));
		TestSupport.waitFor(() -> enabled(dialog, "SYNC") && enabled(dialog, "Close") && enabled(dialog, "Configure"));

		click(dialog, "SYNC");
		TestSupport.waitFor(() -> texts(dialog).contains("Sync completed."));
		// The second sync completes and stores the three menu items of the sample data.
		assertEquals(3, menuItems());
		click(dialog, "Close");
	}

	@Test
	public void cancelAfterTheLastProgressStepStillRestoresTheButtons() throws Exception {
		CloudSyncDialog dialog = openDialog(SERVER);
		TestSupport.waitFor(() -> enabled(dialog, "SYNC"));
		AbstractButton cancel = find(dialog, AbstractButton.class, "Cancel");
		// The text of the sync's last progress step.
		String lastStep = Messages.getString("CloudDataDownloader.55");
		List<Component> found = new ArrayList<>();
		SwingUtilities.invokeAndWait(() -> collect(dialog, found));
		// the click lands right after the sync's last cancellation check
		for (Component component : found)
			component.addPropertyChangeListener("text", e -> {
				// Cancel is pressed synchronously, inside the text change that shows the last
				// step.
				if (lastStep.equals(e.getNewValue()))
					cancel.doClick(0);
			});
		click(dialog, "SYNC");
		TestSupport.waitFor(() -> texts(dialog).contains("Sync completed."));
		// Even though the sync completed, the cancel must leave SYNC, Close and Configure usable
		// again.
		TestSupport.waitFor(() -> enabled(dialog, "SYNC") && enabled(dialog, "Close") && enabled(dialog, "Configure"));
		click(dialog, "Close");
	}
}
