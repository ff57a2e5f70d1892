package bb.common2;

import bb.access.dao.BaseDao;
import bb.login.SecurityCenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One context per company, keyed by system name trimmed and lower-cased; null names throw
 * NullPointerException.
 */
public final class CompanyContext implements Serializable {
	
	private String system = "";
	private CompanyContext(String system)
	{
		this.system = system;
		
	}

	public static boolean containCompany(String system)
	{
		system = system.trim().toLowerCase();
		return c.containsKey(system);
	}
	
	public static boolean isEncryptOptionSeted(String system)
	{
		system = system.trim().toLowerCase();
		boolean v = false;
		
		if (c.containsKey(system))
		{
			CompanyContext z = c.get(system);
			// True when the option has been set at all, whether to true or false.
			v = (z.getProperty(ENCRYPT_PW_OPTION) != null);
		}
		
		return v;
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
	private static HashMap<String, CompanyContext> c = new HashMap<String, CompanyContext>();
	/**
	 * Returns the context of the given company, creating it on first use;
	 * contexts are kept until the server is shut down.
	 */
	public static CompanyContext getInstance(String system)
	{
		system = system.trim().toLowerCase();
		synchronized (c)
		{
			if (!c.containsKey(system))
				c.put(system, new CompanyContext(system));
			return c.get(system);
		}
		
	}

	private static final String ENCRYPT_PW_OPTION = "ENCRYPT_PW_OPTION";
	
	
	private static final String SYSTEM_LOGIN_LOCKED_OPTION = "SYSTEM_LOGIN_LOCKED_OPTION";
	
	public synchronized Boolean isEncryptPW()
	{
		Object obj = getProperty(ENCRYPT_PW_OPTION);
		// Password encryption defaults to on until setEncryptPW is called.
		Boolean v = Boolean.TRUE;
		if (obj != null)
		{
			v = (Boolean)obj;
		}
		return v;
	}

	public synchronized void setEncryptPW(boolean valve)
	{
		setProperty(ENCRYPT_PW_OPTION, valve);
	}
	
	
	public synchronized Boolean isLoginLocked()
	{
		Object obj = getProperty(SYSTEM_LOGIN_LOCKED_OPTION);
		// Login lock defaults to off.
		Boolean v = Boolean.FALSE;
		if (obj != null)
		{
			v = (Boolean)obj;
		}
		return v;
	}

	public synchronized void setLoginLocked(boolean valve)
	{
		setProperty(SYSTEM_LOGIN_LOCKED_OPTION, valve);
	}
	
	public static List<String> getCompanyList()
	{
		List<String> v = new ArrayList<String>();
		v.addAll(c.keySet());
		return v;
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
		// ready is not set here; callers must call setReady(true), or each call repeats the
		// loading steps.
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
