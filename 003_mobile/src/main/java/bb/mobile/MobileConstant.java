/*
 * Holds one static string, set to "finished", for shared use.
 */
package bb.mobile;

public class MobileConstant
{

	public static String finished = "finished";	

}
