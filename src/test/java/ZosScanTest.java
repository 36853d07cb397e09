/*
 * Runs z/OS-mode scans of a z/OS log and checks each scan mode against the other kind of log.
 * Setup writes both sample logs into separate folders. Each test then picks one folder and a
 * settings file.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** PROCESS ZOS LOGS scans, and each scan given the other kind of log. */
public class ZosScanTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File dir;

	@Before
	public void writeLog() throws Exception {
		dir = tmp.getRoot();
		QuickCheckRun.write(new File(dir, "zlogs/srv/SystemOut.log"), QuickCheckRun.ZOS_LOG);
		QuickCheckRun.write(new File(dir, "logs/SystemOut.log"), QuickCheckRun.DIST_LOG);
	}

	private String output(String name) throws Exception {
		return QuickCheckRun.read(new File(dir, "QuickCheckOutput/" + name));
	}

	@Test
	public void zosScanWithUniqueProcessing() throws Exception {
		// Puts angle brackets into both SEVERE messages so the HTML report's escaping can be
		// checked.
		QuickCheckRun.write(new File(dir, "zlogs/srv/SystemOut.log"),
				String.join("\n", QuickCheckRun.ZOS_LOG).replace("by the servlet", "by the <servlet> element").split("\n"));
		QuickCheckRun.write(new File(dir, "z.txt"), "PROCESS ZOS LOGS:", "true", "UNIQUE PROCESSING = true", "WRITE TO OUTPUT = true");
		QuickCheckRun.run(dir, "z.txt", "zlogs");

		String summary = output("summary.txt");
		// The two SEVERE entries share their message and become 1 unique error. The WARNING entry
		// counts as a warning, and the AUDIT entry counts as neither.
		assertTrue(summary, summary.contains("SystemOut.log\n1 warning\n2 errors (1 unique)\n"));
		assertTrue(summary, summary.contains("All Checks Complete...\n1 warning\n2 errors\n"));
		assertTrue(output("errorSummary.txt").contains("ExtendedMessage: BBOO0220E: SRVE0068E"));
		assertTrue(output("warningSummary.txt").contains("ExtendedMessage: BBOO0221W: CWXXX0002W"));
		// The full report moves the trace timestamp into brackets and turns the dot before the
		// milliseconds into a colon.
		assertTrue(output("fullOutput.txt").contains("[2014/02/05 10:15:31:456] 01 t=8C5E88"));
		String html = output("IndividualHTML/srv_SystemOut.log.html");
		assertTrue(html, html.contains("[2 Occurrences]<font color=\"black\">  SourceId: com.example.Servlet</font>"));
		assertTrue(html, html.contains("SRVE0068E: An exception was thrown by the &lt;servlet&gt; element</font>"));
		// No raw tag may survive anywhere in the HTML page.
		assertFalse(html, html.contains("<servlet>"));
	}

	@Test
	public void zosScanWithDefaultSettings() throws Exception {
		QuickCheckRun.write(new File(dir, "z.txt"), "PROCESS ZOS LOGS:", "true");
		String out = QuickCheckRun.run(dir, "z.txt", "zlogs");

		assertFalse(out, out.contains("NullPointerException"));
		String full = output("fullOutput.txt");
		assertTrue(full, full.contains("Check Complete...\n1 warning\n0 FFDC warnings\n2 errors\n\nSize of file: "));
		assertTrue(full, full.contains("All Checks Complete...\n1 warning\n2 errors\n"));
		// With only the z/OS setting given, no error summary file is written.
		assertFalse(new File(dir, "QuickCheckOutput/errorSummary.txt").exists());
	}

	@Test
	public void zosScanOfDistributedLogSaysSo() throws Exception {
		QuickCheckRun.write(new File(dir, "z.txt"), "PROCESS ZOS LOGS:", "true", "UNIQUE PROCESSING = true");
		String out = QuickCheckRun.run(dir, "z.txt", "logs");

		// The mismatch is reported both on the console and in the full report.
		assertTrue(out, out.contains("Attempted to run zOS QuickCheck on distributed log file"));
		assertTrue(output("fullOutput.txt").contains("Attempted to run zOS QuickCheck on distributed log file"));
	}

	@Test
	public void distributedScanOfZosLogSaysSoAndDoesNotShrinkIt() throws Exception {
		QuickCheckRun.write(new File(dir, "d.txt"), "SHRINK LOG FILES:", "true");
		String out = QuickCheckRun.run(dir, "d.txt", "zlogs");

		assertTrue(out, out.contains("Attempted to run distributed QuickCheck on zOS log file"));
		assertTrue(output("fullOutput.txt").contains("Attempted to run distributed QuickCheck on zOS log file"));
		// Shrinking is refused for a z/OS log in distributed mode, so no .deflated file appears
		// beside the log.
		assertTrue(out, out.contains("Tried to run distributed file shrinking on zOS file"));
		assertFalse(new File(dir, "zlogs/srv/SystemOut.log.deflated").exists());
	}
}
