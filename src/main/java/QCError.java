/**
 * Holds one error entry: its message, time, optional type, FFDC flag and code. Messages beginning
 * with "Trace: " or "BossLog: " carry a fixed-width label, 31 or 41 characters long. getPrefix
 * returns that label and getMessage(false) strips it off.
 */
public class QCError
{
    private String message;
    private String time;
    private String errorType;
    private boolean isFFDC;
    private String code;
    private String prefix;

    public QCError(String msg, String t, String type)
    {
        message = msg;
        time = t;
        errorType = type;
        isFFDC = false;
        code = null;
        // The prefix is limited to the message length, so a 20-character "Trace: " message becomes
        // its own prefix after trimming.
        if (msg.trim().indexOf("Trace: ") == 0)
            prefix = msg.trim().substring(0, Math.min(31, msg.trim().length())).trim();
        else
        if (msg.trim().indexOf("BossLog: ") == 0)
            prefix = msg.trim().substring(0, Math.min(41, msg.trim().length())).trim();
        else
            prefix = "";
    }

    /**
     * This constructor leaves prefix null until getPrefix is called.
     */
    public QCError(String msg, String t) {
        message = msg;
        time = t;
        errorType = null;
        isFFDC = false;
        code = null;
    }

    @Override
    public String toString() {
        return "[" + time + "] " + getMessage(false);
    }

    public void addToMsg(String line) {
        message = message + line + "\n";
    }

    /**
     * The characters cut here are exactly those getPrefix keeps, so prefix plus stripped message
     * rebuild the label form.
     */
    public String getMessage(boolean hasLabel) {
        String msg = message.trim();
        if ((msg.indexOf("Trace: ") == 0) && !hasLabel)
            return msg.substring(Math.min(31, msg.length())).trim();
        
        if ((msg.trim().indexOf("BossLog: ") == 0) && !hasLabel)
            return msg.substring(Math.min(41, msg.length())).trim();
        
        return msg;
    }

    public String getTime() {
        return time;
    }

    public String[] getMsgLst() {
        // Because it splits toString, the first element begins with "[time] ".
        return toString().split("\\n");
    }

    public String getType() {
        return errorType;
    }

    public void setFFDC(boolean b) {
        isFFDC = b;
    }

    public boolean getFFDC() {
        return isFFDC;
    }

    public void setCode(String c) {
        code = c;
    }

    public String getCode() {
        return code;
    }

    /**
     * The prefix is recomputed from the current message because addToMsg may have appended to it
     * since construction.
     */
    public String getPrefix()
    {
        if (message.trim().indexOf("Trace: ") == 0)
            prefix = message.trim().substring(0, Math.min(31, message.trim().length())).trim();
        else
        if (message.trim().indexOf("BossLog: ") == 0)
            prefix = message.trim().substring(0, Math.min(41, message.trim().length())).trim();
        else
            prefix = "";
        
        return prefix;
    }

    public String getUniqueMsg() {
        String errMsg = getMessage(false);
        // The text is cut at the first tab-"at" stack frame line, then its first line is dropped.
        // A single-line message therefore yields "", and every kept line ends with "\n".
        int stackLoc = errMsg.indexOf("\tat");
        String uniqueMsg = "";
        if (stackLoc != -1)
            uniqueMsg = errMsg.substring(0, stackLoc);
        else
            uniqueMsg = errMsg;
        String uniqueMsgLst[] = uniqueMsg.split("\\n");
        String uMsg = "";
        // the first line is skipped
        for (int i = 0; i < uniqueMsgLst.length; i++) {
            String line = uniqueMsgLst[i];
            if (i > 0)
                uMsg = uMsg + line + "\n";
        }

        return uMsg;
    }
}
