/*
 * Course rows are read and written through one shared instance of this generic data access
 * subclass.
 */
package com.telvelix.model.dao;

import java.util.List;

import com.telvelix.model.Course;

public class CourseDAO extends GenericDAO<Course> {
	private static CourseDAO instance;

	public CourseDAO() {
		super(Course.class);
	}

	public static CourseDAO getInstance() {
		if (instance == null)
			instance = new CourseDAO();
		return instance;
	}

	/**
	 * A failure on any object rolls back the whole list.
	 */
	public void saveOrUpdateCourseList(List<Course> list, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
