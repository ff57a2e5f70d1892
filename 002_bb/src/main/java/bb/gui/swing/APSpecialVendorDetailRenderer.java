/*
 * Opens the AP by-date home-page search for the vendor in a clicked row. Date type, date range and
 * status come from the enclosing list screen, and vendor and currency come from the row value. The
 * search pane is built by reflection and its search is run at once.
 */
package bb.gui.swing;

import bb.common.APSpecialVendorListResult;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ClientUI;
import bb.gui.swing.homepage.HomePageBaseSearchPane;
import bb.gui.swing.renderer.CustomRenderer;

import java.awt.Component;
import java.lang.reflect.Constructor;
import java.util.Date;

public class APSpecialVendorDetailRenderer extends CenteredHyperRenderer implements CustomRenderer{

	public void actionPerformed(Component parent,Object value){

		String dateType	=	"";
		Date from		=	null;
		Date to			=	null;
		String status	=	"";
		String vendorId	=	"";
		String currency	=	"";

		ClientUI client	=	ClientUtil.getClientUIForComponent(parent);
		// If the parent is not a list screen, date type and status stay empty and both dates stay
		// null; the search still runs.
		if(client instanceof AbstractListUI){

			AbstractListUI ui	=	(AbstractListUI)client;
			dateType	=	(String)ui.getValue(0);
			from		=	(Date)ui.getValue(1);
			to			=	(Date)ui.getValue(2);
			status		=	(String)ui.getValue(3);
		}

		APSpecialVendorListResult specialVendor	=	(APSpecialVendorListResult)value;
		vendorId	=	specialVendor.getVendorId();
		currency	=	specialVendor.getCurrency();

		String className	=	AbstractMainUI.getInstance().getGUIMainPackage()+".acc.ap.APHomePageByDateSearchPane";

		try{

			Class clazz	=	Class.forName(className);
			// Arguments go in the order vendor, date type, from, to, status, currency. Any lookup,
			// cast or construction failure is shown to the user.
			Constructor constructor	=	clazz.getConstructor(new Class[]{
					String.class,
					String.class,
					Date.class,
					Date.class,
					String.class,
					String.class
					});

			HomePageBaseSearchPane homePane	=	(HomePageBaseSearchPane)constructor.newInstance(new Object[]{vendorId, dateType, from, to, status, currency});
			homePane.getSearchButton().doClick();

		}catch(Exception e){
			ClientUtil.showException(e);
		}


	}

}
