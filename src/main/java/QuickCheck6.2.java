import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Scanner;

public class QuickCheck6
{
    private final static String NL = System.getProperty("line.separator");

    private static String folderName = "QuickCheckOutput";     // default full output folder name
    private static String txtFolderName = "IndividualTXT";      // default individual txt folder name
    private static String htmlFolderName = "IndividualHTML";    // default individual html folder name

    private static String txtOutputName = "fullOutput.txt";    // default text output file name.
    // Don't create plain text output if this is turned on.
    private static boolean disabletxtOutput = false;

    // Don't create the full html output
    private static boolean disablehtmlfullOutput = false;

    // Don't create the summary html output
    private static boolean disablehtmlsummaryOutput = false;

    // Don't create the html files for individual output if this is turned on.
    private static boolean disablehtmlindividualOutput = false;

    /**
     * Enables exception processing.
     */
    private static boolean enableExceptionProcessing = false;


    private static String htmlOutputName = "fullOutput.html";   // default html output file name

    private static String txtSummaryOutputName = "summary.txt"; // default text summary output file name
    private static String htmlSummaryOutputName = "summary.html";    // default summary html output file name

    private static String txtErrorSummaryOutputName = "errorSummary.txt";  // default txt error summary output file name
    private static String txtWarningSummaryOutputName = "warningSummary.txt"; // default txt warning summary output file name
    private static String txtFFDCSummaryOutputName = "ffdcSummary.txt";    // default txt ffdc summary output file name

    private static String logFileName = "QuickCheck.log";   // name of log file

    private static ArrayList<File> filePaths;   // list of file paths to parse
    private static ArrayList<String> errors;    // keywords that indicate lines should be processed as errors
    private static ArrayList<String> warnings;  // keywords that indicate lines should be processed as warnings

    private static boolean excludeDates = false;    // should files be excluded based on date
    private static SimpleDateFormat logFileDateFormat = new SimpleDateFormat("M/d/yy HH:mm:ss:SSS z");   // date format to use for parsing input file
    private static Date excludeBefore;  // cut off date previous to the date lines are excluded

    private static ArrayList<String> includes;  // list of keywords specified in the settings file that should be included
    private static ArrayList<String> excludes;  // list of keywords specified in the settings file that should be excluded

    private static Hashtable<String, Integer> exceptions;   // list of exceptions and how many times they occur

    private static BufferedWriter txtFullOutput;    // stream used to output line information to text file
    private static BufferedWriter htmlFullOutput;   // stream used to output line information to html file
    private static BufferedWriter txtSummaryOutput; // stream used to output summary information to text file
    private static BufferedWriter htmlSummaryOutput;    // stream used to output summary information to html file
    private static BufferedWriter logOutput;    // stream used to output log to file

    private static BufferedWriter txtErrorSummaryOutput; // stream used to output error summary to text file
    private static BufferedWriter txtWarningSummaryOutput; // stream used to output warning summary to text file
    private static BufferedWriter txtFFDCSummaryOutput; // stream used to output ffdc summary to text file

    private static File outputFolder;   // folder where output files will be placed

    private static File htmlFolder;

    private static File txtFolder;

    private static File inputFile;        // stores current folder or file specified as the input

    private static boolean ignoreWarnings;      // ignore lines determined to be warnings while processing
    private static boolean customSearch;        // indicates if custom search includes are in place
    private static boolean customExclude;       // indicates if custom search excludes are in place

    private static boolean uniqueProcessing;
    private static boolean writeToOutput;

    private static boolean fullSummaryTimestamps;

    private static boolean shrinkLogFiles;
    private static int maxAllowableMismatches;
    private static int mismatchWindowLength;

    /**
     * The total number of warning lines.
     */
    private static int totalWarnings;

    /**
     * The total number of error lines.
     */
    private static int totalErrors;

    // z/OS logs use timestamps like yyyy/MM/dd HH:mm:ss:SSS; when set, that format is used for parsing.
    private static boolean isZOS;        // by default, we assume NOT z/OS
    
    // JDK11 logs have a comma after the date; when set, that format is used for parsing.
    private static boolean isopenJDK;        // by default, we assume NOT JDK11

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
            printHelp();
            return;
        }
        // If user wants to start QuickCheck with default settings file, restore it.
        else if (args[0].equals("restoreDefaultSettings")) {
            resetSettings();
            return;

        }

        System.out.println("*** Starting QuickCheck v6 ***");
        StringBuilder log = new StringBuilder("*** Starting QuickCheck v6 ***");

        // Initialize static variables
        errors = new ArrayList<String>();
        warnings = new ArrayList<String>();
        includes = new ArrayList<String>();
        excludes = new ArrayList<String>();
        filePaths = new ArrayList<File>();
        errors.add("error");
        errors.add("exception");
        errors.add("cannot");
        errors.add("failed");
        warnings.add("warning");
        exceptions = new Hashtable<String, Integer>();

        String inputFileStr = "";
        totalWarnings = 0;
        totalErrors = 0;

        // Parse command line arguments
        String settingsFileStr = "Settings.txt"; // default if no settings file is specified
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
        if (settings.exists())
        {
            try
            {
                Scanner settingsReader = new Scanner(settings); // setup scanner for reading file
                while (settingsReader.hasNext()) // while you are not at the end of the file
                {
                    String line = settingsReader.nextLine(); // get the next line of settings file
                    if (!line.equals("") && !line.trim().startsWith("#")) // ignore empty lines and lines that start with # (comment)
                    {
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
                                if (line.trim().startsWith("-")) // excluding previous x days
                                {
                                    Calendar cal = Calendar.getInstance();
                                    cal.add(Calendar.DATE, Integer.parseInt(line));
                                    excludeBefore = cal.getTime();
                                    excludeDates = true; // determine if we need to worry about date of lines
                                    continue;
                                } else {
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
                            mismatchWindowLength = Integer.parseInt(settingsReader.nextLine().trim());
                            settingsUsed.put("MISMATCH WINDOW LENGTH", true);
                        }
                        else if (line.trim().equals("MAX ALLOWABLE MISMATCHES:")) {
                            maxAllowableMismatches = Integer.parseInt(settingsReader.nextLine().trim());
                            settingsUsed.put("MAX ALLOWABLE MISMATCHES", true);
                        }                        
                        else if (line.trim().equals("PROCESS DEFAULT JDK11 LOGS:"))
                        {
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
                                logFileDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss:SSS");
                                settingsUsed.put("PROCESS ZOS LOGS", true);
                            }                             
                        }
                        else
                        {
                            System.err.println("Error in settings file.  Unknown Parameter: " + line);
                        }
                        settingsUsed.put(line.trim(), true);
                    }
                }
                if (settingsUsed.get("MISMATCH WINDOW LENGTH") == null) {
                    settingsUsed.put("MISMATCH WINDOW LENGTH", false);
                }
                
                if (settingsUsed.get("MAX ALLOWABLE MISMATCHES") == null) {
                    settingsUsed.put("MAX ALLOWABLE MISMATCHES", false);
                }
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
            
            logOutput = new BufferedWriter(new FileWriter(new File(outputFolder, logFileName)));
            if (!disabletxtOutput) {// if setting is enabled, create stream for the normal text output
                txtFullOutput = new BufferedWriter(new FileWriter(new File(outputFolder, txtOutputName)));
                txtSummaryOutput = new BufferedWriter(new FileWriter(new File(outputFolder, txtSummaryOutputName)));
            }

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

}
