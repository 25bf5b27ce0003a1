/*
 * Detects the host operating system family and the running Java version from system properties,
 * caching each in a static field on the first request. getPlatform sorts os.name into one of four
 * byte constants, and getJavaVersion parses java.version into a comparable major and minor pair.
 */
package com.ixmedex.utils;

public class SystemInfo {

	public static final class JavaVersion implements Comparable<JavaVersion> {

		private int major;
		private int minor;
		private String url;

		public JavaVersion(String version) {
			this(version, null);
		}

		public JavaVersion(String version, String url) {
			// Empty strings are rejected.
			if (version.isEmpty()) {
				throw new IllegalArgumentException("Unexpected java version format.");
			}
			// Major and minor are the numbers before the first and the second dot: "1.8.0_292" gives
			// major 1, minor 8; "17.0.15" gives major 17, minor 0; "17" gives major 17, minor 0.
			final String[] parts = version.split("\\.");
			// Text that is not a plain integer in the first two parts, such as "17-ea", makes
			// Integer.valueOf throw NumberFormatException.
			this.major = Integer.valueOf(parts[0]);
			this.minor = parts.length > 1 ? Integer.valueOf(parts[1]) : 0;
			this.url = url;
		}

		@Override
		public String toString() {
			return major + "." + minor;
		}

		@Override
		public int compareTo(JavaVersion o) {
			// A null argument counts as lower, and url takes no part in ordering.
			if (o == null) return 1;
			if (major == o.getMajor() && minor == o.getMinor()) return 0;
			// Major decides first and minor only breaks a tie, so 17.0 ranks above 1.8.
			if (major > o.getMajor() || (major == o.getMajor() && minor > o.getMinor())) return 1;
			return -1;
		}

		public int getMajor() {
			return this.major;
		}

		public int getMinor() {
			return this.minor;
		}

		public String getUrl() {
			return url;
		}
	}

	private static String osName;
	private static JavaVersion javaVersion;

	/**
	 * A value of -1 means not yet detected, which getPlatform tests with a check below zero.
	 */
	private static byte PLATFORM = -1;

	public final static byte SOLARIS = 1;
	public final static byte LINUX = 2;
	public final static byte MAC = 3;
	public final static byte WINDOWS = 4;

	private static void initPlatform() {
		if (osName == null) {
			osName = System.getProperty("os.name").toLowerCase();
		}
		// Windows is tested first, and any name matching none of the three, such as "freebsd",
		// becomes LINUX.
		if ((osName.indexOf("windows") > -1)) {
			PLATFORM = WINDOWS;

		} else if (osName.indexOf("mac") > -1) {
			PLATFORM = MAC;
		} else if (osName.indexOf("solaris") > -1) {
			PLATFORM = SOLARIS;
		} else {
			PLATFORM = LINUX;
		}
	}

	public static byte getPlatform() {
		if (PLATFORM < 0) {
			initPlatform();
		}
		return PLATFORM;
	}

	public static JavaVersion getJavaVersion() {
		if (javaVersion == null) {
			final String jv = System.getProperty("java.version");
			// If the property is absent the cache stays null, so the lookup is retried on the next
			// call.
			if (jv != null) {
				javaVersion = new JavaVersion(jv);
			}
		}
		return javaVersion;
	}
}
