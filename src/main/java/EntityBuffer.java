/**
 * Holds the parsed parts of one log entry: its text, key and parse flags. It also keeps counters.
 * The clear method resets every field to its initial value so the same instance can be reused for
 * the next entry.
 */
public class EntityBuffer {
  public String key			= "";
  /**
   * EntityTracker builds this by appending each added line's length divided by 3, so a
   * 45-character line adds "15".
   */
  public String descriptionKey = "";
  public String msg			= "";
  public String timestamp	= "";
  public String msgType		= "";
  public String msgTID		= "";
  public String msgComponent= "";
  public boolean isStacktrace = false;
  public boolean isSuccessor = false;
  public boolean isIrregular = false;
  public String buf			= "";
  public long successorCount = 0L;
  public int linesAdded		 = 0;
  
  public EntityBuffer()
  {
  }
  public void clear()
  {
	  key 					= "";
	  descriptionKey		= "";
	  msg 					= "";
	  timestamp 			= "";
	  msgType 				= "";
	  msgTID 				= "";
	  msgComponent 			= "";
	  isStacktrace			= false;
	  isSuccessor			= false;
	  isIrregular			= false;
	  buf					= "";
	  successorCount		= 0L;
	  linesAdded			= 0;
  }
}
