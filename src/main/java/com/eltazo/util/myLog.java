/*
 * Appends log lines to files in a pet/log folder on external storage, and also prints them to
 * standard output while debug is true. The Log calls share one static append-mode writer on a file
 * named for the day the class was loaded. That writer stays open, flushed after each write, until
 * closeLogFile. LogNewFile instead writes to a file the caller names.
 */
package com.eltazo.util;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

public class myLog {
	public static boolean debug = true;
	private static FileWriter writer;
	private static final File logDir = new File(
			Environment.getExternalStorageDirectory(), "pet" + File.separator
					+ "log");
	/**
	 * Named once, at class initialization, so a process running past midnight keeps appending to
	 * the earlier day's file.
	 */
	private static final File todayLogFile = new File(logDir,
			DateTimeUtil.sdfyyyyMMdd.format(new Date()) + ".log");

	public static synchronized void Log(String tag, String log) {
		String info = tag + " " + log;
		if (debug)
			System.out.println(info);
		// Only this overload adds a timestamp; the plain Log(String) writes the text as given.
		writeToFile(DateTimeUtil.sdfyyyyMMddhhmmss.format(new Date()) + " "
				+ info + "\n");
	}

	public static void Log(String log) {
		if (debug)
			System.out.println(log);
		writeToFile(log + "\n");
	}

	public static void LogNewFile(String fileName, String log) {
		if (debug)
			System.out.println(log);
		// No newline is added on this path, so callers must supply their own line breaks.
		writeToNewFile(fileName, log);
	}

	public static synchronized void writeToFile(String logInformation) {
		try {
			// Checked on each write, so a missing folder or file is created again before the
			// writer opens.
			if (!logDir.exists()) {
				logDir.mkdirs();
			}
			if (!todayLogFile.exists()) {
				todayLogFile.createNewFile();
			}
			if (writer == null) {
				writer = new FileWriter(todayLogFile, true);
			}
			writer.write(logInformation);
			writer.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The local todayLogFile shadows the field. Each call opens, and closes, its own append-mode
	 * writer on the given name inside logDir.
	 */
	public static void writeToNewFile(String fileName, String logInformation) {
		try {
			File todayLogFile = new File(logDir, fileName);
			if (!logDir.exists()) {
				logDir.mkdirs();
			}
			if (!todayLogFile.exists()) {
				todayLogFile.createNewFile();
			}
			FileWriter writer = new FileWriter(todayLogFile, true);
			writer.write(logInformation);
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * writer is created only on the first file write; the next write after a close opens it again.
	 */
	public static synchronized void closeLogFile() {
		try {
			if (writer != null) {
				writer.close();
				writer = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
