/*
 * Thread that runs a logcat command, reads its output line by line, and appends each line
 * containing the filter, prefixed with a timestamp, to a new file named from the current date. It
 * stops when the stream ends or an IOException occurs, then destroys the process and closes both
 * streams.
 */
package com.bridatra.android.screenlock.util.store;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

class LogcatReader extends Thread {
	final LogcatLogger owner;
	private BufferedReader bufferedReader = null;
	private boolean running = true;
	private Process process;
	String command = null;
	private FileOutputStream output = null;
	private String filter;

	public LogcatReader(LogcatLogger owner, String filter, String logDir) {
		this.owner = owner;
		this.filter = filter;
		try {
			// If the file cannot be opened, output stays null; lines are still read but are not
			// written.
			output = new FileOutputStream(new File(logDir, "Log-" + LogDates.forFileName() + ".log"));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// logcat -s test shows only entries tagged test and silences every other tag.
		command = "logcat -s test";
	}

	@Override
	public void run() {
		try {
			process = Runtime.getRuntime().exec(command);
			bufferedReader = new BufferedReader(new InputStreamReader(
					process.getInputStream()), 1024);

			while (running) {
				String line = bufferedReader.readLine();

				if (!running) {
					break;
				}

				// null means the logcat process has closed its output.
				if (line == null) {
					break;
				}

				if (line.length() == 0) {
					continue;
				}

				// A plain substring match: with filter "1234", a line holding "12345" anywhere
				// also passes.
				if (output != null && line.contains(filter)) {
					output.write((LogDates.forLogLine() + "  " + line + "\n").getBytes());
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (process != null) {
				process.destroy();
				process = null;
			}

			if (bufferedReader != null) {
				try {
					bufferedReader.close();
					bufferedReader = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				output = null;
			}
		}
	}
}
