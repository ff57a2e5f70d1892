/*
 * Abstract list of prepay item rows with a totals info pane; subclasses supply the queries.
 */
package bb.gui.acc.apprepay;

import bb.common.ApPrepayItemVOResult;
import bb.gui.base.AbstractListUI;
import bb.gui.base.DefaultListUITotalInfoPane;
import bb.gui.base.ListUIInfoPane;
import bb.gui.swing.HyperElementTable;

import java.util.Collection;
import java.util.Iterator;

public abstract class ApPrepayItemsListUI extends AbstractListUI{

	public ApPrepayItemsListUI(){
		super(false);
	}
	protected Class getVOClass() {
      return ApPrepayItemVOResult.class;
  	}

	protected boolean hasInfoPane() {
		return true;
	}
	public ListUIInfoPane getInfoPane(){
		return new DefaultListUITotalInfoPane(this){
         protected void setVO(Object data, HyperElementTable table) {
             if(data instanceof Collection){
                 Collection col = (Collection)data;
                 for(Iterator it=col.iterator(); it.hasNext();){
                     ApPrepayItemVOResult vo = (ApPrepayItemVOResult)it.next();
                     // Each total item is changed in place before it is added: exchange and PO
                     // total become null and status becomes an empty string, so those columns show
                     // blank in total rows. Data that is not a collection adds no rows.
                     vo.setExchange(null);
                     vo.setStatus("");
                     vo.setPoTotal(null);
                     table.addElement(vo);
                 }
             }
         }
      };
	}
}
