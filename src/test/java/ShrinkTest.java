/*
 * Checks that shrinking a log writes a .deflated copy beside it, for both a distributed log and a
 * z/OS log. The copy must mark repeated entities and repeat counts and be smaller than the source.
 * Each test builds a log from ten or five near-identical entries that differ only in timestamp,
 * then runs one scan with the shrink setting.
 */
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** SHRINK LOG FILES: repeated entries and stack traces collapse into a verified .deflated copy. */
public class ShrinkTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private void assertShrunk(File log, String settings) throws Exception {
		File dir = tmp.getRoot();
		// Settings arrive as one string, which is split into its newline-separated lines here.
		QuickCheckRun.write(new File(dir, "d.txt"), settings.split("\n"));
		String out = QuickCheckRun.run(dir, "d.txt", "logs");

		File deflated = new File(log.getPath() + ".deflated");
		assertTrue(out, out.contains("Creation of collapsed log file: " + deflated.getAbsolutePath() + " was successful."));
		String text = QuickCheckRun.read(deflated);
		assertTrue(text, text.contains("<<< ENTITY 1 >>>\n"));
		assertTrue(text, text.contains("<<< END ENTITY 1 >>>\n"));
		assertTrue(text, text.contains(" REPEAT(S) HERE >>>"));
		// Collapsing the repeats must make the copy strictly smaller than the original log.
		assertTrue(deflated.length() + " < " + log.length(), deflated.length() < log.length());
	}

	@Test
	public void shrinksDistributedLog() throws Exception {
		List<String> lines = new ArrayList<>();
		lines.add("************ Start Display Current Environment ************");
		// Ten rounds, each with an error carrying a two-line stack trace and two identical
		// heartbeat entries. Only the timestamps vary between rounds.
		for (int i = 10; i < 20; i++) {
			lines.add("[2/5/14 10:15:" + i + ":123 EST] 00000022 ServletWrappe E   SRVE0068E: An exception was thrown");
			lines.add("\tat com.example.Foo.bar(Foo.java:10)");
			lines.add("\tat com.example.Foo.baz(Foo.java:20)");
			lines.add("[2/5/14 10:15:" + i + ":500 EST] 00000023 SomeComponent I   CWXXX0001I: heartbeat ok");
			lines.add("[2/5/14 10:15:" + i + ":600 EST] 00000023 SomeComponent I   CWXXX0001I: heartbeat ok");
		}
		File log = QuickCheckRun.write(new File(tmp.getRoot(), "logs/SystemOut.log"), lines.toArray(new String[0]));
		assertShrunk(log, "SHRINK LOG FILES:\ntrue");
	}

	@Test
	public void shrinksZosLog() throws Exception {
		List<String> lines = new ArrayList<>();
		for (int i = 10; i < 15; i++) {
			for (int n = 0; n < 4; n++) {
				// Copies the second z/OS entry (header, SourceId, SEVERE category and message)
				// with its seconds set to i, then adds one more stack line.
				lines.add(QuickCheckRun.ZOS_LOG[n + 4].replace("10:15:31", "10:15:" + i));
			}
			lines.add("\tat com.example.Foo.baz(Foo.java:20)");
		}
		File log = QuickCheckRun.write(new File(tmp.getRoot(), "logs/SystemOut.log"), lines.toArray(new String[0]));
		assertShrunk(log, "SHRINK LOG FILES:\ntrue\nPROCESS ZOS LOGS:\ntrue");
	}
}
