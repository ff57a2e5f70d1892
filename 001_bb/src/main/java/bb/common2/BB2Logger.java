package bb.common2;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.apache.log4j.Logger;

/**
 * Loggers are cached per class name and write nothing until enableLogger is called for that name.
 */
public final class BB2Logger {

	private static final String NULL = "NULL";
	
	/**
	 * @Field lfs : key(BB2Logger) maps to Boolean(false is no log, true is log)
	 */
	private static HashMap<BB2Logger, Boolean> lfs = new LinkedHashMap<BB2Logger, Boolean>();

	/**
	 * @Field logs : key(clazz) maps to Logger itself
	 */
	private static HashMap<String, BB2Logger> logs = new LinkedHashMap<String, BB2Logger>();

	public static BB2Logger buildLogger(String clazz)
	{
		// Null, blank or "NULL" names share the one "NULL" logger, which never logs.
		if (clazz == null || "".equals(clazz.trim())|| NULL.equals(clazz.trim()))
			return logs.get(NULL);
		
		// Names are not trimmed here, so " A" and "A" give two separate loggers.
		if (!logs.containsKey(clazz))
			logs.put(clazz, new BB2Logger(clazz));
		return logs.get(clazz);
	}
	
	/**
	 * This runs before any lookup, so logs.get(NULL) is never null once the class is loaded.
	 */
	static
	{
		// 1. logger manager init
		BB2LoggerManager.init();
		
		// 2. buildLogger("NULL") be put into "logs"
		logs.put(NULL, new BB2Logger(NULL));
		
		// 3. the "NULL" logger never logs
		lfs.put(logs.get(NULL), false);
		
	}

	private static boolean log(BB2Logger log)
	{
		if (log == null)
			return false;

		// A logger with no entry in lfs counts as disabled.
		return lfs.containsKey( log ) ? lfs.get( log ) : false;
	}

	/**
	 * enables output of debug, info, error and fatal for the given logger
	 */
	public static void enableLogger(String clazz)
	{
		// The "NULL" logger cannot be switched on.
		if (clazz == null || "".equals(clazz.trim()) || NULL.equals(clazz.trim()))
			return;
		
		
		// buildLogger creates the logger if needed, so a name can be enabled before anyone asks
		// for it.
		lfs.put(buildLogger(clazz), true);
	}

	public static BB2Logger getBB2Logger(String clazz)
	{
		if (clazz == null || "".equals(clazz.trim()) || NULL.equals(clazz.trim()))
			return logs.get(NULL);
		

		// Unlike buildLogger this never creates an entry; unknown names fall back to the silent
		// "NULL" logger.
		return logs.containsKey(clazz) ? logs.get(clazz) : logs.get(NULL);
	}

	private static Logger getLogger(String clazz)
	{
		return Logger.getLogger(clazz);
	}

	
	private String clazz = NULL;
	
	private String getClazz()
	{
		return clazz;
	}
	private BB2Logger(String clazz)
	{
		this.clazz = clazz;
	}

	
	public void debug(Object val)
	{
		// A null message is logged as the text "null".
		val = val == null? "null":val; 
		if (log(this))
			getLogger(getClazz()).debug(val);

	}

	public void info(Object val)
	{
		val = val == null? "null":val; 
		if (log(this))
			getLogger(getClazz()).info(val);

	}

	public void error(Object val)
	{
		val = val == null? "null":val; 
		if (log(this))
			getLogger(getClazz()).error(val);

	}
	public void fatal(Object val)
	{
		val = val == null? "null":val; 
		if (log(this))
			getLogger(getClazz()).fatal(val);

	}
}
