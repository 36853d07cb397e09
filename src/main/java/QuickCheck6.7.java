import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.Scanner;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

public class QuickCheck6 
  {
    private static final String NL = System.getProperty("line.separator");
    private static final String FILE_SEPARATOR = System.getProperty("file.separator");

    private static BufferedWriter logOutput = null;
    private static EntityTracker tracker = null;

    private static String traceRE = null;
    private static Pattern pattern = null;

    private static HashMap<File,FileTicket> oversizedMap;

    private static boolean notzOSbutDist = false;
    private static boolean notDistbutzOS = false;

    private static LinkedList<String> getMessageList(File file, boolean isOriginal) {
		LinkedList<String> msgLst = new LinkedList<String>();
		String line = "";
		String lineStr = "";
		String lowerLine = "";
		String trimLine = "";
		int lineNum=0, messageChunkSize=0, lineCountBuffer = 0, lineCount=1;
		boolean messageChunk = false;
		boolean testing = false;
		try{
		    Scanner in = new Scanner(file);
		    boolean prevWasEntity = false;
		    
		    while(in.hasNextLine()){
				line = in.nextLine();
				lineNum++;
		
				if(line.length() > 0){
				    int len = line.length();
				    trimLine = line.trim();
				    if(trimLine.length() > 0){
					    if((line.indexOf("0") == 0) && (isOriginal)){
							line = line.substring(1);
					    }
					    lowerLine = line.toLowerCase();
					    if(line.contains("BossLog: ") || line.contains("Trace: ")) {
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
				if(line.contains("ENTITY")){
					prevWasEntity = true;
				}else{
					prevWasEntity = false;
				}
		    }	//end while
		    
		    msgLst.add(lineStr);
		    lineStr = "";
		    
		 }catch(Exception e){}
		 return msgLst;
	}
	
    private static void shrinkZOSFiles() throws IOException {
        if(notzOSbutDist) {
	    System.out.println("Tried to run zOS file shrinking on distributed file");
	    return;
        }

        String msg = new String("*** Starting QuickCheck v6 log file deflation ***");
        System.out.println(msg);
        msg = NL + msg;
        logOutput.write( msg);

        ArrayList<FileTicket> compactFiles = splitOversizedFiles();

        for(FileTicket t : compactFiles){
	  File f = t.file;
	  File cons = getConsole(f);
	  msg = new String ("...Shrinking log ") + f.getPath();
	  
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
	  traceRE = new String("^[\t ]*at");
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
	
	boolean inputFileAlreadyCollapsed = (f.getName().indexOf(".deflated") > -1);
	
	String mthreadId = "", mcomponent = "", mtype = "", curMsg = "";
	tracker = new EntityTracker();
	
	String shrunkenFilePath = f.getParentFile() + FILE_SEPARATOR + f.getName() + new String(".deflated");

	if ( !inputFileAlreadyCollapsed){
	  writer = new BufferedWriter(new FileWriter(shrunkenFilePath));
	}
	Scanner input = new Scanner(f);	
	while(input.hasNextLine()) {
	  line = input.nextLine();
	  lineNum++;
	
	  if(line.length() > 0){
	    int len = line.length();
	    trimLine = line.trim();
	    if(trimLine.length() > 0){				
	      if((line.indexOf("0") == 0)){
		line = line.substring(1);
	      }
	      lowerLine = line.toLowerCase();
	      if(line.contains("BossLog: ") || line.contains("Trace: ")) {
		try {
		  QCError result = parseMessage(lineStr, true);			 
		  if(result != null){	 
		    try {
			 date = result.getTime();
			 mtype = result.getType();
		    } catch(Exception e) {
			 badTokens = true;
			 date = "";
		    }
		    if(badTokens) {
			 badTokens = true;
			 curMsg = result.getMessage(true);
		    } else {
			 curMsg = result.getMessage(true);
		    }
		    atTimestamp = !curMsg.contains(traceRE);
		    if(!inputFileAlreadyCollapsed){
		      quickShrinkHelper(result, writer);
		    }

		  } else {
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
			      if(badTokens) {
				badTokens = true;
				curMsg = result.getMessage(true);
			      } else {
				curMsg = result.getMessage(true);
			      }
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
 	QCError result = parseMessage(lineStr, true);
	if(result != null){
 	  try {
	    date = result.getTime();
	    mtype = result.getType();
	  } catch(Exception e) {
	    badTokens = true;
	    date = "";
          }
          if(badTokens) {
	    badTokens = true;
	    curMsg = result.getMessage(true);
          } else {
	    curMsg = result.getMessage(true);
          }
 	  atTimestamp = !curMsg.contains(traceRE);
	  if(!inputFileAlreadyCollapsed){
            quickShrinkHelper(result, writer);
	  }
	} else {
          quickShrink(writer, false, lineStr, date, mthreadId, mcomponent, mtype, lineStr, badTokens);
	}
	input.close();
    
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
	    in = new BufferedReader(new FileReader(f));
	    FileReader fr = new FileReader(shrunkenFilePath);
	    BufferedReader shrunkenReader = new BufferedReader(fr);

	    int rslt;
	    StringBuilder mismatchBuffer = new StringBuilder();
	    rslt = zOSVerifyDeflatedFile(in, shrunkenReader, shrunkenFilePath, mismatchBuffer, f);
	    shrunkenReader.close(); fr.close();

	    try {
		/** END sanity check part 1 **/
		writer = new BufferedWriter(new FileWriter(shrunkenFilePath, true));
		writer.append(new String("\n<<< NON-MATCHING OR MISMATCHED LINES SECTION >>>\n<<< Note: this section compares an original line against one that was derived or implied by the tags within this collapsed file >>>"));
		writer.append(mismatchBuffer);
		writer.append(new String("\n\n<<< END OF NON-MATCHING OR MISMATCHED LINES SECTION >>>\n\n\n"));
		writer.close();
	    } catch(Exception ex) {
		msg = new String("A problem was encountered trying to append mismatch data to the collapsed file: " + ex.getMessage());
		System.out.println(msg);	
	       
		msg = NL + msg;
		logOutput.write(msg, 0, msg.length());		
	    }
	    

	    File outputFile = new File(shrunkenFilePath);
	    t.shrunkenSize = outputFile.length();
	    t.deflatedFile = outputFile;
	      
		System.out.println("rslt: " + rslt);
		System.out.println("size compare: " + (t.shrunkenSize > t.origSize));
	    if(rslt == 0 && t.shrunkenSize <= t.origSize) { //if not ok, empty the compressed file contents
	      t.canShrink = true;
	      msg = new String ("Creation of collapsed log file: ")+shrunkenFilePath+new String(" was successful.");
	      
	      if(t.progenitorFile == null) {
		msg += NL + getReductionAmtMsgFromTicket(t);
	      }
	    } else {
	      t.canShrink = false;
	      removeFileContents(shrunkenFilePath);
	      msg = new String ("Cannot create collapsed log file: ")+shrunkenFilePath+new String(" It will be left empty.");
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

		String deflatedFilePath = osT.file.getParentFile() + FILE_SEPARATOR + osT.file.getName() + new String(".deflated");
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
    msg = new String("*** Log file deflation process has completed ***");
    System.out.println(msg);	   
    msg = NL + msg;
    logOutput.write(msg, 0, msg.length());

}

   private static void shrinkFiles() throws IOException {
        if(notDistbutzOS) {
	    System.out.println("Tried to run distributed file shrinking on zOS file");
	    return;
        }

        String msg = new String("*** Starting QuickCheck v6 log file deflation ***");
        System.out.println(msg);
        msg = NL + msg;
        logOutput.write( msg);

        ArrayList<FileTicket> compactFiles = splitOversizedFiles();

        for(FileTicket t : compactFiles){
         File f = t.file;
         File cons = getConsole(f);
         msg = new String ("...Shrinking log ") + f.getPath();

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
         traceRE = new String("^[\t ]*at");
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

         String shrunkenFilePath = f.getParentFile() + FILE_SEPARATOR + f.getName() + new String(".deflated");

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

                  if(!badTokens && mtype.length() == 1) {
                     //calculate the offset for the date string and 4 other space characters
                     // FIXME -- could it be a tab instead of a space?
                     curMsg = line.substring(date.length() + 8 + 4);
                  } else {
                     badTokens = true;
                     curMsg = line;
                  }
                  atTimestamp = true;
               } else {
                  atTimestamp = false;
               }

               if(!inputFileAlreadyCollapsed){
                  quickShrink(writer, atTimestamp, line, date, mthreadId, mcomponent, mtype, curMsg, badTokens);
               }

            } //Ignore blank lines.
         } //end readlines from file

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
	    rslt = verifyDeflatedFile(in, shrunkenReader, shrunkenFilePath, mismatchBuffer);
	    shrunkenReader.close(); fr.close();

	    /** END sanity check part 1 **/

	    try {
		writer = new BufferedWriter(new FileWriter(shrunkenFilePath, true));
		writer.append(new String("\n<<< NON-MATCHING OR MISMATCHED LINES SECTION >>>\n<<< Note: this section compares an original line against one that was derived or implied by the tags within this collapsed file >>>"));
		writer.append(mismatchBuffer);
		writer.append(new String("\n\n<<< END OF NON-MATCHING OR MISMATCHED LINES SECTION >>>\n\n\n"));
		writer.close();
	    } catch(Exception ex) {
		msg = new String("A problem was encountered trying to append mismatch data to the collapsed file: " + ex.getMessage());
		System.out.println(msg);	
		msg = NL + msg;
		logOutput.write(msg, 0, msg.length());		
	    }
	    

	    File outputFile = new File(shrunkenFilePath);
	    t.shrunkenSize = outputFile.length();
	    t.deflatedFile = outputFile;
	      
	    if(rslt == 0 && t.shrunkenSize <= t.origSize) { //if not ok, empty the compressed file contents
	      t.canShrink = true;
	      msg = new String ("Creation of collapsed log file: ")+shrunkenFilePath+new String(" was successful.");
	      
	      if(t.progenitorFile == null) {
		msg += NL + getReductionAmtMsgFromTicket(t);
	      }
	    } else {
	      t.canShrink = false;
	      removeFileContents(shrunkenFilePath);
	      msg = new String ("Cannot create collapsed log file: ")+shrunkenFilePath+new String(" It will be left empty.");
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

         String deflatedFilePath = osT.file.getParentFile() + FILE_SEPARATOR + osT.file.getName() + new String(".deflated");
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
msg = new String("*** Log file deflation process has completed ***");
System.out.println(msg);	   
msg = NL + msg;
logOutput.write(msg, 0, msg.length());

}

private static String getReductionAmtMsgFromTicket(FileTicket t) {
      double percent = 0.0D;
      if(t.origSize > 0) {
         percent = ((double)t.shrunkenSize / (double)t.origSize) * 100.0D;
      }

   String msg = new String("reduction: ") + new DecimalFormat("##.##").format(100.0D - percent) 
      + new String("% (original size: ") + Long.toString(t.origSize) + new String(" bytes, final size: ")
      + Long.toString(t.shrunkenSize) + new String(" bytes)");
   return msg;
}

private static void quickShrinkHelper(QCError errmsg, BufferedWriter writer) throws IOException{
   traceRE = new String("^[\t ]*at");

   String msg = errmsg.getMessage(true);
   String curMsg = errmsg.getMessage(false);

   int tracePos = msg.indexOf('\t');
   int cMsgtp = curMsg.indexOf('\t');
   String date = errmsg.getPrefix();
   String mtype = errmsg.getType();
   int tIndex = curMsg.indexOf("t=");
   String mcomp = curMsg.substring(tIndex + 2, tIndex + 8);

   //a message with a tab is split into its first line and its trace lines
   if(cMsgtp != -1) {
      String dateStr = msg.substring(0, tracePos);
      String cMsg = curMsg.substring(0, cMsgtp);
      String traceMsg = msg.substring(tracePos);

      quickShrink(writer, true, cMsg, date, "", mcomp, mtype, cMsg, false);

      String[]traceLst = traceMsg.split("\\n");
      for(String line : traceLst) {
           quickShrink(writer, false, line, date, "", "", "", line, false);
        }

   } else {
      quickShrink(writer, true, msg, date, "", mcomp, mtype, msg, false);
   }

   }

}
