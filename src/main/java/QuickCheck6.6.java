import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Pattern;

public class QuickCheck6 {

    private static final String NL = System.getProperty("line.separator");
    private static boolean disabletxtOutput = false;
    private static boolean disablehtmlfullOutput = false;
    private static boolean disablehtmlsummaryOutput = false;
    private static boolean disablehtmlindividualOutput = false;
    private static boolean enableExceptionProcessing = false;
    private static SimpleDateFormat logFileDateFormat = new SimpleDateFormat("M/d/yy HH:mm:ss:SSS z");  // Define the date format of the timestamps found within the logs
    
 // Define the TXT and HTML output stream writers:
    private static BufferedWriter txtFullOutput;
    private static BufferedWriter htmlFullOutput;
    private static BufferedWriter txtIndividualOutput;
    private static BufferedWriter htmlIndividualOutput;
    private static BufferedWriter txtSummaryOutput;
    private static BufferedWriter htmlSummaryOutput;
    private static BufferedWriter txtErrorSummaryOutput;
    private static BufferedWriter txtWarningSummaryOutput;
    private static BufferedWriter txtFFDCSummaryOutput;
    
    private static String traceRE;
    private static Pattern pattern;

    // User arguments
    private static File inputFile;
    private static boolean ignoreWarnings;
    private static boolean customSearch;
    private static boolean customExclude;
    private static boolean uniqueProcessing;
    private static boolean writeToOutput;
    private static boolean fullSummaryTimestamps;
    
    // Internal variables
    private static int totalWarnings = 0;
    private static int totalErrors = 0;
    private static int totalIncludes = 0;
    private static int totalExcludes = 0;

    private static int numIncludes = 0;
    private static int errs = 0;
    private static int wns = 0;
    private static int exmsgs = 0;
    private static int numFFDC = 0;
    private static boolean notzOSbutDist = false;

    private static Map<String, Integer> uniqueErrorMessages = null; // Used for unique processing of error messages
    private static Map<String, Integer> uniqueWarningMessages = null; // Used for unique processing of warning messages

    private static void zOSquickCheck(File file, int currentFile) throws IOException {
        // Initialize regular expressions for Exception parsing
        traceRE = new String("^[\t ]*at");
        pattern = Pattern.compile(traceRE);
        
        // Initialize internal variables
        numFFDC = 0;
        numIncludes = 0;
        errs = 0;
        wns = 0;
        exmsgs = 0;
        String type = "";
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
                    Date currentDate = logFileDateFormat.parse(errDate);
                    String printMsg = err.toString();
                    type = err.getType();
                    String[] errLst = err.getMsgLst();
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
                    String uniqueMsg = err.getUniqueMsg();
                    
                    // Check if this line was previously tagged to be excluded or included.     	
                    if (isExclude(errMsg)) {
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
                    	String currentString = uniqueMsg;
                    	Integer currentValue = uniqueWarningMessages.get(currentString);
                    	if (currentValue == null) {
                    		uniqueWarningMessages.put(uniqueMsg, 1);
                    	}
                    	else {
                    		uniqueWarningMessages.put(uniqueMsg, currentValue + 1);
                    	}
                    } 
                    if (enableExceptionProcessing) {
                    	isException(errLst);
                    }
                }
            }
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
            // Error count header in the text outputs
    		if (!disabletxtOutput) {
    			txtFullOutput.write(errs + (errs == 1 ? " error" : " errors"));
    			txtIndividualOutput.write(errs + (errs == 1 ? " error" : " errors"));
    			txtSummaryOutput.write(errs + (errs == 1 ? " error" : " errors"));
	    		if (uniqueProcessing) {
	    			txtSummaryOutput.write(" (" + uniqueErrorMessages.size() + " unique)");
	    			txtIndividualOutput.write(" (" + uniqueErrorMessages.size() + " unique)");
	    		}
	    		txtErrorSummaryOutput.write(NL + NL);
	    		txtFullOutput.write(NL + NL);
	    		txtIndividualOutput.write(NL + NL);
	    		txtSummaryOutput.write(NL + NL);
    		}
            if (uniqueProcessing && writeToOutput) {
            	if (!disablehtmlfullOutput) {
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
                    	if (!disablehtmlfullOutput) {
                    		htmlSummaryOutput.write("\n<br>[" + uniqueErrorMessages.get(errorMessage) + (uniqueErrorMessages.get(errorMessage) == 1 ? " Occurrence] " : " Occurrences]"));
                            toHTML("black", htmlSummaryOutput, errorMessage, false);
                    	}
                    	if (!disablehtmlindividualOutput) {
                    		htmlIndividualOutput.write("\n<br>[" + uniqueErrorMessages.get(errorMessage) + (uniqueErrorMessages.get(errorMessage) == 1 ? " Occurrence] " : " Occurrences]") + errorMessage + "\n<br>");
                    		toHTML("black", htmlIndividualOutput, errorMessage, false);
                    	}
                    	
                        Date firstTime = findFirstTime(uniqueErrorTimestamp.get(errorMessage));
                        Date lastTime = findLastTime(uniqueErrorTimestamp.get(errorMessage));
                        
                        if (firstTime.equals(lastTime)) {
                        	if (fullSummaryTimestamps && !disablehtmlfullOutput) {
           						htmlSummaryOutput.write("&nbsp; &nbsp; &nbsp; &nbsp;&nbsp; &nbsp; &nbsp; &nbsp;Instance: " + logFileDateFormat.format(firstTime) + "\n<br>");
                        	}
                        	if (!disablehtmlindividualOutput)  {
                           		htmlIndividualOutput.write("&nbsp; &nbsp; &nbsp; &nbsp;&nbsp; &nbsp; &nbsp; &nbsp;Instance: " + logFileDateFormat.format(firstTime) + "\n<br>");
                           	}
                        }
                        else {
                        	if (fullSummaryTimestamps) {
                        		if (!disablehtmlfullOutput) {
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
                    if (!disablehtmlfullOutput) {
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
                if (!disablehtmlfullOutput) {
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
          
            
            totalErrors += errs;
        } catch (Exception exp) {
            if (!disablehtmlfullOutput) {
            	htmlFullOutput.write("\n<br>EXCEPTION: " + exp.getMessage() + "\n<br>");
            }
            exp.printStackTrace();
        }
    }
}
