/*
 * Defines the checkable table of AP prepayment items used by the prepayment check run window. The
 * constructor passes the columns from getTableAttributes to HyperElementTable. prepareRenderer
 * turns the prepay due cell pink when the APPrepayInfoResult stored as the row's user object has a
 * negative prepay due.
 */
package bb.app.lite2.acc.apcashier;

import bb.common.APPrepayInfoResult;
import bb.gui.acc.AccountingUtil;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.CheckBoxRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberwithTwoRenderer;
import bb.gui.swing.renderer.ApPrepayRenderer;
import bb.gui.swing.renderer.PoRenderer;
import bb.gui.swing.renderer.VendorRenderer;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.util.ArrayList;

import javax.swing.table.TableCellRenderer;

import calralia.ElementAttribute;

@SuppressWarnings("serial")
public class AddPrepaymentCheckRunListUITable extends HyperElementTable {

	public AddPrepaymentCheckRunListUITable(){
		super(getTableAttributes());
	}
	
	/**
	 * Column 6 is bb2.appiPrepayDue in the order getTableAttributes adds columns, so moving an
	 * attribute changes which cell is tested. Only that column reads the row object. For example,
	 * a due of -5.00 turns pink, while 0.00 keeps the default background.
	 */
	public Component prepareRenderer(TableCellRenderer renderer, int row, int col){
		Component component = super.prepareRenderer(renderer, row, col);
		if(col == 6){
			APPrepayInfoResult result = 
				(APPrepayInfoResult)getElementByRowIndex(row).getUserObject();
			if(result.getAppiPrepayDue().compareTo(BigDecimal.ZERO) < 0){
				component.setBackground(Color.pink);
			}
		}
		return component;
	}
	
	/**
	 * Builds ten columns. Only the last one, isSelect, passes true and a Boolean class; the
	 * window's selection listener and addAction read that key.
	 */
	private static ArrayList<ElementAttribute> getTableAttributes(){
		ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
		att.add(HyperElementTable.createClientProperty("bb2.vendorId", 
				AccountingUtil.getString("AccountsPayableInfoVO.VendorId"), 
				false, new VendorRenderer()));
		ElementAttribute elementAttribute = HyperElementTable.createClientProperty(
				"bb2.vendorName", 
				AccountingUtil.getString("AccountsPayableInfoVO.VendorName"));
		elementAttribute.setExtraWidthAssignable(true); 
		att.add(elementAttribute);
	
		att.add(HyperElementTable.createClientProperty("bb2.pk.apPrepayNumber", 
				AccountingUtil.getString("APPrepaymentCheckRunAdd.APP"), 
				false, new ApPrepayRenderer()));
		att.add(HyperElementTable.createClientProperty("bb2.pk.apPrepayItemNumber", 
				AccountingUtil.getString("APPrepaymentCheckRunAdd.Item"), 
				false, new CenteredRenderer()));
		att.add(HyperElementTable.createClientProperty("bb2.poNumber", 
				AccountingUtil.getString("APCheckRunAdd.PO"), 
				false, new PoRenderer()));
		att.add(HyperElementTable.createClientProperty("bb2.appiPrepay", 
				AccountingUtil.getString("APCheckRunAdd.ApPrepay"), 
				false, new NumberwithTwoRenderer()));
		// The window's listener reads this property for the selection total, and prepareRenderer
		// checks its sign.
		att.add(HyperElementTable.createClientProperty("bb2.appiPrepayDue", 
				AccountingUtil.getString("APPrepaymentCheckRunAdd.APPrepayDue"), 
				false, new NumberwithTwoRenderer()));
		att.add(HyperElementTable.createClientProperty("bb2.appiPrepayGl", 
				AccountingUtil.getString("APCheckRunAdd.ApPrepayGL"), 
				false, new NumberwithTwoRenderer()));
		att.add(HyperElementTable.createClientProperty("bb2.payDate", 
				AccountingUtil.getString("AccountsPayableInfoVO.PayDate"), 
				false, new DateRenderer()));
		att.add(HyperElementTable.createClientProperty("isSelect", 
				AccountingUtil.getString("AccountsPayableInfoVO.AddToPaymentList"), 
				true, Boolean.class, new CheckBoxRenderer()));
		return att;
	}
}
