import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

public class QuickCheck6 {

	private static final String			NL						= System.getProperty("line.separator");
	private static final String			FILE_SEPARATOR			= System.getProperty("file.separator");
	private static final String			FILE_SEPARATOR_FOR_REGEX	= System.getProperty("file.separator").replace("\\", "\\\\");

	private static boolean				disabletxtOutput			= false;
	private static boolean				disablehtmlfullOutput		= false;
	private static boolean				disablehtmlsummaryOutput	= false;
	private static boolean				disablehtmlindividualOutput	= false;

	private static boolean				enableExceptionProcessing	= false;

	private static String				libertyFeatureMsg			= "CWWKF0012I";
	private static boolean				libertyFeatureMsgFound		= false;

	private static ArrayList<File>		filePaths;
	private static ArrayList<String>		errors;
	private static ArrayList<String>		warnings;
	private static ArrayList<String>		includes;
	private static ArrayList<String>		excludes;
	private static Hashtable<String, Integer>	exceptions;

	private static BufferedWriter			htmlFullOutput;
	private static BufferedWriter			htmlIndividualOutput;

	private static BufferedWriter logOutput;

	private static int curPartialFileNum;

	private static File outputFolder; // full path to default output
									 // directory
	private static File htmlFolder; // full path to indiviual html
								   // directory


	// Concatenates all files in mergeList, line by line, into the file tgt.
	private static void mergeFilesFromList ( ArrayList<File> mergeList, String tgt ) throws IOException {

		// open output stream
		BufferedWriter writer 	= new BufferedWriter( new FileWriter( tgt ) );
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

	private static void splitOversizedFileHelper( File progenitor, BufferedReader in, ArrayList<FileTicket> newList, int maxSize, int number, String carry ) throws IOException {

		String 				line 			= "";
		String				msg 			= "";
		String 				tag  			= new String( "part_" )  + Integer.toString( number ) + new String( "_" );
		boolean 			linesRemain 	= false;

		if ( progenitor == null ) {
			msg = new String( "Error in execution of shrinking code... null File object past to splitOversizedFileHelper method." );
			System.out.println( msg );
			logOutput.write( msg, 0, msg.length() );
			return;
		}

		msg = new String( "creating file: " ) + tag + progenitor.getName();
		System.out.println( msg );
		msg = NL + msg;
		logOutput.write( msg, 0, msg.length() );

		BufferedWriter writer = new BufferedWriter( new FileWriter( progenitor.getParentFile() + FILE_SEPARATOR + tag + progenitor.getName() ) );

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

		File newFile = new File( progenitor.getParentFile() + FILE_SEPARATOR + tag + progenitor.getName() );
		FileTicket ticket = new FileTicket( newFile );
		ticket.progenitorFile = progenitor;
		newList.add( ticket );

		number++;
		if ( linesRemain ) {
			splitOversizedFileHelper( progenitor, in, newList, maxSize, number, line + NL );
		}
	}

	// zOS version for writing file up to max size
	// NOTE: ALL NEWLINES ARE PREFIXED BY A SINGLE CHARACTER THAT ASA USES FOR FORMATTING. THIS -NEEDS- TO BE REMOVED
	private static void zOSsplitOversizedFileHelper( File progenitor, Scanner input, ArrayList<FileTicket> newList, int maxSize, int number, String carry ) throws IOException {

		String 				line 			= "";
		String				msg 			= "";
		String 				tag  			= new String( "part_" )  + Integer.toString( number ) + new String( "_" );
		boolean 			linesRemain 	= false;

		if ( progenitor == null ) {
			msg = new String( "Error in execution of shrinking code... null File object past to splitOversizedFileHelper method." );
			System.out.println( msg );
			logOutput.write( msg, 0, msg.length() );
			return;
		}

		msg = new String( "creating file: " ) + tag + progenitor.getName();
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

	    currentFile = currentFile.substring( 0, currentFile.indexOf( FILE_SEPARATOR + "logs" + FILE_SEPARATOR ) );
		String fullPath = currentFile + ffdc;
		String relativePath = findRelativeFilePath ( outputFolder, new File( fullPath ) );

		// Cleaning up weird file separator case w/ FFDC logs
		if( fullPath.contains( "/" ) && fullPath.contains( "\\" ) ) {

		// There are times when a ffdc dir will have an inconsistent file separator style
		// This checks if that is true, and if so finds the incorrect separator's first and last occurrence in the string
		// then removes the text between them
		String symbolToRemove = "";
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

		if ( !firstTime.before( lastTime ) ) {

			Date temp = firstTime;
			firstTime = lastTime;
			lastTime = temp;

		}

		long difference = lastTime.getTime() - firstTime.getTime();
		List<TimeUnit> units = new ArrayList<TimeUnit>( EnumSet.allOf( TimeUnit.class ) );
		Collections.reverse(units);
		units.remove(6); // remove nanoseconds enum
		units.remove(5); // remove microseconds enum

		for ( TimeUnit unit : units ) {

		     long diff = unit.convert( difference, TimeUnit.MILLISECONDS );
		     long diffInUnit = unit.toMillis(diff);
		     difference -= diffInUnit;
		     duration += " " + diff + " " + unit.toString().toLowerCase();

		     if ( unit.toString() != "MILLISECONDS" ) {

		    	 	duration += ", ";

		     	}
		}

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
		return file.getName().startsWith("messages");
	}

	/**
	 * Returns true or false on if a line is an error or not.
	 * @param line A String of what is checked to see if it is an error line
	 * @return A Boolean determining if the line is an error line
	 * @see errors | the ArrayList containing what constitutes an error
	 */
	private static boolean isError(final String line) {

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
	 * This is a helper function for the isException function.
	 * Input is a set of lines that contains an exception and returns
	 * an unbroken string so that it can be used by the isException function
	 * to log that exception.
	 * @param lst An array of strings containing an exception
	 * @return An unbroken string containing the exception
	 */
	private static String reassemble(final String[] lst) {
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
	private static void isException(final String[] lst) {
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
	private static void isDistException(final String line) {
		int rindex = 0;
		int lindex = 0;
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
		if( line.indexOf( libertyFeatureMsg ) != -1 ) {
			libertyFeatureMsgFound = true;
		}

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
		return line.toLowerCase().indexOf("ffdc") != -1;
	}


	/**
	 * Recursively looks through currentFile and locates all files pertinent to this program.
	 * @param currentFile A File object that is being recursed on
	 */
	private static void findFiles( File currentFile ) throws IOException {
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


		if ( lastCommonDir == -1 ) {

			System.out.println( "\nLog files not on same drive, unable to link in html file." );
			logOutput.write( "\n\nLog files not on same drive, unable to link in html file." );

			return "";

		} else {

			for ( int i = lastCommonDir + 1; i < sourcePath.length; i++ ) {  // move backward in the directory structure if needed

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
