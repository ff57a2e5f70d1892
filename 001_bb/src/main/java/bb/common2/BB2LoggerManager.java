/*
 * Offers a static init hook whose empty body does nothing.
 */
package bb.common2;

public final class BB2LoggerManager {
	
	public static void init()
	{
	}
	
}
