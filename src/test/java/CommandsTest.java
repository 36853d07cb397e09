/*
 * Checks the command-line paths that end before a scan or only prepare one: the usage text,
 * writing default settings, and rejecting a missing directory or a bad settings date. Each test
 * runs QuickCheck6 in a child JVM inside a fresh temporary folder. It then asserts on what the run
 * printed and on which files it left behind.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** help, restoreDefaultSettings and the errors that stop a run before any scan. */
public class CommandsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void helpAndNoArgumentsPrintTheUsage() throws Exception {
		// An empty argument array is the no-arguments case. Both cases must print the usage text
		// and never reach the scan banner.
		for (String[] args : new String[][] { { "help" }, {} }) {
			String out = QuickCheckRun.run(tmp.getRoot(), args);
			assertTrue(out, out.contains("java -jar QuickCheck6.jar [SETTINGS FILE] DIRECTORY"));
			assertTrue(out, out.contains("java -jar QuickCheck6.jar restoreDefaultSettings"));
			assertFalse(out, out.contains("Starting QuickCheck"));
		}
	}

	@Test
	public void restoredDefaultSettingsAreUsedByTheNextScan() throws Exception {
		File dir = tmp.getRoot();
		QuickCheckRun.run(dir, "restoreDefaultSettings");
		// The default settings file is written into the working folder with an exclude date of
		// 02/05/14 midnight, which the two entries below straddle.
		assertTrue(QuickCheckRun.read(new File(dir, "Settings.txt")).contains("EXCLUDE_BEFORE:\n02/05/14 00:00:00:000 EST"));
		QuickCheckRun.write(new File(dir, "logs/SystemOut.log"), "header",
				"[2/4/14 10:15:30:123 EST] 00000022 Comp          E   CWXXX0001E: old error",
				"[2/6/14 10:15:30:123 EST] 00000022 Comp          E   CWXXX0002E: new error");

		// Only the directory is given, so the run picks up Settings.txt from its working folder.
		// The 2/4 entry falls before the exclude date and is dropped, which leaves the 2/6 entry
		// as the 1 error.
		String out = QuickCheckRun.run(dir, "logs");

		assertTrue(out, out.contains("Settings file: Settings.txt\n"));
		assertTrue(out, out.contains("Exclude Before: 2/5/14 00:00:00:000 EST"));
		String full = QuickCheckRun.read(new File(dir, "QuickCheckOutput/fullOutput.txt"));
		assertFalse(full, full.contains("old error"));
		assertTrue(full, full.contains("All Checks Complete...\n0 warnings\n1 error\n"));
	}

	@Test
	public void badInputsEndTheRun() throws Exception {
		File dir = tmp.getRoot();
		String out = QuickCheckRun.run(dir, "missing");
		assertTrue(out, out.contains("*** Invalid input directory"));
		// The absence of an output folder shows the run stopped before any scan began.
		assertFalse(new File(dir, "QuickCheckOutput").exists());

		QuickCheckRun.write(new File(dir, "logs/SystemOut.log"), QuickCheckRun.DIST_LOG);
		QuickCheckRun.write(new File(dir, "bad.txt"), "EXCLUDE_BEFORE:", "yesterday");
		out = QuickCheckRun.run(dir, "bad.txt", "logs");
		assertTrue(out, out.contains("*** Error in settings file."));
		// The date parse failure's message, which quotes the bad value, is passed through to the
		// output.
		assertTrue(out, out.contains("Unparseable date: \"yesterday\""));
		assertFalse(new File(dir, "QuickCheckOutput").exists());
	}
}
