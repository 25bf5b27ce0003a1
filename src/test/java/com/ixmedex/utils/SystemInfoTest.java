/*
 * Unit tests check that SystemInfo reports the running JVM's feature and interim numbers, rejects
 * an empty string, and orders versions by major then minor.
 */
package com.ixmedex.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.ixmedex.utils.SystemInfo.JavaVersion;

public class SystemInfoTest {

	@Test
	public void readsRunningJavaVersion() {
		String jv = System.getProperty("java.version");
		JavaVersion v = SystemInfo.getJavaVersion();
		assertEquals(Runtime.version().feature(), v.getMajor());
		assertEquals(Runtime.version().interim(), v.getMinor());
		assertEquals(0, v.compareTo(new JavaVersion(jv)));
	}

	@Test(expected = IllegalArgumentException.class)
	public void rejectsEmptyVersion() {
		new JavaVersion("");
	}

	@Test
	public void ordersByMajorThenMinor() {
		JavaVersion v18 = new JavaVersion("1.8.0_292"), v170 = new JavaVersion("17.0.15"), v171 = new JavaVersion("17.1");
		assertEquals(-1, v18.compareTo(v170));
		assertEquals(1, v170.compareTo(v18));
		assertEquals(-1, v170.compareTo(v171));
		assertEquals(1, v171.compareTo(v170));
		// Patch level is ignored, so 17 and 17.0.1 compare equal because only major and minor
		// count.
		assertEquals(0, new JavaVersion("17").compareTo(new JavaVersion("17.0.1")));
		// Any version ranks above null.
		assertEquals(1, v170.compareTo(null));
	}
}
