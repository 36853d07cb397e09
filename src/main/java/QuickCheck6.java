import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Scanner;
import java.util.StringTokenizer;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This application performs a quick scan of log files for errors and warnings. It produces html and/or txt output.
 * It handles logs such as SystemOut.log, First Failure Data Capture (FFDC) and console logs.
 * 
 * Shrinks trace logs by collapsing repeated entries and stack traces, and verifies the shrunken result.
 * <ul>
 * <li>If a file is too large, the program breaks the file into parts and works with the parts independently.
 * <li>Performs a live-rebuild mismatch verification with adjustable run-time mismatch limit and mismatch window,
 * allowing up to 17 mismatches per 50 lines by default.
 * </ul>
 */
public class QuickCheck6 {

	private static final boolean OUTPUT_LABELS = false;

	// New Line formatting for various modes (text vs. HTML)
	private static final String BR = "\n<br>";
	/**
	 * Platform line separator, used for text output and also as the split token when the verifier
	 * breaks a stored entity into lines, so the two must agree.
	 */
	private static final String NL = System.getProperty("line.separator");
	private static final String TAB = "&nbsp; &nbsp; &nbsp; &nbsp;";
	private static final String FILE_SEPARATOR = System.getProperty("file.separator");
	/**
	 * Backslashes are doubled so that split and replaceAll read a Windows separator as a literal;
	 * on "/" systems the value is unchanged. For example, "\" becomes the regex "\\", which
	 * matches one backslash.
	 */
	private static final String FILE_SEPARATOR_FOR_REGEX = System.getProperty("file.separator").replace("\\", "\\\\");
	private static String folderName = "QuickCheckOutput"; //Folder that will contain all output from QuickCheck
	private static String txtFolderName = "IndividualTXT"; // Sub-folder that contains TXT versions of all log files
	private static String htmlFolderName = "IndividualHTML"; // Sub-folder that contain HTML versions of all log files
	private static String txtOutputName = "fullOutput.txt"; //TXT version of full output
	private static boolean disabletxtOutput = false; //Whether to disable fullOutput.txt
	private static boolean disablehtmlfullOutput = false; //Whether to disable fullOutput.html
	private static boolean disablehtmlsummaryOutput = false; //Whether to disable summary.html
	private static boolean disablehtmlindividualOutput = false; //Disable IndividualHTML folder
	private static boolean enableExceptionProcessing = false; //Enable exception processing
	private static String htmlOutputName = "fullOutput.html"; //HTML version of full output
	private static String txtSummaryOutputName = "summary.txt"; //TXT version of overview of files processed
	private static String htmlSummaryOutputName = "summary.html"; //HTML version of overview of files processed
	private static String txtErrorSummaryOutputName = "errorSummary.txt"; //TXT summary of error messages
	private static String txtWarningSummaryOutputName = "warningSummary.txt"; //TXT summary of warning messages
	private static String txtFFDCSummaryOutputName = "ffdcSummary.txt"; //TXT summary of FFDC entries
	private static String logFileName = "QuickCheck.log"; //Name of QuickCheck's own log file
	/**
	 * isInclude sets libertyFeatureMsgFound when a line contains this ID, and quickCheck then
	 * copies that line into its own output file.
	 */
	private static String libertyFeatureMsg = "CWWKF0012I"; //Log message that contains List of Available Features
	/**
	 * Set as a side effect of isInclude and cleared after each timestamped line in quickCheck, so
	 * it only ever refers to the line just examined.
	 */
	private static boolean libertyFeatureMsgFound = false; //Whether the Liberty Features message was found

	/**
	 * The full file name is this prefix plus the Base64 form of the log's path relative to the
	 * input folder, so each log gets its own file.
	 */
	private static String libertyFeatureOutputPrefix = "libertyFeatures.txt."; //Prefix of filename containing features
	private static BufferedWriter libertyFeatureOutput; //Output file to write Liberty Features messages out to

	/**
	 * Built the same way as the feature file name: this prefix plus the Base64 relative path of
	 * the log that held the "Java version" line.
	 */
	private static String javaOutputPrefix = "javaVersion.txt."; //Prefix of filename containing Java version information
	private static BufferedWriter javaOutput; //Output file to write Java messages out to

	/**
	 * Filled by findFiles in directory-walk order; that order also fixes the #F and #S anchor
	 * numbers in the HTML index.
	 */
	private static ArrayList<File> filePaths; //List of all files found in the provided folder/path
	/**
	 * setUp seeds this with error, exception, cannot and failed; isError matches any of them as a
	 * case-insensitive substring.
	 */
	private static ArrayList<String> errors; //List of error message IDs to summarize
	/**
	 * setUp seeds this with "warning" only; isWarning matches it without regard to case.
	 */
	private static ArrayList<String> warnings; //List of warning message IDs to summarize

	private static boolean excludeDates = false; //Whether to exclude messages before a certain date
	/**
	 * Replaced by the JDK11 or ZOS settings and by quickCheck when a date fails to parse. Only
	 * this first instance gets setLenient(false) in the static block; replacement instances keep
	 * SimpleDateFormat's default leniency.
	 */
	private static SimpleDateFormat logFileDateFormat = new SimpleDateFormat("M/d/yy HH:mm:ss:SSS z"); //SimpleDateFormat object used to parse dates in the log entries 
	private static Date excludeBefore; // Date object representing cutoff for excluding messages

	private static ArrayList<String> includes; //Warnings/Error Messages IDs to include in processing; others will be skipped
	private static ArrayList<String> excludes; //Warnings/Error Messages IDs to exclude from processing; others will be processed
	/**
	 * Filled by countException and countDistException. Hashtable enumeration order is unspecified,
	 * so the exception report lists entries in no fixed order.
	 */
	private static Hashtable<String, Integer> exceptions; //Hashtable containing the exceptions that appear in the full output and the number of times that each occur

	/**
	 * Each report writer stays null when its disable flag or uniqueProcessing setting turns it
	 * off, so every write below is guarded by the matching flag.
	 */
	private static  BufferedWriter txtFullOutput;
	private static  BufferedWriter htmlFullOutput;
	/**
	 * Unlike the full and summary writers, the two individual writers are recreated for each log
	 * in checkFiles and closed before the next log.
	 */
	private static  BufferedWriter txtIndividualOutput;
	private static  BufferedWriter htmlIndividualOutput;
	private static  BufferedWriter txtSummaryOutput;
	private static  BufferedWriter htmlSummaryOutput;
	private static  BufferedWriter logOutput;
	private static  BufferedWriter txtErrorSummaryOutput;
	private static  BufferedWriter txtWarningSummaryOutput;
	private static  BufferedWriter txtFFDCSummaryOutput;

	/**
	 * Created fresh for each file in the shrink loops. quickShrink fills it, and the verifier then
	 * reads its mappedEntities and indexRMap to expand entity references, so verification must run
	 * before the next file resets it.
	 */
	private static EntityTracker tracker = null;
	/**
	 * Reset to "^[\t ]*at" by several methods before use; pattern is its compiled form and
	 * quickShrink uses it to spot stack-frame lines.
	 */
	private static String traceRE = null;	//regular expression for trace lines
	private static Pattern pattern = null;
	/**
	 * Written just before an entry flagged as irregular; the verifiers look for the shorter
	 * IRREGULAR_ENTRY_SUBSTR, so a tag found anywhere in a line is recognised.
	 */
	private static String IRREGULAR_ENTRY_STR = "<<< irreg fmt in next item >>>" + NL;
	private static int IRREGULAR_ENTRY_STRLEN = IRREGULAR_ENTRY_STR.length(); 
	private static String IRREGULAR_ENTRY_SUBSTR = "<<< irreg fmt";

	/**
	 * Counts the parts written for the oversized file currently being split; splitOversizedFiles
	 * resets it per file and copies the final value into the ticket's numParts.
	 */
	private static int curPartialFileNum = 0; //Current index of log file that has been split

	/**
	 * Maps each oversized original to its ticket. Part tickets find it through progenitorFile so
	 * their results can be merged once every part has been processed.
	 */
	private static HashMap<File, FileTicket> oversizedMap = null;
	private static File outputFolder; //Folder that will contain QuickCheck output 
	private static File htmlFolder; //HTML output folder
	private static File txtFolder; //TXT output folder
	private static File inputFile; //Main file being searched
	private static boolean ignoreWarnings; //Whether to ignore warnings or not (so that only errors are flagged)
	private static boolean customSearch; //Whether to use the default search list of errors and warnings or not 
	private static boolean customExclude; //Whether to use exclude list of errors and warnings or not
	/**
	 * When true, setUp opens the error, warning and FFDC summary writers and the checks print
	 * unique-message counts.
	 */
	private static boolean uniqueProcessing;
	private static boolean writeToOutput; //Whether to write to txt and html output
	private static boolean fullSummaryTimestamps; //Whether to generate summary tables of start time and end times of files
	private static boolean shrinkLogFiles; //Whether to shrink log files to reduce size

	/**
	 * Verification keeps one counter per recent mismatch, and each counter expires after
	 * mismatchWindowLength loop turns. With these defaults, an 18th mismatch while 17 counters are
	 * still live fails the file.
	 */
	private static int maxAllowableMismatches = 17;
	private static int mismatchWindowLength = 50;

	/**
	 * Totals across all files; each check adds its per-file count, and printFinalOutput prints
	 * them.
	 */
	private static int totalWarnings;
	private static int totalErrors;
	private static int totalIncludes;
	private static int totalExcludes;
	private static boolean isZOS; //If zos is passed, becomes true
	private static boolean isopenJDK;
	//Variables for summary
	private static int numIncludes;
	private static int errs;
	private static int wns;
	private static int exmsgs;
	private static int numFFDC;

	/**
	 * Set by parseFile when a zOS check meets a bracketed, parseable timestamp; it makes
	 * zOSquickCheck and shrinkZOSFiles stop.
	 */
	private static boolean notzOSbutDist = false; //If zos is not passed but files are for Distributed
	/**
	 * Set by quickCheck on Trace: or BossLog: lines and never cleared, so one such file blocks
	 * distributed shrinking for the whole run.
	 */
	private static boolean notDistbutzOS = false; //If another os is specified but files are for zOS

	/**
	 * Used only by the zOS path, which replaces them per file; quickCheck keeps its own local maps
	 * with the same names.
	 */
	private static Map<String, Integer> uniqueErrorMessages = new LinkedHashMap<>();
	private static Map<String, Integer> uniqueWarningMessages = new LinkedHashMap<>();

	static {
		// Log entry dates must match the format strictly
		logFileDateFormat.setLenient(false);
	}

	public static void main(String[] args) throws IOException {
		// setUp leaves inputFile null for help, restoreDefaultSettings, a bad settings file or a
		// bad input folder, which the next check turns into a quiet exit.
		setUp(args);
		if(inputFile == null) { //If there were issues when parsing initial arguments
			return;
		}
		// filePaths must be complete before printInitialOutput, because the HTML index it writes
		// lists every log up front.
		findFiles(inputFile);
		printInitialOutput();
		checkFiles();
		// printFinalOutput closes every report writer except logOutput, which is why the shrink
		// step below can still log.
		printFinalOutput();
		if(shrinkLogFiles) {
			// The mode comes from the PROCESS ZOS LOGS setting, not from the files; each shrink
			// method refuses to run if the earlier check saw the other kind of log.
			if(isZOS) {
				shrinkZOSFiles();
			}
			else {
				shrinkFiles();
			}
		}

		// Runs last because it closes logOutput, which both shrink methods still write to.
		cleanup();
	}

    /**
     * Sets up the necessary output streams and file based on passed in arguments.
     *
     * @param args - command line arguments
     */
    @SuppressWarnings("resource")
    private static void setUp(String[] args) throws IOException
    {
        // If no arguments or user asks for help, print help and stop.
        if (args.length == 0 || args[0].equals("help"))
        {
            // Returns before any static state is set, so inputFile stays null and main stops.
            printHelp();
            return;
        }
        // If user wants to start QuickCheck with default settings file, restore it.
        else if (args[0].equals("restoreDefaultSettings")) {
            // Writes Settings.txt with default values and stops; no logs are scanned on this run.
            resetSettings();
            return;

        }

        System.out.println("*** Starting QuickCheck v6 ***");
        // The log text collected here reaches QuickCheck.log only after logOutput is opened near
        // the end of this method.
        StringBuilder log = new StringBuilder("*** Starting QuickCheck v6 ***");

        // Initialize static variables
        errors = new ArrayList<String>();
        warnings = new ArrayList<String>();
        includes = new ArrayList<String>();
        excludes = new ArrayList<String>();
        filePaths = new ArrayList<File>();
        // These keywords drive isError as case-insensitive substrings, so "Connection FAILED"
        // counts as an error.
        errors.add("error");
        errors.add("exception");
        errors.add("cannot");
        errors.add("failed");
        warnings.add("warning");
        exceptions = new Hashtable<String, Integer>();

        // Receives args[0] or args[1] below; any arguments beyond the second are ignored.
        String inputFileStr = "";
        totalWarnings = 0;
        totalErrors = 0;

        // Parse command line arguments
        String settingsFileStr = "Settings.txt"; // default if no settings file is specified
        // With two arguments, whichever one ends in .txt is taken as the settings file: "my.txt
        // logs" and "logs my.txt" both give settings my.txt and input logs.
        if (args.length == 2)
        {
            // user specified the settings file
            String firstArg = args[0];
            if (firstArg.endsWith(".txt")) // if the first argument ends with .txt, this indicates that it should be considered the settings file
            {
                settingsFileStr = args[0]; // first argument is the settings file
                inputFileStr = args[1]; // second argument is the folder or file for parsing
            }
            else
            {
                settingsFileStr = args[1]; // second argument is the settings file
                inputFileStr = args[0]; // first argument is the folder or file for parsing
            }
        }
        else
        {
            // using default settings file
            inputFileStr = args[0]; // first argument is the folder or file for parsing
        }

        // Parse settings file
        // Store whether or not a parameter was specified in the settings file or not
        Map<String, Boolean> settingsUsed = new HashMap<String, Boolean>();
        // Every key printed below is seeded with false here, so the later get(...).booleanValue()
        // calls never see null. A key turns true only when its option is read.
        settingsUsed.put("IGNORE WARNINGS", false);
        settingsUsed.put("UNIQUE PROCESSING", false);
        settingsUsed.put("WRITE TO OUTPUT", false);
        settingsUsed.put("FULL SUMMARY TIMESTAMP", false);
        settingsUsed.put("OUTPUT FOLDER NAME", false);
        settingsUsed.put("INDIVIDUAL TXT FOLDER NAME", false);
        settingsUsed.put("INDIVIDUAL HTML FOLDER NAME", false);
        settingsUsed.put("PLAIN TEXT FILE NAME", false);
        settingsUsed.put("DISABLE TEXT OUTPUT", false);
        settingsUsed.put("DISABLE HTML FULL OUTPUT", false);
        settingsUsed.put("DISABLE HTML SUMMARY OUTPUT", false);
        settingsUsed.put("DISABLE HTML INDIVIDUAL OUTPUT", false);
        settingsUsed.put("ENABLE EXCEPTION PROCESSING", false);
        settingsUsed.put("HTML FILE NAME", false);
        settingsUsed.put("PLAIN TEXT SUMMARY FILE NAME", false);
        settingsUsed.put("HTML SUMMARY FILE NAME", false);
        settingsUsed.put("PLAIN TEXT ERROR SUMMARY", false);
        settingsUsed.put("PLAIN TEXT WARNING SUMMARY", false);
        settingsUsed.put("PLAIN TEXT FFDC SUMMARY", false);
        settingsUsed.put("SHRINK LOG FILES", false);
        settingsUsed.put("MISMATCH WINDOW LENGTH", false);
        settingsUsed.put("MAX ALLOWABLE MISMATCHES", false);
        settingsUsed.put("PROCESS ZOS LOGS", false);
        settingsUsed.put("PROCESS DEFAULT JDK11 LOGS", false);
        File settings = new File(settingsFileStr);
        // A missing settings file is not an error; the else branch below keeps the defaults.
        if (settings.exists())
        {
            try
            {
                Scanner settingsReader = new Scanner(settings); // setup scanner for reading file
                // hasNext() is false when only whitespace remains, so trailing blank lines end the
                // loop without a nextLine call.
                while (settingsReader.hasNext()) // while you are not at the end of the file
                {
                    String line = settingsReader.nextLine(); // get the next line of settings file
                    // Comment lines are ignored only here at the top level; the value lines read
                    // by nextLine inside the branches are taken as they are.
                    if (!line.equals("") && !line.trim().startsWith("#")) // ignore empty lines and lines that start with # (comment)
                    {
                        // Options written as "NAME = value" take the text after the last space, so
                        // "IGNORE WARNINGS = true" yields "true"; any other text parses as false.
                        if (line.trim().startsWith("IGNORE WARNINGS")) // user specified if warnings should be ignored
                        {
                            // determine if warnings should be ignored
                            ignoreWarnings = (Boolean.parseBoolean(line.substring(line.lastIndexOf(" ") + 1))); // get value of whether warnings should be ignored
                            settingsUsed.put("IGNORE WARNINGS", true);
                        }  
                        else if (line.trim().equals("EXCLUDE_BEFORE:")) // user specified exclude date
                        {
                            // determine date to exclude lines from
                            line = settingsReader.nextLine();
                            if (!line.equals("") && !line.trim().startsWith("#")) // ignore comment and empty lines
                            {
                                // A leading "-" means a day offset: "-7" moves now back seven days
                                // and uses that moment as the cutoff. parseInt gets the untrimmed
                                // line, so surrounding spaces make it throw and the catch below
                                // ends setup.
                                if (line.trim().startsWith("-")) // excluding previous x days
                                {
                                    Calendar cal = Calendar.getInstance();
                                    cal.add(Calendar.DATE, Integer.parseInt(line));
                                    excludeBefore = cal.getTime();
                                    excludeDates = true; // determine if we need to worry about date of lines
                                    // continue skips the settingsUsed.put at the bottom of the
                                    // loop; nothing later looks up this key.
                                    continue;
                                } else {
                                    // Parsed with logFileDateFormat as it stands at this point, so
                                    // a PROCESS ZOS LOGS or JDK11 line must come earlier in the
                                    // file for its format to apply here; a mismatch raises
                                    // ParseException and ends setup.
                                    excludeBefore = logFileDateFormat.parse(line);
                                    excludeDates = true;
                                    continue;
                                }
                            }
                        }
                        else if (line.trim().equals("INCLUDES:")) // user specified includes
                        {
                            // add entries to includes
                            line = settingsReader.nextLine();
                            while (!line.equals("") && !line.trim().startsWith("#")) // ignore comment and empty lines
                            {
                                includes.add(line);
                                line = settingsReader.nextLine();
                            }
                        }
                        else if (line.trim().equals("EXCLUDES:")) // user specified excludes
                        {
                            // add entries to excludes
                            line = settingsReader.nextLine();
                            while (!line.equals("") && !line.trim().startsWith("#")) // ignore comment and empty lines
                            {
                                excludes.add(line);
                                line = settingsReader.nextLine();
                            }
                        }
                        else if (line.trim().startsWith("UNIQUE PROCESSING"))
                        {
                            uniqueProcessing = (Boolean.parseBoolean(line.substring(line.lastIndexOf(" ") + 1)));
                            settingsUsed.put("UNIQUE PROCESSING", true);
                        }
                        else if (line.trim().startsWith("WRITE TO OUTPUT"))
                        {
                            writeToOutput = (Boolean.parseBoolean(line.substring(line.lastIndexOf(" ") + 1)));
                            settingsUsed.put("WRITE TO OUTPUT", true);
                        }
                        else if (line.trim().startsWith("FULL SUMMARY TIMESTAMP"))
                        {
                            fullSummaryTimestamps = (Boolean.parseBoolean(line.substring(line.lastIndexOf(" ") + 1)));
                            settingsUsed.put("FULL SUMMARY TIMESTAMP", true);
                        }
                        else if (line.trim().equals("OUTPUT FOLDER NAME:"))
                        {
                            // Header-style options read their value from the next line,
                            // unmodified, so stray spaces become part of the folder or file name.
                            folderName = settingsReader.nextLine();
                            settingsUsed.put("OUTPUT FOLDER NAME", true);
                        }
                        else if (line.trim().equals("INDIVIDUAL TXT FOLDER NAME:"))
                        {
                            txtFolderName = settingsReader.nextLine();
                            settingsUsed.put("INDIVIDUAL TXT FOLDER NAME", true);
                        }
                        else if (line.trim().equals("INDIVIDUAL HTML FOLDER NAME:"))
                        {
                            htmlFolderName = settingsReader.nextLine();
                            settingsUsed.put("INDIVIDUAL HTML FOLDER NAME", true);
                        }
                        else if (line.trim().equals("PLAIN TEXT FILE NAME:"))
                        {
                            txtOutputName = settingsReader.nextLine();
                            settingsUsed.put("PLAIN TEXT FILE NAME", true);
                        }
                        else if (line.trim().equals("DISABLE TEXT OUTPUT:"))
                        {
                            // Boolean.parseBoolean matches "true" without regard to case but does
                            // not trim, so "true " on the next line reads as false.
                            disabletxtOutput = Boolean.parseBoolean(settingsReader.nextLine());
                            settingsUsed.put("DISABLE TEXT OUTPUT", true);
                        }
                        else if (line.trim().equals("DISABLE HTML FULL OUTPUT:"))
                        {
                            disablehtmlfullOutput = Boolean.parseBoolean(settingsReader.nextLine());
                            settingsUsed.put("DISABLE HTML FULL OUTPUT", true);
                        }
                        else if (line.trim().equals("DISABLE HTML SUMMARY OUTPUT:"))
                        {
                            disablehtmlsummaryOutput = Boolean.parseBoolean(settingsReader.nextLine());
                            settingsUsed.put("DISABLE HTML SUMMARY OUTPUT", true);
                        }
                        else if (line.trim().equals("DISABLE HTML INDIVIDUAL OUTPUT:"))
                        {
                            disablehtmlindividualOutput = Boolean.parseBoolean(settingsReader.nextLine());
                            settingsUsed.put("DISABLE HTML INDIVIDUAL OUTPUT", true);
                        }
                        else if (line.trim().equals("ENABLE EXCEPTION PROCESSING:"))
                        {
                            enableExceptionProcessing = Boolean.parseBoolean(settingsReader.nextLine());
                            settingsUsed.put("ENABLE EXCEPTION PROCESSING", true);
                        }
                        else if (line.trim().equals("HTML FILE NAME:"))
                        {
                            htmlOutputName = settingsReader.nextLine();
                            settingsUsed.put("HTML FILE NAME", true);
                        }
                        else if (line.trim().equals("PLAIN TEXT SUMMARY FILE NAME:"))
                        {
                            txtSummaryOutputName = settingsReader.nextLine();
                            settingsUsed.put("PLAIN TEXT SUMMARY FILE NAME", true);
                        }
                        // allow for some typos in the "summary"
                        else if (line.trim().equals("HTML SUMARY FILE NAME:") || line.trim().equals("HTML SUMMARY FILE NAME:"))
                        {
                            htmlSummaryOutputName = settingsReader.nextLine();
                            settingsUsed.put("HTML SUMMARY FILE NAME", true);
                        } 
                        else if (line.trim().equals("PLAIN TEXT ERROR SUMMARY:"))
                        {
                            txtErrorSummaryOutputName = settingsReader.nextLine();
                            settingsUsed.put("PLAIN TEXT ERROR SUMMARY", true);
                        }
                        else if (line.trim().equals("PLAIN TEXT WARNING SUMMARY:"))
                        {
                            txtWarningSummaryOutputName = settingsReader.nextLine();
                            settingsUsed.put("PLAIN TEXT WARNING SUMMARY", true);
                        }
                        else if (line.trim().equals("PLAIN TEXT FFDC SUMMARY:"))
                        {
                            txtFFDCSummaryOutputName = settingsReader.nextLine();
                            settingsUsed.put("PLAIN TEXT FFDC SUMMARY", true);
                        }
                        else if (line.trim().equals("SHRINK LOG FILES:")) {
                            shrinkLogFiles = Boolean.parseBoolean(settingsReader.nextLine());
                            settingsUsed.put("SHRINK LOG FILES", true);
                        }
                        else if (line.trim().equals("MISMATCH WINDOW LENGTH:")) {
                            // The value is trimmed, but a non-numeric line throws
                            // NumberFormatException, which the generic catch turns into a settings
                            // error.
                            mismatchWindowLength = Integer.parseInt(settingsReader.nextLine().trim());
                            settingsUsed.put("MISMATCH WINDOW LENGTH", true);
                        }
                        else if (line.trim().equals("MAX ALLOWABLE MISMATCHES:")) {
                            maxAllowableMismatches = Integer.parseInt(settingsReader.nextLine().trim());
                            settingsUsed.put("MAX ALLOWABLE MISMATCHES", true);
                        }                        
                        else if (line.trim().equals("PROCESS DEFAULT JDK11 LOGS:"))
                        {
                            // Only a true value switches to the comma form of the date, for
                            // example "2/5/14, 10:11:12:345 EST"; if both this and the ZOS option
                            // are true, whichever comes later in the file sets the format.
                            isopenJDK = Boolean.parseBoolean(settingsReader.nextLine().trim());
                            if (isopenJDK) { // only switch the date format and mark the setting as used when enabled
                                logFileDateFormat = new SimpleDateFormat("M/d/yy, HH:mm:ss:SSS z");
                                settingsUsed.put("PROCESS DEFAULT JDK11 LOGS", true);
                            } 
                        }                        
                        else if (line.trim().equals("PROCESS ZOS LOGS:"))
                        {
                            isZOS = Boolean.parseBoolean(settingsReader.nextLine().trim());
                            if (isZOS) { // only switch the date format and mark the setting as used when enabled
                                // The zOS format has no time zone; parseMessage builds strings in
                                // this shape from Trace: and BossLog: lines.
                                logFileDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss:SSS");
                                settingsUsed.put("PROCESS ZOS LOGS", true);
                            }                             
                        }
                        else
                        {
                            // Unknown lines are reported but do not stop parsing.
                            System.err.println("Error in settings file.  Unknown Parameter: " + line);
                        }
                        // Also records the raw trimmed line as a key; the printouts below read
                        // only the canonical keys seeded above.
                        settingsUsed.put(line.trim(), true);
                    }
                }
                if (settingsUsed.get("MISMATCH WINDOW LENGTH") == null) {
                    settingsUsed.put("MISMATCH WINDOW LENGTH", false);
                }
                
                if (settingsUsed.get("MAX ALLOWABLE MISMATCHES") == null) {
                    settingsUsed.put("MAX ALLOWABLE MISMATCHES", false);
                }
                // Closing here is skipped when an exception jumps to a catch block below.
                settingsReader.close(); // close scanner once nothing left to read
            }
            catch (ParseException pe)
            {
                // inform user and log the fact that an error occurred.
                System.out.println(
                                   "\n*** Error in settings file." + NL + NL + pe.getLocalizedMessage() + NL + NL + "*** Ending QuickCheck v6 ***"
                                   + NL);
                log.append(
                           NL + "*** Error in settings file." + NL + NL + pe.getLocalizedMessage() + NL + NL + "*** Ending QuickCheck v6 ***"
                           + NL);
                // Returns with inputFile still null so main stops; the log text is not written
                // anywhere because logOutput is not open yet.
                return;
            }
            catch (Exception e)
            {
                // inform user and log the fact that an error occurred.
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                String exceptionAsString = sw.toString();
                System.out.println(
                                   "\n*** Error in settings file." + NL + NL + exceptionAsString + NL + NL + "*** Ending QuickCheck v6 ***"
                                   + NL);
                log.append(
                           NL + "*** Error in settings file." + NL + NL + exceptionAsString + NL + NL + "*** Ending QuickCheck v6 ***" + NL);
                return;
            }
        }
        else
        {
            System.out.println("\n*** No settings file found, using defaults.\n");
            log.append("\n\n*** No settings file found, using defaults.\n");
            // Explicit defaults for the four "NAME = value" options; the other options keep their
            // field initialisers.
            ignoreWarnings = false;
            uniqueProcessing = false;
            writeToOutput = false;
            fullSummaryTimestamps = false;
        }

        // Output parameters being used

        // format date if needed for output.
        String excludeBeforeDate;
        if (excludeDates)
        {
            // Formats the cutoff with the final date format, so the printed cutoff follows the ZOS
            // or JDK11 setting if one was applied.
            excludeBeforeDate = logFileDateFormat.format(excludeBefore);
        }
        else
        {
            excludeBeforeDate = "No exclude date indicated.";
        }

        // print information to cmd line
        System.out.println("*** Using parameters:");
        System.out.println("***    Input directory: " + inputFileStr);
        System.out.println("***    Settings file: " + settingsFileStr);
        // Each printed option is marked when it was not found in the settings file, using the
        // settingsUsed flags.
        System.out.println("***       Ignore Warnings: " + ignoreWarnings
                           + (settingsUsed.get("IGNORE WARNINGS").booleanValue() ? "" : " (Option not found in settings, using default)"));
        System.out.println("***       Exclude Before: " + excludeBeforeDate);
        System.out.println("***       Includes: ");
        for (String s : includes)
        {
            System.out.println("***          " + s);
        }
        System.out.println("***       Excludes: ");
        for (String s : excludes)
        {
            System.out.println("***          " + s);
        }
        System.out.println("***       Perform Unique Processing: " + Boolean.toString(uniqueProcessing)
                           + (settingsUsed.get("UNIQUE PROCESSING").booleanValue() ? "" : " (Option not found in settings, using default)"));
        System.out.println("***       Write to Output: " + Boolean.toString(writeToOutput)
                           + (settingsUsed.get("WRITE TO OUTPUT").booleanValue() ? "" : " (Option not found in settings, using default)"));
        System.out.println("***       Display timestamp info in full summary: " + Boolean.toString(fullSummaryTimestamps)
                           + (settingsUsed.get("FULL SUMMARY TIMESTAMP").booleanValue() ? "" : " (Option not found in settings, using default)"));
        System.out.println("***       Output folder name: " + folderName
                        + (settingsUsed.get("OUTPUT FOLDER NAME").booleanValue() ? "" : " (Option not found in settings, using default)"));
        System.out.println("***       Disable individual html output: " + Boolean.toString(disablehtmlindividualOutput)
                        + (settingsUsed.get("DISABLE HTML INDIVIDUAL OUTPUT").booleanValue() ? "" : " (Option not found in settings, using default)"));
        if (!disablehtmlindividualOutput)
            System.out.println("***       Individual html folder name: " + htmlFolderName
                            + (settingsUsed.get("INDIVIDUAL HTML FOLDER NAME").booleanValue() ? "" : " (Option not found in settings, using default)"));
        System.out.println("***       Disable Plain text output: " + Boolean.toString(disabletxtOutput)
                        + (settingsUsed.get("DISABLE TEXT OUTPUT").booleanValue() ? "" : " (Option not found in settings, using default)"));
        if (!disabletxtOutput) {
            System.out.println("***       Individual txt folder name: " + txtFolderName
                            + (settingsUsed.get("INDIVIDUAL TXT FOLDER NAME").booleanValue() ? "" : " (Option not found in settings, using default)"));
            System.out.println("***       Plain text file name: " + txtOutputName
                            + (settingsUsed.get("PLAIN TEXT FILE NAME").booleanValue() ? "" : " (Option not found in settings, using default)"));
            System.out.println("***       Plain text summary file name: " + txtSummaryOutputName
                            + (settingsUsed.get("PLAIN TEXT SUMMARY FILE NAME").booleanValue() ? "" : " (Option not found in settings, using default)"));
        }       
        System.out.println("***       Txt error summary file name: " + txtErrorSummaryOutputName
                        + (settingsUsed.get("PLAIN TEXT ERROR SUMMARY").booleanValue() ? "" : " (Option not found in settings, using default)"));
        System.out.println("***       Txt warning summary file name: " + txtWarningSummaryOutputName
                        + (settingsUsed.get("PLAIN TEXT WARNING SUMMARY").booleanValue() ? "" : " (Option not found in settings, using default)"));
        System.out.println("***       Txt FFDC summary file name: " + txtFFDCSummaryOutputName
                        + (settingsUsed.get("PLAIN TEXT FFDC SUMMARY").booleanValue() ? "" : " (Option not found in settings, using default)"));
        System.out.println("***       Enable Exception Processing: " + Boolean.toString(enableExceptionProcessing)
                        + (settingsUsed.get("ENABLE EXCEPTION PROCESSING").booleanValue() ? "" : " (Option not found in settings, using default)"));
        System.out.println("***       Disable full html output: " + Boolean.toString(disablehtmlfullOutput)
                        + (settingsUsed.get("DISABLE HTML FULL OUTPUT").booleanValue() ? "" : " (Option not found in settings, using default)"));
        if (!disablehtmlfullOutput) 
            System.out.println("***       Html file name: " + htmlOutputName
                            + (settingsUsed.get("HTML FILE NAME").booleanValue() ? "" : " (Option not found in settings, using default)"));
        System.out.println("***       Disable summary html output: " + Boolean.toString(disablehtmlsummaryOutput)
                        + (settingsUsed.get("DISABLE HTML SUMMARY OUTPUT").booleanValue() ? "" : " (Option not found in settings, using default)"));
        if (!disablehtmlsummaryOutput)
            System.out.println("***       Html summary file name: " + htmlSummaryOutputName
                        + (settingsUsed.get("HTML SUMMARY FILE NAME").booleanValue() ? "" : " (Option not found in settings, using default)"));
        System.out.println("***       Shrink Log Files: " + shrinkLogFiles
                        + (settingsUsed.get("SHRINK LOG FILES").booleanValue() ? "" : " (Option not found in settings, using default)"));
        System.out.println("***       Mismatch window length: " + mismatchWindowLength
                        + (settingsUsed.get("MISMATCH WINDOW LENGTH").booleanValue() ? "" : " (Option not found in settings, using default)"));
        System.out.println("***       Max allowable mismatched lines: " + maxAllowableMismatches
                        + (settingsUsed.get("MAX ALLOWABLE MISMATCHES").booleanValue() ? "" : " (Option not found in settings, using default)") + "\n");
        System.out.println("***       PROCESS DEFAULT JDK11 LOGS: " + isopenJDK
                        + (settingsUsed.get("PROCESS DEFAULT JDK11 LOGS").booleanValue() ? "" : " (Option not found in settings, using default)") + "\n");
        System.out.println("***       PROCESS ZOS LOGS: " + isZOS
                        + (settingsUsed.get("PROCESS ZOS LOGS").booleanValue() ? "" : " (Option not found in settings, using default)") + "\n");

        // append settings and parameters to log
        log.append("\n*** Using parameters:");
        // The same parameter list is copied into the log text that is written to QuickCheck.log
        // once it is open.
        log.append("\n***    Input directory: " + inputFileStr);
        log.append("\n***    Settings file: " + settingsFileStr);
        log.append("\n***       Ignore Warnings: " + ignoreWarnings
                   + (settingsUsed.get("IGNORE WARNINGS").booleanValue() ? "" : " (Option not found in settings, using default)"));
        log.append("\n***       Exclude Before: " + excludeBeforeDate);
        log.append("\n***       Includes: ");
        for (String s : includes)
            log.append("\n***          " + s);
        log.append("\n***       Excludes: ");
        for (String s : excludes)
            log.append("\n***          " + s);
        log.append("\n***       Perform Unique Processing: " + Boolean.toString(uniqueProcessing)
                   + (settingsUsed.get("UNIQUE PROCESSING").booleanValue() ? "" : " (Option not found in settings, using default)"));
        log.append("\n***       Write to Output: " + Boolean.toString(writeToOutput)
                   + (settingsUsed.get("WRITE TO OUTPUT").booleanValue() ? "" : " (Option not found in settings, using default)"));
        log.append("\n***       Display timestamp info in full summary: " + Boolean.toString(fullSummaryTimestamps)
                   + (settingsUsed.get("FULL SUMMARY TIMESTAMP").booleanValue() ? "" : " (Option not found in settings, using default)"));
        log.append("\n***       Output folder name: " + folderName
                   + (settingsUsed.get("OUTPUT FOLDER NAME").booleanValue() ? "" : " (Option not found in settings, using default)"));
        log.append("\n***       Disable html individual output: " + Boolean.toString(disablehtmlindividualOutput)
                   + (settingsUsed.get("DISABLE HTML INDIVIDUAL OUTPUT").booleanValue() ? "" : " (Option not found in settings, using default)"));
        if (!disablehtmlindividualOutput)
            log.append("\n***       Individual html folder name: " + htmlFolderName
                       + (settingsUsed.get("INDIVIDUAL HTML FOLDER NAME").booleanValue() ? "" : " (Option not found in settings, using default)"));
        log.append("\n***       Disable Plain text output: " + Boolean.toString(disabletxtOutput)
                   + (settingsUsed.get("DISABLE TEXT OUTPUT").booleanValue() ? "" : " (Option not found in settings, using default)"));
        if (!disabletxtOutput) {
            log.append("\n***       Individual txt folder name: " + txtFolderName
                            + (settingsUsed.get("INDIVIDUAL TXT FOLDER NAME").booleanValue() ? "" : " (Option not found in settings, using default)"));
            log.append("\n***       Plain text file name: " + txtOutputName
                            + (settingsUsed.get("PLAIN TEXT FILE NAME").booleanValue() ? "" : " (Option not found in settings, using default)"));
            log.append("\n***       Plain text summary file name: " + txtSummaryOutputName
                       + (settingsUsed.get("PLAIN TEXT SUMMARY FILE NAME").booleanValue() ? "" : " (Option not found in settings, using default)"));
        }       
        log.append("\n***       Txt error summary file name: " + txtErrorSummaryOutputName
                   + (settingsUsed.get("PLAIN TEXT ERROR SUMMARY").booleanValue() ? "" : " (Option not found in settings, using default)"));
        log.append("\n***       Txt warning summary file name: " + txtWarningSummaryOutputName
                   + (settingsUsed.get("PLAIN TEXT WARNING SUMMARY").booleanValue() ? "" : " (Option not found in settings, using default)"));
        log.append("\n***       Txt FFDC summary file name: " + txtFFDCSummaryOutputName
                   + (settingsUsed.get("PLAIN TEXT FFDC SUMMARY").booleanValue() ? "" : " (Option not found in settings, using default)"));
        log.append("\n***       Enable Exception Processing: " + Boolean.toString(enableExceptionProcessing)
                   + (settingsUsed.get("ENABLE EXCEPTION PROCESSING").booleanValue() ? "" : " (Option not found in settings, using default)"));
        log.append("\n***       Disable html full output: " + Boolean.toString(disablehtmlfullOutput)
                   + (settingsUsed.get("DISABLE HTML FULL OUTPUT").booleanValue() ? "" : " (Option not found in settings, using default)"));
        if (!disablehtmlfullOutput)
            log.append("\n***       Html file name: " + htmlOutputName
                       + (settingsUsed.get("HTML FILE NAME").booleanValue() ? "" : " (Option not found in settings, using default)"));
        log.append("\n***       Disable html summary output: " + Boolean.toString(disablehtmlsummaryOutput)
                   + (settingsUsed.get("DISABLE HTML SUMMARY OUTPUT").booleanValue() ? "" : " (Option not found in settings, using default)"));
        if (!disablehtmlsummaryOutput)
            log.append("\n***       Html summary file name: " + htmlSummaryOutputName
                   + (settingsUsed.get("HTML SUMMARY FILE NAME").booleanValue() ? "" : " (Option not found in settings, using default)"));
        log.append("\n***       Shrink Log Files: " + shrinkLogFiles
                   + (settingsUsed.get("SHRINK LOG FILES").booleanValue() ? "" : " (Option not found in settings, using default)") + "\n");
        log.append("\n***       Mismatch window length: " + mismatchWindowLength
                        + (settingsUsed.get("MISMATCH WINDOW LENGTH").booleanValue() ? "" : " (Option not found in settings, using default)"));
        log.append("\n***       Max allowable mismatched lines: " + maxAllowableMismatches
                        + (settingsUsed.get("MAX ALLOWABLE MISMATCHES").booleanValue() ? "" : " (Option not found in settings, using default)") + "\n");
        log.append("\n***       PROCESS DEFAULT JDK11 LOGS: " + isopenJDK
                        + (settingsUsed.get("PROCESS DEFAULT JDK11 LOGS").booleanValue() ? "" : " (Option not found in settings, using default)") + "\n");
        log.append("\n***       PROCESS ZOS LOGS: " + isZOS
                        + (settingsUsed.get("PROCESS ZOS LOGS").booleanValue() ? "" : " (Option not found in settings, using default)") + "\n");

        // Create input and output folders / files / streams
        File input = new File(inputFileStr);
        // listFiles returns null for anything that is not a readable directory, so a single file
        // given as input ends setup here.
        if (input.listFiles() != null) // ensure input file is valid
        {
            inputFile = input; // store input folder/file for parsing
        }
        else
        {
            System.out.println("*** Invalid input directory" + "\n\n*** Ending QuickCheck v6 ***" + "\n");
            log.append("\n*** Invalid input directory" + "\n\n*** Ending QuickCheck v6 ***" + "\n");
            return;
        }
        
        // create the output folder and, if enabled, the individual txt and html folders
        outputFolder = new File(folderName); // create output folder
        if (outputFolder.exists())
        {
            // inform user that QuickCheck will be overwriting files if there is a conflict.
            System.out.println("*** Output directory " + folderName + " found.  Overwriting QuickCheck files.\n");
            log.append("\n*** Output directory " + folderName + " found.  Overwriting QuickCheck files.\n");
        }
        // mkdir creates only the last level and its result is not checked; a failure shows up as
        // an IOException when the writers are opened.
        outputFolder.mkdir(); // create the output folder
        
        if (!disablehtmlindividualOutput) { // create folder for html individual output if needed. 
            htmlFolder = new File(outputFolder, htmlFolderName);
            htmlFolder.mkdir();
        }
        if (!disabletxtOutput) { // create folder for txt individual output if needed. 
            txtFolder = new File(outputFolder, txtFolderName);
            txtFolder.mkdir();
        }
        
        
        try
        {
            if (!disablehtmlfullOutput) { // if setting is enabled, create stream for the html full output
                htmlFullOutput = new BufferedWriter(new FileWriter(new File(outputFolder, htmlOutputName)));
            }
            
            if (!disablehtmlsummaryOutput) { // if setting is enabled, create stream for the html summary output
                htmlSummaryOutput = new BufferedWriter(new FileWriter(new File(outputFolder, htmlSummaryOutputName)));
            }
            
            // The log writer is always opened, whatever the disable flags say, because later
            // stages write to it unconditionally.
            logOutput = new BufferedWriter(new FileWriter(new File(outputFolder, logFileName)));
            if (!disabletxtOutput) {// if setting is enabled, create stream for the normal text output
                // The text summary writer is tied to DISABLE TEXT OUTPUT as well, so disabling
                // text output also removes summary.txt.
                txtFullOutput = new BufferedWriter(new FileWriter(new File(outputFolder, txtOutputName)));
                txtSummaryOutput = new BufferedWriter(new FileWriter(new File(outputFolder, txtSummaryOutputName)));
            }

            // printFinalOutput closes these three writers under the same uniqueProcessing test, so
            // the two checks must stay in step.
            if (uniqueProcessing) // only need to write this if UNIQUE PROCESSING is enabled
            {
                txtErrorSummaryOutput = new BufferedWriter(new FileWriter(new File(outputFolder, txtErrorSummaryOutputName)));
                txtWarningSummaryOutput = new BufferedWriter(new FileWriter(new File(outputFolder, txtWarningSummaryOutputName)));
                txtFFDCSummaryOutput = new BufferedWriter(new FileWriter(new File(outputFolder, txtFFDCSummaryOutputName)));
            }
        }
        catch (IOException e)
        {
            System.out.println("\n*** Error setting up output files." + "\n\n*** Ending QuickCheck v6 ***" + "\n");
            log.append("\n\n*** Error setting up output files." + "\n\n*** Ending QuickCheck v6 ***" + "\n");
            return;
        }

        // write log to appropriate streams
        if (logOutput != null)
        {
            logOutput.write(log.toString());
        }

        // store whether custom searches are in place
        customSearch = (includes.size() == 0) ? false : true;
        customExclude = (excludes.size() == 0) ? false : true;

    }

    /**
     * Prints initial output to the html full output file and html summary output file.
     * 
     * @throws IOException
     */
    private static void printInitialOutput() throws IOException {
        // The #F and #S anchors numbered here must match the currentFile index used by checkFiles
        // and the check methods, which works because all of them walk filePaths in the same order.
        if (!disablehtmlfullOutput) {
            htmlFullOutput.write("<html><head><style>table {font-size: 13;}</style></head><body>");
            htmlFullOutput.write("<title>Log file output</title>");

            htmlFullOutput.write("<a name=\"HOME\"></a>");
            htmlFullOutput.write("<h2> Log files: </h2>");
            htmlFullOutput.write("<ul type=\"disc\">");

            String startingDirectory = inputFile.getAbsolutePath();
            String fileName = "";

            int i = 0;
            for (File f : filePaths) {
                // Pattern.quote keeps the backslashes of a Windows path literal; the link text
                // becomes the path below the input folder.
                fileName = f.getAbsolutePath().replaceFirst(Pattern.quote(startingDirectory), "");
                htmlFullOutput.write("<li> <a href=\"#F" + i + "\">" + fileName + "</a>");
                htmlFullOutput.write("\n<br>&nbsp; &nbsp; &nbsp; &nbsp;<a href=\"#S" + i + "\">Summary</a> </div> </li>");
                // Blank line separator
                htmlFullOutput.write("\n<br>");
                i++;
            }
            htmlFullOutput.write("<li><a href=\"#SUMMARY\"> Final summary </a></li>");
            htmlFullOutput.write("</ul>");
        }

        if (!disablehtmlsummaryOutput) {
            htmlSummaryOutput.write("<html><head><style>table {font-size: 13;}</style></head><body>");
            htmlSummaryOutput.write("<title>Summary output</title>");
            // Links by bare file name, since the summary and the full report are written into the
            // same output folder.
            htmlSummaryOutput.write("<a href=" + htmlOutputName + ">View full report</a>");
        }
    }

    private static void checkFiles() throws IOException {
        int currentFile = 0;
        // currentFile counts the logs in filePaths order and names the #F and #S anchors written
        // for each one.
        for (File f : filePaths) {

            // A console.log in the same folder is mentioned in the headers; it is not scanned
            // itself.
            File console = getConsole(f);

            System.out.println("...Checking log " + f.getPath());
            logOutput.write("\n...Checking log " + f.getPath());
            if (console != null) {
                logOutput.write("\nContains a console log: " + console.getPath());
            }

            // The link is relative to outputFolder so it still works when the output folder is
            // opened from another location.
            String filePath = findRelativeFilePath(outputFolder, f);

            // Write out header to files
            if (!disablehtmlfullOutput) {
                htmlFullOutput.write("<hr>");
                htmlFullOutput.write("<a name=\"F" + currentFile + "\">");
                htmlFullOutput.write("\n<br><b><big>");
                htmlFullOutput.write("Checking log <a href=" + filePath + ">" + f.getPath() + "</a>");

                if (console != null) {
                    htmlFullOutput.write("\n<br>Contains console log <a href=" + findRelativeFilePath(outputFolder, getConsole(f)) + ">" + console.getPath()
                                         + "</a>");
                }

                htmlFullOutput.write("</big></b>\n<br>");
                htmlFullOutput.write(" </a>");
                htmlFullOutput.write("<font size=\"2\">");
            }
            if (!disablehtmlsummaryOutput) {
                htmlSummaryOutput.write("<hr>");
                htmlSummaryOutput.write("<font size=\"2\">\n<br><b>");
                htmlSummaryOutput.write("Checking log <a href=" + filePath + ">" + f.getPath() + "</a>");

                if (console != null) {
                    htmlSummaryOutput.write("\n<br>Contains console log <a href=" + findRelativeFilePath(outputFolder, getConsole(f)) + ">"
                                            + console.getPath() + "</a>");
                }

                htmlSummaryOutput.write("</b>\n<br>\n<br>");
            }

            String fileName = f.getPath();
            // Cuts the path just past the first occurrence of the input folder's name and its
            // separator. For input "logs" and "/data/logs/srv1/SystemOut.log" this leaves
            // "srv1/SystemOut.log"; the next line turns it into "srv1_SystemOut.log" so every
            // individual report sits in one flat folder.
            int startingIndex = fileName.indexOf(inputFile.getName()) + inputFile.getName().length() + 1;
            fileName = fileName.substring(startingIndex);
            fileName = fileName.replaceAll(FILE_SEPARATOR_FOR_REGEX, "_");

            if (!disablehtmlindividualOutput) {
                // Recomputed relative to htmlFolder, one level below outputFolder, so individual
                // reports link to the log correctly.
                filePath = findRelativeFilePath(htmlFolder, f);
                htmlIndividualOutput = new BufferedWriter(new FileWriter(new File(htmlFolder, fileName + ".html")));
                htmlIndividualOutput.write("<html><body>");
                htmlIndividualOutput.write("<title>Individual output " + currentFile + "</title>");

                htmlIndividualOutput.write("<font size=\"2\">\n<br><b>");
                htmlIndividualOutput.write("Checking log <a href=" + filePath + ">" + f.getPath() + "</a>");

                if (console != null) {
                    htmlIndividualOutput.write("\n<br>Contains console log <a href=" + findRelativeFilePath(htmlFolder, getConsole(f)) + ">"
                                               + console.getPath() + "</a>");
                }

                htmlIndividualOutput.write("</b>\n<br>\n<br>");
            }

            if (!disabletxtOutput) {
                txtFullOutput.write("Checking log " + f.getPath() + NL);
                txtSummaryOutput.write("Checking log " + f.getPath() + NL);
            }

            // Write out header to files
            if (!disabletxtOutput) {
                // Truncates any report of the same name left by an earlier run, since FileWriter
                // is not opened in append mode.
                txtIndividualOutput = new BufferedWriter(new FileWriter(new File(txtFolder, fileName + ".txt")));
                txtIndividualOutput.write("Checking log " + f.getPath() + NL);
            }
            // If the isZOS flag is not set, the quickCheck function is performed. Otherwise, the zOSquickCheck
            // function is performed.
            if (isZOS) {
                zOSquickCheck(f, currentFile);
            } else {
                quickCheck(f, currentFile);
            }
            // The individual writers are closed here each time round, since the next log gets new
            // ones.
            if (!disablehtmlindividualOutput) {
                // Close out files
                htmlIndividualOutput.write("</font>");
                htmlIndividualOutput.write("</body></html>\n");
                htmlIndividualOutput.flush();
                htmlIndividualOutput.close();
            }
            if (!disablehtmlfullOutput) {
                htmlFullOutput.write("<a href=\"#HOME\"> Back to top.</a>");
                htmlFullOutput.write("</text>");
                htmlFullOutput.write("\n<br>\n<br>");
            }
            if (!disablehtmlsummaryOutput) {
                htmlSummaryOutput.write("</text>");
                htmlSummaryOutput.write("\n<br>\n<br>");
            }
            if (!disabletxtOutput) {
                txtIndividualOutput.flush();
                txtIndividualOutput.close();

                txtFullOutput.write(NL + NL);
                txtSummaryOutput.write(NL + NL);
            }
            currentFile++;
        }
    }

    private static File getConsole(File f) {
        if (f == null)
            return null;

        // Only the log's own directory is searched, for a file named exactly console.log.
        File p = f.getParentFile();
        if (p == null)
            return null;

        File[] files = p.listFiles();
        for (File file : files) {
            if (file.getName().equals("console.log"))
                return file;
        }

        return null;
    }

    private static void printFinalOutput() throws IOException {
        // The exception report comes before the totals, and uses the counts collected by
        // countException and countDistException during the checks.
        if (enableExceptionProcessing) {
            if (!disablehtmlfullOutput) {
                htmlFullOutput.write("<hr>");
                htmlFullOutput.write("<table border=\"2\" cellpadding=\"10\">");
                htmlFullOutput.write("<br><h3> Exception Count report: </h3>");
                htmlFullOutput.write("<font size=\"2\">");
                htmlFullOutput.write("<td>\n<br>");
            }
            if (!disablehtmlsummaryOutput) {
                htmlSummaryOutput.write("<hr>");
                htmlSummaryOutput.write("<table border=\"2\" cellpadding=\"10\">");
                htmlSummaryOutput.write("<br><h3> Exception Count report: </h3>");
                htmlSummaryOutput.write("<font size=\"2\">");
                htmlSummaryOutput.write("<td>\n<br>");

            }
            if (!disabletxtOutput) {
                txtFullOutput.write("Exception Summary" + NL);
                txtSummaryOutput.write("Exception Summary" + NL);
            }

            // Print out unique exceptions in final output
            Enumeration<String> keys = exceptions.keys();
            Integer value = 0;
            String key = "";
            // A hidden HTML comment before each count leaves a fixed marker that text tools can
            // search for.
            String hideMe = "<!--ExceptionCount-->";
            while (keys.hasMoreElements()) {
                key = keys.nextElement();
                value = exceptions.get(key);
                if (!disablehtmlfullOutput) {
                    // Exception names are escaped for HTML but written raw to the text outputs.
                    htmlFullOutput.write(hideMe + value + " : " + escapeHtml(key) + "\n<br>");
                }
                if (!disablehtmlsummaryOutput) {
                    htmlSummaryOutput.write(hideMe + value + " : " + escapeHtml(key) + "\n<br>");

                }
                if (!disabletxtOutput) {
                    txtFullOutput.write(value + " : " + key + NL);
                    txtSummaryOutput.write(value + " : " + key + NL);
                }
            }

            if (!disablehtmlsummaryOutput) {
                htmlSummaryOutput.write("</text>");
            }
            if (!disablehtmlfullOutput) {
                htmlFullOutput.write("</text>");
                htmlFullOutput.write("</td></table>");
            }
        }

        // Print out final output
        if (!disablehtmlfullOutput) {
            htmlFullOutput.write("<hr>");
            htmlFullOutput.write("<a name=\"SUMMARY\"></a>");
            htmlFullOutput.write("<table border=\"2\" cellpadding=\"10\">");
            htmlFullOutput.write("<br><h3> Total report: </h3>");
            htmlFullOutput.write("<font size=\"2\">");
            htmlFullOutput.write("<td>All Checks Complete...\n<br>");

        }
        if (!disablehtmlsummaryOutput) {
            htmlSummaryOutput.write("<hr>");
            htmlSummaryOutput.write("<table border=\"2\" cellpadding=\"10\">");
            htmlSummaryOutput.write("<br><h3> Total report: </h3>");
            htmlSummaryOutput.write("<font size=\"2\">");
            htmlSummaryOutput.write("<td>All Checks Complete...\n<br>");

        }
        if (!disabletxtOutput) {
            txtFullOutput.write(NL + "All Checks Complete..." + NL);
            txtSummaryOutput.write(NL + "All Checks Complete..." + NL);
        }

        // Totals of each type are printed out
        if (customSearch) {
            if (!disablehtmlfullOutput) {
                htmlFullOutput.write(totalIncludes + (totalIncludes == 1 ? " custom included string found\n<br>" : " custom included strings found\n<br>"));
            }
            if (!disablehtmlsummaryOutput) {
                htmlSummaryOutput.write(totalIncludes + (totalIncludes == 1 ? " custom included string found\n<br>" : " custom included strings found\n<br>"));
            }
            if (!disabletxtOutput) {
                txtFullOutput.write(totalIncludes + (totalIncludes == 1 ? " custom included string found" + NL : " custom included strings found" + NL));
                txtSummaryOutput.write(totalIncludes + (totalIncludes == 1 ? " custom included string found" + NL : " custom included strings found" + NL));
            }
        }
        if (customExclude) {
            if (!disablehtmlfullOutput) {
                htmlFullOutput.write(totalExcludes + (totalExcludes == 1 ? " custom excluded string found\n<br>" : " custom excluded strings found\n<br>"));
            }
            if (!disablehtmlsummaryOutput) {
                htmlSummaryOutput.write(totalExcludes + (totalExcludes == 1 ? " custom excluded string found\n<br>" : " custom excluded strings found\n<br>"));
            }
            if (!disabletxtOutput) {
                txtFullOutput.write(totalExcludes + (totalExcludes == 1 ? " custom excluded string found" + NL : " custom excluded strings found" + NL));
                txtSummaryOutput.write(totalExcludes + (totalExcludes == 1 ? " custom excluded string found" + NL : " custom excluded strings found" + NL));
            }
        }
        // When warnings are ignored the warning total is left out, matching the per-file reports,
        // which also skip adding to totalWarnings.
        if (!ignoreWarnings) {
            if (!disablehtmlfullOutput) {
                htmlFullOutput.write(totalWarnings + (totalWarnings == 1 ? " warning\n<br>" : " warnings\n<br>"));
            }
            if (!disablehtmlsummaryOutput) {
                htmlSummaryOutput.write(totalWarnings + (totalWarnings == 1 ? " warning\n<br>" : " warnings\n<br>"));
            }
            if (!disabletxtOutput) {
                txtFullOutput.write(totalWarnings + (totalWarnings == 1 ? " warning" + NL : " warnings" + NL));
                txtSummaryOutput.write(totalWarnings + (totalWarnings == 1 ? " warning" + NL : " warnings" + NL));
            }
        }
        if (!disablehtmlfullOutput) {
            htmlFullOutput.write(totalErrors + (totalErrors == 1 ? " error\n<br>" : " errors\n<br>"));
        }
        if (!disablehtmlsummaryOutput) {
            htmlSummaryOutput.write(totalErrors + (totalErrors == 1 ? " error\n<br>" : " errors\n<br>"));
        }
        if (!disabletxtOutput) {
            txtFullOutput.write(totalErrors + (totalErrors == 1 ? " error" + NL : " errors" + NL));
            txtSummaryOutput.write(totalErrors + (totalErrors == 1 ? " error" + NL : " errors" + NL));
        }

        if (!disablehtmlfullOutput) {
            htmlFullOutput.write("</text>");
            htmlFullOutput.write("</td></table>");
            htmlFullOutput.write("<a href=\"#HOME\"> Back to top.</a>");
            htmlFullOutput.write("</font>");
            htmlFullOutput.write("</body></html>\n");
            htmlFullOutput.flush();
            // Once closed here, these writers must not be used again; shrinking after this writes
            // only to logOutput.
            htmlFullOutput.close();
        }
        if (!disablehtmlsummaryOutput) {
            htmlSummaryOutput.write("</text>");
            htmlSummaryOutput.write("</td></table>");

            htmlSummaryOutput.write("</font>");
            htmlSummaryOutput.write("</body></html>\n");
            htmlSummaryOutput.flush();
            htmlSummaryOutput.close();
        }
        if (!disabletxtOutput) {
            txtFullOutput.flush();
            txtFullOutput.close();
            txtSummaryOutput.flush();
            txtSummaryOutput.close();
        }

        // if unique processing is on, there will be additional files to close.
        if (uniqueProcessing) {
            txtErrorSummaryOutput.flush();
            txtErrorSummaryOutput.close();
            txtWarningSummaryOutput.flush();
            txtWarningSummaryOutput.close();
            txtFFDCSummaryOutput.flush();
            txtFFDCSummaryOutput.close();
        }
        System.out.println("\n*** Ending QuickCheck v6 ***\n");
        // Written but not flushed; cleanup flushes and closes logOutput after shrinking.
        logOutput.write("\n\n*** Ending QuickCheck v6 ***\n\n");
    }

    private static void cleanup() throws IOException {
        // Flushes everything buffered in logOutput, including the shrink messages written after
        // printFinalOutput.
        logOutput.flush();
        logOutput.close();

    }

	/**
	 * Returns null for null input, otherwise a copy with the five HTML-special characters replaced
	 * one at a time; "a<b & 'c'" becomes "a&lt;b &amp; &#39;c&#39;". Each character is handled
	 * once, so an existing "&lt;" turns into "&amp;lt;".
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '&':
				sb.append("&amp;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Scans one distributed log line by line. A line that starts with "[" and a digit is a
	 * timestamped entry: it is tested against excludes, includes, the type letter and the keyword
	 * lists, and if kept it is echoed to the outputs, with the following untimestamped lines
	 * echoed as its continuation. The method then writes per-file counts, optional unique-error
	 * tables with first and last times, and file size and date, and adds its totals to the static
	 * grand totals.
	 */
	private static void quickCheck(File file, int currentFile) throws IOException {
		int lineCount = 1;
		BufferedReader in = new BufferedReader(new FileReader(file));
		String line = "", date = "";
		traceRE = "^[\t ]*at"; //find lines that start with "   at"
		pattern = Pattern.compile(traceRE);

		// The first line is read here and the loop below starts reading from the second; lineCount
		// starts at 1 to match.
		line = in.readLine(); // read the first line of the file

		boolean isZOSfile = false;

		try {

			// Set after a kept entry and cleared at the next timestamped line, so only
			// continuation lines of kept entries are echoed.
			boolean skip = false; // To note if we are in the middle of a trace
									// dump
			int errs = 0, wns = 0;
			int numFFDC = 0;
			int numIncludes = 0, numExcludes = 0;
			boolean  displayMessage = false;

			String mtype = "", type = "", curMsg = "";
			Map<String, Integer> uniqueErrorMessages = new LinkedHashMap<String, Integer>();
			Map<String, Integer> uniqueWarningMessages = new LinkedHashMap<String, Integer>();
			// For each unique error text, the times of all its occurrences; findFirstTime and
			// findLastTime read it later for the summaries.
			HashMap<String, List<Date>> uniqueErrorTimestamp = new HashMap<String, List<Date>>();

			// While there are lines to process...
			while ((line = in.readLine()) != null) {
				boolean badTokens = false;
				StringTokenizer text = new StringTokenizer(line);
				lineCount++;
				curMsg = "";
				date = "";
				mtype = "";
				// Trace: and BossLog: lines mark zOS content; the flags make this method report
				// the mismatch and return early, and they block distributed shrinking later.
				if (line.trim().startsWith("Trace: ") || line.trim().startsWith("BossLog: ")) {
					isZOSfile = true;
					notDistbutzOS = true;
				}

				if (line.length() > 0) {
					// Lines starting with "[java.net.UnknownHostException" begin with a bracket
					// but are not entries, so they are left to the continuation branch.
					if (line.charAt(0) == '[' && !line.startsWith("[java.net.UnknownHostException")) {
						skip = false;
						type = "";
						if (line.length() != 1) {
							char info = line.charAt(1);
							// For message logs check to see if the second position of line begins with a digit.
							if (Character.isDigit(info)) {
								date = "";
								Date currentDate = null;
								String tmp = "";
								try {
									// Remove the '['
									date = text.nextToken().substring(1);
									date = date + " " + text.nextToken();
									tmp = text.nextToken();
									date = date + " " + tmp.substring(0, tmp.length() - 1);
									currentDate = logFileDateFormat.parse(date);
								}
								catch (ParseException e) {
									// Sometimes the date comes in a different format!
									logFileDateFormat = new SimpleDateFormat(date.contains(",") ? "M/d/yy, HH:mm:ss:SSS z" : "M/d/yy HH:mm:ss:SSS z");
									currentDate = logFileDateFormat.parse(date);
								}
								catch (NoSuchElementException e) {
									badTokens = true;
									date = "";
								}
								// Entries before the EXCLUDE_BEFORE cutoff are skipped entirely:
								// they are not counted, echoed or checked for features.
								if (excludeDates && (currentDate != null) && currentDate.before(excludeBefore)) {
									continue;
								}
								if (!badTokens) {
									// Reads three more tokens, the thread ID, the component and
									// the type, so mtype ends as the sixth token. For "[d t z]
									// 00000012 SystemOut O text" that is "O".
									for (int n = 3; n < 6; n++) {
										mtype = text.nextToken(); // Needed later to figure out if we
																	// skip 12 characters or 2.
									}
								}

								if (!badTokens && mtype.length() == 1) {
									// With a one-letter type the message starts date.length()+12
									// characters in: "[", the date, "] ", an eight-character
									// thread ID and a space. For the example above that gives
									// "SystemOut O text".
									curMsg = line.substring(date.length() + 12);
								} else {
									// Otherwise only the two brackets are skipped, so the key
									// keeps the thread ID and everything after it.
									curMsg = line.substring(date.length() + 2);
								}

								// Exclusion is checked first against the whole line, so an
								// excluded line is never counted as an include, error or warning.
								if (!isExclude(line)) { // Search for sub-string
														// strings to exclude
									// search for sub-string strings to include...
									if (isInclude(line)) {
										type = "Custom";
										numIncludes++;
										displayMessage = true;
									}
									else if ( mtype.equals("E") || isError( line ) ) { // Searching for errors
										type = "Error";
										errs++;
										displayMessage = true;

										// Unique errors are keyed by the message text without its
										// timestamp, so repeats at different times share one entry
										// and one timestamp list.
										Integer currentValue = uniqueErrorMessages.get(curMsg);
										if (currentValue == null) {
											uniqueErrorMessages.put(curMsg, 1);
											uniqueErrorTimestamp.put(curMsg, new ArrayList<Date>(Arrays.asList(currentDate)));
										}
										else {
											uniqueErrorMessages.put(curMsg, currentValue + 1);
											uniqueErrorTimestamp.get(curMsg).add(currentDate);
										}
									} else if (!ignoreWarnings && (mtype.equals("W") || isWarning( line ))) {
										type = "Warning";
										wns++;
										displayMessage = true;

										// Count unique warnings
										String currentString = line.substring(date.length() + 12);
										Integer currentValue = uniqueWarningMessages.get(currentString);
										if (currentValue == null) {
											uniqueWarningMessages.put(currentString, 1);
										} else {
											uniqueWarningMessages.put(currentString, currentValue + 1);
										}
									}

									// Optional distributed exception processing
									if (enableExceptionProcessing) {
										// Counts only the first "Exception:" on the entry's own
										// line; continuation lines are not scanned here.
										countDistException(line);
									}
								} else {
									numExcludes++;
								}
								if (displayMessage){
									if (!disabletxtOutput) {
										txtFullOutput.write(NL + line + NL);
										txtIndividualOutput.write(NL + line + NL);
									}

									// Warnings are written plain, errors in red, and custom
									// includes in blue.
									if (type.equals("Warning")) {
										if (!disablehtmlfullOutput) {
											htmlFullOutput.write("\n<br>" + escapeHtml(line) + "\n<br>");
										}
										if (!disablehtmlindividualOutput) {
											htmlIndividualOutput.write("\n<br>" + escapeHtml(line) + "\n<br>");
										}
									} else if (type.equals("Error")) {
										if (!disablehtmlfullOutput) {
											htmlFullOutput
													.write("\n<br><font color=\"red\">" + escapeHtml(line) + "</font>" + "\n<br>");
										}
										if (!disablehtmlindividualOutput) {
											htmlIndividualOutput.write(
													"\n<br><font color=\"red\">" + escapeHtml(line) + "</font>" + "\n<br>");
										}
									} else {
										if (!disablehtmlfullOutput) {
											htmlFullOutput
													.write("\n<br><font color=\"blue\">" + escapeHtml(line) + "</font>" + "\n<br>");
										}
										if (!disablehtmlindividualOutput) {
											htmlIndividualOutput.write(
													"\n<br><font color=\"blue\">" + escapeHtml(line) + "</font>" + "\n<br>");
										}
									}

									// An FFDC line that names a .txt or .log file gets a link: the
									// scan stops at the first word ending in .txt or .log, which
									// is taken as the file reference.
									if (isFFDC(line) && (line.contains(".txt ") || line.contains(".log ") || line.endsWith(".txt") || line.endsWith(".log"))) {
										numFFDC++;
										String ffdc = "";
										Scanner word = new Scanner(line);
										while (word.hasNext()) {
											ffdc = word.next();
											if (ffdc.endsWith(".txt") || ffdc.endsWith(".log")) {
												break;
											}
										}
										word.close();

										// The full ffdc file path starts by /logs/... so we need to adjust it for when the log file path doesn't start with /logs...
										if (ffdc.contains("/logs/")) {
											ffdc = ffdc.substring(ffdc.indexOf("/logs/"));
										}
										else {
											ffdc = "/logs/ffdc/" + ffdc;
										}
										printFFDCFilePath(file, ffdc);
									} else if (isFFDC(line) && (!line.contains(".log ") && !line.endsWith(".log")) && (!line.contains(".txt ") && !line.endsWith(".txt")) ) {
										if (!disablehtmlfullOutput) {
											htmlFullOutput.write("&nbsp; &nbsp; &nbsp; &nbsp;Had an FFDC Error, but contained no FFDC file reference.\n<br>");
										}
										if (!disablehtmlindividualOutput) {
											htmlIndividualOutput.write("&nbsp; &nbsp; &nbsp; &nbsp;Had an FFDC Error, but contained no FFDC file reference.\n<br>");
										}
									}

									// Turns on continuation mode so the untimestamped lines that
									// follow, such as stack frames, are echoed until the next
									// entry or a stop marker.
									skip = true;

									displayMessage = false;
								}
								// isInclude raised the flag while testing this same line, so this
								// copies the line that held the feature-list ID. FileWriter
								// truncates, so only the last such line in a log is kept.
								if (libertyFeatureMsgFound) {
									String filePath = file.getPath().substring(inputFile.getAbsolutePath().length() + 1);
									// Base64-encode the relative path to get a unique output file name
									String uniqueLibertyFeatureFile = libertyFeatureOutputPrefix + Base64.getEncoder().encodeToString(filePath.getBytes());
									libertyFeatureOutput = new BufferedWriter(new FileWriter(new File(outputFolder, uniqueLibertyFeatureFile)));

									libertyFeatureOutput.write(line);
									libertyFeatureOutput.flush();
									libertyFeatureOutput.close();
								}
								libertyFeatureMsgFound = false;
							} // "Digit Check" ends here...
						} // Line Check ends here
					}
					else if (skip) {
						// The environment dump header and "Operation Complete" end continuation
						// mode.
						if (line.equals("************ Start Display Current Environment ************")
								|| line.equals("Operation Complete")) {
							skip = false;
						} else { // Only if we are in a "skip mode" should these actions take place...
							// The colour follows the last entry's type: warnings are plain, while
							// errors and custom includes both appear in red here.
							if (type.equals("Warning")) {
								if (!disablehtmlfullOutput) {
									htmlFullOutput
											.write("&nbsp; &nbsp; &nbsp; &nbsp;" + escapeHtml(line) + "\n<br>");
								}
								if (!disablehtmlindividualOutput) {
									htmlIndividualOutput.write(
											"&nbsp; &nbsp; &nbsp; &nbsp;" + escapeHtml(line) + "\n<br>");
								}
							} else {
								if (!disablehtmlfullOutput) {
									htmlFullOutput.write("<font color=\"red\">" + "&nbsp; &nbsp; &nbsp; &nbsp;"
											+ escapeHtml(line) + "</font>" + "\n<br>");
								}
								if (!disablehtmlindividualOutput) {
									htmlIndividualOutput
											.write("<font color=\"red\">" + "&nbsp; &nbsp; &nbsp; &nbsp;" + escapeHtml(line)
													+ "</font>" + "\n<br>");
								}
							}
							if (!disabletxtOutput) {
								txtFullOutput
										.write("\t" + line + NL);
								txtIndividualOutput.write(
										"\t" + line + NL);
							}
						}
					}
					// Checked on every non-empty line, timestamped or not; the file is rewritten
					// for each match, so the last "Java version" line in the log is kept.
					if (line.startsWith("Java version")) {
						String filePath = file.getPath().substring(inputFile.getAbsolutePath().length() + 1);
						// Base64-encode the relative path to get a unique output file name
						String uniqueJavaVersionFile = javaOutputPrefix + Base64.getEncoder().encodeToString(filePath.getBytes());
						javaOutput = new BufferedWriter(new FileWriter(new File(outputFolder, uniqueJavaVersionFile)));

						javaOutput.write(line);
						javaOutput.flush();
						javaOutput.close();
					}
				}
			}
			// Target of the per-file "Summary" link written by printInitialOutput.
			if (!disablehtmlfullOutput) {
				// Print anchor for summary menu
				htmlFullOutput.write("<a name=\"S" + currentFile + "\"></a>");
			}

			if (!disablehtmlfullOutput) {
				htmlFullOutput.write("\n<br><b>Check Complete...</b>\n<br>");
			}
			if (!disablehtmlindividualOutput) {
				htmlIndividualOutput.write("\n<br><b>Check Complete...</b>\n<br>");
			}
			if (!disabletxtOutput) {
				txtFullOutput.write(NL + "Check Complete..." + NL);
				txtIndividualOutput.write(NL + "Check Complete..." + NL);
			}
			if (customSearch) {
				// Add customs here
				if (!disablehtmlfullOutput) {
					htmlFullOutput.write(numIncludes + (numIncludes == 1 ? " custom included string found\n<br>"
							: " custom included string found\n<br>"));
				}
				if (!disablehtmlindividualOutput) {
					htmlIndividualOutput.write(numIncludes + (numIncludes == 1 ? " custom included string found\n<br>"
							: " custom included string found\n<br>"));
				}
				if (!disablehtmlsummaryOutput) {
					htmlSummaryOutput.write(numIncludes + (numIncludes == 1 ? " custom included string found\n<br>"
							: " custom included string found\n<br>"));
				}
				if (!disabletxtOutput) {
					txtFullOutput.write(numIncludes + (numIncludes == 1 ? " custom included string found" + NL
							: " custom included string found" + NL));
					txtIndividualOutput.write(numIncludes + (numIncludes == 1 ? " custom included string found" + NL
							: " custom included string found" + NL));
					txtSummaryOutput.write(numIncludes + (numIncludes == 1 ? " custom included string found" + NL
							: " custom included string found" + NL));
				}
				// Added only when includes are configured, mirroring the printFinalOutput test.
				totalIncludes += numIncludes;
			}
			if (customExclude) {
				// Add excludes here
				if (!disablehtmlfullOutput) {
					htmlFullOutput.write(numExcludes + (numExcludes == 1 ? " custom excluded string found\n<br>"
							: " custom excluded strings found\n<br>"));
				}
				if (!disablehtmlindividualOutput) {
					htmlIndividualOutput.write(numExcludes + (numExcludes == 1 ? " custom excluded string found\n<br>"
							: " custom excluded string found\n<br>"));
				}
				if (!disablehtmlsummaryOutput) {
					htmlSummaryOutput.write(numExcludes + (numExcludes == 1 ? " custom excluded string found\n<br>"
							: " custom excluded string found\n<br>"));
				}
				if (!disabletxtOutput) {
					txtFullOutput.write(numExcludes + (numExcludes == 1 ? " custom excluded string found" + NL
							: " custom excluded string found" + NL));
					txtIndividualOutput.write(numExcludes + (numExcludes == 1 ? " custom excluded string found" + NL
							: " custom excluded string found" + NL));
					txtSummaryOutput.write(numExcludes + (numExcludes == 1 ? " custom excluded string found" + NL
							: " custom excluded string found" + NL));
				}
				totalExcludes += numExcludes;
			}
			if (!ignoreWarnings) {
				if (!disablehtmlfullOutput) {
					htmlFullOutput.write("&nbsp; &nbsp; &nbsp; &nbsp;&nbsp; &nbsp; &nbsp; &nbsp;" + wns
							+ (wns == 1 ? " warning" : " warnings"));
				}
				if (!disablehtmlindividualOutput) {
					htmlIndividualOutput.write("&nbsp; &nbsp; &nbsp; &nbsp;&nbsp; &nbsp; &nbsp; &nbsp;" + wns
							+ (wns == 1 ? " warning" : " warnings"));
				}
				if (!disablehtmlsummaryOutput) {
					htmlSummaryOutput.write("&nbsp; &nbsp; &nbsp; &nbsp;&nbsp; &nbsp; &nbsp; &nbsp;" + wns
							+ (wns == 1 ? " warning" : " warnings"));
				}

				// The number of distinct warning texts, counted by the unique-warning map.
				if (uniqueProcessing) {
					if (!disablehtmlfullOutput) {
						htmlFullOutput.write(" (" + uniqueWarningMessages.size() + " unique)");
					}
					if (!disablehtmlindividualOutput) {
						htmlIndividualOutput.write(" (" + uniqueWarningMessages.size() + " unique)");
					}
				}

				if (!disablehtmlfullOutput) {
					htmlFullOutput.write("\n<br>");
				}
				if (!disablehtmlindividualOutput) {
					htmlIndividualOutput.write("\n<br>");
				}
				if (!disablehtmlsummaryOutput) {
					htmlSummaryOutput.write("\n<br>");
				}

				if (!disabletxtOutput) {
					txtFullOutput.write(wns + (wns == 1 ? " warning" : " warnings"));
					txtIndividualOutput.write(wns + (wns == 1 ? " warning" : " warnings"));
					txtSummaryOutput.write(wns + (wns == 1 ? " warning" : " warnings"));

					if (uniqueProcessing) {
						txtFullOutput.write(" (" + uniqueWarningMessages.size() + " unique)");
						txtIndividualOutput.write(" (" + uniqueWarningMessages.size() + " unique)");
					}

					txtFullOutput.write(NL);
					txtIndividualOutput.write(NL);
					txtSummaryOutput.write(NL);
				}
				// Added only when warnings are not ignored, so the grand total stays at zero in
				// that mode.
				totalWarnings += wns;

			}

			// A log with zOS markers stops here after the warning counts, so its FFDC and error
			// counts, its file details and its error total are not reported.
			if (isZOSfile) {
				System.out.println("Attempted to run distributed QuickCheck on zOS log file");
				if (!disablehtmlfullOutput) {
					htmlFullOutput.write("\n<br><b>Attempted to run distributed QuickCheck on zOS log file</b>\n<br>");
				}
				if (!disablehtmlindividualOutput) {
					htmlIndividualOutput
							.write("\n<br><b>Attempted to run distributed QuickCheck on zOS log file</b>\n<br>");
				}
				if (!disabletxtOutput) {
					txtFullOutput.write(NL + "Attempted to run distributed QuickCheck on zOS log file" + NL);
					txtIndividualOutput
							.write(NL + "Attempted to run distributed QuickCheck on zOS log file" + NL);
				}
				in.close();
				return;
			}

			if (!disablehtmlfullOutput) {
				htmlFullOutput.write("&nbsp; &nbsp; &nbsp; &nbsp;&nbsp; &nbsp; &nbsp; &nbsp;" + numFFDC
						+ (numFFDC == 1 ? " FFDC warning\n<br>" : " FFDC warnings\n<br>"));
			}
			if (!disablehtmlindividualOutput) {

				htmlIndividualOutput.write("&nbsp; &nbsp; &nbsp; &nbsp;&nbsp; &nbsp; &nbsp; &nbsp;" + numFFDC
						+ (numFFDC == 1 ? " FFDC warning\n<br>" : " FFDC warnings\n<br>"));
			}
			if (!disabletxtOutput) {
				txtFullOutput.write(numFFDC + (numFFDC == 1 ? " FFDC warning" + NL : " FFDC warnings" + NL));
				txtIndividualOutput
						.write(numFFDC + (numFFDC == 1 ? " FFDC warning" + NL : " FFDC warnings" + NL));
			}


			if (!disablehtmlfullOutput) {
				htmlFullOutput.write("&nbsp; &nbsp; &nbsp; &nbsp;&nbsp; &nbsp; &nbsp; &nbsp;" + errs);
				htmlFullOutput.write(errs == 1 ? " error" : " errors");
			}
			if (!disablehtmlindividualOutput) {
				htmlIndividualOutput.write("&nbsp; &nbsp; &nbsp; &nbsp;&nbsp; &nbsp; &nbsp; &nbsp;" + errs);
				htmlIndividualOutput.write(errs == 1 ? " error" : " errors");
			}
			if (!disablehtmlsummaryOutput) {
				htmlSummaryOutput.write("&nbsp; &nbsp; &nbsp; &nbsp;&nbsp; &nbsp; &nbsp; &nbsp;" + errs);
				htmlSummaryOutput.write(errs == 1 ? " error" : " errors");
			}

			// The unique count appears on the summary and individual reports but not on the full
			// report.
			if (uniqueProcessing) {
				if (!disablehtmlsummaryOutput) {
					htmlSummaryOutput.write(" (" + uniqueErrorMessages.size() + " unique; see below)");
				}
				if (!disablehtmlindividualOutput) {
					htmlIndividualOutput.write(" (" + uniqueErrorMessages.size() + " unique; see below)");
				}
			}

			if (!disablehtmlfullOutput) {
				htmlFullOutput.write("\n<br>\n<br>");
			}
			if (!disablehtmlindividualOutput) {
				htmlIndividualOutput.write("\n<br>\n<br>");
			}
			if (!disablehtmlsummaryOutput) {
				htmlSummaryOutput.write("\n<br>\n<br>");
			}

			if (!disabletxtOutput) {
				txtFullOutput.write(errs + (errs == 1 ? " error" : " errors"));
				txtIndividualOutput.write(errs + (errs == 1 ? " error" : " errors"));
				txtSummaryOutput.write(errs + (errs == 1 ? " error" : " errors"));

				if (uniqueProcessing) {
					txtSummaryOutput.write(" (" + uniqueErrorMessages.size() + " unique)");
					txtIndividualOutput.write(" (" + uniqueErrorMessages.size() + " unique)");
				}

				txtFullOutput.write(NL + NL);
				txtIndividualOutput.write(NL + NL);
				txtSummaryOutput.write(NL + NL);
			}

			// Unique tables are written only when both UNIQUE PROCESSING and WRITE TO OUTPUT are
			// on.
			if (uniqueProcessing) {
				if (writeToOutput) {
					if (!disablehtmlsummaryOutput) {
						htmlSummaryOutput.write("<table border=\"2\" cellpadding=\"10\">");
						htmlSummaryOutput.write("<td>");
						htmlSummaryOutput.write("<b>" + uniqueErrorMessages.size()
								+ (uniqueErrorMessages.size() == 1 ? " unique error\n<br>" : " unique errors\n<br>") + "</b>");
					}
					if (!disablehtmlindividualOutput) {
						htmlIndividualOutput.write("<table border=\"2\" cellpadding=\"10\">");
						htmlIndividualOutput.write("<td>");
						htmlIndividualOutput.write("<b>" + uniqueErrorMessages.size()
								+ (uniqueErrorMessages.size() == 1 ? " unique error\n<br>" : " unique errors\n<br>") + "</b>");
					}
					if (!disabletxtOutput) {
						txtSummaryOutput.write(uniqueErrorMessages.size()
								+ (uniqueErrorMessages.size() == 1 ? " unique error" + NL : " unique errors" + NL));
						txtIndividualOutput.write(uniqueErrorMessages.size()
								+ (uniqueErrorMessages.size() == 1 ? " unique error" + NL : " unique errors" + NL));
					}



					String filePath = file.getAbsolutePath();
					String fileName = file.getName();
					int pathCutoff = 0;
					pathCutoff = filePath.indexOf(inputFile.toString()) + inputFile.toString().length();

					filePath = filePath.substring(pathCutoff);
					filePath = filePath.replaceFirst(fileName, "");


					// Unique texts that contain "ffdc" in any case go to the FFDC summary, the
					// rest to the warning or error summary; entries are written once per log, so
					// the same text from two logs appears twice.
					if (uniqueWarningMessages.size() > 0) {
						for (String warningMessage : uniqueWarningMessages.keySet()) {
							if (!isFFDC(warningMessage)) {
								txtWarningSummaryOutput.write(warningMessage + NL);
							} else {
								txtFFDCSummaryOutput.write(warningMessage + NL);
							}
						}
					}

					if (uniqueErrorMessages.size() > 0) {
						for (String errorMessage : uniqueErrorMessages.keySet()) {
							if (!isFFDC(errorMessage)) {
								txtErrorSummaryOutput.write(errorMessage + NL);
							} else {
								txtFFDCSummaryOutput.write(errorMessage + NL);
							}
						}


						for (String errorMessage : uniqueErrorMessages.keySet()) {
							if (!disablehtmlsummaryOutput) {
								htmlSummaryOutput
									.write("\n<br>[" + uniqueErrorMessages.get(errorMessage)
											+ (uniqueErrorMessages.get(errorMessage) == 1 ? " Occurrence] "
													: " Occurrences]")
										+ escapeHtml(errorMessage) + "\n<br>");
							}
							if (!disablehtmlindividualOutput) {
								htmlIndividualOutput
									.write("\n<br>[" + uniqueErrorMessages.get(errorMessage)
											+ (uniqueErrorMessages.get(errorMessage) == 1 ? " Occurrence] "
													: " Occurrences]")
										+ escapeHtml(errorMessage) + "\n<br>");
							}

							// Add the times to the error instances
							Date firstTime = findFirstTime(uniqueErrorTimestamp.get(errorMessage));
							Date lastTime = findLastTime(uniqueErrorTimestamp.get(errorMessage));

							if (firstTime.equals(lastTime)) {
								// Timestamps in the HTML summary depend on FULL SUMMARY TIMESTAMP,
								// while the individual report always gets them.
								if (fullSummaryTimestamps && !disablehtmlsummaryOutput) {
									htmlSummaryOutput.write("&nbsp; &nbsp; &nbsp; &nbsp;&nbsp; &nbsp; &nbsp; "
											+ "&nbsp;Instance: " + logFileDateFormat.format(firstTime) + "\n<br>");
								}
								if (!disablehtmlindividualOutput) {
									htmlIndividualOutput.write("&nbsp; &nbsp; &nbsp; &nbsp;&nbsp; &nbsp; &nbsp; "
											+ "&nbsp;Instance: " + logFileDateFormat.format(firstTime) + "\n<br>");
								}
							}
							else {
								if (fullSummaryTimestamps && !disablehtmlsummaryOutput) {
									htmlSummaryOutput.write("&nbsp; &nbsp; &nbsp; &nbsp;&nbsp; &nbsp; &nbsp; "
											+ "&nbsp;First Instance: " + logFileDateFormat.format(firstTime) + "\n<br>");
									htmlSummaryOutput.write("&nbsp; &nbsp; &nbsp; &nbsp;&nbsp; &nbsp; &nbsp; "
											+ "&nbsp;Last Instance: " + logFileDateFormat.format(lastTime) + "\n<br>");
									htmlSummaryOutput.write("&nbsp; &nbsp; &nbsp; &nbsp;&nbsp; &nbsp; &nbsp; "
											+ "&nbsp;Time Spanned: " + getTimespan(firstTime, lastTime) + "\n<br>");
								}
								if (!disablehtmlindividualOutput) {
									htmlIndividualOutput.write("&nbsp; &nbsp; &nbsp; &nbsp;&nbsp; &nbsp; &nbsp; "
											+ "&nbsp;First Instance: " + logFileDateFormat.format(firstTime) + "\n<br>");
									htmlIndividualOutput.write("&nbsp; &nbsp; &nbsp; &nbsp;&nbsp; &nbsp; &nbsp; "
											+ "&nbsp;Last Instance: " + logFileDateFormat.format(lastTime) + "\n<br>");
									htmlIndividualOutput.write("&nbsp; &nbsp; &nbsp; &nbsp;&nbsp; &nbsp; &nbsp; "
											+ "&nbsp;Time Spanned: " + getTimespan(firstTime, lastTime) + "\n<br>");
								}
							}

						}
						if (!disablehtmlsummaryOutput) {
							htmlSummaryOutput.write("\n<br>");
						}
						if (!disablehtmlindividualOutput) {
							htmlIndividualOutput.write("\n<br>");
						}
					}
					// The text summaries list each unique error with its count, for example "[3
					// Occurrences]", then its times.
					if (!disabletxtOutput && uniqueErrorMessages.size() > 0) {
						for (String errorMessage : uniqueErrorMessages.keySet()) {
							txtSummaryOutput.write(NL
									+ "[" + uniqueErrorMessages.get(errorMessage)
									+ (uniqueErrorMessages.get(errorMessage) == 1 ? " Occurrence] "
											: " Occurrences]")
									+ errorMessage + NL);
							txtIndividualOutput.write(NL
									+ "[" + uniqueErrorMessages.get(errorMessage)
									+ (uniqueErrorMessages.get(errorMessage) == 1 ? " Occurrence] "
											: " Occurrences]")
									+ errorMessage + NL);

							// Add the times to the error instances
							Date firstTime = findFirstTime(uniqueErrorTimestamp.get(errorMessage));
							Date lastTime = findLastTime(uniqueErrorTimestamp.get(errorMessage));

							if (firstTime.equals(lastTime)) {
								if (fullSummaryTimestamps) {
									txtSummaryOutput.write("Instance: " + logFileDateFormat.format(firstTime) + NL);
								}
								txtIndividualOutput.write("Instance: " + logFileDateFormat.format(firstTime) + NL);
							}
							else {
								if (fullSummaryTimestamps) {
									txtSummaryOutput.write("First Instance: " + logFileDateFormat.format(firstTime) + NL);
									txtSummaryOutput.write("Last Instance: " + logFileDateFormat.format(lastTime) + NL);
									txtSummaryOutput.write("Time Spanned: " + getTimespan(firstTime, lastTime) + NL);
								}
								txtIndividualOutput.write("First Instance: " + logFileDateFormat.format(firstTime) + NL);
								txtIndividualOutput.write("Last Instance: " + logFileDateFormat.format(lastTime) + NL);
								txtIndividualOutput.write("Time Spanned: " + getTimespan(firstTime, lastTime) + NL);
							}
						}
						txtSummaryOutput.write(NL);
						txtIndividualOutput.write(NL);
					}

					if (!disablehtmlindividualOutput) {
						htmlIndividualOutput.write("</font>");
						htmlIndividualOutput.write("</td></table>");
						htmlIndividualOutput.write("\n<br>");
					}
					if (!disablehtmlsummaryOutput) {
						htmlSummaryOutput.write("</font>");
						htmlSummaryOutput.write("</td></table>");
						htmlSummaryOutput.write("\n<br>");
					}
				}
			}

			// print the file size numbers of the log to html and text
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

			if (!disablehtmlfullOutput) {
				// Integer division rounds down, so a 1,500-byte log shows as 1 KB and anything
				// under 1,024 bytes as 0 KB.
				htmlFullOutput.write("Size of file: " + (file.length() / 1024) + " KB" + "\n<br>");
				htmlFullOutput.write("File last modified: " + sdf.format(file.lastModified()) + "\n<br>");
			}
			if (!disablehtmlindividualOutput) {
				htmlIndividualOutput.write("Size of file: " + (file.length() / 1024) + " KB" + "\n<br>");
				htmlIndividualOutput.write("File last modified: " + sdf.format(file.lastModified()) + "\n<br>");
			}
			if (!disablehtmlsummaryOutput) {
				htmlSummaryOutput.write("Size of file: " + (file.length() / 1024) + " KB" + "\n<br>");
				htmlSummaryOutput.write("File last modified: " + sdf.format(file.lastModified()));
			}


			if (!disabletxtOutput) {
				txtFullOutput.write("Size of file: " + (file.length() / 1024) + " KB" + NL);
				txtIndividualOutput.write("Size of file: " + (file.length() / 1024) + " KB" + NL);
				txtSummaryOutput.write("Size of file: " + (file.length() / 1024) + " KB" + NL);
				txtFullOutput.write("File last modified: " + sdf.format(file.lastModified()) + NL);
				txtIndividualOutput.write("File last modified: " + sdf.format(file.lastModified()) + NL);
				txtSummaryOutput.write("File last modified: " + sdf.format(file.lastModified()) + NL);
			}
			// Reached only after a complete scan; the catch below skips adding this file's errors.
			totalErrors += errs;

			// Close the file
			in.close();
		} catch (Exception exp) {
			in.close();
			if (!disablehtmlfullOutput) {
				htmlFullOutput.write("\n<br>" + "EXCEPTION: " + escapeHtml(exp.getMessage()) + "\n<br>");
			}
			exp.printStackTrace();

			System.out.println("The error occured at line " + lineCount + " in the file.");

			System.out.println(line);

		}

	}

	/**
	 * Turns one accumulated zOS entry, a multi-line string, into a QCError or null. It is null
	 * when the entry is excluded, when no date can be parsed from a BossLog:, Trace: or FFDC
	 * Exception: header, or, outside shrink mode, when nothing marks it as custom, error, warning
	 * or FFDC. Each returned entry also bumps the static errs, wns or numIncludes counter
	 * according to its type.
	 */
	private static QCError parseMessage(String message, boolean isShrink) throws ParseException {

		String splitMessage = null;
		String[] words = null;
		String currDate = null;
		String currTime = null;
		String currTimeString = null;
		Date currentDate = null;
		boolean errorFound = false;
		String type = "";
		boolean isDateEX = false;
		boolean foundMsg = false;
		// An FFDC incident keeps the entry whatever the keyword tests decide, and marks it as FFDC
		// at the end.
		if (message.contains("FFDC Incident emitted")) {
			foundMsg = true;
		}

		// Whitespace runs, newlines included, collapse to single spaces: "a  b\n c" becomes "a b
		// c".
		String[] splitMsg = message.split("\\s+");

		String stripMessage = "";
		for (String word : splitMsg) {
			stripMessage = stripMessage + " " + word;
		}
		stripMessage = stripMessage.trim();

		boolean foundExclude = false;

		// Each exclude keyword is normalised with a trailing space, so "foo bar" must be followed
		// by a space in the entry; the same keyword at the very end of an entry does not match.
		for (String item : excludes) {
			String[] splitItem = item.split("\\s+");
			String stripItem = "";
			for (String word : splitItem) {
				stripItem = stripItem + word + " ";
			}
			if (stripMessage.contains(stripItem)) {
				foundExclude = true;
			}
		}

		// For an excluded entry the date parsing below is skipped, so currentDate stays null and
		// the date check near the end returns null in both modes; only the exmsgs count remains.
		if (foundExclude) {
			exmsgs++;
			if (!isShrink)
				return null;
			else
				type = null;

		} else {
			try {
				if(message.contains("BossLog: ")){
					splitMessage = message.trim().split("BossLog:")[1];
					words = splitMessage.trim().split(" ");
					currDate = words[2];
					currTime = words[3].replace(".", ":");
					currTimeString = currDate + " " + currTime;
					currentDate = logFileDateFormat.parse(currTimeString);
				}
				if(message.contains("Trace: ")){
					// For Trace: the first two words after the marker are the date and the time,
					// converted the same way.
					splitMessage = message.trim().split("Trace:")[1];
					words = splitMessage.trim().split(" ");
					currDate = words[0];
					currTime = words[1].replace(".", ":");
					currTimeString = currDate + " " + currTime;
					currentDate = logFileDateFormat.parse(currTimeString);
				}
				if(message.contains("FFDC Exception:")){
					// For FFDC Exception: the date comes from the text before the marker with "["
					// removed, and the time keeps only its first three colon-separated parts.
					splitMessage = message.trim().split("FFDC Exception:")[0];
					words = splitMessage.trim().split(" ");
					currDate = words[0].replace("[", "");
					String[] timeParts = words[1].split(":");
					currTime = timeParts[0] + ":" + timeParts[1] + ":" + timeParts[2];
					currTimeString = currDate +" "+ currTime;
					currentDate = logFileDateFormat.parse(currTimeString);
				}

			} catch (NoSuchElementException e) {
				return null;
			}

			if (excludeDates && currentDate != null) {
				if (currentDate.before(excludeBefore)) {
					isDateEX = true;
				}

			}

		}
		// Includes use the same trailing-space normalisation as excludes, and an entry before the
		// date cutoff is not marked as Custom.
		for (String item : includes) {
			String[] splitItem = item.split("\\s+");
			String stripItem = "";
			for (String word : splitItem) {
				stripItem = stripItem + word + " ";
			}
			if (stripMessage.contains(stripItem)) {
				if (!isDateEX) {
					errorFound = true;
					type = "Custom";
				}
			}
		}

		// The type is overwritten by each later test, so the order decides it: error beats
		// include, and warning, tested last, beats both. An entry holding both "WARNING" and
		// "Exception " ends up as Warning.
		for (String item : errors) {
			String[] splitItem = item.split("\\s+");
			String stripItem = "";
			for (String word : splitItem) {
				stripItem = stripItem + word + " ";
			}
			// Besides the keywords, any "Exception " or "Error" in the entry marks it an error;
			// these extra tests are case-sensitive, unlike isError.
			if (stripMessage.contains(stripItem) || stripMessage.contains("Exception ") || stripMessage.contains("Error")) {
				errorFound = true;
				type = "Error";
			}
		}

		for (String item : warnings) {
			String[] splitItem = item.split("\\s+");
			String stripItem = "";
			for (String word : splitItem) {
				// Warning keywords are normalised with a leading space instead, so "warning" must
				// follow a space, and the match is case-sensitive here.
				stripItem = stripItem + " " + word;
			}
			// Only the upper-case "WARNING" test is switched off by IGNORE WARNINGS; a keyword
			// match still marks the entry as a warning.
			if ((!ignoreWarnings && stripMessage.contains("WARNING")) || stripMessage.contains(stripItem)) {
				errorFound = true;
				type = "Warning";
			}
		}

		if (foundMsg) {
			errorFound = true;
		}

		if (!errorFound || isDateEX) {
			if (!isShrink) {
				return null;
			} else {
				// In shrink mode an unmatched entry is still returned, with an empty type, so the
				// shrinker can write it.
				type = "";
			}
		}

		if (currentDate == null) {
			return null;
		}

		// The leading newline that callers put before each accumulated line produces an empty
		// first element; each element becomes one line of the QCError.
		String[] messageList = message.split("\\n+");
		QCError newError = new QCError("", currTimeString, type);

		// Any type other than Error or Warning, the empty shrink-mode type included, increases
		// numIncludes.
		if (type.equals("Error")) {
			errs++;
		} else if (type.equals("Warning")) {
			wns++;
		} else {
			numIncludes++;
		}
		for (String line : messageList) {

			newError.addToMsg(line);
		}

		if (message.contains("FFDC Incident emitted")) {
			newError.setFFDC(true);
		}

		return newError;
	}

	/**
	 * Groups the lines of one zOS log into entries and parses each through parseMessage, returning
	 * those kept. A new entry starts at a line containing BossLog: or Trace:, and the text
	 * collected so far is parsed when a new entry starts and once more at end of file. If a line
	 * starts with a bracketed, parseable timestamp, the method flags the file as distributed and
	 * returns an empty list at once.
	 */
	private static LinkedList<QCError> parseFile(File file, int currentFile) throws IOException {
		LinkedList<QCError> msgLst = new LinkedList<QCError>();
		int lineCount = 1;
		String line = "";
		String date = "";

		// traceRE matches exception trace lines: optional leading whitespace followed by "at"
		traceRE = "^[\t ]*at";
		pattern = Pattern.compile(traceRE);
		String lineStr = "";
		int lineNum = 0;
		boolean ignoreLine = false;
		boolean messageChunk = false;

		int lineCountBuffer = 0;
		int messageChunkSize = 0;
		try {
			Scanner input = new Scanner(file);

			while (input.hasNextLine()) {
				lineNum++;
				line = input.nextLine();

				// Lines from the environment dump header through its end marker are left out of
				// every entry; the end test comes after the body so the end line itself is also
				// skipped.
				if (line.contains("Start Display Current Environment")) {
					ignoreLine = true;
				}

				if (!ignoreLine) {

					// a line starting with a parsable bracketed timestamp marks a distributed (non-z/OS) log
					if (line.trim().indexOf("[") == 0) {
						StringTokenizer text = new StringTokenizer(line);

						date = "";

						Date testDate = null;

						String tmp = "";

						try {

							date = text.nextToken().substring(1);
							date = date + " " + text.nextToken();
							tmp = text.nextToken();
							date = date + " " + tmp.substring(0, tmp.length() - 1);

							testDate = logFileDateFormat.parse(date);

						} catch (Exception e) {
						}

						if (testDate != null) {
							notzOSbutDist = true;

							return new LinkedList<QCError>();
						}

					}

					lineCount++;

					date = "";

					if (line.length() > 0) {

						String trimLine = line.trim();
						int trimLen = trimLine.length();

						// Drops markup-like lines: those starting with "<", containing "/>", or
						// ending with ">" unless they contain "<tr><td>".
						if (trimLen > 0 && trimLine.charAt(0) != '<' && !(trimLine.contains("/>"))
								&& (!(trimLine.charAt(trimLen - 1) == '>') || line.contains("<tr><td>"))) {

							// A leading "0" is dropped, the same ASA carriage-control character
							// that the zOS split helper removes.
							if (line.indexOf("0") == 0) {
								line = line.substring(1);
							}

							String lowerLine = line.toLowerCase();

							if (line.contains("BossLog: ") || line.contains("Trace: ")) {

								try {
									// Parses the text gathered since the previous header; on the
									// first header that text is empty, parseMessage finds no date
									// and returns null.
									QCError result = parseMessage(lineStr, false);
									if (result != null) {
										msgLst.add(result);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

								lineStr = "";

								lineStr = lineStr + "\n" + line;

								messageChunkSize = 0;
								messageChunk = true;

							} else if (lowerLine.trim().indexOf("at ") == 0 || lowerLine.contains("caused")
									|| lowerLine.contains("...") || lowerLine.contains("chained exception")) {

								lineStr = lineStr + "\n" + line;
								messageChunkSize++;

							} else {

								// Once a header has been seen messageChunk stays true, so every
								// later line joins the current entry; the else branch only splits
								// the lines that come before the first header.
								if (messageChunk) {
									lineStr = lineStr + "\n" + line;

									messageChunkSize++;
								} else {
									messageChunkSize = 0;

									QCError result = parseMessage(lineStr, false);
									if (result != null) {
										msgLst.add(result);
									}

									lineStr = "";

									lineStr = "\n" + line;
									lineCountBuffer = lineCount;
								}

							}

						}

					}

				}

				if (line.contains("End Display Current Environment")) {
					ignoreLine = false;
				}

			}

			input.close();

			// The last entry has no following header to trigger parsing, so it is parsed here
			// after the loop.
			QCError result = parseMessage(lineStr, false);

			if (result != null) {
				msgLst.add(result);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return msgLst;

	}

	/**
	 * Writes a multi-line message as HTML, one escaped line per "<br>", indenting lines that start
	 * with "at " after trimming so stack frames line up under their message.
	 */
	private static void toHTML(String color, BufferedWriter htmloutput, String msg, boolean newLine)
			throws IOException {
		String msgLst[] = msg.split("\\n");
		if (newLine) {
			htmloutput.write("\n<br>");
		}

		for (String line : msgLst) {
			String trimLine = line.trim();

			if (trimLine.indexOf("at ") == 0) {
				htmloutput.write("&nbsp; &nbsp; &nbsp; &nbsp;<font color=\"" + color + "\">" + escapeHtml(line) + "</font>"
						+ "\n<br>");
			} else {

				htmloutput.write("<font color=\"" + color + "\">" + escapeHtml(line) + "</font>" + "\n<br>");

			}
		}

	}

    /**
     * Checks one zOS log. It resets the static per-file counters, has parseFile build the entries,
     * writes each entry coloured by the type parseMessage gave it, handles FFDC references, then
     * reclassifies the entry to fill the unique-message maps and the exception counts. The report
     * sections that follow mirror quickCheck, but read the static counters that parseMessage
     * increased.
     */
    private static void zOSquickCheck(File file, int currentFile) throws IOException {
        // Initialize regular expressions for Exception parsing
        traceRE = "^[\t ]*at";
        pattern = Pattern.compile(traceRE);
        
        // Initialize internal variables
        numFFDC = 0;
        numIncludes = 0;
        errs = 0;
        wns = 0;
        exmsgs = 0;
        String type = "";
        // Cleared here so that only parseFile's check of this file decides whether it is
        // distributed.
        notzOSbutDist = false;

        try {
            uniqueErrorMessages = new LinkedHashMap<String, Integer>();
            uniqueWarningMessages = new LinkedHashMap<String, Integer>();
            
            // Go through log file and add unique errors to uniqueErrorMessages map
            HashMap<String, List<Date>> uniqueErrorTimestamp = new HashMap<String, List<Date>>(); // Contains a List of timestamps for a unique error message 

            LinkedList<QCError> msgLst = parseFile(file, currentFile);

            if (!notzOSbutDist && msgLst != null) {
                for (QCError err : msgLst) {
                    String errDate = err.getTime();
                    // The entry's time string is parsed with the current zOS format and stored
                    // against unique errors below.
                    Date currentDate = logFileDateFormat.parse(errDate);
                    String printMsg = err.toString();
                    type = err.getType();
                    String[] errLst = err.getMsgLst();
                    // The display colour follows parseMessage's type: warnings black, errors red,
                    // everything else blue.
                    if (type.equals("Warning")) {
                    	if (!disablehtmlfullOutput) {
                    		toHTML("black", htmlFullOutput, printMsg, true);
                    	}
                    	if (!disablehtmlindividualOutput) {
                    		toHTML("black", htmlIndividualOutput, printMsg, true);
                    	}
                    }
                    else if (type.equals("Error")) {
                    	if (!disablehtmlfullOutput) {
                    		toHTML("red", htmlFullOutput, printMsg, true);
                    	}
                    	if (!disablehtmlindividualOutput) {
                    		toHTML("red", htmlIndividualOutput, printMsg, true);
                    	}
                    }
                    else {
                    	if (!disablehtmlfullOutput) {
                    		toHTML("blue", htmlFullOutput, printMsg, true);
                    	}
                    	if (!disablehtmlindividualOutput) {
                    		toHTML("blue", htmlIndividualOutput, printMsg, true);
                    	}
                	}
                    if (!disabletxtOutput) {
                    	txtFullOutput.write(NL + printMsg + NL);
                    	txtIndividualOutput.write(NL + printMsg + NL);
                    }

                    // If the entry has an FFDC error summary
                    if (err.getFFDC() && (printMsg.contains(".txt ") || printMsg.contains(".log ")
                            || printMsg.endsWith(".txt") || printMsg.endsWith(".log"))) {
                        numFFDC++;
                        String ffdc = "";
                        Scanner word = new Scanner(printMsg);
                        while (word.hasNext()) {
                            ffdc = word.next();
                            if (ffdc.endsWith(".txt") || ffdc.endsWith(".log")) {
                                break;
                            }
                        }
                        word.close();
                        // Determine if the server name was included in the directory. If it isn't, then simply use "ffdc" folder
                        if (ffdc.contains("/logs/")) {
                            ffdc = ffdc.substring(ffdc.indexOf("/logs/"));
                        } else {
                            ffdc = "/logs/ffdc/" + ffdc;
                        }
                        printFFDCFilePath(file, ffdc);

                        // If the FFDC error summary doesn't actually have a file reference
                    } else if (err.getFFDC() && !printMsg.contains(".log ") && !printMsg.endsWith(".log")
                            && !printMsg.contains(".txt ") && !printMsg.endsWith(".txt")) {
                    	if (!disablehtmlfullOutput) {
                    		htmlFullOutput.write("&nbsp; &nbsp; &nbsp; &nbsp;Had an FFDC Error, but contained no FFDC file reference.\n<br>");
                    	}
                    	if (!disablehtmlindividualOutput) {
                    		htmlIndividualOutput.write("&nbsp; &nbsp; &nbsp; &nbsp;Had an FFDC Error, but contained no FFDC file reference.\n<br>");
                    	}
                    }
                    
                    // If the error has not been labeled as having been excluded, continue processing
                    String errMsg = err.getMessage(false);
                    // The unique key comes from QCError, so repeated entries with the same key
                    // share one count and one timestamp list.
                    String uniqueMsg = err.getUniqueMsg();
                    
                    // Check if this line was previously tagged to be excluded or included.     	
                    if (isExclude(errMsg)) {
                        // The entry was already written above; skipping here only keeps it out of
                        // the unique maps and the exception counts.
                        continue;
                    } else if (isInclude(errMsg)) {
                        type = "Custom";
                    } else if (errMsg.contains("Exception") || isError(errMsg))  {
                        type = "Error";
                        
                        // Add unique error message to uniqueErrorMessages Map
                    	Integer currentValue = uniqueErrorMessages.get(uniqueMsg);
                    	if (currentValue == null) {
                    		uniqueErrorMessages.put(uniqueMsg, 1);
                    		uniqueErrorTimestamp.put(uniqueMsg, new ArrayList<Date>(Arrays.asList(currentDate)));
                    	}
                    	else { 
                    		uniqueErrorMessages.put(uniqueMsg, currentValue + 1);
                    		uniqueErrorTimestamp.get(uniqueMsg).add(currentDate);
                    	}
                    	
                    } else if (!ignoreWarnings && (errMsg.contains("WARNING") || isWarning(errMsg))) {
                        type = "Warning";    
                        
                        // Add unique warning message to uniqueWarningMessages Map 
                    	Integer currentValue = uniqueWarningMessages.get(uniqueMsg);
                    	if (currentValue == null) {
                    		uniqueWarningMessages.put(uniqueMsg, 1);
                    	}
                    	else {
                    		uniqueWarningMessages.put(uniqueMsg, currentValue + 1);
                    	}
                    } 
                    if (enableExceptionProcessing) {
                    	// Counts the exception named in the entry's lines, after reassemble joins
                    	// them.
                    	countException(errLst);
                    }
                }
            }
            // parseFile gave up on this file, so only the notice is written and no counts or
            // totals are added.
            if (notzOSbutDist) {
                // attempted to run zOS QC on distributed log file
                System.out.println("Attempted to run zOS QuickCheck on distributed log file");
                if (!disablehtmlfullOutput) {
                	htmlFullOutput.write("\n<br><b>Attempted to run zOS QuickCheck on distributed log file</b>\n<br>");
                }
                if (!disablehtmlindividualOutput) {
                	htmlIndividualOutput.write("\n<br><b>Attempted to run zOS QuickCheck on distributed log file</b>\n<br>");
                }
                if (!disabletxtOutput) {
                	txtFullOutput.write(NL + "Attempted to run zOS QuickCheck on distributed log file" + NL);
                	txtIndividualOutput.write(NL + "Attempted to run zOS QuickCheck on distributed log file" + NL);
                }
                return;
            }
            
            if (!disablehtmlfullOutput) {
            	htmlFullOutput.write("<a name=\"S" + currentFile + "\"></a>");
            }
            if (!disablehtmlfullOutput) {
            	htmlFullOutput.write("\n<br><b>Check Complete...</b>\n<br>");
            }
            if (!disablehtmlindividualOutput) {
            	htmlIndividualOutput.write("\n<br><b>Check Complete...</b>\n<br>");
            }
            if (!disabletxtOutput) {
            	txtFullOutput.write(NL + "Check Complete..." + NL);
            	txtIndividualOutput.write(NL + "Check Complete..." + NL);
            }
            if (customSearch) {
                if (!disablehtmlfullOutput) {
                	htmlFullOutput.write(numIncludes + (numIncludes == 1 ? " custom included string found\n<br>" : " custom included string found\n<br>"));
                }
                if (!disablehtmlindividualOutput) {
                	htmlIndividualOutput.write(numIncludes + (numIncludes == 1 ? " custom included string found\n<br>" : " custom included string found\n<br>"));
                }
                if (!disablehtmlsummaryOutput) {
                	htmlSummaryOutput.write(numIncludes + (numIncludes == 1 ? " custom included string found\n<br>" : " custom included string found\n<br>"));
                }
                if (!disabletxtOutput) {
                	txtFullOutput.write(numIncludes + (numIncludes == 1 ? " custom included string found" + NL : " custom included string found" + NL));
                	txtIndividualOutput.write(numIncludes + (numIncludes == 1 ? " custom included string found" + NL : " custom included string found" + NL));
                	txtSummaryOutput.write(numIncludes + (numIncludes == 1 ? " custom included string found" + NL : " custom included string found" + NL));
                }
                totalIncludes += numIncludes;
            }
            if (customExclude) {
                if (!disablehtmlfullOutput) {
                	htmlFullOutput.write(exmsgs + (exmsgs == 1 ? " custom excluded string found\n<br>" : " custom excluded strings found\n<br>"));
                }
                if (!disablehtmlindividualOutput) {
                	htmlIndividualOutput.write(exmsgs + (exmsgs == 1 ? " custom excluded string found\n<br>" : " custom excluded string found\n<br>"));
                }
                if (!disablehtmlsummaryOutput) {
                	htmlSummaryOutput.write(exmsgs + (exmsgs == 1 ? " custom excluded string found\n<br>" : " custom excluded string found\n<br>"));
                }
                if (!disabletxtOutput) {
                	txtFullOutput.write(exmsgs + (exmsgs == 1 ? " custom excluded string found" + NL : " custom excluded string found" + NL));
                	txtIndividualOutput.write(exmsgs + (exmsgs == 1 ? " custom excluded string found" + NL : " custom excluded string found" + NL));
                	txtSummaryOutput.write(exmsgs + (exmsgs == 1 ? " custom excluded string found" + NL : " custom excluded string found" + NL));
                }
                totalExcludes += exmsgs;
            }
            if (!ignoreWarnings) {
            	if (!disablehtmlfullOutput) {
            		htmlFullOutput.write("&nbsp; &nbsp; &nbsp; &nbsp;&nbsp; &nbsp; &nbsp; &nbsp;" + wns + (wns == 1 ? " warning" : " warnings"));
            	}
            	if (!disablehtmlindividualOutput) {
            		htmlIndividualOutput.write("&nbsp; &nbsp; &nbsp; &nbsp;&nbsp; &nbsp; &nbsp; &nbsp;" + wns + (wns == 1 ? " warning" : " warnings"));
            	}
            	if (!disablehtmlsummaryOutput) {
                	htmlSummaryOutput.write("&nbsp; &nbsp; &nbsp; &nbsp;&nbsp; &nbsp; &nbsp; &nbsp;" + wns + (wns == 1 ? " warning" : " warnings"));
                }
            	if (uniqueProcessing) {
            		if (!disablehtmlfullOutput) {
            			htmlFullOutput.write(" (" + uniqueWarningMessages.size() + " unique)");
            		}
            		if (!disablehtmlindividualOutput) {
            			htmlIndividualOutput.write(" (" + uniqueWarningMessages.size() + " unique)");
            		}
            	}
            	if (!disablehtmlfullOutput) {
            		htmlFullOutput.write("\n<br>");
            	}
            	if (!disablehtmlindividualOutput) {
            		htmlIndividualOutput.write("\n<br>");
            	}
            	if (!disablehtmlsummaryOutput) {
                	htmlSummaryOutput.write("\n<br>");
                }
            	if (!disabletxtOutput) {
            		txtFullOutput.write(wns + (wns == 1 ? " warning" : " warnings"));
            		txtIndividualOutput.write(wns + (wns == 1 ? " warning" : " warnings"));
            		txtSummaryOutput.write(wns + (wns == 1 ? " warning" : " warnings"));
    				if (uniqueProcessing) {
    					txtFullOutput.write(" (" + uniqueWarningMessages.size() + " unique)");
    					txtIndividualOutput.write(" (" + uniqueWarningMessages.size() + " unique)");
    				}
    				txtFullOutput.write(NL);
    				txtIndividualOutput.write(NL);
    				txtSummaryOutput.write(NL);
    			}
                totalWarnings += wns;
            }
            if (!disablehtmlfullOutput) {
            	htmlFullOutput.write("&nbsp; &nbsp; &nbsp; &nbsp;&nbsp; &nbsp; &nbsp; &nbsp;" + numFFDC + (numFFDC == 1 ? " FFDC warning\n<br>" : " FFDC warnings\n<br>"));
            }
            if (!disablehtmlindividualOutput) {
            	htmlIndividualOutput.write("&nbsp; &nbsp; &nbsp; &nbsp;&nbsp; &nbsp; &nbsp; &nbsp;" + numFFDC + (numFFDC == 1 ? " FFDC warning\n<br>" : " FFDC warnings\n<br>"));
            }
            if (!disabletxtOutput) {
            	txtFullOutput.write(numFFDC + (numFFDC == 1 ? " FFDC warning" + NL : " FFDC warnings" + NL));
            	txtIndividualOutput.write(numFFDC + (numFFDC == 1 ? " FFDC warning" + NL : " FFDC warnings" + NL));
            }
            // Error count header in the HTML outputs
            if (!disablehtmlfullOutput) {
            	htmlFullOutput.write("&nbsp; &nbsp; &nbsp; &nbsp;&nbsp; &nbsp; &nbsp; &nbsp;" + errs + (errs == 1 ? " error" : " errors"));
            }
            if (!disablehtmlindividualOutput) {
            	htmlIndividualOutput.write("&nbsp; &nbsp; &nbsp; &nbsp;&nbsp; &nbsp; &nbsp; &nbsp;" + errs + (errs == 1 ? " error" : " errors"));
            }
            if (!disablehtmlsummaryOutput) {
            	htmlSummaryOutput.write("&nbsp; &nbsp; &nbsp; &nbsp;&nbsp; &nbsp; &nbsp; &nbsp;" + errs + (errs == 1 ? " error" : " errors"));
            }
            if (uniqueProcessing) {
            	if (!disablehtmlsummaryOutput) {
            		htmlSummaryOutput.write(" (" + uniqueErrorMessages.size() + " unique; see below)");
            	}
            	if (!disablehtmlindividualOutput) {
            		htmlIndividualOutput.write(" (" + uniqueErrorMessages.size() + " unique; see below)");
            	}
            }
            if (!disablehtmlfullOutput) {
            	htmlFullOutput.write("\n<br>\n<br>");
            }
            if (!disablehtmlindividualOutput) {
            	htmlIndividualOutput.write("\n<br>\n<br>");
            }
            if (!disablehtmlsummaryOutput) {
            	htmlSummaryOutput.write("\n<br>\n<br>");
            }
            // Error count header in the text outputs
    		if (!disabletxtOutput) {
    			txtFullOutput.write(errs + (errs == 1 ? " error" : " errors"));
    			txtIndividualOutput.write(errs + (errs == 1 ? " error" : " errors"));
    			txtSummaryOutput.write(errs + (errs == 1 ? " error" : " errors"));
	    		if (uniqueProcessing) {
	    			txtSummaryOutput.write(" (" + uniqueErrorMessages.size() + " unique)");
	    			txtIndividualOutput.write(" (" + uniqueErrorMessages.size() + " unique)");
	    		}
	    		// Adds a blank gap between files in the error summary when UNIQUE PROCESSING is
	    		// on.
	    		if (uniqueProcessing) txtErrorSummaryOutput.write(NL + NL);
	    		txtFullOutput.write(NL + NL);
	    		txtIndividualOutput.write(NL + NL);
	    		txtSummaryOutput.write(NL + NL);
    		}
            if (uniqueProcessing && writeToOutput) {
            	if (!disablehtmlsummaryOutput) {
            		htmlSummaryOutput.write("<table border=\"2\" cellpadding=\"10\">");
                	htmlSummaryOutput.write("<td>");
            		htmlSummaryOutput.write("<b>" + uniqueErrorMessages.size() + (uniqueErrorMessages.size() == 1 ? " unique error\n<br>" : " unique errors\n<br>") + "</b>");
            	}
            	if (!disablehtmlindividualOutput) {
            		htmlIndividualOutput.write("<table border=\"2\" cellpadding=\"10\">");
            		htmlIndividualOutput.write("<td>");
            		htmlIndividualOutput.write("<b>" + uniqueErrorMessages.size() + (uniqueErrorMessages.size() == 1 ? " unique error\n<br>" : " unique errors\n<br>") + "</b>");
            	}
            	if (!disabletxtOutput) {
            		txtSummaryOutput.write(uniqueErrorMessages.size() + (uniqueErrorMessages.size() == 1 ? " unique error" + NL : " unique errors" + NL));
	    			txtIndividualOutput.write(uniqueErrorMessages.size() + (uniqueErrorMessages.size() == 1 ? " unique error" + NL : " unique errors" + NL));
            	}
                String filePath = file.getAbsolutePath();        
                String fileName = file.getName();
                int pathCutoff = filePath.indexOf((inputFile.toString())) + inputFile.toString().length();
                filePath = filePath.substring(pathCutoff);
                filePath = filePath.replaceFirst(fileName,"");
                
                // Uniqueness in warnings
                if (uniqueWarningMessages.size() > 0) {
                    for (String warningMessage : uniqueWarningMessages.keySet()) {
                    	if (!isFFDC(warningMessage)) {
                    		txtWarningSummaryOutput.write(warningMessage + NL);
                    	}
                    	else {
                        	// FFDC messages go to the FFDC summary
                    		txtFFDCSummaryOutput.write(warningMessage + NL);
                    	}
                    }
                }
                if (uniqueErrorMessages.size() > 0) {
                    for (String errorMessage : uniqueErrorMessages.keySet()) {
                    	if (!isFFDC(errorMessage)) {
	                        txtErrorSummaryOutput.write(errorMessage + NL);
                    	}
                    	else {
                        	// FFDC messages go to the FFDC summary
                    		txtFFDCSummaryOutput.write(errorMessage + NL);
                    	}
                    }
                    for (String errorMessage : uniqueErrorMessages.keySet()) {
                    	if (!disablehtmlsummaryOutput) {
                    		htmlSummaryOutput.write("\n<br>[" + uniqueErrorMessages.get(errorMessage) + (uniqueErrorMessages.get(errorMessage) == 1 ? " Occurrence] " : " Occurrences]"));
                            // Unique errors go through toHTML so multi-line zOS entries keep their
                            // line breaks and frame indents.
                            toHTML("black", htmlSummaryOutput, errorMessage, false);
                    	}
                    	if (!disablehtmlindividualOutput) {
                    		htmlIndividualOutput.write("\n<br>[" + uniqueErrorMessages.get(errorMessage) + (uniqueErrorMessages.get(errorMessage) == 1 ? " Occurrence] " : " Occurrences]"));
                    		toHTML("black", htmlIndividualOutput, errorMessage, false);
                    	}
                    	
                        Date firstTime = findFirstTime(uniqueErrorTimestamp.get(errorMessage));
                        Date lastTime = findLastTime(uniqueErrorTimestamp.get(errorMessage));
                        
                        if (firstTime.equals(lastTime)) {
                        	// As in quickCheck, the HTML summary shows times only with FULL
                        	// SUMMARY TIMESTAMP, the individual report always.
                        	if (fullSummaryTimestamps && !disablehtmlsummaryOutput) {
           						htmlSummaryOutput.write("&nbsp; &nbsp; &nbsp; &nbsp;&nbsp; &nbsp; &nbsp; &nbsp;Instance: " + logFileDateFormat.format(firstTime) + "\n<br>");
                        	}
                        	if (!disablehtmlindividualOutput)  {
                           		htmlIndividualOutput.write("&nbsp; &nbsp; &nbsp; &nbsp;&nbsp; &nbsp; &nbsp; &nbsp;Instance: " + logFileDateFormat.format(firstTime) + "\n<br>");
                           	}
                        }
                        else {
                        	if (fullSummaryTimestamps) {
                        		if (!disablehtmlsummaryOutput) {
           							htmlSummaryOutput.write("&nbsp; &nbsp; &nbsp; &nbsp;&nbsp; &nbsp; &nbsp; &nbsp;First Instance: " + logFileDateFormat.format(firstTime) + "\n<br>");
           							htmlSummaryOutput.write("&nbsp; &nbsp; &nbsp; &nbsp;&nbsp; &nbsp; &nbsp; &nbsp;Last Instance: " + logFileDateFormat.format(lastTime) + "\n<br>");
           							htmlSummaryOutput.write("&nbsp; &nbsp; &nbsp; &nbsp;&nbsp; &nbsp; &nbsp; &nbsp;Time Spanned: " + getTimespan(firstTime, lastTime) + "\n<br>");
                        		}
                            }
                        	if (!disablehtmlindividualOutput) {
                        		htmlIndividualOutput.write("&nbsp; &nbsp; &nbsp; &nbsp;&nbsp; &nbsp; &nbsp; &nbsp;First Instance: " + logFileDateFormat.format(firstTime) + "\n<br>");
                                htmlIndividualOutput.write("&nbsp; &nbsp; &nbsp; &nbsp;&nbsp; &nbsp; &nbsp; &nbsp;Last Instance: " + logFileDateFormat.format(lastTime) + "\n<br>");
                                htmlIndividualOutput.write("&nbsp; &nbsp; &nbsp; &nbsp;&nbsp; &nbsp; &nbsp; &nbsp;Time Spanned: " + getTimespan(firstTime, lastTime) + "\n<br>");
                        	}
                        }            
           			}
                    if (!disablehtmlsummaryOutput) {
                    	htmlSummaryOutput.write("\n<br>");
                    }
                    if (!disablehtmlindividualOutput) {
                    	htmlIndividualOutput.write("\n<br>");
                    }
                }
                // Uniqueness in errors
                if (!disabletxtOutput && uniqueErrorMessages.size() > 0) {
                    for (String errorMessage : uniqueErrorMessages.keySet()) {
                        txtSummaryOutput.write(NL + "[" + uniqueErrorMessages.get(errorMessage) + (uniqueErrorMessages.get(errorMessage) == 1 ? " Occurrence] " : " Occurrences]") + errorMessage + NL);
                        txtIndividualOutput.write(NL + "[" + uniqueErrorMessages.get(errorMessage) + (uniqueErrorMessages.get(errorMessage) == 1 ? " Occurrence] " : " Occurrences]") + errorMessage + NL);
                        
						Date firstTime = findFirstTime(uniqueErrorTimestamp.get(errorMessage));
						Date lastTime = findLastTime(uniqueErrorTimestamp.get(errorMessage));
						
						if (firstTime.equals(lastTime)) {            		
							if (fullSummaryTimestamps) {            		
								txtSummaryOutput.write("Instance: " + logFileDateFormat.format(firstTime) + NL);
							}
	            		
							txtIndividualOutput.write("Instance: " + logFileDateFormat.format(firstTime) + NL);            		
						}
						else {
							if (fullSummaryTimestamps) {            		
								txtSummaryOutput.write("First Instance: " + logFileDateFormat.format(firstTime) + NL);
								txtSummaryOutput.write("Last Instance: " + logFileDateFormat.format(lastTime) + NL);
								txtSummaryOutput.write("Time Spanned: " + getTimespan(firstTime, lastTime) + NL);
							}
							
							txtIndividualOutput.write("First Instance: " + logFileDateFormat.format(firstTime) + NL);
							txtIndividualOutput.write("Last Instance: " + logFileDateFormat.format(lastTime) + NL);
							txtIndividualOutput.write("Time Spanned: " + getTimespan(firstTime, lastTime) + NL);
						}            			
					}
                	txtSummaryOutput.write(NL);
                	txtIndividualOutput.write(NL);
                }
                
                // Add the final good-housekeeping HTML tags at the end of errors or warnings
                if (!disablehtmlindividualOutput) {
                	htmlIndividualOutput.write("</font>");
                	htmlIndividualOutput.write("</td></table>");
                	htmlIndividualOutput.write("\n<br>");
                }               
                if (!disablehtmlsummaryOutput) {
                	htmlSummaryOutput.write("</font>");
                	htmlSummaryOutput.write("</td></table>");
                	htmlSummaryOutput.write("\n<br>");
                }
            }

            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            if (!disablehtmlfullOutput) {
            	htmlFullOutput.write("Size of file: " + file.length() / 1024 + " KB" + "\n<br>");
            	htmlFullOutput.write("File last modified: " + sdf.format(file.lastModified()) + "\n<br>");
            }
            if (!disablehtmlindividualOutput) {
            	htmlIndividualOutput.write("Size of file: " + file.length() / 1024 + " KB" + "\n<br>");
            	htmlIndividualOutput.write("File last modified: " + sdf.format(file.lastModified()) + "\n<br>");
            }
            if (!disablehtmlsummaryOutput) {
            	htmlSummaryOutput.write("Size of file: " + file.length() / 1024 + " KB" + "\n<br>");
            	htmlSummaryOutput.write("File last modified: " + sdf.format(file.lastModified()));
            }
            if (!disabletxtOutput) {
        		txtFullOutput.write("Size of file: " + file.length() / 1024 + " KB" + NL);
        		txtIndividualOutput.write("Size of file: " + file.length() / 1024 + " KB" + NL);
        		txtSummaryOutput.write("Size of file: " + file.length() / 1024 + " KB" + NL);
        		txtFullOutput.write("File last modified: " + sdf.format(file.lastModified()) + NL);
        		txtIndividualOutput.write("File last modified: " + sdf.format(file.lastModified()) + NL);
        		txtSummaryOutput.write("File last modified: " + sdf.format(file.lastModified()) + NL);
            }
          
            
            // Reached only when the file was processed to the end; an exception skips it.
            totalErrors += errs;
        } catch (Exception exp) {
            if (!disablehtmlfullOutput) {
            	htmlFullOutput.write("\n<br>EXCEPTION: " + escapeHtml(exp.getMessage()) + "\n<br>");
            }
            exp.printStackTrace();
        }
    }

    /**
     * Splits a zOS log, original or deflated, into text chunks for zOSVerifyDeflatedFile. A new
     * chunk starts at a header line, a repeat tag, an ENTITY or END ENTITY tag, any line
     * containing a tab, or the line after one containing "ENTITY"; other lines join the current
     * chunk. isOriginal drops the leading ASA "0" only from the original.
     */
    private static LinkedList<String> getMessageList(File file, boolean isOriginal) {
		LinkedList<String> msgLst = new LinkedList<String>();
		String line = "";
		String lineStr = "";
		String lowerLine = "";
		String trimLine = "";
		int lineNum=0, messageChunkSize=0, lineCountBuffer = 0, lineCount=1;
		boolean messageChunk = false;
		try{
		    Scanner in = new Scanner(file);
		    boolean prevWasEntity = false;
		    
		    while(in.hasNextLine()){
				line = in.nextLine();
				lineNum++;
		
				if(line.length() > 0){
				    trimLine = line.trim();
				    if(trimLine.length() > 0){
					    if((line.indexOf("0") == 0) && (isOriginal)){
							line = line.substring(1);
					    }
					    lowerLine = line.toLowerCase();
					    if(line.contains("BossLog: ") || line.contains("Trace: ")) {
							// The first chunk added is the empty text collected before the first
							// break; the verifier skips empty chunks.
							msgLst.add(lineStr);
							lineStr = "";
							lineStr += "\n" + line;
							messageChunkSize = 0;
							messageChunk = true;                                                        
					    }
					    else if(line.contains("REPEAT(S) HERE >>>")) {
							msgLst.add(lineStr);
							lineStr = "";
							lineStr += "\n" + line;
							messageChunkSize = 0;
							messageChunk = true;
					    } else if(line.contains("<<< ENTITY")) {
							msgLst.add(lineStr);
							lineStr = "";
							lineStr += "\n" + line;
							messageChunkSize = 0;
							messageChunk = true;                                                            
					    } else if(line.contains("END ENTITY")) {
							msgLst.add(lineStr);
							lineStr = "";
							lineStr += "\n" + line;
							messageChunkSize = 0;
							messageChunk = true;                                                            
					    } else if(line.contains("\t")) {
							msgLst.add(lineStr);
							lineStr = "";
							lineStr += "\n" + line;
							messageChunkSize = 0;
							messageChunk = true;                                                            
					    } else if(prevWasEntity) {
							msgLst.add(lineStr);
							lineStr = "";
							lineStr += "\n" + line;
							messageChunkSize = 0;
							messageChunk = true;
					    } else if(lowerLine.contains("caused") || 
								lowerLine.contains("...") ||
								lowerLine.contains("chained exception")) {
							lineStr += "\n" + line;
							messageChunkSize++;
					    } else {
							if(messageChunk){
					    		lineStr += "\n" + line;
					    		messageChunkSize++;
							}else{
					    		messageChunkSize = 0;
								msgLst.add(lineStr);
								lineStr = "";
								lineStr = "\n" + line;
								lineCountBuffer = lineCount;	  
					    	}
					    }
				    }
				}//end if line.length
				// Tested on every line, blank ones included, so the line after an ENTITY tag
				// always starts its own chunk.
				if(line.contains("ENTITY")){
					prevWasEntity = true;
				}else{
					prevWasEntity = false;
				}
		    }	//end while
		    in.close();
		    
		    // The chunk still open at end of file is added here.
		    msgLst.add(lineStr);
		    lineStr = "";
		    
		 }catch(Exception e){}
		 return msgLst;
	}
	
    /**
     * Writes a .deflated copy of each zOS log, or of each part of an oversized one, by regrouping
     * lines into entries and sending them through quickShrink. It then verifies the copy against
     * the original with zOSVerifyDeflatedFile, appends the mismatch list, and empties the copy if
     * verification fails or the copy is larger than the original. Parts of a split file are
     * collected on the original's ticket and merged once all of them are done.
     */
    private static void shrinkZOSFiles() throws IOException {
        // This flag reflects the last file checked by zOSquickCheck, since it is reset at the
        // start of each check.
        if(notzOSbutDist) {
	    System.out.println("Tried to run zOS file shrinking on distributed file");
	    return;
        }

        String msg = "*** Starting QuickCheck v6 log file deflation ***";
        System.out.println(msg);
        msg = NL + msg;
        logOutput.write( msg);

        // Oversized logs are replaced in the returned list by their part files, so the loop below
        // only handles files of manageable size.
        ArrayList<FileTicket> compactFiles = splitOversizedFiles();

        for(FileTicket t : compactFiles){
	  File f = t.file;
	  File cons = getConsole(f);
	  msg = "...Shrinking log " + f.getPath();
	  
	  System.out.println(msg);
	  logOutput.write(NL + msg );
			
				
	  if(cons != null) {
	    logOutput.write("\nContains a console log: " + cons.getPath());
	  }
		
	  int lineCount = 1;
	  
	  tracker = new EntityTracker();
	  // This reader is not used for shrinking; it is closed and reopened before verification.
	  BufferedReader in = new BufferedReader(new FileReader(f.getAbsolutePath()));
	  BufferedWriter writer = null;
	  String line = "";
	  String date = "";
	  traceRE = "^[\t ]*at";
	  pattern = Pattern.compile(traceRE);

          String lineStr = "";
          String lowerLine = "";
          String trimLine = "";
          int lineNum=0, messageChunkSize=0, lineCountBuffer = 0;
	  boolean messageChunk = false;
          String id = "";

	  boolean badTokens = false;

	  lineCount++;
	  date = "";
	  id = "";
	  
	  /*
	   * mthreadId : String -- thread ID
	   * mcomponent : String -- component-type value
	   * mtype : String -- message type
	   * curMsg : String -- the current message
	   */
	  
	  try{
	boolean atTimestamp = false;
	
	// A file already named .deflated gets no new output or verification, only the bookkeeping at
	// the end of the loop.
	boolean inputFileAlreadyCollapsed = (f.getName().indexOf(".deflated") > -1);
	
	String mthreadId = "", mcomponent = "", mtype = "", curMsg = "";
	// A new tracker per file means entity numbers and repeat counting start fresh for each output
	// file.
	tracker = new EntityTracker();
	
	String shrunkenFilePath = f.getParentFile() + FILE_SEPARATOR + f.getName() + ".deflated";

	if ( !inputFileAlreadyCollapsed){
	  writer = new BufferedWriter(new FileWriter(shrunkenFilePath));
	}
	Scanner input = new Scanner(f);	
	while(input.hasNextLine()) {
	  line = input.nextLine();
	  lineNum++;
	
	  if(line.length() > 0){
	    trimLine = line.trim();
	    if(trimLine.length() > 0){				
	      // Removes the leading ASA "0" before the line is grouped, as getMessageList does for the
	      // original during verification.
	      if((line.indexOf("0") == 0)){
		line = line.substring(1);
	      }
	      lowerLine = line.toLowerCase();
	      if(line.contains("BossLog: ") || line.contains("Trace: ")) {
		try {
		  // Shrink mode makes parseMessage return unmatched entries too, so nearly every entry
		  // with a date goes through quickShrinkHelper and keeps its header.
		  QCError result = parseMessage(lineStr, true);			 
		  if(result != null){	 
		    try {
			 date = result.getTime();
			 mtype = result.getType();
		    } catch(Exception e) {
			 badTokens = true;
			 date = "";
		    }
		    curMsg = result.getMessage(true);
		    atTimestamp = !curMsg.contains(traceRE);
		    if(!inputFileAlreadyCollapsed){
		      quickShrinkHelper(result, writer);
		    }

		  } else {
		    // When parseMessage gives null, for example because no date was found, the whole chunk
		    // is passed as one untimestamped part, so it is queued into the current entry
		    // unchanged.
		    quickShrink(writer, false, lineStr, date, mthreadId, mcomponent, mtype, lineStr, badTokens);
		  }
		} catch(Exception e) {
		  e.printStackTrace();
		}
		lineStr = "";
		lineStr += "\n" + line;
		messageChunkSize = 0;
		messageChunk = true;

	      } else if(lowerLine.trim().indexOf(traceRE) == 0 || 
			lowerLine.contains("caused") || 
			lowerLine.contains("...") ||
			lowerLine.contains("chained exception")) {
		lineStr += "\n" + line;
		messageChunkSize++;
	      }  else {
		if(messageChunk){
                      lineStr += "\n" + line;
                      messageChunkSize++;
		    }else{
		  messageChunkSize = 0;
		  QCError result = parseMessage(lineStr, true);
		  if(result != null){
		    try {
				date = result.getTime();
				mtype = result.getType();
			      } catch(Exception e) {
				badTokens = true;
				date = "";
			      }
			      curMsg = result.getMessage(true);
			      atTimestamp = !curMsg.contains(traceRE);
			      if(!inputFileAlreadyCollapsed){
				  quickShrinkHelper(result, writer);
			      }

			  } else {
			    quickShrink(writer, false, lineStr, date, mthreadId, mcomponent, mtype, lineStr, badTokens);
			}
		    lineStr = "";
                    lineStr = "\n" + line;
                    lineCountBuffer = lineCount;
		    
	      }

	    }
	  }
	}
	}
 	// The final chunk has no following header to flush it, so it is processed here after the loop.
 	QCError result = parseMessage(lineStr, true);
	if(result != null){
 	  try {
	    date = result.getTime();
	    mtype = result.getType();
	  } catch(Exception e) {
	    badTokens = true;
	    date = "";
          }
          curMsg = result.getMessage(true);
 	  atTimestamp = !curMsg.contains(traceRE);
	  if(!inputFileAlreadyCollapsed){
            quickShrinkHelper(result, writer);
	  }
	} else {
          quickShrink(writer, false, lineStr, date, mthreadId, mcomponent, mtype, lineStr, badTokens);
	}
	input.close();
    
	// Two empty timestamped calls push out the entries still held in the tracker's two buffers;
	// the second comes after the phase is set to SINGLE_BUF_END.
	if(!inputFileAlreadyCollapsed){
	  quickShrink(writer, true, "", "", "", "", "", "", false);
	  tracker.phase = EntityTrackerPhase.SINGLE_BUF_END;
	  quickShrink(writer, true, "", "", "", "", "", "", false);		  
	  writer.flush();
	  writer.close();

	    /*
	     * Sanity check part 1: read both original and deflated into two buffers, then try to verify that the
	     * non-deflated messages are identical
	     */
	    in.close();
	    in = new BufferedReader(new FileReader(f));
	    FileReader fr = new FileReader(shrunkenFilePath);
	    BufferedReader shrunkenReader = new BufferedReader(fr);

	    int rslt;
	    StringBuilder mismatchBuffer = new StringBuilder();
	    // Must run before the next file replaces tracker, because entity references in the copy
	    // are expanded from this tracker's stored entities.
	    rslt = zOSVerifyDeflatedFile(in, shrunkenReader, shrunkenFilePath, mismatchBuffer, f);
	    shrunkenReader.close(); fr.close();

	    try {
		/** END sanity check part 1 **/
		writer = new BufferedWriter(new FileWriter(shrunkenFilePath, true));
		writer.append("\n<<< NON-MATCHING OR MISMATCHED LINES SECTION >>>\n<<< Note: this section compares an original line against one that was derived or implied by the tags within this collapsed file >>>");
		writer.append(mismatchBuffer);
		writer.append("\n\n<<< END OF NON-MATCHING OR MISMATCHED LINES SECTION >>>\n\n\n");
		writer.close();
	    } catch(Exception ex) {
		msg = "A problem was encountered trying to append mismatch data to the collapsed file: " + ex.getMessage();
		System.out.println(msg);	
	       
		msg = NL + msg;
		logOutput.write(msg, 0, msg.length());		
	    }
	    

	    File outputFile = new File(shrunkenFilePath);
	    t.shrunkenSize = outputFile.length();
	    t.deflatedFile = outputFile;
	      
		System.out.println("rslt: " + rslt);
		System.out.println("size compare: " + (t.shrunkenSize > t.origSize));
	    // A copy is kept only if verification returned 0 and it is not larger than the original;
	    // otherwise it is emptied but left in place.
	    if(rslt == 0 && t.shrunkenSize <= t.origSize) { //if not ok, empty the compressed file contents
	      t.canShrink = true;
	      msg = "Creation of collapsed log file: "+shrunkenFilePath+" was successful.";
	      
	      // Parts don't print a reduction line, because the merged result is reported once all
	      // parts are done.
	      if(t.progenitorFile == null) {
		msg += NL + getReductionAmtMsgFromTicket(t);
	      }
	    } else {
	      t.canShrink = false;
	      removeFileContents(shrunkenFilePath);
	      msg = "Cannot create collapsed log file: "+shrunkenFilePath+" It will be left empty.";
	    }
	    
	    System.out.println(msg);
	    msg = NL + msg;
	    logOutput.write(msg, 0, msg.length());
	    
	}
	in.close();
    }catch(Exception exp){
	exp.printStackTrace();
    System.out.println("The error occured at line "+lineCount+" in the file.");
	System.out.println(line);
    }
	
	
	// Files that were not split have a null progenitor and are not in the map, so this block only
	// handles parts.
	if(oversizedMap.containsKey(t.progenitorFile)){
	    FileTicket osT = oversizedMap.get(t.progenitorFile);
	    osT.splitFileList.add(t.file);
	    osT.shrunkenFileList.add(t.deflatedFile);
	    osT.shrunkenSize += t.shrunkenSize;
	    // A shrunk part goes into the merge as its .deflated copy, an unshrunk part as its
	    // original text, so the merged file still covers the whole log.
	    if(t.canShrink) {
	        osT.canShrink = true;
		osT.mergeList.add(t.deflatedFile);
	    } else {
		osT.mergeList.add(t.file);
	    }

	    // numParts was set when the file was split, so the merge happens exactly once, when the
	    // last part has been added. osT.canShrink starts true in splitOversizedFiles, so in
	    // practice the merge branch is the one taken.
	    if(osT.mergeList != null && osT.mergeList.size() == osT.numParts) {

		String deflatedFilePath = osT.file.getParentFile() + FILE_SEPARATOR + osT.file.getName() + ".deflated";
		if(osT.canShrink) {
		    mergeFilesFromList(osT.mergeList, deflatedFilePath);
		} else {
		    removeFileContents(deflatedFilePath);
		    osT.shrunkenSize = osT.origSize;
		}
		//remove the temp file parts AND their deflated versions (if applicable)
		deleteFilesFromList(osT.splitFileList);
		deleteFilesFromList(osT.shrunkenFileList);

		msg = getReductionAmtMsgFromTicket(osT);
		System.out.println(msg);
		logOutput.write(msg, 0, msg.length());
	    }
	}

    }
    msg = "*** Log file deflation process has completed ***";
    System.out.println(msg);	   
    msg = NL + msg;
    logOutput.write(msg, 0, msg.length());

}

   /**
    * Writes a .deflated copy of each distributed log, or of each part of an oversized one. Each
    * non-blank line goes to quickShrink, with timestamped lines starting a new entry and the
    * others queued as part of the current one. The copy is then checked with verifyDeflatedFile
    * and kept only if it matches and is not larger; parts are merged back under the original's
    * name once all have been processed.
    */
   private static void shrinkFiles() throws IOException {
        // quickCheck sets this when any checked log contained zOS markers, and the whole shrink
        // pass is then skipped.
        if(notDistbutzOS) {
	    System.out.println("Tried to run distributed file shrinking on zOS file");
	    return;
        }

        String msg = "*** Starting QuickCheck v6 log file deflation ***";
        System.out.println(msg);
        msg = NL + msg;
        logOutput.write( msg);

        ArrayList<FileTicket> compactFiles = splitOversizedFiles();

        for(FileTicket t : compactFiles){
         File f = t.file;
         File cons = getConsole(f);
         msg = "...Shrinking log " + f.getPath();

         System.out.println(msg);
         logOutput.write(NL + msg );


         if(cons != null) {
            logOutput.write("\nContains a console log: " + cons.getPath());
         }

         int lineCount = 1;

         tracker = new EntityTracker();
         BufferedReader in = new BufferedReader(new FileReader(f.getAbsolutePath()));
         BufferedWriter writer = null;
         String line = "";
         String date = "";
         traceRE = "^[\t ]*at";
         pattern = Pattern.compile(traceRE);

         try{
         boolean atTimestamp = false;

         //a file whose name contains ".deflated" is already a collapsed file and is not shrunk again

         boolean inputFileAlreadyCollapsed = (f.getName().indexOf(".deflated") > -1);


         /********************
          * mthreadId : String -- thread ID
          * mcomponent : String -- component-type value
          * mtype : String -- message type
          * curMsg : String -- the current message
          *
          *****/

         String mthreadId = "", mcomponent = "", mtype = "", curMsg = "";
         boolean badTokens;
         tracker = new EntityTracker(); 

         String shrunkenFilePath = f.getParentFile() + FILE_SEPARATOR + f.getName() + ".deflated";

         if ( !inputFileAlreadyCollapsed){
            writer = new BufferedWriter(new FileWriter(shrunkenFilePath));
         }
         while((line = in.readLine()) != null) {

            badTokens = false;
            StringTokenizer text = new StringTokenizer(line);

            lineCount++;

            curMsg = "";
            date = "";
            mcomponent = "";

            //Ignore blank lines.
            if(line.length() > 0){

               // Only lines starting with "[" start a new entry; the thread ID, component and type
               // tokens follow the three date tokens.
               if(line.charAt(0) == '[') { 
                  date = "";
                  String tmp = "";
                  try{
                     // Timestamp may be in a much more complex format than just "MM/dd/yy hh:mm:ss:sss"  

                     date = text.nextToken().substring(1);
                     date += " " + text.nextToken();
                     tmp = text.nextToken();
                     date += " " + tmp.substring(0, tmp.length() - 1);
                     mthreadId = text.nextToken();
                     mcomponent = text.nextToken();
                     mtype = text.nextToken();
                  } catch(NoSuchElementException e) {
                     badTokens = true;
                     mcomponent = "";
                     date = "";
                  }

                  // curMsg starts date.length()+12 characters in: "[", the date, "] ", an
                  // eight-character thread ID and a space. So "[d t z] 0000001a SystemOut O text"
                  // gives "SystemOut O text".
                  if(!badTokens && mtype.length() == 1) {
                     //calculate the offset for the date string and 4 other space characters
                     // FIXME -- could it be a tab instead of a space?
                     curMsg = line.substring(date.length() + 8 + 4);
                  } else {
                     // A type token longer than one letter or missing tokens mark the entry
                     // irregular, and the whole line becomes its message.
                     badTokens = true;
                     curMsg = line;
                  }
                  atTimestamp = true;
               } else {
                  atTimestamp = false;
               }

               if(!inputFileAlreadyCollapsed){
                  // Every non-blank line goes to quickShrink; atTimestamp tells it whether to
                  // close the previous entry or add to it.
                  quickShrink(writer, atTimestamp, line, date, mthreadId, mcomponent, mtype, curMsg, badTokens);
               }

            } //Ignore blank lines.
         } //end readlines from file

         // Same two-step flush as in shrinkZOSFiles, to empty both tracker buffers before closing
         // the writer.
         if(!inputFileAlreadyCollapsed){
            quickShrink(writer, true, "", "", "", "", "", "", false);
            tracker.phase = EntityTrackerPhase.SINGLE_BUF_END;
            quickShrink(writer, true, "", "", "", "", "", "", false);		  
            writer.flush();
            writer.close();
            in.close();

	    /*
	     * Sanity check part 1: read both original and deflated into two buffers, then try to verify that the
	     * non-deflated messages are identical
	     */
	    in = new BufferedReader(new FileReader(f));
	    FileReader fr = new FileReader(shrunkenFilePath);
	    BufferedReader shrunkenReader = new BufferedReader(fr);

	    int rslt;
	    StringBuilder mismatchBuffer = new StringBuilder();
	    // Rebuilds the original from the copy and this file's tracker, so it must run before the
	    // next file replaces tracker.
	    rslt = verifyDeflatedFile(in, shrunkenReader, shrunkenFilePath, mismatchBuffer);
	    shrunkenReader.close(); fr.close();

	    /** END sanity check part 1 **/

	    try {
		writer = new BufferedWriter(new FileWriter(shrunkenFilePath, true));
		writer.append("\n<<< NON-MATCHING OR MISMATCHED LINES SECTION >>>\n<<< Note: this section compares an original line against one that was derived or implied by the tags within this collapsed file >>>");
		writer.append(mismatchBuffer);
		writer.append("\n\n<<< END OF NON-MATCHING OR MISMATCHED LINES SECTION >>>\n\n\n");
		writer.close();
	    } catch(Exception ex) {
		msg = "A problem was encountered trying to append mismatch data to the collapsed file: " + ex.getMessage();
		System.out.println(msg);	
		msg = NL + msg;
		logOutput.write(msg, 0, msg.length());		
	    }
	    

	    File outputFile = new File(shrunkenFilePath);
	    t.shrunkenSize = outputFile.length();
	    t.deflatedFile = outputFile;
	      
	    // Same keep rule as the zOS path: verification result 0 and no growth in size.
	    if(rslt == 0 && t.shrunkenSize <= t.origSize) { //if not ok, empty the compressed file contents
	      t.canShrink = true;
	      msg = "Creation of collapsed log file: "+shrunkenFilePath+" was successful.";
	      
	      if(t.progenitorFile == null) {
		msg += NL + getReductionAmtMsgFromTicket(t);
	      }
	    } else {
	      t.canShrink = false;
	      removeFileContents(shrunkenFilePath);
	      msg = "Cannot create collapsed log file: "+shrunkenFilePath+" It will be left empty.";
	    }
            /** END sanity check part **/
	    
	    System.out.println(msg);
	    msg = NL + msg;
	    logOutput.write(msg, 0, msg.length());
	    
          }
         in.close();
      }catch(Exception exp){
         exp.printStackTrace();
         System.out.println("The error occured at line "+lineCount+" in the file.");
         System.out.println(line);
      }
      
      
      // Part bookkeeping identical to shrinkZOSFiles: collect results on the original's ticket and
      // merge when the last part arrives.
      if(oversizedMap.containsKey(t.progenitorFile)){
      FileTicket osT = oversizedMap.get(t.progenitorFile);
      osT.splitFileList.add(t.file);
      osT.shrunkenFileList.add(t.deflatedFile);
      osT.shrunkenSize += t.shrunkenSize;
      if(t.canShrink) {
         osT.canShrink = true;
         osT.mergeList.add(t.deflatedFile);
      } else {
         osT.mergeList.add(t.file);
      }

      if(osT.mergeList != null && osT.mergeList.size() == osT.numParts) {

         String deflatedFilePath = osT.file.getParentFile() + FILE_SEPARATOR + osT.file.getName() + ".deflated";
         if(osT.canShrink) {
            mergeFilesFromList(osT.mergeList, deflatedFilePath);
         } else {
            removeFileContents(deflatedFilePath);
            osT.shrunkenSize = osT.origSize;
         }
         //remove the temp file parts AND their deflated versions (if applicable)
         deleteFilesFromList(osT.splitFileList);
         deleteFilesFromList(osT.shrunkenFileList);

         msg = getReductionAmtMsgFromTicket(osT);
         System.out.println(msg);
         logOutput.write(msg, 0, msg.length());
      }
   }

}
msg = "*** Log file deflation process has completed ***";
System.out.println(msg);	   
msg = NL + msg;
logOutput.write(msg, 0, msg.length());

}

/**
 * The reduction is 100 minus the copy's size as a percentage of the original: 1000 bytes shrunk to
 * 250 gives 25%, reported as "reduction: 75%". An original of 0 bytes leaves percent at 0, which
 * reports 100%.
 */
private static String getReductionAmtMsgFromTicket(FileTicket t) {
      double percent = 0.0D;
      if(t.origSize > 0) {
         percent = ((double)t.shrunkenSize / (double)t.origSize) * 100.0D;
      }

   String msg = "reduction: " + new DecimalFormat("##.##").format(100.0D - percent) 
      + "% (original size: " + Long.toString(t.origSize) + " bytes, final size: "
      + Long.toString(t.shrunkenSize) + " bytes)";
   return msg;
}

/**
 * Sends one parsed zOS entry to quickShrink. A message containing a tab is split at the first tab:
 * the text before it becomes a timestamped entry and each line after it is queued as a trace line.
 * Otherwise the whole message is one timestamped entry.
 */
private static void quickShrinkHelper(QCError errmsg, BufferedWriter writer) throws IOException{
   traceRE = "^[\t ]*at";

   String msg = errmsg.getMessage(true);
   String curMsg = errmsg.getMessage(false);

   int tracePos = msg.indexOf('\t');
   int curMsgTracePos = curMsg.indexOf('\t');
   String date = errmsg.getPrefix();
   String mtype = errmsg.getType();
   // The component is the six characters after "t="; without "t=" indexOf gives -1 and characters
   // 1 to 6 are taken. A message shorter than that slice throws StringIndexOutOfBoundsException.
   int tIndex = curMsg.indexOf("t=");
   String mcomp = curMsg.substring(tIndex + 2, tIndex + 8);

   //a message with a tab is split into its first line and its trace lines
   if(curMsgTracePos != -1) {
      String dateStr = msg.substring(0, tracePos);
      String cMsg = curMsg.substring(0, curMsgTracePos);
      String traceMsg = msg.substring(tracePos);

      // An empty thread ID is passed, so in zOS mode the entry is written without the timestamp
      // and with a blank thread ID.
      quickShrink(writer, true, cMsg, date, "", mcomp, mtype, cMsg, false);

      String[]traceLst = traceMsg.split("\\n");
      // Each trace line goes in separately, so quickShrink can route frame-like lines into the
      // tracker's stack-trace buffer.
      for(String line : traceLst) {
           quickShrink(writer, false, line, date, "", "", "", line, false);
        }

   } else {
      quickShrink(writer, true, msg, date, "", mcomp, mtype, msg, false);
   }

   }

     /**
     * When an entry is not successive, or is the first unique message part or Stack Trace part, this method writes it to
     * the ShrunkenLog.
     * 
     * @param writer
     *            The BufferedWriter for the ShrunkenLog file.
     * @param atTimestamp
     *            Specifies if a new message or previously unseen stack trace was just encountered.
     * @param line
     *            The current message part.
     *@param date
     *            The current message date
     *@param mthreadId
     *            The current message thread Id            
     *@param mcomponent
     *            The current message component key
     *@param mtype
     *            The current message type
     *@param curMsg
     *            The current message
     * @param irregFmt
     *            Indicates if the start of the message may not be 100% flush left
     * @throws IOException
     *             Error writing to ShrunkenLog.
     */
    private static void quickShrink(BufferedWriter writer, boolean atTimestamp, String line, String date, 
    		String mthreadId, String mcomponent, String mtype, String curMsg, boolean irregFmt)
            throws IOException {
        // Keeps two entry buffers in tracker: the most recent and the earliest. On a timestamped
        // line it writes out the earliest one, as a repeat count, a full or referenced stack-trace
        // entity, or a plain message, then reuses that buffer for the new entry and swaps the two.
        // Untimestamped lines are added to the current buffer, either as trace lines or as plain
        // text.
        String s = "";
        String entVal = "";

        EntityBuffer curEntry = tracker.getMostRecentEntity();
        EntityBuffer oldEntry = tracker.getEarliestEntity();

        if (atTimestamp) {
            // The tracker decides whether the new entry repeats the previous one; a repeat is
            // marked as a successor and is not written on its own.
            curEntry.isSuccessor = !tracker.nextLogEntrySignalChangeOnNewEntry();
            if (oldEntry.isSuccessor) {
                if (!curEntry.isSuccessor) {
                    // A run of repeats ends here and is written as one tag, for example "<<< 3
                    // REPEAT(S) HERE >>>"; extractRepeatCount later reads the number starting at
                    // index 4.
                    s = "<<< " + Long.toString(oldEntry.successorCount) + " REPEAT(S) HERE >>>\n\n";
                    writer.write(s, 0, s.length());
                }
            } else {
                if (oldEntry.isIrregular) {
                    // Goes out before the entry, so the verifier sees the tag before the short
                    // line it excuses.
                    writer.write(IRREGULAR_ENTRY_STR, 0, IRREGULAR_ENTRY_STRLEN);
                }

                if (oldEntry.isStacktrace) {
                    tracker.createKeyCheckContentForOldEntity();
                    // The entity number comes from the tracker index of the description key, so
                    // entries with the same key share a number.
                    entVal = Integer.toString(tracker.getIndex(oldEntry.descriptionKey));

                    s = "<<< ENTITY " + entVal;
                    writer.write(s, 0, s.length());
                    // The first time an entity is seen its body is written between ENTITY and END
                    // ENTITY tags; later copies become "<<< ENTITY n GOES HERE >>>" and are
                    // expanded during verification from tracker.mappedEntities.
                    if (tracker.newKeyGeneratedWithRecentCheck) {
                        s = " >>>\n";
                        writer.write(s, 0, s.length());
                        writer.write(oldEntry.buf, 0, oldEntry.buf.length());
                        s = "<<< END ENTITY " + entVal + " >>>\n\n";
                    } else {
                        s = " GOES HERE >>>\n";
                    }
                    writer.write(s, 0, s.length());
                } else {
                    // assume this is a message part
                	if (!isZOS) writer.write(oldEntry.timestamp, 0, oldEntry.timestamp.length());
                	writer.write(" " + oldEntry.msgTID + " ", 0, oldEntry.msgTID.length() + 2);
                    writer.write(oldEntry.buf.toString(), 0, oldEntry.buf.length());
                }
            }

            // successionCount counts consecutive repeats and is stored on the entry, which the
            // next non-repeat writes out as the repeat number.
            if (!curEntry.isSuccessor)
                tracker.successionCount = 0;
            else {
                tracker.successionCount += 1;
                curEntry.isSuccessor = true;
                curEntry.successorCount = tracker.successionCount;
            }

            // reset the older entry to reflect the new one being stored there.
            // simply renaming the two avoids the need to de-allocate and re-instantiate the oldEntry.

            oldEntry.msgTID = mthreadId;
            oldEntry.msgComponent = mcomponent.trim();
            oldEntry.msgType = mtype.trim();
            oldEntry.msg = curMsg.trim() + NL;

            oldEntry.key = "";
            // The description key joins component, type and a third of the message length:
            // component "SystemOut", type "O" and a 30-character message give "SystemOutO10".
            oldEntry.descriptionKey = mcomponent+mtype+(curMsg.length()/3);
            // The brackets restore the "[date]" form the verifier cuts at "]" when it compares
            // distributed lines.
            if (!isZOS) oldEntry.timestamp = "[" + date + "]";
            else oldEntry.timestamp  = date;

            oldEntry.buf = oldEntry.msg;
            oldEntry.isSuccessor = false;
            oldEntry.successorCount = 0;
            oldEntry.isStacktrace = false;
            oldEntry.isIrregular = irregFmt;
            oldEntry.linesAdded = 1;

            // Swapping makes the buffer just filled the most recent one, and the other buffer
            // becomes the next one to write.
            tracker.switchBuffers();
        } else {
            // queue message part
        	
        	String otherTraceRE = "(([A-Za-z])\\w+\\.){3,}";
        	Pattern pat = Pattern.compile(otherTraceRE);
        	Matcher otherM = pat.matcher(line);
        	Matcher m = pattern.matcher(line);
        	
        	
            if (otherM.find() || m.find() || line.contains("...") || line.toLowerCase().contains("caused by")) tracker.addTraceLineToBuffer(line + NL);
            else tracker.addToBuffer(line + NL);
        }
    }

    /**
     * Verifies a trace log after compression using a live rebuild algorithm.
     * 
     * @param inFile
     *            BufferedReader for the original log file.
     * @param outFile
     *            BufferedReader for the shrunk log file.
     * @param shrunkenFileName
     *            Name of the shrunken log file.
     * @param mismatchBuf
     *            Collects the mismatched lines found during verification.
     * @return 0 if compression was successful (and the shrunken log file is allowed to be kept) or 1 if it was not (and
     *         the shrunken log file should be purged).
     * @throws IOException
     *             Input Error
     */
    private static int verifyDeflatedFile(BufferedReader inFile, BufferedReader outFile, String shrunkenFileName,
            StringBuilder mismatchBuf) throws IOException {
        // Rebuilds the original from the shrunk file one line at a time and compares each rebuilt
        // line with the next original line. Entity references are expanded from tracker, repeat
        // tags replay the lines collected since the last timestamped line, and irregular tags
        // excuse one short line. Each mismatch is logged to mismatchBuf and starts a counter; the
        // file fails when counters hit the limit, when the shrunk file ends first, or on an
        // invalid repeat state.
        int result = 0;
        int elDex = 0; // entity lines index
        int rlDex = 0; // repeat lines index
        int repeatsToConsume = 0;
        long lineNum = 0;
        int window=50;
        int maxCounters = 17; // mismatches allowed per window
        int mostCounters = 0;

        Integer c = 0;
        ArrayList<Integer> counters = new ArrayList<Integer>();
        
        String line = "", derivedLine = "", buf = "", repeatBuf = "";
        String msg = "";
        String A="", B="";

        String OPEN_BRACKETS = "<<<";
        String[] entityLines = null, repeatLines = null;

        // start by reading one line from each file
        // if the derivation fails, it will check the next line for a new derivation, but keep the old line

        boolean checkAgainstEntity = false, checkAgainstLatest = false, isRef = false, didCmpr = true, reinsertDerivedLine = false;
        boolean ignoreIrregularLine = false, lastDPLIsFromEntity = false;
        
        // Settings of -1 or below keep the built-in 50 and 17.
        if (mismatchWindowLength > -1) window = mismatchWindowLength;
        if (maxAllowableMismatches > -1) maxCounters = maxAllowableMismatches;
        
        msg = "...Verifying log: " + shrunkenFileName;
        System.out.println(msg);
        msg = NL + msg;
        logOutput.write(msg, 0, msg.length());

        while (true) {
           // Tracks the highest number of live counters, printed at the end as a sign of how close
           // the file came to failing.
           if (counters.size()>mostCounters) mostCounters = counters.size();
           
            // Every loop turn, not every original line, ages each counter by one; a counter that
            // reaches zero is removed, and i-- keeps the loop on the element that moves into its
            // place.
            for (int i=0;i<counters.size();i++){
                c = counters.get(i);
                c--;
                if (c > 0)counters.set(i,c);
                else counters.remove(i--);                
            }
            

            // A new original line is read only after the previous one was matched or logged;
            // otherwise the held line is compared with the next rebuilt line.
            if (didCmpr) {
                line = inFile.readLine();
                lineNum++;
                // The end of the original ends verification with the current result, whether or
                // not the shrunk file still has lines.
                if (line == null)
                    break; // reached end of the original; either both files end here and were successful, or the reconstruction from shrunk returned no more lines and corrupted the shrunk file
                else
                    didCmpr = false;

            }
            // While an entity is being expanded its lines are used in order; when they run out, a
            // pending repeat count replays it from the start.
            if (checkAgainstEntity) {
                if (elDex > entityLines.length - 1) {
                    if (repeatsToConsume > 0) {
                        repeatsToConsume--;
                        elDex = 0;
                        if (repeatsToConsume < 1)
                            checkAgainstEntity = false;
                        continue;
                    } else {
                        checkAgainstEntity = false;
                        continue;
                    }
                } else {
                    // Stepping back one line reuses the rebuilt line that was held back after a
                    // blank original line.
                    if (reinsertDerivedLine)
                        elDex--;
                    derivedLine = entityLines[elDex];
                    lastDPLIsFromEntity = true;
                    elDex++;
                }
            } else if (checkAgainstLatest) {
                // contents can be derived from a previous repeat; useful if we encounter something like xAy then xBy then xAy again ...
                if (rlDex > repeatLines.length - 1) {
                    if (repeatsToConsume > 0) {
                        repeatsToConsume--;
                        rlDex = 0;
                        if (repeatsToConsume < 1)
                            checkAgainstLatest = false;
                        continue;
                    } else {
                        checkAgainstLatest = false;
                        continue;
                    }
                } else {
                    if (reinsertDerivedLine)
                        rlDex--;
                    derivedLine = repeatLines[rlDex];
                    // Entity tags inside replayed text are blanked, so the blank-line skip below
                    // passes over them.
                    if (derivedLine.indexOf("<<<") == 0 && derivedLine.indexOf("ENTITY") > -1)
                        derivedLine = "";
                    rlDex++;

                }

            } else if (!reinsertDerivedLine) {
                derivedLine = outFile.readLine();
                // The shrunk file ran out first: that is fine only if the held original line is
                // empty, otherwise the file fails.
                if (derivedLine == null) {
                    if (line == null || line.length() < 1)
                        break; // end of both
                    else {
                        result = 1;
                        break;
                    }

                } else {

                    // A line starting with "[" opens a new message, so a repeat tag replays only
                    // the lines since then.
                    if (derivedLine.indexOf("[") == 0)
                        repeatBuf = "";

                    if (derivedLine.indexOf(OPEN_BRACKETS) > -1) {
                        isRef = derivedLine.indexOf("HERE") > -1;
                        if (derivedLine.indexOf("ENTITY") > -1) {
                            if (isRef) {
                                // read the referenced entity and compare against its lines
                                buf = tracker.mappedEntities.get(
                                        tracker.indexRMap.get(extractEntityIndex(derivedLine))).toString();
                                entityLines = buf.split(NL);
                                checkAgainstEntity = true;
                                elDex = 0;
                                continue;
                            } else {
                                // An opening tag with a body resets the repeat buffer; the body
                                // lines that follow are read and compared as ordinary lines.
                                if (derivedLine.indexOf("END") == -1)
                                    repeatBuf = "";
                                continue;
                            }
                        } else {
                            // if there was a previous description, use that.
                            if (isRef) {
                                // A repeat tag replays the lines buffered since the last
                                // timestamped line, or the last entity if the most recent rebuilt
                                // line came from one.
                                repeatLines = repeatBuf.split(NL);
                                if (lastDPLIsFromEntity)
                                    repeatLines = entityLines;

                                repeatBuf = "";
                                checkAgainstLatest = true;
                                rlDex = 0;
                                repeatsToConsume = extractRepeatCount(derivedLine);
                                if (!checkAgainstEntity)
                                    checkAgainstLatest = true;
                            }
                            // The irregular tag is consumed here and lets the next short
                            // timestamped original line pass without comparison.
                            if (derivedLine.indexOf(IRREGULAR_ENTRY_SUBSTR) > -1)
                                ignoreIrregularLine = true;
                            continue;

                        }
                    } else {
                        repeatBuf += NL + derivedLine;
                        if (derivedLine.trim().length() > 0)
                            lastDPLIsFromEntity = false;

                        // A repeat count still pending while plain lines are being read from the
                        // file means the tags are out of order, so verification fails at once.
                        if (repeatsToConsume > 0) {
                            msg = "Repeat count non-zero in verifyDeflatedFile() while mode is set to compare with preserved log messages in deflated log file. This indicates an invalid state.";
                            System.out.println(msg);
                            logOutput.write(msg, 0, msg.length());
                            result = 1;
                            break;
                        }
                    }
                }
            }

            reinsertDerivedLine = false;
            // Blank rebuilt lines are skipped without reading a new original line.
            if (derivedLine.trim().length() < 1)
                continue; //quietly skip over empty lines that are an artifact of recreation


            if (line.indexOf("[") == 0) {
                // A timestamped original line with fewer than 11 characters after "]" has no room
                // for the thread ID and message, so it must be excused by an irregular tag.
                if (line.length() < line.indexOf("]") + 11) {
                    if (ignoreIrregularLine)
                        ignoreIrregularLine = false;
                    else {
                        if (derivedLine.length() < 1) {
                            continue;
                        } else {
                            System.out.println("Found irregular line without irregular tag:");
                            System.out.println(line);
                            result = 1;
                            break;
                        }
                    }
                    didCmpr = true;
                    continue;
                }

                // Drops everything through "] ", an eight-character thread ID and a space, leaving
                // the component onward: "[d] 0000001a SystemOut O hi" gives "SystemOut O hi".
                A = line.substring(line.indexOf("]") + 11);

                B = derivedLine.trim();

                // A rebuilt line with "[" within its first five characters is cut the same way, so
                // only the message parts are compared.
                if (derivedLine.indexOf("[") > -1 && derivedLine.indexOf("[") < 5) {
                	// the derived line carries its own timestamp prefix
            	      B = derivedLine.substring(derivedLine.indexOf("]")+11);
                	
                }

                if (!A.trim().equals(B.trim())) {
                    // A mismatch is allowed while fewer than maxCounters counters are live; each
                    // adds a counter that lasts window turns, and the next mismatch beyond that
                    // fails the file.
                    if (counters.size() < maxCounters) {
                        counters.add(window);
                        mismatchBuf.append("\n\n<<< ACTUAL LINE# " + Long.toString(lineNum) + " >>> "
                                + A.trim() + "\n<<< IMPLIED >>>\n" + B.trim());
                       
                        didCmpr = true;
                    } else {
                        result = 1;
                        break;
                    }

                } else {
                    didCmpr = true;
                }
            } else {
                if (!line.trim().equals(derivedLine.trim())) {
                    A = line.trim();
                    // A blank original line against a non-blank rebuilt one advances the original
                    // but keeps the rebuilt line for the next comparison.
                    if (A.length() < 1) {
                        // assume mismatch on repeat count near an edge and set replay status
                        didCmpr = true;
                        reinsertDerivedLine = true;
                        continue;
                    } else {
                        if (counters.size() < maxCounters) {
                            counters.add(window);
                            mismatchBuf.append("\n\n<<< ACTUAL LINE# " + Long.toString(lineNum) + " >>>\n" + line.trim()
                                    + "\n<<< IMPLIED >>>\n" + derivedLine.trim());
                            
                            didCmpr = true;
                        } else {
                            result = 1;
                            break;
                        }

                    }
                } else {
                    didCmpr = true;
                }
            }

        }
        // Printed for every file, whether it passed or failed.
        System.out.println("Most mismatch counters used: "+Integer.toString(mostCounters));
        return result;
    }
    
    /**
     * z/OS variant of verifyDeflatedFile that compares the message lists of the original and the shrunken log.
     */
    private static int zOSVerifyDeflatedFile(BufferedReader inFile, BufferedReader outFile, String shrunkenFileName,
			StringBuilder mismatchBuf, File origFile) throws IOException {
		int result = 0;
		int elDex = 0; // entity lines index
		int rlDex = 0; // repeat lines index
		int repeatsToConsume = 0;
		long lineNum = 0;
		int window = 50;
		int maxCounters = 17;
	
		int mostCounters = 0;

		Integer c = 0;
		ArrayList<Integer> counters = new ArrayList<Integer>();

		String line = "", derivedLine = "", buf = "", repeatBuf = "";
		String msg = "";
		String A = "", B = "";

		String OPEN_BRACKETS = "<<<";
		String[] entityLines = null, repeatLines = null;

		// start by reading one line from each file
		// if the derivation fails, it will check the next line for a new derivation, but keep the old line

		boolean checkAgainstEntity = false, checkAgainstLatest = false, isRef = false, didCmpr = true, reinsertDerivedLine = false;
		boolean ignoreIrregularLine = false, lastDPLIsFromEntity = false;

		if (mismatchWindowLength > -1)
			window = mismatchWindowLength;
		if (maxAllowableMismatches > -1)
			maxCounters = maxAllowableMismatches;

		msg = "...Verifying log: " + shrunkenFileName;
		System.out.println(msg);
		msg = NL + msg;
		logOutput.write(msg, 0, msg.length());
		File shrunkenFile = new File(shrunkenFileName);
		// The original is read with the ASA "0" stripped, so it lines up with the shrunk copy,
		// which was written without it.
		LinkedList<String> origLogLst = getMessageList(origFile, true);
		LinkedList<String> shrunkenLogLst = getMessageList(shrunkenFile, false);
		while (true) {
			if (counters.size() > mostCounters)
				mostCounters = counters.size();
	
			for (int i = 0; i < counters.size(); i++) {
				c = counters.get(i);
				c--;
				if (c > 0)
					counters.set(i, c);
				else
					counters.remove(i--);
			}
	
			if (didCmpr) {
				// poll returns null when the original chunks run out, which ends verification like
				// end of file does.
				line = origLogLst.poll();
				lineNum++;
				if (line == null)
					break;
				else
					didCmpr = false;
	
			}
	
			if (checkAgainstEntity) {
				if (elDex > entityLines.length - 1) {
					if (repeatsToConsume > 0) {
						repeatsToConsume--;
						elDex = 0;
						if (repeatsToConsume < 1)
							checkAgainstEntity = false;
						continue;
					} else {
						checkAgainstEntity = false;
						continue;
					}
				} else {
					if (reinsertDerivedLine)
						elDex--;
					derivedLine = entityLines[elDex];
					lastDPLIsFromEntity = true;
					elDex++;
				}
			} else if (checkAgainstLatest) {
				// contents can be derived from a previous repeat; useful if we encounter something
				// like xAy then xBy then xAy again ...
				if (rlDex > repeatLines.length - 1) {
					if (repeatsToConsume > 0) {
						repeatsToConsume--;
						rlDex = 0;
						if (repeatsToConsume < 1)
							checkAgainstLatest = false;
						continue;
					} else {
						checkAgainstLatest = false;
						continue;
					}
				} else {
					if (reinsertDerivedLine)
						rlDex--;
					derivedLine = repeatLines[rlDex];
					if (derivedLine.indexOf("<<<") == 0 && derivedLine.indexOf("ENTITY") > -1)
						derivedLine = "";
					rlDex++;
	
				}
	
			} else if (!reinsertDerivedLine) {
				derivedLine = shrunkenLogLst.poll();
	
				if (derivedLine == null) {
					if (line == null || line.length() < 1)
						break; // end of both
					else {
						result = 1;
						break;
					}
	
				} else {
					// Chunks with a tab are trimmed and given one leading tab, others just
					// trimmed, so tab-led trace chunks keep a stable form.
					if (derivedLine.contains("\t"))
						derivedLine = "\t" + derivedLine.trim();
					else
						derivedLine=derivedLine.trim();
					// Chunks of one character or less skip tag handling and reach the blank check
					// below.
					if (derivedLine.length() > 1) {
						if (derivedLine.indexOf("Trace: ") == 0 || derivedLine.indexOf("BossLog: ") == 0)
							repeatBuf = "";
	
						// Chunks containing "In class" are not read as tags even if they contain
						// "<<<".
						if ((derivedLine.indexOf(OPEN_BRACKETS) > -1) && (derivedLine.indexOf("In class") == -1)) {
							isRef = derivedLine.indexOf("HERE") > -1;
							if (derivedLine.indexOf("ENTITY") > -1) {
								if (isRef) {
									// read the referenced entity and compare against its lines
									buf = tracker.mappedEntities.get(tracker.indexRMap
											.get(extractEntityIndex(derivedLine))).toString();
									// Entity text is split on tabs, which matches the tab breaks
									// getMessageList used when chunking the original.
									entityLines = buf.split("\\t");
									checkAgainstEntity = true;
									elDex = 0;
									continue;
								} else {
									if (derivedLine.indexOf("END") == -1)
										repeatBuf = "";
									continue;
								}
							} else {
								// if there was a previous description, use that.
								if (isRef) {
									repeatLines = repeatBuf.split("\\t");
									if (lastDPLIsFromEntity)
										repeatLines = entityLines;
	
									repeatBuf = "";
									checkAgainstLatest = true;
									rlDex = 0;
									repeatsToConsume = extractRepeatCount(derivedLine);
									if (!checkAgainstEntity)
										checkAgainstLatest = true;
								}
								if (derivedLine.indexOf(IRREGULAR_ENTRY_SUBSTR) > -1)
									ignoreIrregularLine = true;
								continue;
	
							}
						} else {
							repeatBuf += NL + derivedLine;
							if (derivedLine.trim().length() > 0)
								lastDPLIsFromEntity = false;
	
							if (repeatsToConsume > 0) {
								msg = "Repeat count non-zero in verifyDeflatedFile() while mode is set to compare with preserved log messages in deflated log file. This indicates an invalid state.";
								System.out.println(msg);
								logOutput.write(msg, 0, msg.length());
								result = 1;
								break;
							}
						}
					}
				}
			}
	
			reinsertDerivedLine = false;
			if (derivedLine.trim().length() < 1)
				continue; // quietly skip over empty lines that are an artifact of recreation
	
			boolean lineHasTrace = (line.indexOf("Trace: ") > -1);
			boolean lineHasBossLog = (line.indexOf("BossLog: ") > -1);
	
			boolean dLineHasTrace = (derivedLine.indexOf("Trace: ") > -1);
			boolean dLineHasBossLog = (derivedLine.indexOf("BossLog: ") > -1);
			line = line.trim();
	
			// The length limits apply only to chunks that start with a header after trimming.
			if ((line.indexOf("Trace: ") == 0) || (line.indexOf("BossLog: ") == 0)) {
				int lineLen = line.length();
	
				if (lineHasTrace) {
					// A Trace: chunk under 31 characters or a BossLog: chunk under 41 is too short
					// to cut and counts as irregular, unless an irregular tag excuses it.
					if (lineLen < 31) {
						if (ignoreIrregularLine)
							ignoreIrregularLine = false;
						else {
							if (derivedLine.length() < 1) {
								continue;
							} else {
								System.out.println("Found irregular line without irregular tag:");
								System.out.println(line);
								result = 1;
								break;
							}
						}
						didCmpr = true;
						continue;
					}
				} else if (lineHasBossLog) {
					if (lineLen < 41) {
						if (ignoreIrregularLine)
							ignoreIrregularLine = false;
						else {
							if (derivedLine.length() < 1) {
								continue;
							} else {
								System.out.println("Found irregular line without irregular tag:");
								System.out.println(line);
								result = 1;
								break;
							}
						}
						didCmpr = true;
						continue;
					}
				}
	
				A = line;
				B = derivedLine;
	
				// strip the fixed-width prefix of Trace and BossLog lines
				if (lineHasTrace) {
					A = line.substring(31).trim();
				} else if (lineHasBossLog) {
					A = line.substring(41).trim();
				}
	
				if (dLineHasTrace) {
					B = derivedLine.substring(31).trim();
				} else if (dLineHasBossLog) {
					B = derivedLine.substring(41).trim();
				}
	
				if (!A.trim().equals(B.trim())) {
					if (counters.size() < maxCounters) {
						counters.add(window);
	
						mismatchBuf.append("\n\n<<< ACTUAL LINE# " + Long.toString(lineNum)
								+ " >>> " + A.trim() + "\n<<< IMPLIED >>>\n" + B.trim());
	
						didCmpr = true;
					} else {
						result = 1;
						break;
					}
	
				} else {
					didCmpr = true;
				}
	
			} else {
				if (!line.trim().equals(derivedLine.trim())) {
					A = line.trim();
					if (A.length() < 1) {
						// assume mismatch on repeat count near an edge and set replay status
						didCmpr = true;
						reinsertDerivedLine = true;
						continue;
					} else {
						if (counters.size() < maxCounters) {
							counters.add(window);
	
							mismatchBuf.append("\n\n<<< ACTUAL LINE# " + Long.toString(lineNum)
									+ " >>>\n" + line.trim() + "\n<<< IMPLIED >>>\n"
									+ derivedLine.trim());
	
							didCmpr = true;
						} else {
							result = 1;
							break;
						}
	
					}
				} else {
					didCmpr = true;
				}
			}
	
		}
		System.out.println("Most mismatch counters used: " + Integer.toString(mostCounters));
		return result;
	}

    /**
     * Reads the number after "<<< ENTITY ", which is 11 characters long, up to the next space:
     * "<<< ENTITY 12 GOES HERE >>>" gives 12. A line without a space after the number throws.
     */
    private static int extractEntityIndex(String line) {
        line = line.trim();
        int spcIndex = line.indexOf(" ", 11);
        return Integer.parseInt(line.substring(11, spcIndex));
    }

    /**
     * Reads the number between "<<< " and the next space: "<<< 3 REPEAT(S) HERE >>>" gives 3.
     */
    private static int extractRepeatCount(String line) {
        int spcIndex = line.indexOf(" ", 4);
        return Integer.parseInt(line.substring(4, spcIndex));
    }

    /**
     * Leaves an empty file, creating one if needed; an error when opening the file is ignored.
     */
    private static void removeFileContents(String filename) {
        try {
            PrintWriter writer = new PrintWriter(new File(filename));
            writer.print("");
            writer.close();
        } catch (FileNotFoundException e) {
        }
    }

    /**
     * Returns the list of files to shrink. Files up to maxSize go in as they are; larger ones are
     * split into part files whose tickets go in instead, while the original's ticket is kept in
     * oversizedMap for merging later.
     */
    private static ArrayList<FileTicket> splitOversizedFiles()
            throws IOException {

        ArrayList<FileTicket> compactFiles = new ArrayList<FileTicket>();

        // The size is compared with File.length in bytes, while the split helpers count
        // characters; for ASCII logs the two agree.
        int maxSize = 150000000; // files larger than this (in bytes) are split into parts

        BufferedReader inFile = null;

        FileTicket ticket = null;

        oversizedMap = new HashMap<File, FileTicket>();

        for (File f : filePaths) {
            ticket = new FileTicket(f);
            // Starting as true matters for oversized files: the merge step checks this flag on the
            // original's ticket.
            ticket.canShrink = true;

            if (f.length() > maxSize) {
                ticket.mergeList = new ArrayList<>();
                ticket.splitFileList = new ArrayList<>();
                ticket.shrunkenFileList = new ArrayList<>();
                oversizedMap.put(f, ticket);

                String msg = "File " + f.getName() + " is too large, splitting into parts ...";
                System.out.println(msg);
                msg = NL + msg;

                logOutput.write(msg, 0, msg.length());

                curPartialFileNum = 0;
                ticket.numParts = curPartialFileNum;
                inFile = new BufferedReader(new FileReader(f));

                if (isZOS) {
                	Scanner input = new Scanner(f);
                	zOSsplitOversizedFileHelper(f, input, compactFiles, maxSize, 1, "");
                	input.close();
                }
                else splitOversizedFileHelper(f, inFile, compactFiles, maxSize, 1, "");
                inFile.close();

                // The helpers increase curPartialFileNum once per part, so this is the number of
                // parts the shrink loop must see before merging.
                ticket.numParts = curPartialFileNum;


            } else {
                compactFiles.add(ticket);
            }
        }

        return compactFiles;
    }

	// Concatenates all files in mergeList, line by line, into the file tgt.
	private static void mergeFilesFromList ( ArrayList<File> mergeList, String tgt ) throws IOException {

		// open output stream
		BufferedWriter writer 	= new BufferedWriter( new FileWriter( tgt ) );
		// Each line is written back with newLine, the platform separator, so the merged file uses
		// that separator whatever the inputs used.
		String line 			= "";
		String path 			= "";

		for( int i = 0; i < mergeList.size(); i++ ) {
			path = mergeList.get(i).getAbsolutePath();
			BufferedReader in = new BufferedReader( new FileReader(path) );

			while ( ( line = in.readLine() ) != null ) {
				writer.write( line, 0, line.length() );
				writer.newLine();
			}
			in.close();
		}
		writer.close();
	}

	/**
	 * Writes one part file named "part_N_<name>" next to the original, starting with the
	 * carried-over line, and keeps copying until more than maxSize characters have been written
	 * and the next line starts with "[". That line is carried into a recursive call for part N+1,
	 * so no entry is split across two parts.
	 */
	private static void splitOversizedFileHelper( File progenitor, BufferedReader in, ArrayList<FileTicket> newList, int maxSize, int number, String carry ) throws IOException {

		String 				line 			= "";
		String				msg 			= "";
		String 				tag  			= "part_" + Integer.toString( number ) + "_";
		boolean 			linesRemain 	= false;

		if ( progenitor == null ) {
			msg = "Error in execution of shrinking code... null File object past to splitOversizedFileHelper method.";
			System.out.println( msg );
			logOutput.write( msg, 0, msg.length() );
			return;
		}

		msg = "creating file: " + tag + progenitor.getName();
		System.out.println( msg );
		msg = NL + msg;
		logOutput.write( msg, 0, msg.length() );

		BufferedWriter writer = new BufferedWriter( new FileWriter( progenitor.getParentFile() + FILE_SEPARATOR + tag + progenitor.getName() ) );

		// The first line of this part is the boundary line that ended the previous part; it is
		// empty for part 1.
		writer.write( carry, 0, carry.length() );

		long				count			= 0;

		int 				lenNL 			= NL.length();

		while( ( line = in.readLine() ) != null ) {

			// java: split only at the start of a new entry
			if( count > maxSize && ( line.indexOf( "[" ) == 0 ) ) {
				linesRemain = true;
				break;
			}

			writer.write( line, 0, line.length() );
			writer.write( NL, 0, lenNL );

			// have to do this every time due to seraching for good spot in code to split up large files so I don't know exactly when I'll be done with current file.
			count += line.length() + lenNL;
		}

		writer.flush();
		writer.close();
		curPartialFileNum++;

		// Tickets for parts record their original, which the shrink loops use to find the merge
		// ticket.
		File newFile = new File( progenitor.getParentFile() + FILE_SEPARATOR + tag + progenitor.getName() );
		FileTicket ticket = new FileTicket( newFile );
		ticket.progenitorFile = progenitor;
		newList.add( ticket );

		number++;
		if ( linesRemain ) {
			// The boundary line has already been read from in, so it is passed on as the carry.
			splitOversizedFileHelper( progenitor, in, newList, maxSize, number, line + NL );
		}
	}

	// zOS version for writing file up to max size
	// NOTE: ALL NEWLINES ARE PREFIXED BY A SINGLE CHARACTER THAT ASA USES FOR FORMATTING. THIS -NEEDS- TO BE REMOVED
	private static void zOSsplitOversizedFileHelper( File progenitor, Scanner input, ArrayList<FileTicket> newList, int maxSize, int number, String carry ) throws IOException {

		// zOS form of the splitter: drops the first character of each non-empty line, discards
		// empty lines, and splits only before a Trace or BossLog line.
		String 				line 			= "";
		String				msg 			= "";
		String 				tag  			= "part_" + Integer.toString( number ) + "_";
		boolean 			linesRemain 	= false;

		if ( progenitor == null ) {
			msg = "Error in execution of shrinking code... null File object past to splitOversizedFileHelper method.";
			System.out.println( msg );
			logOutput.write( msg, 0, msg.length() );
			return;
		}

		msg = "creating file: " + tag + progenitor.getName();
		System.out.println( msg );
		msg = NL + msg;
		logOutput.write( msg, 0, msg.length() );

		BufferedWriter writer = new BufferedWriter( new FileWriter( progenitor.getParentFile() + FILE_SEPARATOR + tag + progenitor.getName() ) );

		writer.write( carry, 0, carry.length() );

		long 			count 	   = 0;
		int 				lenNL 		= NL.length();

		// scanner version
		while( input.hasNextLine() ) {

			line = input.nextLine();

			if ( line.length() > 0 ) {

				// crop out asa char
				line = line.substring( 1 ); // "crop" off first character, use ASA for formatting

				// split only at the start of a new entry
				if( count > maxSize && ( line.indexOf( "Trace" ) == 0 || line.indexOf( "BossLog" ) == 0 ) ) {
					linesRemain = true;
					break;
				}

				writer.write( line, 0, line.length() );
				writer.write( NL, 0, lenNL );
				count += line.length() + lenNL;
			}
		}

		writer.flush();
		writer.close();
		curPartialFileNum++;

		File newFile = new File( progenitor.getParentFile() + FILE_SEPARATOR + tag + progenitor.getName() );
		FileTicket ticket = new FileTicket( newFile );
		ticket.progenitorFile = progenitor;
		newList.add( ticket );

		number++;
		if ( linesRemain ) {
			zOSsplitOversizedFileHelper( progenitor, input, newList, maxSize, number, line + NL );
		}
	}


	/**
	 * Deletes each file and logs it; a failed delete is printed to the console but not logged.
	 */
	private static void deleteFilesFromList( ArrayList<File> list ) {

		for ( int i = 0; i < list.size(); i++ ) {

			String path = list.get( i ).getAbsolutePath();

			File f = new File( path );

			try {
				if ( f.delete() ) {
					String msg = "...Deleting file: " + path;
					System.out.println( msg );
					msg = NL + msg;
					logOutput.write( msg, 0, msg.length() );
				} else {
					System.out.println( "Unable to delete file:" + path );
				}
			} catch ( IOException e ) { System.out.println( e.getMessage() ); }

		}
	}

	/**
	 * Prints the file path of the FFDC if it exists.
	 * @param file File of the log that the FFDC is relative to
	 * @param ffdc String of the location of the FFDC file relative to the log directory
	 * @throws IOException
	 */
	public static void printFFDCFilePath ( File file, String ffdc ) throws IOException {

	    // Builds the FFDC link: the log's path up to its "/logs/" folder, plus the ffdc path,
	    // which starts with /logs/. Log "/srv/a/logs/s1/messages.log" and "/logs/ffdc/x.txt" give
	    // "/srv/a/logs/ffdc/x.txt".
	    String currentFile = file.getAbsolutePath();

	    // Every FFDC is inside a log directory, so if the file path contains this then there should be a peer FFDC directory
	    if( !currentFile.contains( FILE_SEPARATOR + "logs" + FILE_SEPARATOR ) ) {
	    	System.err.println( "No directory " + FILE_SEPARATOR + "logs" + FILE_SEPARATOR + " in file path to which " + FILE_SEPARATOR + "ffdc" + FILE_SEPARATOR + " should be a sibling directory.  The ffdc file name is: " + ffdc );

		    if ( !disablehtmlfullOutput )
			    htmlFullOutput.write( "&nbsp; &nbsp; &nbsp; &nbsp;No directory " + FILE_SEPARATOR + "logs" + FILE_SEPARATOR + " in file path to which " + FILE_SEPARATOR + "ffdc" + FILE_SEPARATOR + " should be a sibling directory.  The ffdc file name is: " + ffdc + "\n<br>" );

		    if ( !disablehtmlindividualOutput )
			    htmlIndividualOutput.write( "&nbsp; &nbsp; &nbsp; &nbsp;No directory " + FILE_SEPARATOR + "logs" + FILE_SEPARATOR + " in file path to which " + FILE_SEPARATOR + "ffdc" + FILE_SEPARATOR + " should be a sibling directory.  The ffdc file name is: " + ffdc + "\n<br>" );

		    return;
	    }

	    // Cuts at the first logs folder in the path, so a path with several logs levels is cut at
	    // the outermost one.
	    currentFile = currentFile.substring( 0, currentFile.indexOf( FILE_SEPARATOR + "logs" + FILE_SEPARATOR ) );
		String fullPath = currentFile + ffdc;
		String relativePath = findRelativeFilePath ( outputFolder, new File( fullPath ) );

		// Cleaning up weird file separator case w/ FFDC logs
		if( fullPath.contains( "/" ) && fullPath.contains( "\\" ) ) {

		// There are times when a ffdc dir will have an inconsistent file separator style
		// This checks if that is true, and if so finds the incorrect separator's first and last occurrence in the string
		// then removes the text between them
		String symbolToRemove = "";
		// With both separators present, it removes the span from the first to just past the last
		// occurrence of whichever separator appears later; a backslash span starts two characters
		// earlier.
		if( fullPath.indexOf( "/" ) > fullPath.indexOf( "\\" ) ) {
			symbolToRemove = "/";
		} else {
			symbolToRemove = "\\";
		}

		int fullPathFirstInstance = fullPath.indexOf( symbolToRemove );
		if( symbolToRemove.equals( "\\" ) ) {
			fullPathFirstInstance -= 2;
		}
		int fullPathLastInstance = fullPath.lastIndexOf( symbolToRemove ) + 1;
		fullPath = fullPath.replace( fullPath.substring( fullPathFirstInstance, fullPathLastInstance ), "" );
		}


		// similar cleanup for relative file path
		if( relativePath.contains( "/" ) && relativePath.contains( "\\" ) ) {

			// There are times when a ffdc dir will have an inconsistent file path style
			// This checks if that is true, and if so finds the incorrect separator's first and last occurrence in the string
			// then removes the text between them
			String symbolToRemove = "";
			if( relativePath.indexOf( "/" ) > relativePath.indexOf( "\\" ) ) {
					symbolToRemove = "/";
			} else {
				symbolToRemove = "\\";
			}

			int relativePathFirstInstance = relativePath.indexOf( symbolToRemove );
			if( symbolToRemove.equals( "\\" ) ) {
				relativePathFirstInstance -= 2;
			}
			int relativePathLastInstance = relativePath.lastIndexOf( symbolToRemove ) + 1;
			relativePath = relativePath.replace( relativePath.substring( relativePathFirstInstance, relativePathLastInstance ), "" );
		}

		if ( !disablehtmlfullOutput )
			htmlFullOutput.write( "&nbsp; &nbsp; &nbsp; &nbsp;Link to FFDC file: <a href=\"" + relativePath + "\">" + fullPath + "</a>" + "\n<br>" );

		if ( !disablehtmlindividualOutput ) {
			// The individual report links from htmlFolder, one level deeper, so the relative path
			// is computed again from the unmodified full path.
			relativePath = findRelativeFilePath ( htmlFolder, new File( currentFile + ffdc ) );
			htmlIndividualOutput.write( "&nbsp; &nbsp; &nbsp; &nbsp;Link to FFDC file: <a href=\"" + relativePath + "\">" + fullPath + "</a>" + "\n<br>" );
		}

	    return;
	}

	/**
	 * Returns the earliest time in a list of Date object timestamps.
	 * @param listOfDates ArrayList of Date objects
	 * @return The earliest Date object in the list
	 */
	private static Date findFirstTime ( List<Date> listOfDates ) {

		// The list must be non-empty; the result is the earliest Date: 10:05, 09:58 and 10:01 give
		// 09:58.
		Date earliestDate = listOfDates.get(0);

		for(Date currentDate : listOfDates) {

			if ( currentDate.before( earliestDate ) ) {

				earliestDate = currentDate;

			}

		}
		return earliestDate;
	}

	/**
	 * Returns the latest time in a list of Date object timestamps.
	 * @param listOfDates ArrayList of Date objects
	 * @return The latest Date object in the list
	 */
	private static Date findLastTime ( List<Date> listOfDates ) {

		// Mirror of findFirstTime: the same example gives 10:05.
		Date latestDate = listOfDates.get( 0 );

		for(Date currentDate : listOfDates) {

			if  ( currentDate.after( latestDate ) ) {

				latestDate = currentDate;

			}

		}
		return latestDate;
	}

	/**
	 * Finds the timespan between two timestamps (firstTime and lastTime).
	 * Best to use the values from findFirstTime and findLastTime anywhere but unit testing.
	 * @param firstTime a Date object
	 * @param lastTime a Date object
	 * @return A String with the timespan between the two points in time
	 */
	private static String getTimespan( Date firstTime, Date lastTime ) {

		String duration = "";

		// Swaps the arguments if needed so the difference is never negative.
		if ( !firstTime.before( lastTime ) ) {

			Date temp = firstTime;
			firstTime = lastTime;
			lastTime = temp;

		}

		long difference = lastTime.getTime() - firstTime.getTime();
		List<TimeUnit> units = new ArrayList<TimeUnit>( EnumSet.allOf( TimeUnit.class ) );
		Collections.reverse(units);
		// Reversed, the units run DAYS, HOURS, MINUTES, SECONDS, MILLISECONDS, MICROSECONDS,
		// NANOSECONDS; removing index 6 before 5 drops nanoseconds and then microseconds without
		// shifting the index.
		units.remove(6); // remove nanoseconds enum
		units.remove(5); // remove microseconds enum

		// Each unit takes its whole count and leaves the rest for the next: 90,061,001 ms gives 1
		// day, 1 hour, 1 minute, 1 second and 1 millisecond.
		for ( TimeUnit unit : units ) {

		     long diff = unit.convert( difference, TimeUnit.MILLISECONDS );
		     long diffInUnit = unit.toMillis(diff);
		     difference -= diffInUnit;
		     duration += " " + diff + " " + unit.toString().toLowerCase();

		     if ( unit.toString() != "MILLISECONDS" ) {

		    	 	duration += ", ";

		     	}
		}

	    	// Equal times give "N/A" in place of the string of zero counts.
	    	if( firstTime.equals( lastTime ) ) {

	    		duration = "N/A";

	    	}
		return duration;
	}

	/**
	 * Checks to see if a file is a Liberty messages log.
	 * @param file
	 * @return Boolean signaling if the file is a Liberty messages log
	 */
	public static boolean isLibertyFile(File file){
		// Decided by name alone: any file whose name starts with "messages" counts.
		return file.getName().startsWith("messages");
	}

	/**
	 * Returns true or false on if a line is an error or not.
	 * @param line A String of what is checked to see if it is an error line
	 * @return A Boolean determining if the line is an error line
	 * @see errors | the ArrayList containing what constitutes an error
	 */
	private static boolean isError(final String line) {

		// Case-insensitive substring test against every configured error keyword; the first hit
		// returns true.
		for (final String str : errors) {

			if (line.toLowerCase().indexOf(str.toLowerCase()) != -1)
				return true;
		}

		return false;
	}

	/**
	 * Returns true or false on if a line is a warning or not.
	 * @param line A String of what is checked to see if it is a warning line
	 * @return A Boolean determining if the line is a warning line
	 * @see warnings | the ArrayList containing what constitutes a warning
	 */
	private static boolean isWarning(final String line) {

		for (final String str : warnings) {

			if (line.toLowerCase().indexOf(str.toLowerCase()) != -1)
				return true;
		}

		return false;
	}

	/**
	 * This is a helper function for the countException function.
	 * Input is a set of lines that contains an exception and returns
	 * an unbroken string so that it can be used by the countException function
	 * to log that exception.
	 * @param lst An array of strings containing an exception
	 * @return An unbroken string containing the exception
	 */
	private static String reassemble(final String[] lst) {
		// Joins trimmed non-empty lines into one string, adding a space after a line unless it
		// ends with a letter or its last space-separated word contains "java.". "Error occurred."
		// and "next" become "Error occurred. next".
		String end = "";
		for(String line : lst) {
			line = line.trim();
			int len = line.length();
			if(len > 0) {
				end += line;
				final char finalChar = line.charAt(len - 1);
				final int lastSpace = line.lastIndexOf(" ");
				String lastStr = "";
				if( lastSpace != -1 ) {
					lastStr = line.substring( lastSpace );
				}
				if(!Character.isLetter(finalChar) && !lastStr.contains("java.")) {
					end += " ";
				}
			}
		}
		return end;
	}

	/**
	 * Log an exception into the exception hashtable.
	 * @param lst An array of strings containing an exception
	 * @see exceptions | the hashtable containing all logged exceptions
	 */
	private static void countException(final String[] lst) {
		// Finds the last "Exception:" in the joined text, cut at the first "at ", and counts the
		// word that ends there. "Caused by: java.io.IOException: disk full" counts
		// "java.io.IOException"; rindex+9 stops just before the colon.
		int rindex = 0;
		int lindex = 0;
		String line = reassemble(lst);
		final int atIndex = line.indexOf("at ");
		if ( atIndex != -1) {
			line = line.substring(0,atIndex);
		}
		if ((rindex = line.lastIndexOf("Exception:")) != -1) {
			String exLine = line.substring(0, rindex+9);
			if ((lindex = exLine.lastIndexOf(' ', rindex)) != -1) {
				lindex++;
				// Removes one quote at either end and every "[", so bracketed or quoted names
				// count under the same key.
				String exc = exLine.substring(lindex, rindex+9).replaceAll("^\"|\"$", "");
				exc = exc.replaceAll( "\\[", "" ); // sanitizes [[CNTR0020E] in java logs
				Integer n = exceptions.get(exc);
				if (n != null) {
					exceptions.put(exc, n = n + 1);
				} else {
					exceptions.put(exc, 1);
				}
			}
		}
	}

	/**
	 * Log an exception into the exception hashtable.
	 * @param line A String containing an exception
	 * @see exceptions | the hashtable containing all logged exceptions
	 */
	private static void countDistException(final String line) {
		int rindex = 0;
		int lindex = 0;
		// Counts only the first "Exception:" in the line, and only if a space comes before it
		// somewhere, since the name is read from just after that space.
		if ((rindex = line.indexOf("Exception:")) != -1 && (lindex = line.lastIndexOf(' ', rindex)) != -1) {
			lindex++;
			final String exc = line.substring(lindex, rindex+9).replaceAll("^\"|\"$", "");
			Integer n = exceptions.get(exc);
			if (n != null) {
				exceptions.put(exc, n = n + 1);
			} else {
				exceptions.put(exc, 1);
			}
		}
	}

	/**
	 * Returns true or false depending on if a line contains a inclusion word (set in settings file).
	 * @param line A String that will be checked
	 * @return A Boolean signaling if the line is a inclusion line or not
	 * @see includes | the ArrayList containing what constitutes an inclusion
	 */
	private static boolean isInclude(final String line) {
		// Side effect: any line tested here that holds the feature-list ID sets the flag
		// quickCheck checks after classifying it.
		if( line.indexOf( libertyFeatureMsg ) != -1 ) {
			libertyFeatureMsgFound = true;
		}

		// Case-insensitive substring test against every include keyword.
		for (final String str : includes)
			if (line.toLowerCase().indexOf(str.toLowerCase()) != -1)
				return true;

		return false;
	}

	/**
	 * Returns true or false depending on if a line contains a exclusion word (set in settings file).
	 * @param line A String that will be checked
	 * @return A Boolean signaling if the line is a exclusion line or not
	 * @see excludes | the ArrayList containing what constitutes an exclusion
	 */
	private static boolean isExclude(final String line) {
		// Case-insensitive substring test against every exclude keyword; an empty keyword would
		// match every line.
		for (final String str : excludes)
			if (line.toLowerCase().indexOf(str.toLowerCase()) != -1)
				return true;

		return false;
	}

	/**
	 * Returns true or false depending on if a line references a FFDC or not.
	 * @param line A String that will be checked
	 * @return A Boolean signaling if the line references a FFDC
	 */
	private static boolean isFFDC(final String line) {
		// Matches "ffdc" anywhere, in any case, so a path or word that merely contains it counts
		// too.
		return line.toLowerCase().indexOf("ffdc") != -1;
	}


	/**
	 * Recursively looks through currentFile and locates all files pertinent to this program.
	 * @param currentFile A File object that is being recursed on
	 */
	private static void findFiles( File currentFile ) throws IOException {
		// listFiles returns null for a plain file or an unreadable folder, which ends that branch
		// of the walk.
		final File[] files = currentFile.listFiles();
		if( files == null ) return; // not a directory or not readable
		for(final File f : files) {
			if (f.isDirectory()) {
				findFiles(f);
			} else if ( ( f.getName().startsWith("SystemOut") || f.getName().startsWith("message") || f.getName().startsWith("TextLog")) && f.getName().endsWith(".log") ) {
				filePaths.add( f.getAbsoluteFile() );
			}
		}
	}


	/**
	 * Finds the relative file path between the source file and the destination file.
	 * ie: If the source file path points to "C:\QuickCheck\QuickCheck.jar" and the
	 * destination file path is "C:\Logs\output.txt", findRelativeFilePath would return
	 * the string "..\..\Logs\output.txt".
	 * @throws IOException
	 */

	private static String findRelativeFilePath( File source, File destination ) throws IOException {
		// Walks both absolute paths by component. Source "/out" and destination "/logs/a.log"
		// split into ["", "out"] and ["", "logs", "a.log"]; the shared empty root gives index 0,
		// "out" adds "../", and the result is "../logs/a.log".
		StringBuilder relativePath = new StringBuilder();
		int lastCommonDir = -1;  // index of last common directory in paths

		String[] sourcePath 		= source.getAbsolutePath().split( FILE_SEPARATOR_FOR_REGEX );
		String[] destinationPath 	= destination.getAbsolutePath().split( FILE_SEPARATOR_FOR_REGEX );

		final int shortestLen = Math.min( sourcePath.length, destinationPath.length );

		for ( int i = 0; i < shortestLen; i++ ) {  // check each dir until one isn't equal
			if ( sourcePath[i].equals( destinationPath[i] ) ) {
				lastCommonDir = i;
			} else {
				break;
			}
		}


		// No common first component, such as different Windows drive letters, means no relative
		// link can be formed, so an empty string is returned.
		if ( lastCommonDir == -1 ) {

			System.out.println( "\nLog files not on same drive, unable to link in html file." );
			logOutput.write( "\n\nLog files not on same drive, unable to link in html file." );

			return "";

		} else {

			for ( int i = lastCommonDir + 1; i < sourcePath.length; i++ ) {  // move backward in the directory structure if needed

				// Skips empty components, so a doubled separator does not add an extra "..".
				if( sourcePath[i].length() > 0 ) {

					relativePath.append( ".." + FILE_SEPARATOR );

				}

			}

			for ( int i = lastCommonDir + 1; i < destinationPath.length - 1; i++ ) {  // start from the last common level and go forward to the destination file

				relativePath.append( destinationPath[i] + FILE_SEPARATOR );

			}

			relativePath.append( destinationPath[ destinationPath.length - 1 ] );
		}

		return relativePath.toString();
	}

	/**
	 * Writes the default settings to a Settings.txt file in the current directory.
	 */
	private static void resetSettings() throws IOException {

		// Settings in the format setUp reads: "NAME = value" lines for four options, and header
		// lines with the value on the next line for the rest. The disable and exception flags are
		// filled in from the current static values, which are still their initial values because
		// setUp returned before reading any settings.
		String settingsStr = "# false to display warnings, true to only display errors and INCLUDES\n"
		+ "IGNORE WARNINGS = false\n\n"
		+ "# Input a time to exclude all entries up to, but not including that entry..\n"
		+ "# Times should come in the form that they do in the file.\n"
		+ "# ie:   Month/Day/Year Hour:Min:Sec:Millisec\n"
		+ "# eg:   02/05/14 00:00:00:000 EST\n"
		+ "# OR \n# use a -DAYS option\n"
		+ "# eg:   -7\n"
		+ "EXCLUDE_BEFORE:\n02/05/14 00:00:00:000 EST\n\n"
		+ "# List all key words you would like to search for here, each on a separate line\n"
		+ "# spaces are allowed, no quotes needed. Not case sensitive.\n"
		+ "INCLUDES:\n\n"
		+ "# List all key words you would like to ignore here, each on a seperate line\n"
		+ "EXCLUDES:\n\n"
		+ "# Process unique warnings/errors/ffdc and output to errorSummary.txt/warningSummary.txt\n"
		+ "UNIQUE PROCESSING = false\n\n"
		+ "# Write unique processing to all other output files (will not work without UNIQUE PROCESSING set to true)\n"
		+ "WRITE TO OUTPUT = false\n\n"
		+ "# Display timestamp info; true to display in both full/individual summaries, false to display only in individual summaries"
		+ " (will not display without UNIQUE PROCESSING and WRITE TO OUTPUT set to true)\n"
		+ "FULL SUMMARY TIMESTAMP = false\n\n"
		+ "# Name of the directory all of the output files will be in\n"
		+ "OUTPUT FOLDER NAME:\nQuickCheckOutput\n\n"
		+ "# Name of the subdirectory that all of the txt files for each individual log will be in\n"
		+ "INDIVIDUAL TXT FOLDER NAME:\nIndividualTXT\n\n"
		+ "# Name of the subdirectory that all of the html files for each individual log will be in\n"
		+ "INDIVIDUAL HTML FOLDER NAME:\nIndividualHTML\n\n"
		+ "# Enable Exception Count Processing\n"
		+ "ENABLE EXCEPTION PROCESSING:\n" + Boolean.toString( enableExceptionProcessing ) + "\n\n"
		+ "# Disable text file output\n"
		+ "DISABLE TEXT OUTPUT:\n" + Boolean.toString( disabletxtOutput ) + "\n\n"
		+ "# Disable html full output\n"
		+ "DISABLE HTML FULL OUTPUT:\n" + Boolean.toString( disablehtmlfullOutput ) + "\n\n"
		+ "# Disable html summary output\n"
		+ "DISABLE HTML SUMMARY OUTPUT:\n" + Boolean.toString( disablehtmlsummaryOutput ) + "\n\n"
		+ "# Disable html individual output\n"
		+ "DISABLE HTML INDIVIDUAL OUTPUT:\n" + Boolean.toString( disablehtmlindividualOutput ) + "\n\n"
		+ "# Name of the text file with the full error report\n"
		+ "PLAIN TEXT FILE NAME:\nfullOutput.txt\n\n"
		+ "# Name of the html file with the full error report\n"
		+ "HTML FILE NAME:\nfullOutput.html\n\n"
		+ "# Name of the text file with the summary report\n"
		+ "PLAIN TEXT SUMMARY FILE NAME:\nsummary.txt\n\n"
		+ "# Name of the html file with the summary report\n"
		+ "HTML SUMMARY FILE NAME:\nsummary.html\n\n"
		+ "# Name of the text file with the error summary report\n"
		+ "PLAIN TEXT ERROR SUMMARY:\nerrorSummary.txt\n\n"
		+ "# Name of the text file with the warning summary report\n"
		+ "PLAIN TEXT WARNING SUMMARY:\nwarningSummary.txt\n\n"
		+ "# Name of the text file with the ffdc summary report\n"
		+ "PLAIN TEXT FFDC SUMMARY:\nffdcSummary.txt\n\n"
		+ "# Generate collapsed log files\n"
		+ "SHRINK LOG FILES:\nfalse\n"
		+ "MISMATCH WINDOW LENGTH:\n50\n"
		+ "MAX ALLOWABLE MISMATCHES:\n17\n\n"
		+ "# process default JDK11 logs ( not binary logged )\n"
		+ "PROCESS DEFAULT JDK11 LOGS:\nfalse\n\n"
		+ "# process zOS logs\n"
		+ "PROCESS ZOS LOGS:\nfalse";

		// Always written to Settings.txt in the working directory, replacing any existing file,
		// which is the default file setUp reads.
		final BufferedWriter settings = new BufferedWriter(new FileWriter("Settings.txt"));
		settings.write(settingsStr);
		settings.flush();
		settings.close();
	}

	/**
	 * Prints the help screen.
	 */
	private static void printHelp() {

		System.out.println("QuickCheck6:maintainer:maintainer@mail.example:");
		// Help text only; printing it changes no state, and main exits afterwards because
		// inputFile stays null.
		System.out.println("Summary:");
		System.out.println("This tool takes a directory and recursively searches that directory" + NL
				+ "and all containing folders for any files matching SystemOut*.log." + NL
				+ "For every matching file, it scans that log for errors and warnings" + NL
				+ "as well as any custom search strings you specify and produces a" + NL
				+ "summary report.  In addition it produces a final overall summary" + NL
				+ "containing total counts for warnings and errors." + NL+ NL
				+ "These reports are saved to multiple output files. There is a full" + NL
				+ "report both in plain text and html formats, as well as a summary" + NL
				+ "report in both formats. Additionally, each individual log file" + NL
				+ "has a corresponding html and txt file dedicated to just that single" + NL
				+ "file. All html files contain links to the original log files as well" + NL
				+ "as FFDC files if they exist. Note: links may be broken if the directory " + NL
				+ "QuickCheck is run in and the directory the log files are in are " + NL
				+ "not peers." + NL
				+ "All output files are placed into one directory" + NL
				+ "with subdirectories for the individual files. All directory and file" + NL
				+ "names are customizable via a settings file (Settings.txt by default)." + NL);
		System.out.println("Usage:");
		System.out.println("java -jar QuickCheck6.jar [SETTINGS FILE] DIRECTORY" + NL
			+ "Where DIRECTORY is the directory you want to recursively search" + NL
			+ "and SETTINGS FILE is a .txt file with all of the desired settings. " + NL
			+ "if no settings file is specified QuickCheck will look for Settings.txt" + NL
			+ "in the current directory, and if it can't find that it will use" + NL
			+ "the default values.");
		System.out.println("\nOptions:");
		System.out.println("To modify the output, change the Settings.txt file." + NL
				+ "There you can turn on or off warnings, specify key words you" + NL
				+ "want to search for, specify key words you want to ignore," + NL
				+ "and change the names of the output files and directories." + NL);

		System.out.println("Additonal Commands:");
		System.out.println("java -jar QuickCheck6.jar help" + NL
				+ "\tShows this help screen" + NL + NL
				+ "java -jar QuickCheck6.jar restoreDefaultSettings" + NL
				+ "\tResets Settings.txt back to default settings." + NL);
	}

}
