import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class QuickCheck6 {

	private static final boolean OUTPUT_LABELS = false;

	// New Line formatting for various modes (text vs. HTML)
	private static final String BR = "\n<br>";
	private static final String NL = System.getProperty("line.separator");
	private static final String TAB = "&nbsp; &nbsp; &nbsp; &nbsp;";
	private static final String FILE_SEPARATOR = System.getProperty("file.separator");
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
	private static String libertyFeatureMsg = "CWWKF0012I"; //Log message that contains List of Available Features
	private static boolean libertyFeatureMsgFound = false; //Whether the Liberty Features message was found

	private static String libertyFeatureOutputPrefix = "libertyFeatures.txt."; //Prefix of filename containing features
	private static BufferedWriter libertyFeatureOutput; //Output file to write Liberty Features messages out to

	private static String javaOutputPrefix = "javaVersion.txt."; //Prefix of filename containing Java version information
	private static BufferedWriter javaOutput; //Output file to write Java messages out to

	private static ArrayList<File> filePaths; //List of all files found in the provided folder/path
	private static ArrayList<String> errors; //List of error message IDs to summarize
	private static ArrayList<String> warnings; //List of warning message IDs to summarize

	private static boolean excludeDates = false; //Whether to exclude messages before a certain date
	private static SimpleDateFormat logFileDateFormat = new SimpleDateFormat("M/d/yy HH:mm:ss:SSS z"); //SimpleDateFormat object used to parse dates in the log entries 
	private static Date excludeBefore; // Date object representing cutoff for excluding messages

	private static ArrayList<String> includes; //Warnings/Error Messages IDs to include in processing; others will be skipped
	private static ArrayList<String> excludes; //Warnings/Error Messages IDs to exclude from processing; others will be processed
	private static Hashtable<String, Integer> exceptions; //Hashtable containing the exceptions that appear in the full output and the number of times that each occur

	private static  BufferedWriter txtFullOutput;
	private static  BufferedWriter htmlFullOutput;
	private static  BufferedWriter txtIndividualOutput;
	private static  BufferedWriter htmlIndividualOutput;
	private static  BufferedWriter txtSummaryOutput;
	private static  BufferedWriter htmlSummaryOutput;
	private static  BufferedWriter logOutput;
	private static  BufferedWriter txtErrorSummaryOutput;
	private static  BufferedWriter txtWarningSummaryOutput;
	private static  BufferedWriter txtFFDCSummaryOutput;

	private static EntityTracker tracker = null;
	private static String traceRE = null;	//regular expression for trace lines
	private static Pattern pattern = null;
	private static String IRREGULAR_ENTRY_STR = new String("<<< irreg fmt in next item >>>") + NL;
	private static int IRREGULAR_ENTRY_STRLEN = new String(IRREGULAR_ENTRY_STR).length(); 
	private static String IRREGULAR_ENTRY_SUBSTR = new String("<<< irreg fmt");

	private static int curPartialFileNum = 0; //Current index of log file that has been split

	private static HashMap<File, FileTicket> oversizedMap = null;
	private static File outputFolder; //Folder that will contain QuickCheck output 
	private static File htmlFolder; //HTML output folder
	private static File txtFolder; //TXT output folder
	private static File inputFile; //Main file being searched
	private static boolean ignoreWarnings; //Whether to ignore warnings or not (so that only errors are flagged)
	private static boolean customSearch; //Whether to use the default search list of errors and warnings or not 
	private static boolean customExclude; //Whether to use exclude list of errors and warnings or not
	private static boolean uniqueProcessing;
	private static boolean writeToOutput; //Whether to write to txt and html output
	private static boolean fullSummaryTimestamps; //Whether to generate summary tables of start time and end times of files
	private static boolean shrinkLogFiles; //Whether to shrink log files to reduce size

	private static int maxAllowableMismatches = 17;
	private static int mismatchWindowLength = 50;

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

	private static boolean notzOSbutDist = false; //If zos is not passed but files are for Distributed
	private static boolean notDistbutzOS = false; //If another os is specified but files are for zOS

	private static Map<String, Integer> uniqueErrorMessages = new LinkedHashMap<>();
	private static Map<String, Integer> uniqueWarningMessages = new LinkedHashMap<>();

	static {
		// Log entry dates must match the format strictly
		logFileDateFormat.setLenient(false);
	}

	public static void main(String[] args) throws IOException {
		setUp(args);
		if(inputFile == null) { //If there were issues when parsing initial arguments
			return;
		}
		findFiles(inputFile);
		printInitialOutput();
		checkFiles();
		printFinalOutput();
		if(shrinkLogFiles) {
			if(isZOS) {
				shrinkZOSFiles();
			}
			else {
				shrinkFiles();
			}
		}

		cleanup();
	}


}
