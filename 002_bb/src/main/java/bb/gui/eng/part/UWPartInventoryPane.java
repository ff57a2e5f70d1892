package bb.gui.eng.part;

import bb.common.PartVO;

/**
 * The inventory step of the part update wizard (bb.app.lite2.eng.part.UWPartInventoryPane), and
 * whether parts may have several list prices: that is so when the list price plug-in
 * (bb.app.listprice) is installed with the client.
 */
public class UWPartInventoryPane extends bb.app.lite2.eng.part.UWPartInventoryPane
{
	private static final long serialVersionUID = 1L;

	/**
	 * Only this class's presence is tested; it is never used otherwise here.
	 */
	private static final String LIST_PRICE_PLUGIN = "bb.app.listprice.ListPriceHomePageSearchAllListPrice";

	public UWPartInventoryPane(PartVO vo)
	{
		super(vo);
	}

	/**
	 * True when the list price plug-in is on the class path.
	 */
	public static boolean isExist()
	{
		try
		{
			// Class.forName also initialises the class. Failures other than
			// ClassNotFoundException, such as a failing static initialiser, are not caught here.
			Class.forName(LIST_PRICE_PLUGIN);
			return true;
		}
		catch (ClassNotFoundException e)
		{
			return false;
		}
	}
}
