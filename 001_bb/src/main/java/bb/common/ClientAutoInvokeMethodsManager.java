/*
 * Keeps a static set of "module.method" names and answers whether a given pair is in it. The
 * static block fills the set once, at class load, through addMethod; containMethod builds its
 * lookup key with the same trimming rules, so the same names match despite surrounding spaces.
 */
package bb.common;

import java.util.HashSet;

public final class ClientAutoInvokeMethodsManager {
	
  /**
   * Filled only from the static block, since addMethod is private.
   */
  private static HashSet<String> methods = new HashSet<String>();
	
  static {
	  //CompanySettingsAccess
  	addMethod("CompanySettingsAccess", "findUnreadReceivedMessages");
  	addMethod("CompanySettingsAccess", "getUnreadReceivedMessagesCount");
  	addMethod("CompanySettingsAccess", "findAllReceivedMessages");
  	addMethod("CompanySettingsAccess", "getAllReceivedMessagesCount");
  	addMethod("CompanySettingsAccess", "findAllSentMessages");
  	addMethod("CompanySettingsAccess", "getAllSentMessagesCount");
  }
	
	
  private static void addMethod(String module, String method) {
  	// A null module becomes "", giving keys such as ".name"; a null or blank method is dropped
  	// without error.
  	module = module == null ? "" : module.trim();
  	if(method == null || "".equals(method.trim()))
  		return;
  		
  	methods.add(module + "." + method.trim());
  }

  /**
   * For example, (" CompanySettingsAccess ", "findAllSentMessages ") trims to
   * "CompanySettingsAccess.findAllSentMessages" and returns true; a null or blank method returns
   * false.
   */
  public static boolean containMethod(String module, String method) {
  	module = module == null ? "" : module.trim();
  	if(method == null || "".equals(method.trim()))
  		return false;
  	
  	return methods.contains(module + "." + method.trim());
  }
}
