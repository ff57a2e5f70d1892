/*
 * Keeps one context object per company, keyed by the system name trimmed and lower-cased, and each
 * context holds a map of named properties. getInstance creates contexts on demand, while
 * containCompany, isEncryptOptionSeted and getCompanyList only read the registry. Two options have
 * typed accessors with defaults, and a static ready flag gates the startup steps in initServer.
 */
package bb.common2;

import bb.access.dao.BaseDao;
import bb.login.SecurityCenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CompanyContext implements Serializable {
	
	private String system = "";
	private CompanyContext(String system)
	{
		this.system = system;
		
	}

	public static boolean containCompany(String system)
	{
		// Checks without creating a context; system must be non-null because it is trimmed first.
		system = system.trim().toLowerCase();
		return contexts.containsKey(system);
	}
	
	public static boolean isEncryptOptionSeted(String system)
	{
		system = system.trim().toLowerCase();
		boolean optionSet = false;
		
		if (contexts.containsKey(system))
		{
			CompanyContext context = contexts.get(system);
			// True whenever the key is present, even when its stored value is false.
			optionSet = (context.getProperty(ENCRYPT_PW_OPTION) != null);
		}
		
		return optionSet;
	}
	
	public Object getProperty(String optionKey)
	{
		return p.get(optionKey);
	}
	
	public void setProperty(String optionKey, Object option)
	{
		p.put(optionKey, option);
	}
	
	private HashMap<String, Object> p = new HashMap<String, Object>();
	
	/**
	 * Companies are added only in getInstance, under a lock on this map; its readers and the
	 * per-context property map take no lock.
	 */
	private static HashMap<String, CompanyContext> contexts = new HashMap<String, CompanyContext>();
	/**
	 * Returns the context of the given company, creating it on first use;
	 * contexts are kept until the server is shut down.
	 */
	public static CompanyContext getInstance(String system)
	{
		system = system.trim().toLowerCase();
		synchronized (contexts)
		{
			if (!contexts.containsKey(system))
				contexts.put(system, new CompanyContext(system));
			return contexts.get(system);
		}
		
	}

	private static final String ENCRYPT_PW_OPTION = "ENCRYPT_PW_OPTION";
	
	
	private static final String SYSTEM_LOGIN_LOCKED_OPTION = "SYSTEM_LOGIN_LOCKED_OPTION";
	
	public synchronized Boolean isEncryptPW()
	{
		// With nothing stored, encryption defaults to true; a non-Boolean put under this key
		// through setProperty would fail the cast.
		Object obj = getProperty(ENCRYPT_PW_OPTION);
		Boolean encrypt = Boolean.TRUE;
		if (obj != null)
		{
			encrypt = (Boolean)obj;
		}
		return encrypt;
	}

	public synchronized void setEncryptPW(boolean value)
	{
		setProperty(ENCRYPT_PW_OPTION, value);
	}
	
	
	public synchronized Boolean isLoginLocked()
	{
		Object obj = getProperty(SYSTEM_LOGIN_LOCKED_OPTION);
		// Unlike encryption, an unset lock defaults to false.
		Boolean locked = Boolean.FALSE;
		if (obj != null)
		{
			locked = (Boolean)obj;
		}
		return locked;
	}

	public synchronized void setLoginLocked(boolean value)
	{
		setProperty(SYSTEM_LOGIN_LOCKED_OPTION, value);
	}
	
	public static List<String> getCompanyList()
	{
		List<String> companies = new ArrayList<String>();
		// Copies the names into a new list, in the lower-case form used as keys.
		companies.addAll(contexts.keySet());
		return companies;
	}
	
	private static boolean ready = false;
	
	public static boolean isReady() {
		return ready;
	}

	public static synchronized void setReady(boolean ready) {
		CompanyContext.ready = ready;
	}

	public static void initServer()
	{
		// initServer leaves ready unchanged, so until setReady(true) is called, each call repeats
		// these steps in order: permissions, database, log method.
		if (!ready)
		{
		    //1. init security center and load permission
		    SecurityCenter.loadSystemPemissions();
		    //2. init database
		    BaseDao.init();
		    //3. load log method
		    SecurityCenter.loadLogMethod();
		}
	}
}
