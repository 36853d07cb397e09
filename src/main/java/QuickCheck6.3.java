import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.regex.Pattern;

/**
 * This application performs a quick scan of log files for errors and warnings. It produces html and/or txt output.
 * It handles logs such as SystemOut.log, First Failure Data Capture (FFDC) and console logs.
 * 
 *
 */
public class QuickCheck6 {

    private static final String NL = System.getProperty("line.separator");
    private static final String FILE_SEPARATOR_FOR_REGEX = System.getProperty("file.separator").replace("\\", "\\\\");
    // Decide which common output are enabled. Default is enabled.
    private static boolean disabletxtOutput = false, disablehtmlfullOutput = false, disablehtmlsummaryOutput = false, disablehtmlindividualOutput = false,
                    enableExceptionProcessing = false;
    private static String htmlOutputName = "fullOutput.html";  // "fullOutput.html" is default
    private static ArrayList<File> filePaths;  // the log files to be checked
    private static Hashtable<String, Integer> exceptions;  // a container for unique exceptions found and their counts
    private static BufferedWriter txtFullOutput,  // ... writes text output of all information: included string, excluded strings, warnings, errors, FFDC
                    htmlFullOutput, // ... write html output of all information: included string, excluded strings, warnings, errors, FFDC
                    txtIndividualOutput, // ... writes text output per log found
                    htmlIndividualOutput, // ... writes html output per log found
                    txtSummaryOutput, // ... writes text summary of the warnings, errors, and FFDC
                    htmlSummaryOutput,
                    logOutput,
                    txtErrorSummaryOutput, // ... writes unique errors
                    txtWarningSummaryOutput, // ... writes unique warnings
                    txtFFDCSummaryOutput; // ... writes unique FFDCs
    private static File outputFolder, // location of the output files
                    htmlFolder,
                    txtFolder,
                    inputFile; // starting location of the logs to be checked
    private static boolean ignoreWarnings = false, customSearch = false, customExclude = false, uniqueProcessing = false;
    private static int totalWarnings = 0, totalErrors = 0, totalIncludes = 0, totalExcludes = 0;

    private static boolean isZOS = false;

    /**
     * Prints initial output to the html full output file and html summary output file.
     * 
     * @throws IOException
     */
    private static void printInitialOutput() throws IOException {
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
            htmlSummaryOutput.write("<a href=" + htmlOutputName + ">View full report</a>");
        }
    }

    private static void checkFiles() throws IOException {
        int currentFile = 0;
        for (File f : filePaths) {

            File console = getConsole(f);

            System.out.println("...Checking log " + f.getPath());
            logOutput.write("\n...Checking log " + f.getPath());
            if (console != null) {
                logOutput.write("\nContains a console log: " + console.getPath());
            }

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
            int startingIndex = fileName.indexOf(inputFile.getName()) + inputFile.getName().length() + 1;
            fileName = fileName.substring(startingIndex);
            fileName = fileName.replaceAll(FILE_SEPARATOR_FOR_REGEX, "_");

            if (!disablehtmlindividualOutput) {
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
            String hideMe = "<!--ExceptionCount-->";
            while (keys.hasMoreElements()) {
                key = keys.nextElement();
                value = exceptions.get(key);
                if (!disablehtmlfullOutput) {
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
        logOutput.write("\n\n*** Ending QuickCheck v6 ***\n\n");
    }

    private static String escapeHtml(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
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

    private static void cleanup() throws IOException {
        logOutput.flush();
        logOutput.close();

    }
}
