/*
 * A static logging front end over log4j. Loading the class adds a file appender for pos.log in the
 * settings folder to the root logger. Each method then logs under the logger of the given source
 * class.
 */
package com.telvelix;

import com.telvelix.config.AppConfig;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

/**
 * The program's log, written to pos.log in the settings folder besides the console.
 */
public class PosLog {
	/**
	 * Building this path also creates the settings folder, because getConfigFolder calls mkdirs.
	 */
	private static final File logFile = new File(AppConfig.getConfigFolder(), "pos.log"); //$NON-NLS-1$

	static {
		try {
			// The pattern writes the date, the level padded to five characters, the last part of
			// the logger name and the message. If the file cannot be opened, the error goes to the
			// root logger's other appenders and logging goes on without the file.
			Logger.getRootLogger().addAppender(new FileAppender(new PatternLayout("%d %-5p [%c{1}] %m%n"), logFile.getPath())); //$NON-NLS-1$
		} catch (IOException e) {
			Logger.getRootLogger().error("Cannot write log file " + logFile, e); //$NON-NLS-1$
		}
	}

	public static File getLogFile() {
		return logFile;
	}

	public static void debug(Class<?> source, String message) {
		Logger.getLogger(source).debug(message);
	}

	public static void info(Class<?> source, String message) {
		Logger.getLogger(source).info(message);
	}

	public static void error(Class<?> source, String message) {
		Logger.getLogger(source).error(message);
	}

	public static void error(Class<?> source, Throwable error) {
		// The throwable's message becomes the log text and its stack trace is attached.
		Logger.getLogger(source).error(error.getMessage(), error);
	}
}
