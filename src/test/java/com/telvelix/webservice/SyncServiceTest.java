/*
 * Runs SyncService.sync twice against a local stubs/ server on port 18091, whose data is a copy of
 * stubs/sample-data with Currency.json made unreadable. The first run checks that every other
 * served type is stored, that the store and terminal take the server's values, that progress ends
 * on its last step, and that the failing type gets no LastUpdateTime. The second run checks that
 * nothing is duplicated.
 */
package com.telvelix.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.telvelix.Messages;
import com.telvelix.TestSupport;
import com.telvelix.config.AppConfig;
import com.telvelix.main.Application;
import com.telvelix.model.LastUpdateTime;
import com.telvelix.model.MenuItem;
import com.telvelix.model.Store;
import com.telvelix.model.Tax;
import com.telvelix.model.TaxGroup;
import com.telvelix.model.dao.GenericDAO;
import com.telvelix.model.dao.StoreDAO;
import com.telvelix.model.dao.TaxGroupDAO;
import com.telvelix.model.dao.TaxDAO;
import com.telvelix.swing.ProgressObserver;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.Hibernate;
import org.hibernate.Session;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class SyncServiceTest {
	private static Process standIn;

	@BeforeClass
	public static void setUp() throws Exception {
		TestSupport.useFreshSettings();
		Path data = Files.createTempDirectory("cloud-data");
		for (File file : new File("stubs/sample-data").listFiles())
			Files.copy(file.toPath(), data.resolve(file.getName()));
		// writeString truncates an existing file, so Currency.json holds invalid JSON whether or
		// not the sample has one.
		Files.writeString(data.resolve("Currency.json"), "this is not json");
		standIn = TestSupport.startCloudStandIn(18091, data.toString());
		AppConfig.put("cloud_server_url", "http://localhost:18091");
	}

	@AfterClass
	public static void tearDown() {
		standIn.destroy();
	}

	@Test
	public void syncStoresEveryServedTypeAndSkipsTheFailingOne() throws Exception {
		Application.getInstance().refreshAndGetTerminal();
		Store store = new Store();
		store.setId("store-1");
		// The uuid is expected to become sample-store, the storeId the server reports by default.
		store.setUuid("old-uuid");
		StoreDAO.getInstance().save(store);
		List<Integer> steps = new ArrayList<>();
		List<String> texts = new ArrayList<>();
		// Only the two-argument progress calls are recorded, as percent and message pairs.
		ProgressObserver observer = new ProgressObserver() {
			public void progress(int percent) {
			}

			public void progress(String message) {
			}

			public void progress(int percent, String message) {
				steps.add(percent);
				texts.add(message);
			}

			public Component getParentComponent() {
				return null;
			}
		};

		SyncService.sync(observer);

		// Progress ends at 50 percent with message CloudDataDownloader.55, even though Currency
		// failed.
		assertEquals(Integer.valueOf(50), steps.get(steps.size() - 1));
		assertEquals(Messages.getString("CloudDataDownloader.55"), texts.get(texts.size() - 1));
		assertEquals("sample-store", StoreDAO.getInstance().get("store-1").getUuid());
		assertTrue(Application.getInstance().getTerminal().isMasterTerminal());
		assertEquals("outlet-1", Application.getInstance().getCurrentTerminalOutletId());
		assertNotNull(TaxDAO.getInstance().get("tax-1").getLastSyncTime());
		try (Session session = GenericDAO.getInstance().createNewSession()) {
			assertEquals(3L, session.createQuery("select count(*) from MenuItem").uniqueResult());
			assertNotNull(session.get(LastUpdateTime.class, MenuItem.class.getSimpleName()));
			// Currency failed to parse, so no last update time is kept for it.
			assertEquals(null, session.get(LastUpdateTime.class, "Currency"));
			// taxes come before tax groups: the first sync links the group's new taxes
			assertEquals(2, session.get(TaxGroup.class, "taxgroup-1").getTaxes().size());
		}

		// A second sync over the same data must keep two taxes on the group and three menu items.
		SyncService.sync(observer);
		try (Session session = GenericDAO.getInstance().createNewSession()) {
			TaxGroup group = session.get(TaxGroup.class, "taxgroup-1");
			assertEquals(2, group.getTaxes().size());
			assertEquals(3L, session.createQuery("select count(*) from MenuItem").uniqueResult());
		}
	}
}
