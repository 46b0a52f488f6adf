/*
 * ImageResource rows are read and stored through this one shared subclass, which also merges lists
 * in a single transaction.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.ImageResource;

public class ImageResourceDAO extends GenericDAO<ImageResource> {
	private static ImageResourceDAO instance;

	public ImageResourceDAO() {
		super(ImageResource.class);
	}

	public static ImageResourceDAO getInstance() {
		if (instance == null)
			instance = new ImageResourceDAO();
		return instance;
	}

	/**
	 * Objects already stored keep their stored version, say 2.
	 */
	public void saveOrUpdateImageResourceList(List<ImageResource> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
