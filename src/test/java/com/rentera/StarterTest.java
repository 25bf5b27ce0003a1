/*
 * Integration tests run com.rentera.Starter in a child JVM with user.home, os.name and APPDATA
 * overridden, then check its exit code, output and created directories. Success cases place
 * stubs/VMLoad.exe in the expected working directory and read the VMLoad.log it writes there.
 */
package com.rentera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StarterTest {

	@Rule
	public TemporaryFolder	tmp	= new TemporaryFolder();

	/**
	 * Runs the real Starter in a fresh JVM and returns its exit code and output, as "code output"
	 */
	private static String run(File home, String osName, String appData) throws Exception {
		ProcessBuilder b = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-Duser.home=" + home, "-Dos.name=" + osName, "-cp", "target/classes", "com.rentera.Starter");
		// APPDATA is removed first so the inherited environment never leaks into a case; a null
		// appData means the variable is absent.
		b.environment().remove("APPDATA");
		if (appData != null)
			b.environment().put("APPDATA", appData);
		Process p = b.redirectErrorStream(true).start();
		// Output is read to the end before waitFor, so a child that fills the pipe cannot stall
		// the test.
		String out = new String(p.getInputStream().readAllBytes());
		return p.waitFor() + " " + out;
	}

	/**
	 * Copies the stand-in into dir, runs the Starter and returns the stand-in's log
	 */
	private static String runStandIn(File dir, File home, String osName) throws Exception {
		dir.mkdirs();
		Files.copy(new File("stubs/VMLoad.exe").toPath(), new File(dir, "VMLoad.exe").toPath());
		assertEquals("0 ", run(home, osName, null));
		File log = new File(dir, "VMLoad.log");
		// Polls up to 100 times at 50 ms, about five seconds, since the started program may write
		// its log after the Starter exits.
		for (int i = 0; i < 100 && log.length() == 0; i++)
			Thread.sleep(50);
		return new String(Files.readAllBytes(log.toPath()));
	}

	@Test
	public void startsVMLoadInHomeDirectory() throws Exception {
		File home = tmp.newFolder();
		File dir = new File(home, "VMLoad");
		assertEquals("VMLoad started in " + dir + "\n", runStandIn(dir, home, System.getProperty("os.name")));
	}

	@Test
	public void resolvesHomeDirectoryPerPlatform() throws Exception {
		File home = tmp.newFolder();
		File dir = new File(home, "Library/Application Support/VMLoad");
		assertEquals("VMLoad started in " + dir + "\n", runStandIn(dir, home, "Mac OS X"));

		File appData = tmp.newFolder();
		run(home, "Windows 10", appData.getPath());
		assertTrue(new File(appData, "VMLoad").isDirectory());
		run(home, "Windows 10", null);
		assertTrue(new File(home, "VMLoad").isDirectory());
	}

	@Test
	public void reportsErrors() throws Exception {
		// A plain file as home makes directory creation fail with a nonzero exit; an empty folder
		// has no VMLoad.exe to launch.
		String out = run(tmp.newFile(), "Linux", null);
		assertTrue(out, out.matches("(?s)[1-9].*The working directory could not be created.*"));
		out = run(tmp.newFolder(), "Linux", null);
		assertTrue(out, out.contains("Cannot run program"));
	}
}
