/*
 * Supplies display strings from the bb/mobile/i18n/mobile resource bundle for a static,
 * process-wide locale, and falls back to the key itself when a lookup throws. Each getString and
 * getColonString call builds a new instance, which loads the bundle for the locale current at that
 * moment, so setLocale affects every later lookup. Helper methods split composite keys on ":" and
 * ";" and join the translated parts without separators.
 */
package bb.mobile.i18n;

import java.util.Locale;
import java.util.ResourceBundle;

public class BB2MobileTranslator {

    private final String BUNDLE_PATH = "bb/mobile/i18n/mobile";

    public static final Locale DEFAULT_LOCALE = new Locale("en","US");

    public static final Locale CHINESE_LOCALE = new Locale("zh","CN");

    private ResourceBundle resource = null;

    /**
     * Locale.toString gives the "language_COUNTRY" form, for example "zh_CN".
     */
    public static String getLanguageCodeByLocale(Locale locale){
    	return locale.toString();
    }
    
    /**
     * Compares the whole toString form ignoring case, so "zh_CN" matches but plain "zh" does not.
     * A null locale gives false.
     */
    public static boolean isChineseLocale(Locale locale) {
    	if(locale != null){
    		String language = locale.toString();
    		return language.equalsIgnoreCase(CHINESE_LOCALE.toString());	
    	}
		return false;
    }
    
	/**
	 * A single static field shared by all callers, read on every lookup.
	 */
	public static Locale locale = DEFAULT_LOCALE;
	
	public static Locale getLocale() {
	    return locale;
    }

	public static void setLocale(Locale locale) {
	    BB2MobileTranslator.locale = locale;
    }


	
    private BB2MobileTranslator() {
        resource = ResourceBundle.getBundle(BUNDLE_PATH,locale);
    }
    
    private BB2MobileTranslator(Locale locale) {
        resource = ResourceBundle.getBundle(BUNDLE_PATH,locale);
    }
    
    /**
     * Any exception, such as a missing key, yields the key itself. For example, an unknown
     * "Foo.Bar" returns "Foo.Bar".
     */
    public static String getString(String key){
    	BB2MobileTranslator translator = new BB2MobileTranslator(locale);
    	
    	String result = "";
    	
    	try{
        	result = translator.resource.getString(key);    		
    	}catch(Exception e){
    		result = key;
    	}

        return result;
    }

    public static String getColonString(String key){
    	BB2MobileTranslator translator = new BB2MobileTranslator(locale);
    	
    	String result = "";
    	
    	try{
        	result = translator.resource.getString(key);    		
    	}catch(Exception e){
    		result = key;
    	}

        // The colon is appended even when the key is returned as a fallback.
        return result + ":";
    }

    
    /**
     * Get String value according to the double key.
     */
    public static String getStringFromDoubleKey(String key){
		// For example, "A:B" gives getString("A") followed directly by getString("B").
		String[] keySet = key.split(":");
		String value = "";
		if(keySet != null) {
			for(int i=0;i<=keySet.length-1;i++) {
				value += getString(keySet[i]);
			}
		}else {
			value = "";
		}
    	return value;
    }
    
    
    /**
     * Get String value according to the parameter.
     *  
     *  A value of the form "BB2MobileTranslator:key" is translated by its key;
     *  any other value is returned unchanged.
     */
    public static String getParameterString(String para){
    	String value ="";
    	if(para == null){
    		return value;
    	}
    	String[] values = para.split(":");
    	// Only a value with exactly two parts whose first part equals "BB2MobileTranslator"
    	// (ignoring case) is translated. For example, "bb2mobiletranslator:general.home" is
    	// translated, while "a:b:c" is returned unchanged.
    	if(values.length == 2 && BB2MobileTranslator.class.getSimpleName().equalsIgnoreCase(values[0])){
    		value = getString(values[1]);
    	}else{
    		value = para;
    	}
    	return value;
    }
    
    /**
     * Get String value according to the parameter with multiKey e.g:A:B;C:D
     */
    public static String getMultiParameterString(String para){
    	String html = "";
    	// For example, "A:B;C:D" runs getParameterString on "A:B" and on "C:D" and concatenates
    	// the results. A null input throws here.
    	String[] values = para.split(";");
    	
    	for(int i=0; i<values.length; i++){
    		html += getParameterString(values[i]);
    	}
    	return html;
    }
    
    public static String getString(String key, String arg){
    	return "";
    }
    
    public static String getString(String key, Object[] arg) {
    	return "";
    }
    
	/**
	 * ResourceBundle.getString throws MissingResourceException for an absent key.
	 */
	private static String getStringImpl(ResourceBundle bundle, String key) {

		return bundle.getString(key);
	}

	/**
	 * Builds readable text from the key itself. A null key gives null. When a dot lies strictly
	 * inside the trimmed key, the text after the last dot is kept and underscores become spaces,
	 * so "Page.Due_Date" gives "Due Date". A key such as "Name." is returned unchanged.
	 */
	public static String getString(String key, Object[] args, Locale locale) {
		
		if (key == null) {
			return null;
		}
		String result = key.trim();
		int dotIndex = result.indexOf(".");
		if (dotIndex > 0 && dotIndex < result.length() - 1) {
			result = result.substring(result.lastIndexOf(".") + 1);
			result = result.replaceAll("_", " ");
		}
		return result;
	}

}
