/*
 * Helpers shared by the test suites. They start QuickCheck6 as a separate JVM in a chosen working
 * folder and capture everything it prints. They also write and read UTF-8 text with newline line
 * endings. The two sample logs are the inputs that tests copy or splice by index, so reordering
 * their lines changes what those tests select.
 */
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Runs QuickCheck6 as its users do: a child JVM in a working folder, on files the test writes. */
final class QuickCheckRun {

	/** A distributed SystemOut.log: an E error, an I line with "exception", a stack trace, a W warning. */
	static final String[] DIST_LOG = {
			"************ Start Display Current Environment ************",
			"Java version = 1.8.0, Java Compiler = j9jit29",
			"************* End Display Current Environment *************",
			"[2/5/14 10:15:30:123 EST] 00000001 WsServerImpl  A   WSVR0001I: Server server1 open for e-business",
			"[2/5/14 10:15:31:123 EST] 00000022 ServletWrappe E   SRVE0068E: An exception was thrown by the servlet",
			"\tat com.example.Foo.bar(Foo.java:10)",
			"\tat com.example.Foo.baz(Foo.java:20)",
			"[2/5/14 10:15:32:123 EST] 00000022 SomeComponent I   CWXXX0001I: request ended with exception java.lang.IllegalStateException: bad state",
			"[2/5/14 10:15:33:123 EST] 00000022 SomeComponent W   CWXXX0002W: Something looks suspicious",
			"[2/5/14 10:16:31:123 EST] 00000022 ServletWrappe E   SRVE0068E: An exception was thrown by the servlet",
			"\tat com.example.Foo.bar(Foo.java:10)" };

	/** A z/OS SystemOut.log: an audit entry, two SEVERE errors with a stack trace, one WARNING. */
	static final String[] ZOS_LOG = {
			"Trace: 2014/02/05 10:15:30.123 01 t=8C5E88 c=UNK key=P8 (13007002)",
			"  SourceId: com.ibm.ws.runtime.WsServerImpl",
			"  Category: AUDIT",
			"  ExtendedMessage: BBOO0222I: WSVR0001I: Server open for e-business",
			"Trace: 2014/02/05 10:15:31.456 01 t=8C5E88 c=UNK key=P8 (13007002)",
			"  SourceId: com.example.Servlet",
			"  Category: SEVERE",
			"  ExtendedMessage: BBOO0220E: SRVE0068E: An exception was thrown by the servlet",
			"\tat com.example.Foo.bar(Foo.java:10)",
			"Trace: 2014/02/05 10:15:32.789 01 t=8C5E88 c=UNK key=P8 (13007002)",
			"  SourceId: com.example.Other",
			"  Category: WARNING",
			"  ExtendedMessage: BBOO0221W: CWXXX0002W: Something looks suspicious",
			"Trace: 2014/02/05 10:16:31.456 01 t=8C5E88 c=UNK key=P8 (13007002)",
			"  SourceId: com.example.Servlet",
			"  Category: SEVERE",
			"  ExtendedMessage: BBOO0220E: SRVE0068E: An exception was thrown by the servlet",
			"\tat com.example.Foo.bar(Foo.java:10)" };

	private QuickCheckRun() {
	}

	/** Runs {@code java -cp target/classes QuickCheck6 args} in dir and returns what it printed. */
	static String run(File dir, String... args) throws IOException, InterruptedException {
		// The child uses the same java as the test JVM and has its time zone pinned to UTC.
		// target/classes resolves against the test's own working folder, so tests must run from
		// the project root.
		List<String> cmd = new ArrayList<>(Arrays.asList(
				new File(System.getProperty("java.home"), "bin/java").getPath(), "-Duser.timezone=UTC",
				"-cp", new File("target/classes").getAbsolutePath(), "QuickCheck6"));
		cmd.addAll(Arrays.asList(args));
		File out = new File(dir, "stdout.txt");
		// Stderr is merged into the captured file, so error messages and stack traces show up in
		// the returned text. The stdout.txt file sits in the working folder itself, next to the
		// inputs.
		Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true)
				.redirectOutput(out).start();
		// A run that takes longer than 120 seconds is killed and fails the test instead of hanging
		// it.
		if (!p.waitFor(120, TimeUnit.SECONDS)) {
			p.destroyForcibly();
			throw new AssertionError("QuickCheck6 did not finish");
		}
		return read(out);
	}

	static File write(File f, String... lines) throws IOException {
		// Missing parent folders are created first. Every line, the last one included, ends with a
		// newline.
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), (String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
		// The file is returned so a caller can keep it, as ShrinkTest does to compare sizes.
		return f;
	}

	static String read(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}
}
