/*
 * Holds one account for each pair of user name and system, kept in a static Hashtable keyed by the
 * pair string from BB2Util, so getInstance gives every caller the same shared object for that
 * pair. Each account carries a property bag. Language and remote address are stored there by their
 * setters, while employee id, legal name and user type are fetched from CommonUtil on first read
 * and kept until the bag is cleared. Equality and hash code use only system and user name.
 */
package bb.common2;

import bb.biz.CommonUtil;
import bb.common.BB2Util;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Properties;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public final class BB2Account implements Serializable {

	/**
	 * Entries are added only by getInstance, and nothing in this class removes them; the static
	 * clearProperties only empties an entry's properties.
	 */
	private static Hashtable<String, BB2Account> cache = new Hashtable<String, BB2Account>();

	private String userName = "";
	private String system = "";

	private Properties properties = new Properties();

	/**
	 * Null becomes empty, then both values are trimmed and lowercased, so " Admin " is stored as
	 * "admin".
	 */
	private BB2Account(String userName, String system) {
		userName = userName == null ? "" : userName;
		system = system == null ? "" : system;
		this.userName = userName.trim().toLowerCase();
		this.system = system.trim().toLowerCase();
	}

	public String getSystem() {
		return system;
	}

	public void setSystem(String system) {
		this.system = system;
	}

	public String getUserName() {
		return userName;
	}

	public String getLanguage() {
		if (containProperty("LANGUAGE")) {
			return getProperty("LANGUAGE").toString();
		} else {
			return "".toString();
		}
	}

	public String getRemoteAddress() {
		if (containProperty("REMOTE_ADDRESS")) {
			return getProperty("REMOTE_ADDRESS").toString();
		} else {
			return "";
		}
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setLanguage(String language) {
		// Null or whitespace-only input is stored as an empty string, so getLanguage returns ""
		// both when nothing was set and when a blank value was set.
		language = language == null || "".equals(language.trim()) ? "" : language.trim();
		setProperty("LANGUAGE", language);
	}

	public void setRemoteAddress(String remoteAddress) {
		remoteAddress = remoteAddress == null ? "" : remoteAddress.trim();
		setProperty("REMOTE_ADDRESS", remoteAddress);
	}

	public String getEmployeeId() {
		// Lazy load: the first call asks CommonUtil and caches the result, and later calls reuse
		// it until clearProperties. Properties is a Hashtable, so a null result makes setProperty
		// throw NullPointerException.
		if (getProperty("EMPLOYEE_ID_KEY") == null) {
			setProperty("EMPLOYEE_ID_KEY", CommonUtil.getEmployeeID(this));
		}
		return getProperty("EMPLOYEE_ID_KEY").toString();
	}

	public String getTrueName() {
		if (getProperty("LEGAL_NAME_KEY") == null) {
			setProperty("LEGAL_NAME_KEY", CommonUtil.getLegalName(this));
		}
		return getProperty("LEGAL_NAME_KEY").toString();
	}

	public byte getUserType() {
		if (getProperty("USER_TYPE_KEY") == null) {
			setProperty("USER_TYPE_KEY", CommonUtil.getUserType(this));
		}
		// The cached value must be a Byte, or this cast throws ClassCastException.
		return ((Byte) getProperty("USER_TYPE_KEY")).byteValue();
	}

	public String getBB2LoginSession() {
		// Builds the same pair string getInstance uses as a cache key, but from the stored fields.
		return BB2Util.getBizBoxUserPairString(userName, system);
	}

	public void clearProperties() {
		properties.clear();
	}

	public void setProperty(String propKey, Object obj) {
		properties.put(propKey, obj);
	}

	public Object getProperty(String propKey) {
		return properties.get(propKey);
	}

	private boolean containProperty(String propKey) {
		return properties.containsKey(propKey);
	}

	/**
	 * Acts only on an account already in the cache and never creates one. After it runs, the next
	 * getter call reloads employee id, legal name or user type from CommonUtil.
	 */
	public static void clearProperties(String userName, String system) {
		String pair = BB2Util.getBizBoxUserPairString(userName, system);
		BB2Account account = cache.get(pair);
		if (account != null) {
			account.clearProperties();
		}
	}

	/**
	 * The key is built from the raw arguments, and the constructor runs only on the first request
	 * for a pair.
	 */
	public static BB2Account getInstance(String userName, String system) {
		String pair = BB2Util.getBizBoxUserPairString(userName, system);
		if (!cache.containsKey(pair)) {
			cache.put(pair, new BB2Account(userName, system));
		}
		return cache.get(pair);
	}

	public static BB2Account getInstance(String system) {
		// Uses an empty user name, giving one account per system.
		return getInstance("", system);
	}

	public boolean equals(Object other) {
		if (!(other instanceof BB2Account)) {
			return false;
		}
		BB2Account castOther = (BB2Account) other;
		return new EqualsBuilder().append(getSystem(), castOther.getSystem()).append(getUserName(), castOther.getUserName()).isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(getSystem()).append(getUserName()).toHashCode();
	}

}
