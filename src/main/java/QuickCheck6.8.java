import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shrinks trace logs by collapsing repeated entries and stack traces, and verifies the shrunken result.
 * <ul>
 * <li>If a file is too large, the program breaks the file into parts and works with the parts independently.
 * <li>Performs a live-rebuild mismatch verification with adjustable run-time mismatch limit and mismatch window,
 * allowing up to 17 mismatches per 50 lines by default.
 * </ul>
 */
public class QuickCheck6 {

    private static final String	NL							= System.getProperty("line.separator");
    private static ArrayList<File>	filePaths;
    private static BufferedWriter	logOutput;
    private static EntityTracker	tracker;
    private static Pattern			pattern;
    private static String			IRREGULAR_ENTRY_STR;
    private static int				IRREGULAR_ENTRY_STRLEN;
    private static String			IRREGULAR_ENTRY_SUBSTR;
    private static int				curPartialFileNum;
    private static HashMap<File, FileTicket> //  Maps original log to ticket that keeps track of its internal split Files (if any).
    								oversizedMap;
    private static int maxAllowableMismatches;
    private static int mismatchWindowLength;
    private static boolean isZOS;
  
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
        String s = "";
        String entVal = "";

        EntityBuffer curEntry = tracker.getMostRecentEntity();
        EntityBuffer oldEntry = tracker.getEarliestEntity();

        if (atTimestamp) {
            curEntry.isSuccessor = !tracker.nextLogEntrySignalChangeOnNewEntry();
            if (oldEntry.isSuccessor) {
                if (!curEntry.isSuccessor) {
                    s = new String("<<< ") + new Long(oldEntry.successorCount).toString() + new String(" REPEAT(S) HERE >>>\n\n");
                    writer.write(s, 0, s.length());
                }
            } else {
                if (oldEntry.isIrregular) {
                    writer.write(IRREGULAR_ENTRY_STR, 0, IRREGULAR_ENTRY_STRLEN);
                }

                if (oldEntry.isStacktrace) {
                    tracker.createKeyCheckContentForOldEntity();
                    entVal = new Integer(tracker.getIndex(oldEntry.descriptionKey)).toString();

                    s = new String("<<< ENTITY ") + entVal;
                    writer.write(s, 0, s.length());
                    if (tracker.newKeyGeneratedWithRecentCheck) {
                        s = new String(" >>>\n");
                        writer.write(s, 0, s.length());
                        writer.write(oldEntry.buf, 0, oldEntry.buf.length());
                        s = new String("<<< END ENTITY ") + entVal + new String(" >>>\n\n");
                    } else {
                        s = new String(" GOES HERE >>>\n");
                    }
                    writer.write(s, 0, s.length());
                } else {
                    // assume this is a message part
                	if (!isZOS) writer.write(oldEntry.timestamp, 0, oldEntry.timestamp.length());
                	writer.write(" " + oldEntry.msgTID + " ", 0, oldEntry.msgTID.length() + 2);
                    writer.write(oldEntry.buf.toString(), 0, oldEntry.buf.length());
                }
            }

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
            oldEntry.msg = curMsg.trim() + new String(NL);

            oldEntry.key = "";
            oldEntry.descriptionKey = mcomponent+mtype+(curMsg.length()/3);
            if (!isZOS) oldEntry.timestamp = new String("[") + date + new String("]");
            else oldEntry.timestamp  = date;

            oldEntry.buf = oldEntry.msg;
            oldEntry.isSuccessor = false;
            oldEntry.successorCount = 0;
            oldEntry.isStacktrace = false;
            oldEntry.isIrregular = irregFmt;
            oldEntry.linesAdded = 1;

            tracker.switchBuffers();
        } else {
            // queue message part
        	
        	String otherTraceRE = new String("(([A-Za-z])\\w+\\.){3,}");
        	Pattern pat = Pattern.compile(otherTraceRE);
        	Matcher otherM = pat.matcher(line);
        	Matcher m = pattern.matcher(line);
        	
        	
            if (otherM.find() || m.find() || line.contains("...") || line.toLowerCase().contains("caused by")) tracker.addTraceLineToBuffer(line +new String(NL));
            else tracker.addToBuffer(line +new String(NL));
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

        String OPEN_BRACKETS = new String("<<<");
        String[] entityLines = null, repeatLines = null;

        // start by reading one line from each file
        // if the derivation fails, it will check the next line for a new derivation, but keep the old line

        boolean checkAgainstEntity = false, checkAgainstLatest = false, isRef = false, didCmpr = true, reinsertDerivedLine = false;
        boolean ignoreIrregularLine = false, lastDPLIsFromEntity = false;
        
        if (mismatchWindowLength > -1) window = mismatchWindowLength;
        if (maxAllowableMismatches > -1) maxCounters = maxAllowableMismatches;
        
        msg = new String("...Verifying log: ") + shrunkenFileName;
        System.out.println(msg);
        msg = NL + msg;
        logOutput.write(msg, 0, msg.length());

        while (true) {
           if (counters.size()>mostCounters) mostCounters = counters.size();
           
            for (int i=0;i<counters.size();i++){
                c = counters.get(i);
                c--;
                if (c > 0)counters.set(i,c);
                else counters.remove(i);                
            }
            

            if (didCmpr) {
                line = inFile.readLine();
                lineNum++;
                if (line == null)
                    break; // reached end of the original; either both files end here and were successful, or the reconstruction from shrunk returned no more lines and corrupted the shrunk file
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
                    if (derivedLine.indexOf("<<<") == 0 && derivedLine.indexOf("ENTITY") > -1)
                        derivedLine = "";
                    rlDex++;

                }

            } else if (!reinsertDerivedLine) {
                derivedLine = outFile.readLine();
                if (derivedLine == null) {
                    if (line == null || line.length() < 1)
                        break; // end of both
                    else {
                        result = 1;
                        break;
                    }

                } else {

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
                                if (derivedLine.indexOf("END") == -1)
                                    repeatBuf = "";
                                continue;
                            }
                        } else {
                            // if there was a previous description, use that.
                            if (isRef) {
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
                            if (derivedLine.indexOf(IRREGULAR_ENTRY_SUBSTR) > -1)
                                ignoreIrregularLine = true;
                            continue;

                        }
                    } else {
                        repeatBuf += new String(NL) + derivedLine;
                        if (derivedLine.trim().length() > 0)
                            lastDPLIsFromEntity = false;

                        if (repeatsToConsume > 0) {
                            msg = new String(
                                    "Repeat count non-zero in verifyDeflatedFile() while mode is set to compare with preserved log messages in deflated log file. This indicates an invalid state.");
                            System.out.println(msg);
                            logOutput.write(msg, 0, msg.length());
                            result = 1;
                            break;
                        }
                    }
                }
            }

            reinsertDerivedLine = false;
            if (derivedLine.trim().length() < 1)
                continue; //quietly skip over empty lines that are an artifact of recreation


            if (line.indexOf("[") == 0) {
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

                A = line.substring(line.indexOf("]") + 11);

                B = derivedLine.trim();

                if (derivedLine.indexOf("[") > -1 && derivedLine.indexOf("[") < 5) {
                	// the derived line carries its own timestamp prefix
            	      B = derivedLine.substring(derivedLine.indexOf("]")+11);
                	
                }

                if (!A.trim().equals(B.trim())) {
                    if (counters.size() < maxCounters) {
                        counters.add((new Integer(window)));
                        mismatchBuf.append((new String("\n\n<<< ACTUAL LINE# ") + java.lang.Long.toString(lineNum) + new String(" >>> ")
                                + A.trim() + new String("\n<<< IMPLIED >>>\n") + B.trim()));
                       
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
                            counters.add((new Integer(window)));
                            mismatchBuf.append((new String("\n\n<<< ACTUAL LINE# ") + java.lang.Long.toString(lineNum) + new String(" >>>\n") + line.trim()
                                    + new String("\n<<< IMPLIED >>>\n") + derivedLine.trim()));
                            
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

		String OPEN_BRACKETS = new String("<<<");
		String[] entityLines = null, repeatLines = null;

		// start by reading one line from each file
		// if the derivation fails, it will check the next line for a new derivation, but keep the old line

		boolean checkAgainstEntity = false, checkAgainstLatest = false, isRef = false, didCmpr = true, reinsertDerivedLine = false;
		boolean ignoreIrregularLine = false, lastDPLIsFromEntity = false;

		if (mismatchWindowLength > -1)
			window = mismatchWindowLength;
		if (maxAllowableMismatches > -1)
			maxCounters = maxAllowableMismatches;

		msg = new String("...Verifying log: ") + shrunkenFileName;
		System.out.println(msg);
		msg = NL + msg;
		logOutput.write(msg, 0, msg.length());
		File shrunkenFile = new File(shrunkenFileName);
		LinkedList<String> origLogLst = getMessageList(origFile, true);
		LinkedList<String> shrunkenLogLst = getMessageList(shrunkenFile, false);
		int counter = 0;
		while (true) {
			counter++;
			if (counters.size() > mostCounters)
				mostCounters = counters.size();
	
			for (int i = 0; i < counters.size(); i++) {
				c = counters.get(i);
				c--;
				if (c > 0)
					counters.set(i, c);
				else
					counters.remove(i);
			}
	
			if (didCmpr) {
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
					if (derivedLine.contains("\t"))
						derivedLine = "\t" + derivedLine.trim();
					else
						derivedLine=derivedLine.trim();
					if (derivedLine.length() > 1) {
						if (derivedLine.indexOf("Trace: ") == 0 || derivedLine.indexOf("BossLog: ") == 0)
							repeatBuf = "";
	
						if ((derivedLine.indexOf(OPEN_BRACKETS) > -1) && (derivedLine.indexOf("In class") == -1)) {
							isRef = derivedLine.indexOf("HERE") > -1;
							if (derivedLine.indexOf("ENTITY") > -1) {
								if (isRef) {
									// read the referenced entity and compare against its lines
									buf = tracker.mappedEntities.get(tracker.indexRMap
											.get(extractEntityIndex(derivedLine))).toString();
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
							repeatBuf += new String(NL) + derivedLine;
							if (derivedLine.trim().length() > 0)
								lastDPLIsFromEntity = false;
	
							if (repeatsToConsume > 0) {
								msg = new String(
										"Repeat count non-zero in verifyDeflatedFile() while mode is set to compare with preserved log messages in deflated log file. This indicates an invalid state.");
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
	
			if ((line.indexOf("Trace: ") == 0) || (line.indexOf("BossLog: ") == 0)) {
				int lineLen = line.length();
	
				if (lineHasTrace) {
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
						counters.add((new Integer(window)));
	
						mismatchBuf.append((new String("\n\n<<< ACTUAL LINE# ") + java.lang.Long.toString(lineNum)
								+ new String(" >>> ") + A.trim() + new String("\n<<< IMPLIED >>>\n") + B.trim()));
	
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
							counters.add((new Integer(window)));
	
							mismatchBuf.append((new String("\n\n<<< ACTUAL LINE# ") + java.lang.Long.toString(lineNum)
									+ new String(" >>>\n") + line.trim() + new String("\n<<< IMPLIED >>>\n")
									+ derivedLine.trim()));
	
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

    private static int extractEntityIndex(String line) {
        line = line.trim();
        int spcIndex = line.indexOf(" ", 11);
        return Integer.parseInt(line.substring(11, spcIndex));
    }

    private static int extractRepeatCount(String line) {
        int spcIndex = line.indexOf(" ", 4);
        return Integer.parseInt(line.substring(4, spcIndex));
    }

    private static void removeFileContents(String filename) {
        try {
            PrintWriter writer = new PrintWriter(new File(filename));
            writer.print("");
            writer.close();
        } catch (FileNotFoundException e) {
        }
    }

    private static ArrayList<FileTicket> splitOversizedFiles()
            throws IOException {

        ArrayList<FileTicket> compactFiles = new ArrayList<FileTicket>();

        int maxSize = 150000000; // files larger than this (in bytes) are split into parts

        BufferedReader inFile = null;

        FileTicket ticket = null;

        oversizedMap = new HashMap<File, FileTicket>();

        for (File f : filePaths) {
            ticket = new FileTicket(f);
            ticket.canShrink = true;

            if (f.length() > maxSize) {
                ticket.mergeList = new ArrayList<>();
                ticket.splitFileList = new ArrayList<>();
                ticket.shrunkenFileList = new ArrayList<>();
                oversizedMap.put(f, ticket);

                String msg = new String("File ") + f.getName() + new String(" is too large, splitting into parts ...");
                System.out.println(msg);
                msg = NL + msg;

                logOutput.write(msg, 0, msg.length());

                curPartialFileNum = 0;
                ticket.numParts = curPartialFileNum;
                inFile = new BufferedReader(new FileReader(f));

                if (isZOS) {
                	Scanner input = new Scanner(f);
                	zOSsplitOversizedFileHelper(f, input, compactFiles, maxSize, 1, "");
                }
                else splitOversizedFileHelper(f, inFile, compactFiles, maxSize, 1, "");

                ticket.numParts = curPartialFileNum;


            } else {
                compactFiles.add(ticket);
            }
        }

        return compactFiles;
    }

    
}
