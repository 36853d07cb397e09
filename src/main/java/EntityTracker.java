/*
 * Compares consecutive log entries using two EntityBuffer slots whose roles swap, with
 * buf1IsMostRecent choosing which slot is "most recent". Lines go into the most recent slot
 * through addToBuffer or addTraceLineToBuffer, and switchBuffers then swaps the roles.
 * nextLogEntrySignalChangeOnNewEntry moves the phase forward, and once both slots hold entries it
 * reports whether they differ. createKeyCheckContentForOldEntity registers the earliest slot's
 * descriptionKey. The key gets a 1-based index in indexMap and indexRMap, and its text goes into
 * mappedEntities.
 */
import java.util.HashMap;

public class EntityTracker 
{
		
	/**
	 * Stays -1 until the first call of nextLogEntrySignalChangeOnNewEntry in EMPTY_BGN sets it to
	 * 0.
	 */
	public long successionCount 			= -1L;
	public boolean newKeyGeneratedWithRecentCheck = false;
	public EntityTrackerPhase phase			=	EntityTrackerPhase.EMPTY_BGN;
	public HashMap<String,StringBuilder> mappedEntities		=	new HashMap<String,StringBuilder>();
	public HashMap<String,Integer> indexMap		= new HashMap<String,Integer>();
	public HashMap<Integer,String> indexRMap	= new HashMap<Integer,String>();
	private StringBuilder currentMappedEntity = null;
	private EntityBuffer buf1				= new EntityBuffer();
	private EntityBuffer buf2				= new EntityBuffer();
	private boolean buf1IsMostRecent		= true;
	/**
	 * Indexes start at 1, so the 0 that getIndex returns can mean an unregistered key.
	 */
	private int nextIndex					= 1;

	public EntityTracker()
	{
	}
	
	/**
	 * Acts on the earliest slot. It returns that slot's descriptionKey only the first time the key
	 * is seen and returns "" for a known key. The flag is reset on every call, so it reflects only
	 * this call.
	 */
	public String createKeyCheckContentForOldEntity()
	{
		EntityBuffer eb				= buf1;
		if (buf1IsMostRecent) { eb	= buf2; }
		newKeyGeneratedWithRecentCheck	= false;
		
		if (!mappedEntities.containsKey(eb.descriptionKey))
		{
			indexMap.put(eb.descriptionKey, nextIndex);	
			indexRMap.put(nextIndex, eb.descriptionKey);
	
			currentMappedEntity = new StringBuilder(eb.buf);
			mappedEntities.put(eb.descriptionKey,currentMappedEntity);
			
			nextIndex++;
			newKeyGeneratedWithRecentCheck	= true;
			return eb.descriptionKey;
		}
		return "";
	}
	
	
	public void switchBuffers()
	{
		buf1IsMostRecent		= !buf1IsMostRecent;	
	}
	
	public void addToBuffer(String s)
	{
		EntityBuffer eb 		= getMostRecentEntity();
		eb.buf 					= eb.buf+s;
		eb.descriptionKey		= eb.descriptionKey+(s.length() / 3);
		eb.linesAdded++;
	}
	
	public void addTraceLineToBuffer(String s)
	{
		EntityBuffer eb 		= getMostRecentEntity();
		eb.buf 					= eb.buf+s;
		eb.isStacktrace			= true;
		
			// The key takes a line's length only while linesAdded is 0 to 10, then only at 20, 30
			// and so on. Long traces that differ only in the other lines therefore end up with the
			// same key.
			if ( (eb.linesAdded < 11) || ( (eb.linesAdded % 10) == 0) ) {
				eb.descriptionKey		= eb.descriptionKey+(s.length() / 3);
			}
		
		eb.linesAdded++;
	}
	
	public void clearMostRecentBuffer()
	{
		if (buf1IsMostRecent)
		{
			buf1.clear();
		}
		else { buf2.clear(); }
	}
	 
	public void clearEarliestBuffer()
	{
		if (buf1IsMostRecent)
		{
			buf2.clear();
		}
		else { buf1.clear(); }
	}
	
	public EntityBuffer getEarliestEntity()
	{
		if (buf1IsMostRecent) { return buf2; }
		return buf1;
	}
	
	public EntityBuffer getMostRecentEntity()
	{
		if (buf1IsMostRecent) { return buf1; }
		return buf2;
	}
	
	public boolean isMostRecentBufferEmpty()
	{
		EntityBuffer eb			= buf2;
		if (buf1IsMostRecent) { eb = buf1; }
		// Emptiness is judged on the buffered text alone; other fields may still hold values.
		if (eb.buf.length() > 0) { return false; }
		return true;
	}
	
	public String getEarliestLine()
	{
		EntityBuffer eb 		= getEarliestEntity();
		return eb.timestamp+eb.msg;
	}
	
	public int getIndex(String s)
	{
		if (indexMap.containsKey(s))
		{
			return indexMap.get(s);
		}
		return 0;
	}


	public boolean earliestBufferContainsStacktrace() 
	{
		EntityBuffer eb		= buf1;
		if (buf1IsMostRecent) { eb = buf2; }
		return eb.isStacktrace;
	}
	
	public boolean buffersMatch()
	{
		// Different text lengths reject at once. After that, stacktraces are compared by
		// descriptionKey and other entries by full text. When only buf2 is a stacktrace, the
		// full-text comparison is used.
		if (buf1.buf.length() != buf2.buf.length()) {
			return false;
		}
		if (buf1.isStacktrace)
		{
			if (!buf2.isStacktrace) { return false; }
			//In the case of stacktraces we compare the descriptionKey.
			
			if (buf1.descriptionKey.equals(buf2.descriptionKey)) { return true; }
		}
		else if (buf1.buf.equals(buf2.buf)) { return true; }
		
	    return false;         
	}
	
	public boolean nextLogEntrySignalChangeOnNewEntry()
	{
		// Only DOUBLE_BUF can return false, and it does so when the two buffers match. Every other
		// phase moves to its next phase and reports a change.
		if (phase == EntityTrackerPhase.DOUBLE_BUF)
		{
			  return !buffersMatch();
		}
		else if (phase == EntityTrackerPhase.SINGLE_BUF_END)
		{
			phase				= EntityTrackerPhase.EMPTY_END;
		}
		else if (phase == EntityTrackerPhase.SINGLE_BUF_BGN)
		{
			phase				= EntityTrackerPhase.DOUBLE_BUF;
		}
		else if (phase == EntityTrackerPhase.EMPTY_BGN)
		{
			phase				= EntityTrackerPhase.SINGLE_BUF_BGN;
			successionCount		= 0L;
				// This checks buf1 directly, whichever slot is currently most recent, and goes
				// straight to DOUBLE_BUF if it already holds text.
				if (buf1.buf.length() > 0) {
					phase			= EntityTrackerPhase.DOUBLE_BUF;
				}
		}
		return true;
	}
}
