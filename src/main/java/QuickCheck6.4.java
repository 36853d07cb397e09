import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Scanner;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

public class QuickCheck6 {

	private static final String NL = System.getProperty("line.separator");

	private static boolean ignoreWarnings, customSearch, customExclude, uniqueProcessing,
			writeToOutput, fullSummaryTimestamps;
	private static boolean disabletxtOutput = false, disablehtmlfullOutput = false, disablehtmlsummaryOutput = false,
			disablehtmlindividualOutput = false;
	private static boolean enableExceptionProcessing = false;
	private static boolean libertyFeatureMsgFound = false;
	private static String libertyFeatureOutputPrefix = "libertyFeatures.txt.";
	private static BufferedWriter libertyFeatureOutput;
	private static String javaOutputPrefix = "javaVersion.txt.";
	private static BufferedWriter javaOutput;
	private static File outputFolder, inputFile;

	// Set to true to skip log entries dated before excludeBefore
	private static boolean excludeDates = false;
	private static int totalWarnings, totalErrors, totalIncludes, totalExcludes;

	private static SimpleDateFormat logFileDateFormat = new SimpleDateFormat("M/d/yy HH:mm:ss:SSS z");
	private static Date excludeBefore;
	private static ArrayList<String> excludes;
	private static int numIncludes, errs, wns, numFFDC;
	private static Map<String, Integer> uniqueErrorMessages, uniqueWarningMessages;

	// Write out files
	private static BufferedWriter txtFullOutput, htmlFullOutput, txtIndividualOutput, htmlIndividualOutput,
			txtSummaryOutput, htmlSummaryOutput, txtErrorSummaryOutput, txtWarningSummaryOutput, txtFFDCSummaryOutput;

	private static String traceRE; // trace RE
	private static Pattern pattern; // Trace pattern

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

	private static void quickCheck(File file, int currentFile) throws IOException {
		int lineCount = 1;
		BufferedReader in = new BufferedReader(new FileReader(file));
		String line = "", date = "";
		traceRE = new String("^[\t ]*at"); //find lines that start with "   at"
		pattern = Pattern.compile(traceRE);

		line = in.readLine(); // read the first line of the file

		boolean isZOSfile = false;

		try {

			boolean skip = false; // To note if we are in the middle of a trace
									// dump
			int errs = 0, wns = 0;
			int numFFDC = 0;
			int numIncludes = 0, excludes = 0;
			boolean  displayMessage = false;

			String mtype = "", type = "", curMsg = "";
			Map<String, Integer> uniqueErrorMessages = new LinkedHashMap<String, Integer>();
			Map<String, Integer> uniqueWarningMessages = new LinkedHashMap<String, Integer>();
			HashMap<String, List<Date>> uniqueErrorTimestamp = new HashMap<String, List<Date>>();

			// While there are lines to process...
			while ((line = in.readLine()) != null) {
				boolean badTokens = false;
				StringTokenizer text = new StringTokenizer(line);
				lineCount++;
				curMsg = "";
				date = "";
				mtype = "";

				if (line.length() > 0) {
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
									logFileDateFormat = new SimpleDateFormat("M/d/yy, HH:mm:ss:SSS z");
									currentDate = logFileDateFormat.parse(date);
								}
								catch (NoSuchElementException e) {
									badTokens = true;
									date = "";
								}
								if (excludeDates && (currentDate != null) && currentDate.before(excludeBefore)) {
									continue;
								}
								if (!badTokens) {
									for (int n = 3; n < 6; n++) {
										mtype = text.nextToken(); // Needed later to figure out if we
																	// skip 12 characters or 2.
									}
								}

								if (!badTokens && mtype.length() == 1) {
									curMsg = line.substring(date.length() + 12);
								} else {
									curMsg = line.substring(date.length() + 2);
								}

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
										isDistException(line);
									}
								} else {
									excludes++;
								}
								if (displayMessage){
									if (!disabletxtOutput) {
										txtFullOutput.write(NL + line + NL);
										txtIndividualOutput.write(NL + line + NL);
									}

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

									skip = true;

									displayMessage = false;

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
								}
							} // "Digit Check" ends here...
						} // Line Check ends here
					}
					else if (skip) {
						if (line.equals("************ Start Display Current Environment ************")
								|| line.equals("Operation Complete")) {
							skip = false;
						} else { // Only if we are in a "skip mode" should these actions take place...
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
				totalIncludes += numIncludes;
			}
			if (customExclude) {
				// Add excludes here
				if (!disablehtmlfullOutput) {
					htmlFullOutput.write(excludes + (excludes == 1 ? " custom excluded string found\n<br>"
							: " custom excluded strings found\n<br>"));
				}
				if (!disablehtmlindividualOutput) {
					htmlIndividualOutput.write(excludes + (excludes == 1 ? " custom excluded string found\n<br>"
							: " custom excluded string found\n<br>"));
				}
				if (!disablehtmlsummaryOutput) {
					htmlSummaryOutput.write(excludes + (excludes == 1 ? " custom excluded string found\n<br>"
							: " custom excluded string found\n<br>"));
				}
				if (!disabletxtOutput) {
					txtFullOutput.write(excludes + (excludes == 1 ? " custom excluded string found" + NL
							: " custom excluded string found" + NL));
					txtIndividualOutput.write(excludes + (excludes == 1 ? " custom excluded string found" + NL
							: " custom excluded string found" + NL));
					txtSummaryOutput.write(excludes + (excludes == 1 ? " custom excluded string found" + NL
							: " custom excluded string found" + NL));
				}
				totalExcludes += excludes;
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

			if (uniqueProcessing) {
				if (!disablehtmlfullOutput) {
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

			if (uniqueProcessing) {
				if (writeToOutput) {
					if (!disablehtmlfullOutput) {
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
							if (!disablehtmlfullOutput) {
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
								if (fullSummaryTimestamps && !disablehtmlfullOutput) {
									htmlSummaryOutput.write("&nbsp; &nbsp; &nbsp; &nbsp;&nbsp; &nbsp; &nbsp; "
											+ "&nbsp;Instance: " + logFileDateFormat.format(firstTime) + "\n<br>");
								}
								if (!disablehtmlindividualOutput) {
									htmlIndividualOutput.write("&nbsp; &nbsp; &nbsp; &nbsp;&nbsp; &nbsp; &nbsp; "
											+ "&nbsp;Instance: " + logFileDateFormat.format(firstTime) + "\n<br>");
								}
							}
							else {
								if (fullSummaryTimestamps && !disablehtmlfullOutput) {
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
						if (!disablehtmlfullOutput) {
							htmlSummaryOutput.write("\n<br>");
						}
						if (!disablehtmlindividualOutput) {
							htmlIndividualOutput.write("\n<br>");
						}
					}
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
					if (!disablehtmlfullOutput) {
						htmlSummaryOutput.write("</font>");
						htmlSummaryOutput.write("</td></table>");
						htmlSummaryOutput.write("\n<br>");
					}
				}
			}

			// print the file size numbers of the log to html and text
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

			if (!disablehtmlfullOutput) {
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
			totalErrors += errs;

			// Close the file
			in.close();
		} catch (Exception exp) {
			if (!disablehtmlfullOutput) {
				htmlFullOutput.write("\n<br>" + "EXCEPTION: " + escapeHtml(exp.getMessage()) + "\n<br>");
			}
			exp.printStackTrace();

			System.out.println("The error occured at line " + lineCount + " in the file.");

			System.out.println(line);

		}

	}
}
