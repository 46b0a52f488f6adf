/*
 * Forwards a full cloud data download to CloudDataDownloader, reporting through the observer.
 */
package com.telvelix.webservice;

import com.telvelix.swing.ProgressObserver;

public class SyncService {
	public static void sync(ProgressObserver observer) throws Exception {
		CloudDataDownloader.get().downloadAllData(observer);
	}

}
