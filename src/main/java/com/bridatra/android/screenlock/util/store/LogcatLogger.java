/*
 * Process-wide singleton that starts a LogcatReader thread to copy this process's log lines into a
 * file under the app's files directory. The process id serves as the filter string, and the
 * directory is fixed when the first instance is built.
 */
package com.bridatra.android.screenlock.util.store;

import android.content.Context;

import java.io.File;

public class LogcatLogger {
	private static LogcatLogger instance = null;

	private LogcatReader reader = null;
	private int pid;
	private static String logDir;

	private LogcatLogger(Context context) {
		initLogDir(context);
		pid = android.os.Process.myPid();
	}

	public static LogcatLogger getInstance(Context context) {
		if (instance == null) {
			instance = new LogcatLogger(context);
		}

		return instance;
	}

	public void start() {
		// The reader and its output file are created only on the first start.
		if (reader == null) {
			reader = new LogcatReader(this, String.valueOf(pid), logDir);
		}

		reader.start();
	}

	/**
	 * 初始化日志存储路径
	 */

	public void initLogDir(Context context) {

		logDir = context.getFilesDir().getAbsolutePath() + File.separator
				+ "LogcatInfos";

		File file = new File(logDir);

		if (!file.exists()) {
			file.mkdirs();
		}
	}

}
