/*
 * Starts VMLoad.exe from a per-user application directory, which is resolved by platform through
 * SystemInfo, created if missing, and cached in HOME_DIR. main builds the process, launches it on
 * a helper thread with that directory as its working directory, waits for the thread, then ends
 * the JVM.
 */
package com.rentera;

import com.ixmedex.utils.SystemInfo;

import java.io.File;
import java.io.IOException;

public class Starter {

	private static File		HOME_DIR	= null;
	private final static String	APP_NAME	= "VMLoad";

	public static void main(String[] args) throws InterruptedException {
		final ProcessBuilder p = new ProcessBuilder(getRelativeToHomeDirectory("VMLoad.exe").getAbsolutePath());
		final Thread t = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					p.directory(getHomeDirectory());
					p.start();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		});
		t.start();
		// join waits only until start returns, not for the launched program, and exit(0) runs even
		// when the launch failed.
		t.join();
		System.exit(0);
	}

	public static File getRelativeToHomeDirectory(String child) {
		return new File(getHomeDirectory(), child);
	}

	/**
	 * Returns a cross platform home directory
	 */
	public static File getHomeDirectory() {
		if (HOME_DIR == null)
			HOME_DIR = getWorkingDirectory(APP_NAME);
		return HOME_DIR;
	}

	/**
	 * Returns the platform-specific directory for the given application, creating it if needed.
	 * Falls back to the current directory on an unknown platform.
	 */
	public static File getWorkingDirectory(final String applicationName) {
		// "." is used when user.home is unset.
		String userHome = System.getProperty("user.home", ".");
		String sep = System.getProperty("file.separator");
		File workingDirectory;
		switch (SystemInfo.getPlatform()) {
			case SystemInfo.SOLARIS:
			case SystemInfo.LINUX:
				workingDirectory = new File(userHome, applicationName + sep);
				break;
			case SystemInfo.MAC:
				// This gives user.home/Library/Application Support/VMLoad.
				workingDirectory = new File(userHome, "Library" + sep + "Application Support" + sep + applicationName);
				break;
			case SystemInfo.WINDOWS:
				// When APPDATA is unset the directory goes under user.home, as on Linux.
				String applicationData = System.getenv("APPDATA");
				if (applicationData != null)
					workingDirectory = new File(applicationData, applicationName + sep);
				else
					workingDirectory = new File(userHome, applicationName + sep);
				break;
			default:
				// This path skips the existence check and the creation below.
				return new File(".");
		}

		// Creates the directory if it does not exist yet
		if (!workingDirectory.exists()) {
			// mkdirs also creates missing parents, and a failure here propagates out of main,
			// since the path is resolved before the thread starts.
			if (!workingDirectory.mkdirs()) {
				throw new RuntimeException("The working directory could not be created: " + workingDirectory);
			}
		}
		return workingDirectory;
	}
}
