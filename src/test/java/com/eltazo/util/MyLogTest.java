/*
 * Writes three entries to a new named log file, then checks both the joined content and, through
 * /proc, that no descriptor is left open on the file.
 */
package com.eltazo.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The log files under external storage. */
@RunWith(RobolectricTestRunner.class)
public class MyLogTest {
	/** How many of this process's descriptors are open on file (Linux's /proc). */
	private static int openOn(File file) {
		int open = 0;
		// Each entry links to what that descriptor has open; listFiles gives null off Linux, so
		// this needs Linux.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			try {
				if (Files.readSymbolicLink(fd.toPath()).equals(file.toPath())) {
					open++;
				}
			} catch (IOException closedMeanwhile) {
			}
		}
		return open;
	}

	@Test
	public void aNamedLogFileGetsEveryEntryAndIsLeftClosed() throws IOException {
		File logDir = ReflectionHelpers.getStaticField(myLog.class, "logDir");
		File file = new File(logDir, "pets.log").getAbsoluteFile();
		// Deleted first so content from earlier runs can't come before entry 0.
		file.delete();
		for (int i = 0; i < 3; i++) {
			myLog.LogNewFile("pets.log", "entry " + i + "\n");
		}
		assertEquals("entry 0\nentry 1\nentry 2\n", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		assertEquals(0, openOn(file));
	}
}
