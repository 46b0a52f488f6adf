/*
 * Test helpers that point the settings at a new temp folder through the pos.config.dir property,
 * start the stubs/ server in a child process, and poll a condition until it holds.
 */
package com.telvelix;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;

/** Settings in a fresh folder per test class, and the cloud stand-in of stubs/ as a process. */
public class TestSupport {
	public static File useFreshSettings() throws Exception {
		File folder = Files.createTempDirectory("pos-test").toFile();
		System.setProperty("pos.config.dir", folder.getPath());
		return folder;
	}

	public static Process startCloudStandIn(int port, String dataFolder) throws Exception {
		Process process = new ProcessBuilder("java", "stubs/CloudStandIn.java", String.valueOf(port), dataFolder).inheritIO().start();
		// Polls the port up to 100 times, 200 ms apart (about 20 seconds), and returns once a
		// connection succeeds.
		for (int i = 0; i < 100; i++) {
			try (Socket socket = new Socket("localhost", port)) {
				return process;
			} catch (Exception e) {
				Thread.sleep(200);
			}
		}
		throw new IllegalStateException("cloud stand-in did not start");
	}

	public static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 150 && !condition.call(); i++)
			Thread.sleep(200);
		// After 150 tries (about 30 seconds) the condition is checked once more before failing, so
		// it must tolerate extra calls.
		if (!condition.call())
			throw new AssertionError("condition not met in time");
	}
}
