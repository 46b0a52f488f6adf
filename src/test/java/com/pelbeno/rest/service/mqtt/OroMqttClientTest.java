/*
 * End-to-end test of OroMqttClient against an embedded Moquette broker on port 18883 with
 * anonymous access and no persistence. setUp points fresh settings at the broker, sets store
 * store-a and terminal 7, and saves that terminal as master of outlet-1. It then starts the client
 * under test and a second Paho client named cloud that plays the server side. All tests share the
 * broker, the client singleton, the database and the settings, so a test that changes the store
 * id, terminal flags or broker address sets them back for the others.
 */
package com.pelbeno.rest.service.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.telvelix.PosException;
import com.telvelix.PosLog;
import com.telvelix.TestSupport;
import com.telvelix.config.AppConfig;
import com.telvelix.main.Application;
import com.telvelix.model.Terminal;
import com.telvelix.model.dao.GenericDAO;
import com.telvelix.model.dao.TerminalDAO;
import com.telvelix.util.POSUtil;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.hibernate.Session;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import io.moquette.broker.Server;

public class OroMqttClientTest {
	private static Server broker;
	private static MqttClient cloud;
	/**
	 * publish turns the single quotes into double quotes. The first %s adds extra fields, the
	 * second is the ticket id, and %2$s reuses that id for the item: id zipped gives item id
	 * item-zipped.
	 */
	private static final String NOTIFICATION = "{'request':'Ticket Notification','source':'ONLINE_ORDER','deviceId':'web','outletId':'outlet-1'%s,'tickets':[{'id':'%s','ticketItems':[{'id':'item-%2$s'}]}]}";

	@BeforeClass
	public static void setUp() throws Exception {
		java.io.File folder = TestSupport.useFreshSettings();
		Properties properties = new Properties();
		properties.setProperty("data_path", folder.getPath());
		properties.setProperty("port", "18883");
		properties.setProperty("host", "localhost");
		properties.setProperty("allow_anonymous", "true");
		properties.setProperty("persistence_enabled", "false");
		broker = new Server();
		broker.startServer(properties);
		AppConfig.put("mqtt_server_url", "tcp://localhost:18883");
		AppConfig.put("store_uuid", "store-a");
		AppConfig.put("terminal_id", "7");
		// Matches the port of the GreenMail server that logFileRequestMailsTheLog starts.
		AppConfig.put("smtp_port", "13025");
		Terminal terminal = new Terminal();
		terminal.setId(7);
		terminal.setMasterTerminal(true);
		terminal.setOutletId("outlet-1");
		// Saved before refreshAndGetTerminal runs, so that call can find terminal 7 in the
		// database.
		TerminalDAO.getInstance().save(terminal);
		Application.getInstance().refreshAndGetTerminal();
		OroMqttClient.getInstance().initMqttClient(Application.getInstance().getMqttDeviceId());
		cloud = new MqttClient("tcp://localhost:18883", "cloud", new MemoryPersistence());
		cloud.connect();
	}

	@AfterClass
	public static void tearDown() {
		broker.stopServer();
	}

	private static void publish(String topic, String json, boolean gzip) throws Exception {
		String text = json.replace('\'', '"');
		// QoS 0 and not retained: only clients subscribed at that moment get the message, so a
		// later subscription never picks up an earlier test's notification.
		cloud.publish(topic, gzip ? POSUtil.compress(text) : text.getBytes(), 0, false);
	}

	private static long count(String entity, String where) {
		try (Session session = GenericDAO.getInstance().createNewSession()) {
			// Entity and condition are pasted into HQL as given, and count(*) comes back as a
			// Long.
			return (Long) session.createQuery("select count(*) from " + entity + " where " + where).uniqueResult();
		}
	}

	@Test
	public void ticketNotificationIsStoredWithHistoryAndListenersAreTold() throws Exception {
		AtomicInteger told = new AtomicInteger();
		OroMqttDataListener listener = told::incrementAndGet;
		OroMqttClient.getInstance().addDataListener(listener);
		publish("store-a/public", String.format(NOTIFICATION, "", "zipped"), true);
		publish("store-a/public", String.format(NOTIFICATION, "", "plain"), false);
		// Stores and listener calls happen off the test thread, so waitFor polls until both the
		// zipped and the plain ticket have landed.
		TestSupport.waitFor(() -> count("Ticket", "id in ('zipped', 'plain')") == 2 && told.get() == 2);
		TestSupport.waitFor(() -> count("ActionHistory", "ticketId in ('zipped', 'plain')") == 2);
		assertEquals(1, count("TicketItem", "id = 'item-plain'"));

		OroMqttClient.getInstance().removeDataListener(listener);
		publish("store-a/public", String.format(NOTIFICATION, "", "after"), false);
		TestSupport.waitFor(() -> count("Ticket", "id = 'after'") == 1);
		// The pause gives a removed listener time to be called for ticket after, so a count still
		// at 2 shows it was not.
		Thread.sleep(300);
		assertEquals(2, told.get());
	}

	@Test
	public void notificationsNotMeantForThisTerminalAreSkipped() throws Exception {
		String own = Application.getInstance().getMqttDeviceId();
		// Each ticket below breaks one condition of the template, and its id names it: own device
		// id, another outlet, this terminal blocked, another source, no request, another store's
		// topic.
		publish("store-a/public", String.format(NOTIFICATION, "", "own").replace("'web'", "'" + own + "'"), false);
		publish("store-a/public", String.format(NOTIFICATION, "", "outlet").replace("outlet-1", "outlet-2"), false);
		publish("store-a/public", String.format(NOTIFICATION, ",'blockTerminalId':7", "blocked"), false);
		publish("store-a/public", String.format(NOTIFICATION, "", "source").replace("ONLINE_ORDER", "KIOSK"), false);
		publish("store-a/public", "{'deviceId':'web','tickets':[{'id':'norequest'}]}", false);
		publish("other-store/public", String.format(NOTIFICATION, "", "otherstore"), false);
		Terminal terminal = Application.getInstance().getTerminal();
		// Changed in memory only, on the terminal object the application holds, without saving.
		terminal.setMasterTerminal(false);
		publish("store-a/public", String.format(NOTIFICATION, "", "notmaster"), false);
		// The pause lets notmaster be handled while the terminal is still non-master, before the
		// flag is restored.
		Thread.sleep(300);
		terminal.setMasterTerminal(true);
		terminal.setOutletId(null);
		publish("store-a/public", String.format(NOTIFICATION, "", "nooutlet"), false);
		Thread.sleep(300);
		terminal.setOutletId("outlet-1");
		publish("store-a/public", String.format(NOTIFICATION, "", "marker"), false);
		// marker is published last under normal settings; once it is stored the client is clearly
		// processing, and the extra pause gives any skipped message time to appear if it were
		// going to be stored.
		TestSupport.waitFor(() -> count("Ticket", "id = 'marker'") == 1);
		Thread.sleep(500);
		assertEquals(0, count("Ticket", "id in ('own', 'outlet', 'blocked', 'source', 'norequest', 'otherstore', 'notmaster', 'nooutlet')"));
	}

	@Test
	public void publishAndSubscribeUseTheStorePrefix() throws Exception {
		StringBuilder received = new StringBuilder();
		// decompress returns non-gzip bytes as text, so one handler reads both the plain and the
		// gzip payload.
		OroMqttClient.getInstance().subscribeToStore("kitchen", 0, (topic, message) -> received.append(topic + "=" + POSUtil.decompress(message.getPayload()) + ";"));
		OroMqttClient.getInstance().publishData("kitchen", "plain");
		OroMqttClient.getInstance().publishData("kitchen", "zipped", true);
		// The expected topics show the store-a/ prefix the client adds.
		TestSupport.waitFor(() -> received.toString().equals("store-a/kitchen=plain;store-a/kitchen=zipped;"));
		OroMqttClient.getInstance().unsubscribe("kitchen");
		OroMqttClient.getInstance().publishOnThread("kitchen", "late");
		Thread.sleep(500);
		// After unsubscribe, late must not arrive within the half-second pause.
		assertFalse(received.toString().contains("late"));
	}

	@Test
	public void newStoreIdRenewsTheSubscription() throws Exception {
		AppConfig.put("store_uuid", "store-b");
		// subscribe is called again after the store id changes so that the client listens on
		// store-b/public.
		OroMqttClient.getInstance().subscribe();
		publish("store-b/public", String.format(NOTIFICATION, "", "newstore"), false);
		TestSupport.waitFor(() -> count("Ticket", "id = 'newstore'") == 1);
		// Restores the store id that the other tests publish to.
		AppConfig.put("store_uuid", "store-a");
	}

	@Test
	public void logFileRequestMailsTheLog() throws Exception {
		GreenMail mail = new GreenMail(new ServerSetup(13025, "localhost", "smtp"));
		mail.start();
		try {
			// Writes a line so the log has content to attach.
			PosLog.info(getClass(), "line for the mailed log");
			publish("store-a/public", "{'request':'Log File Request','deviceId':'web','email':'admin@localhost'}", false);
			// The request without an email address must send nothing.
			publish("store-a/public", "{'request':'Log File Request','deviceId':'web'}", false);
			assertTrue(mail.waitForIncomingEmail(10000, 1));
			// The pause lets a second mail arrive, if one were sent, before exactly one is
			// required.
			Thread.sleep(500);
			MimeMessage[] messages = mail.getReceivedMessages();
			assertEquals(1, messages.length);
			MimeMultipart content = (MimeMultipart) messages[0].getContent();
			// The second body part must be the attachment named pos.log.
			assertEquals("pos.log", content.getBodyPart(1).getFileName());
		} finally {
			mail.stop();
		}
	}

	@Test
	public void subscribingWhileDisconnectedFails() throws Exception {
		OroMqttClient client = OroMqttClient.getInstance();
		assertTrue(client.isConnectedToServer());
		client.getMqttClient().disconnect();
		try {
			client.subscribe();
			// fail throws AssertionError, which the PosException catch does not swallow, so a
			// subscribe that succeeds still fails the test.
			fail("subscribe must fail without connection");
		} catch (PosException expected) {
		} finally {
			// Reconnects so that later tests start with a connected client.
			client.initMqttClient(Application.getInstance().getMqttDeviceId());
		}
	}

	@Test(timeout = 60000)
	public void brokerThatDoesNotAnswerFailsTheConnectInSeconds() throws Exception {
		OroMqttClient client = OroMqttClient.getInstance();
		client.getMqttClient().disconnect();
		InetAddress localhost = InetAddress.getByName("localhost");
		List<Socket> queued = new ArrayList<>();
		// a listener that never accepts, with its queue full, leaves new connections unanswered
		try (ServerSocket silent = new ServerSocket(0, 1, localhost)) {
			try {
				while (true) {
					Socket socket = new Socket();
					queued.add(socket);
					// Each socket is added to the list before connect, so the one that timed out
					// is also closed in finally.
					socket.connect(new InetSocketAddress(localhost, silent.getLocalPort()), 1000);
				}
			} catch (SocketTimeoutException queueFull) {
			}
			AppConfig.put("mqtt_server_url", "tcp://localhost:" + silent.getLocalPort());
			long start = System.currentTimeMillis();
			try {
				client.initMqttClient(Application.getInstance().getMqttDeviceId());
				fail("connect must fail without an answer");
			} catch (MqttException expected) {
			}
			// The unanswered connect must give up in under ten seconds.
			assertTrue(System.currentTimeMillis() - start < 10000);
		} finally {
			for (Socket socket : queued)
				socket.close();
			AppConfig.put("mqtt_server_url", "tcp://localhost:18883");
			// Points the client back at the embedded broker and reconnects for the other tests.
			client.initMqttClient(Application.getInstance().getMqttDeviceId());
		}
	}
}
