/*
 * Scans a distributed SystemOut.log under logs/server1 with one settings option or a group of
 * options per test, then checks the text and HTML reports, the summaries and the side files the
 * run writes. Each run gets a fresh temporary folder with the sample log already in place. Most
 * tests go through scan, which writes the settings file, runs the scan and rejects any printed
 * exception. output then reads a named file from the default output folder.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Base64;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Scans of distributed logs, with each option of the settings file. */
public class DistributedScanTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Working folder of the current run. The settings file, the logs and the default output folder
	 * all resolve against it, so reassigning it moves every later scan and output call.
	 */
	private File dir;

	@Before
	public void writeLog() throws Exception {
		dir = tmp.getRoot();
		QuickCheckRun.write(new File(dir, "logs/server1/SystemOut.log"), QuickCheckRun.DIST_LOG);
	}

	/**
	 * With no arguments the settings file is written containing just a newline, so the run starts
	 * from that file rather than the default one.
	 */
	private String scan(String... settings) throws Exception {
		QuickCheckRun.write(new File(dir, "s.txt"), settings);
		String out = QuickCheckRun.run(dir, "s.txt", "logs");
		assertFalse(out, out.contains("Exception:"));
		return out;
	}

	private String output(String name) throws Exception {
		return QuickCheckRun.read(new File(dir, "QuickCheckOutput/" + name));
	}

	@Test
	public void defaultScanCountsErrorsAndWarnings() throws Exception {
		QuickCheckRun.run(dir, "logs");

		String full = output("fullOutput.txt");
		assertTrue(full, full.contains("SRVE0068E: An exception was thrown by the servlet\n\t\tat com.example.Foo.bar(Foo.java:10)"));
		assertTrue(full, full.contains("Check Complete...\n1 warning\n0 FFDC warnings\n3 errors\n"));
		assertTrue(full, full.contains("All Checks Complete...\n1 warning\n3 errors\n"));
		String summary = output("summary.txt");
		assertTrue(summary, summary.contains("SystemOut.log\n1 warning\n3 errors\n"));
		assertTrue(summary, summary.contains("All Checks Complete...\n1 warning\n3 errors\n"));
		assertTrue(output("fullOutput.html").contains("<font color=\"red\">[2/5/14 10:15:31:123 EST]"));
		assertTrue(output("summary.html").contains("3 errors"));
		// The individual report names come from the log's path under the scanned folder, so
		// server1/SystemOut.log becomes server1_SystemOut.log.
		assertTrue(output("IndividualTXT/server1_SystemOut.log.txt").contains("3 errors"));
		assertTrue(output("IndividualHTML/server1_SystemOut.log.html").contains("3 errors"));
		assertTrue(output("QuickCheck.log").contains("...Checking log"));
	}

	@Test
	public void filtersChangeWhatIsReported() throws Exception {
		QuickCheckRun.write(new File(dir, "logs/server1/SystemOut.log"), QuickCheckRun.DIST_LOG[0],
				QuickCheckRun.DIST_LOG[4], QuickCheckRun.DIST_LOG[7], QuickCheckRun.DIST_LOG[8],
				QuickCheckRun.DIST_LOG[9], "[2/5/14 10:17:00:000 EST] 00000023 Marker        I   CWXXX0009I: custom marker reached");
		scan("IGNORE WARNINGS = true", "EXCLUDE_BEFORE:", "2/5/14 10:15:32:000 EST", "INCLUDES:", "custom marker", "",
				"EXCLUDES:", "SRVE0068E", "", "OUTPUT FOLDER NAME:", "myOut");

		String summary = QuickCheckRun.read(new File(dir, "myOut/summary.txt"));
		assertTrue(summary, summary.contains("SystemOut.log\n1 custom included string found\n1 custom excluded string found\n1 error\n"));
		assertFalse(summary, summary.contains("warning"));
		String full = QuickCheckRun.read(new File(dir, "myOut/fullOutput.txt"));
		assertTrue(full, full.contains("CWXXX0009I: custom marker reached"));
		assertTrue(full, full.contains("CWXXX0001I: request ended with exception"));
		assertFalse(full, full.contains("SRVE0068E"));
		// A custom output folder name replaces the default folder rather than adding to it.
		assertFalse(new File(dir, "QuickCheckOutput").exists());
	}

	@Test
	public void excludeBeforeDaysDropsOlderEntries() throws Exception {
		// A negative number is accepted in place of an exclude date. Every entry in the log dates
		// from 2014, so all are dropped and both counts are zero.
		String out = scan("EXCLUDE_BEFORE:", "-7");

		assertFalse(out, out.contains("No exclude date indicated."));
		assertTrue(output("summary.txt").contains("SystemOut.log\n0 warnings\n0 errors\n"));
	}

	@Test
	public void uniqueProcessingWritesSummariesWithTimestamps() throws Exception {
		scan("UNIQUE PROCESSING = true", "WRITE TO OUTPUT = true", "FULL SUMMARY TIMESTAMP = true");

		// Summary lines drop the timestamp and thread id. The two SRVE0068E entries differ only in
		// those parts, so they become one unique error.
		assertEquals("ServletWrappe E   SRVE0068E: An exception was thrown by the servlet\n"
				+ "SomeComponent I   CWXXX0001I: request ended with exception java.lang.IllegalStateException: bad state\n",
				output("errorSummary.txt"));
		assertEquals("SomeComponent W   CWXXX0002W: Something looks suspicious\n", output("warningSummary.txt"));
		assertEquals("", output("ffdcSummary.txt"));
		String summary = output("summary.txt");
		assertTrue(summary, summary.contains("3 errors (2 unique)\n\n2 unique errors\n"));
		// With two occurrences the report gives the first time, the last time and their span:
		// 10:15:31:123 to 10:16:31:123 is exactly 1 minute.
		assertTrue(summary, summary.contains("[2 Occurrences]ServletWrappe E   SRVE0068E: An exception was thrown by the servlet\n"
				+ "First Instance: 2/5/14 10:15:31:123 EST\nLast Instance: 2/5/14 10:16:31:123 EST\n"
				+ "Time Spanned:  0 days,  0 hours,  1 minutes,  0 seconds,  0 milliseconds\n"));
		// The single-occurrence tag is padded with a space so it lines up with the plural tag. It
		// gets one Instance line instead of First and Last lines.
		assertTrue(summary, summary.contains("[1 Occurrence] SomeComponent I   CWXXX0001I"));
		assertTrue(summary, summary.contains("Instance: 2/5/14 10:15:32:123 EST\n"));
		assertTrue(output("summary.html").contains("Time Spanned:  0 days"));
	}

	@Test
	public void disabledHtmlSummaryStillReportsUniqueErrors() throws Exception {
		// Checks that the text summary keeps its unique-error section when the HTML summary is
		// switched off, and that no NullPointerException is printed.
		String out = scan("UNIQUE PROCESSING = true", "WRITE TO OUTPUT = true", "DISABLE HTML SUMMARY OUTPUT:", "true");

		assertFalse(out, out.contains("NullPointerException"));
		assertFalse(new File(dir, "QuickCheckOutput/summary.html").exists());
		String summary = output("summary.txt");
		assertTrue(summary, summary.contains("3 errors (2 unique)\n\n2 unique errors\n"));
		assertTrue(summary, summary.contains("[2 Occurrences]ServletWrappe E   SRVE0068E"));
		assertTrue(summary, summary.contains("Size of file: "));
		assertTrue(summary, summary.contains("All Checks Complete...\n1 warning\n3 errors\n"));
	}

	@Test
	public void outputNamesAndDisabledOutputs() throws Exception {
		scan("UNIQUE PROCESSING = true", "INDIVIDUAL TXT FOLDER NAME:", "txtDir", "INDIVIDUAL HTML FOLDER NAME:", "htmlDir",
				"PLAIN TEXT FILE NAME:", "full.txt", "HTML FILE NAME:", "full.html", "PLAIN TEXT SUMMARY FILE NAME:", "sum.txt",
				"HTML SUMMARY FILE NAME:", "sum.html", "PLAIN TEXT ERROR SUMMARY:", "e.txt", "PLAIN TEXT WARNING SUMMARY:", "w.txt",
				"PLAIN TEXT FFDC SUMMARY:", "f.txt");
		// Every output name is set, so each renamed file must exist under the default output
		// folder.
		for (String name : new String[] { "txtDir/server1_SystemOut.log.txt", "htmlDir/server1_SystemOut.log.html", "full.txt",
				"full.html", "sum.txt", "sum.html", "e.txt", "w.txt", "f.txt" }) {
			assertTrue(name, new File(dir, "QuickCheckOutput/" + name).exists());
		}
		assertTrue(output("sum.html").contains("<a href=full.html>"));

		// A second folder gives an empty output folder. Its log sits directly under logs, so no
		// server prefix appears in the derived names.
		tmp.newFolder("second");
		dir = new File(tmp.getRoot(), "second");
		QuickCheckRun.write(new File(dir, "logs/SystemOut.log"), QuickCheckRun.DIST_LOG);
		scan("DISABLE TEXT OUTPUT:", "true", "DISABLE HTML FULL OUTPUT:", "true", "DISABLE HTML INDIVIDUAL OUTPUT:", "true");
		// The TreeSet sorts the listing, which keeps the comparison independent of File.list
		// order. With text, full HTML and individual HTML output disabled, only the run log, the
		// Java version file and the HTML summary remain.
		assertEquals("[QuickCheck.log, javaVersion.txt." + Base64.getEncoder().encodeToString("SystemOut.log".getBytes())
				+ ", summary.html]", java.util.Arrays.toString(new java.util.TreeSet<>(java.util.Arrays.asList(
						new File(dir, "QuickCheckOutput").list())).toArray()));
		assertTrue(output("summary.html").contains("3 errors"));
	}

	@Test
	public void exceptionProcessingCountsExceptions() throws Exception {
		scan("ENABLE EXCEPTION PROCESSING:", "true");

		assertTrue(output("summary.txt").contains("Exception Summary\n1 : java.lang.IllegalStateException\n"));
		assertTrue(output("fullOutput.html").contains("<!--ExceptionCount-->1 : java.lang.IllegalStateException"));
	}

	@Test
	public void ffdcIncidentLinksToTheFfdcFile() throws Exception {
		QuickCheckRun.write(new File(dir, "logs/server1/SystemOut.log"), QuickCheckRun.DIST_LOG[0],
				"[2/5/14 10:17:00:000 EST] 0000001e FfdcProvider  W   com.ibm.ws.ffdc.impl.FfdcProvider logIncident FFDC1003I: "
						+ "FFDC Incident emitted on /opt/was/profiles/AppSrv01/logs/ffdc/server1_1.txt com.example.Foo 123");
		QuickCheckRun.run(dir, "logs");

		assertTrue(output("fullOutput.txt").contains("1 FFDC warning\n"));
		String html = output("fullOutput.html");
		// The link is built from the scanned folder plus ffdc and the incident file name, not from
		// the path in the message. The href is relative to the output folder, and the link text is
		// the absolute local path.
		assertTrue(html, html.contains("Link to FFDC file: <a href=\"../logs/ffdc/server1_1.txt\">"
				+ new File(dir, "logs/ffdc/server1_1.txt").getAbsolutePath() + "</a>"));
	}

	@Test
	public void javaVersionAndLibertyFeaturesFiles() throws Exception {
		QuickCheckRun.write(new File(dir, "logs/liberty/messages.log"),
				"********************************************************************************",
				"[2/5/14 10:15:30:123 EST] 00000001 com.ibm.ws.kernel.feature.internal.FeatureManager            A CWWKF0012I: "
						+ "The server installed the following features: [jsp-2.3, servlet-3.1].",
				"[2/5/14 10:15:31:123 EST] 00000001 com.ibm.ws.app.manager.AppMessageHelper                      E CWWKZ0002E: "
						+ "An exception occurred while starting the application app1.");
		QuickCheckRun.run(dir, "logs");

		Base64.Encoder b64 = Base64.getEncoder();
		// The Java version line from the environment block is copied into a file whose suffix is
		// the Base64 of the log's path relative to the scanned folder.
		assertEquals("Java version = 1.8.0, Java Compiler = j9jit29",
				output("javaVersion.txt." + b64.encodeToString("server1/SystemOut.log".getBytes())));
		// For a Liberty messages.log, the feature-install line, which is the file's second line,
		// is copied whole.
		assertEquals(QuickCheckRun.read(new File(dir, "logs/liberty/messages.log")).split("\n")[1],
				output("libertyFeatures.txt." + b64.encodeToString("liberty/messages.log".getBytes())));
	}

	@Test
	public void jdk11DatesAreRead() throws Exception {
		QuickCheckRun.write(new File(dir, "logs/server1/SystemOut.log"), "header",
				"[2/5/14, 10:15:30:123 EST] 00000022 Comp          E   CWXXX0001E: too early",
				"[2/5/14, 10:15:31:123 EST] 00000022 Comp          E   CWXXX0002E: boom");
		// The JDK11 setting makes the comma after the year readable in both the log and the
		// exclude date. The 10:15:30 entry falls before that date and is dropped.
		scan("PROCESS DEFAULT JDK11 LOGS:", "true", "EXCLUDE_BEFORE:", "2/5/14, 10:15:31:000 EST", "UNIQUE PROCESSING = true",
				"WRITE TO OUTPUT = true", "FULL SUMMARY TIMESTAMP = true");

		String summary = output("summary.txt");
		assertTrue(summary, summary.contains("1 error (1 unique)"));
		assertTrue(summary, summary.contains("[1 Occurrence] Comp          E   CWXXX0002E: boom\nInstance: 2/5/14, 10:15:31:123 EST\n"));
	}

	@Test
	public void aJdk11DateDoesNotStopLaterLogs() throws Exception {
		for (String server : new String[] { "server1", "server2" }) {
			QuickCheckRun.write(new File(dir, "logs/" + server + "/SystemOut.log"), "header",
					"[2/5/14 10:15:30:123 EST] 00000022 Comp          E   CWXXX0001E: standard date",
					"[2/5/14, 10:15:31:123 EST] 00000022 Comp          E   CWXXX0002E: JDK11 date");
		}
		scan();

		String summary = output("summary.txt");
		// Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one equals
		// the number of occurrences. Each of the two logs must report both entries, the
		// JDK11-dated one included, for 4 errors overall.
		assertEquals(summary, 2, summary.split("SystemOut.log\n0 warnings\n2 errors\n", -1).length - 1);
		assertTrue(summary, summary.contains("All Checks Complete...\n0 warnings\n4 errors\n"));
	}
}
