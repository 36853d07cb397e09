import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.Scanner;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

public class QuickCheck6 {
	private static ArrayList<String> errors;
	private static ArrayList<String> warnings;

	private static boolean excludeDates = false;
	private static SimpleDateFormat logFileDateFormat = new SimpleDateFormat("M/d/yy HH:mm:ss:SSS z");
	private static Date excludeBefore;

	private static ArrayList<String> includes;
	private static ArrayList<String> excludes;
	private static String traceRE;
	private static Pattern pattern;
	private static boolean ignoreWarnings;

	private static int numIncludes;
	private static int errs;
	private static int wns;
	private static int exmsgs;
	private static boolean notzOSbutDist;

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
		if (message.contains("FFDC Incident emitted")) {
			foundMsg = true;
		}

		String[] splitMsg = message.split("\\s+");

		String stripMessage = "";
		for (String word : splitMsg) {
			stripMessage = stripMessage + " " + word;
		}
		stripMessage = stripMessage.trim();

		boolean foundExclude = false;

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
					splitMessage = message.trim().split("Trace:")[1];
					words = splitMessage.trim().split(" ");
					currDate = words[0];
					currTime = words[1].replace(".", ":");
					currTimeString = currDate + " " + currTime;
					currentDate = logFileDateFormat.parse(currTimeString);
				}
				if(message.contains("FFDC Exception:")){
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

		for (String item : errors) {
			String[] splitItem = item.split("\\s+");
			String stripItem = "";
			for (String word : splitItem) {
				stripItem = stripItem + word + " ";
			}
			if (stripMessage.contains(stripItem) || stripMessage.contains("Exception ") || stripMessage.contains("Error")) {
				errorFound = true;
				type = "Error";
			}
		}

		for (String item : warnings) {
			String[] splitItem = item.split("\\s+");
			String stripItem = "";
			for (String word : splitItem) {
				stripItem = stripItem + " " + word;
			}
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
				type = "";
			}
		}

		if (currentDate == null) {
			return null;
		}

		String[] messageList = message.split("\\n+");
		QCError newError = new QCError("", currTimeString, type);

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

	private static LinkedList<QCError> parseFile(File file, int currentFile) throws IOException {
		LinkedList<QCError> msgLst = new LinkedList<QCError>();
		int lineCount = 1;
		String line = "";
		String date = "";

		// traceRE matches exception trace lines: optional leading whitespace followed by "at"
		traceRE = new String("^[\t ]*at");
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

						if (trimLen > 0 && trimLine.charAt(0) != '<' && !(trimLine.contains("/>"))
								&& (!(trimLine.charAt(trimLen - 1) == '>') || line.contains("<tr><td>"))) {

							if (line.indexOf("0") == 0) {
								line = line.substring(1);
							}

							String lowerLine = line.toLowerCase();

							if (line.contains("BossLog: ") || line.contains("Trace: ")) {

								try {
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

			QCError result = parseMessage(lineStr, false);

			if (result != null) {
				msgLst.add(result);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return msgLst;

	}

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

	private static String escapeHtml(String text) {
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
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

}
