/*
 * Supplies this package's RmaAddPane as the home page's add action.
 */
package bb.app.lite2.sales.rma;

import bb.gui.base.AddActionPane;

public class RmaHomePageAddRmaPane extends bb.gui.sales.rma.RmaHomePageAddRmaPane
{
  	public AddActionPane getAddActionPane(){
		return new RmaAddPane();
  	}		
}
