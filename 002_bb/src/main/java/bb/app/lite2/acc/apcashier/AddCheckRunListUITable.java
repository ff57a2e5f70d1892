/*
 * Shows accounts payable items with their prepayment amounts in a checkable table, so the user can
 * pick which ones to add to a payment list. The constructor passes the column list from
 * getTableAttributes to HyperElementTable. prepareRenderer then colors cells row by row, using the
 * AccountPayableInfoWithPrepayResult stored as each row's user object. The column numbers in
 * prepareRenderer follow the order in which getTableAttributes adds attributes, so inserting or
 * moving an attribute changes which cell gets highlighted.
 */
package bb.app.lite2.acc.apcashier;

import bb.common.AccountPayableInfoWithPrepayResult;
import bb.common.BB2TimeFactory;
import bb.gui.ClientUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.CheckBoxRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberwithTwoRenderer;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.renderer.APaymentRenderer;
import bb.gui.swing.renderer.ApPrepayRenderer;
import bb.gui.swing.renderer.PoRenderer;
import bb.gui.swing.renderer.ReceiverRenderer;
import bb.gui.swing.renderer.VendorRenderer;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.util.ArrayList;

import javax.swing.table.TableCellRenderer;

import calralia.ElementAttribute;

@SuppressWarnings("serial")
public class AddCheckRunListUITable extends HyperElementTable {
	
	public AddCheckRunListUITable(){
		super(getTableAttributes());
	}

	/**
	 * Colors cells after the superclass has prepared them. In declared order, column 6 is due,
	 * column 7 is payDate and column 12 is apPrepayApply. The row's result object is read only for
	 * these three columns.
	 */
	public Component prepareRenderer(TableCellRenderer renderer, int row, int col){
		Component component = super.prepareRenderer(renderer, row, col);
		if(col == 6 || col == 7 || col == 12){
			AccountPayableInfoWithPrepayResult result = 
				(AccountPayableInfoWithPrepayResult)getElementByRowIndex(row).getUserObject();
			if(col == 6){
				// A negative balance, for example a due of -15.00, turns the due cell pink; zero
				// or a positive value keeps the renderer's own background.
				if(result.getDue().compareTo(BigDecimal.ZERO) < 0){
					component.setBackground(Color.pink);
				}
			} else if(col == 7){
				// A pay date earlier than the rounded current time from BB2TimeFactory is marked
				// pink; a date equal to it is not.
				if(result.getPayDate().before(ClientUtil.getRoundDate(
						BB2TimeFactory.getBB2Time()))){
					component.setBackground(Color.pink);
				}
			} else {
				// All three prepayment amounts must be present before any comparison, because the
				// compareTo calls below are made on these values.
				if(!ClientUtil.isNullObject(result.getApPrepay()) && 
						!ClientUtil.isNullObject(result.getApPrepayApply()) && 
						!ClientUtil.isNullObject(result.getApPrepayGl())){
					// Red marks a row with a positive prepayment whose GL amount differs from the
					// applied amount, for example prepay 50.00, GL 50.00, applied 30.00.
					// BigDecimal.compareTo ignores scale, so 50.0 and 50.00 count as equal here.
					if(result.getApPrepay().compareTo(BigDecimal.ZERO) > 0 && 
							result.getApPrepayGl().
							compareTo(result.getApPrepayApply()) != 0){
						component.setBackground(Color.red);
					}
				}
			}
		}
		return component; 
	}
	
	/**
	 * Builds seventeen column definitions, each with a client property key, a localized header
	 * and, for most, a renderer. Only the final isSelect column passes true and a Boolean class;
	 * this is the key the checkbox selection is stored under.
	 */
	private static ArrayList<ElementAttribute> getTableAttributes(){
		ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
		att.add(HyperElementTable.createClientProperty("bb2.vendorId", 
				AccountingUtil.getString("AccountsPayableInfoVO.VendorId"), 
				false, new VendorRenderer()));
		att.add(HyperElementTable.createClientProperty("bb2.vendorName", 
				AccountingUtil.getString("AccountsPayableInfoVO.VendorName")));
		att.add(HyperElementTable.createClientProperty("bb2.apNumber", 
				AccountingUtil.getString("AccountsPayableInfoVO.ApNumber"), 
				false, new APaymentRenderer()));
		att.add(HyperElementTable.createClientProperty("bb2.vendorInvoice", 
				AccountingUtil.getString("AccountsPayableInfoVO.VendorInvoice"), 
				false, new CenteredRenderer()));
		att.add(HyperElementTable.createClientProperty("bb2.vendorTotal", 
				AccountingUtil.getString("AccountsPayableInfoVO.VendorTotal"), 
				false, new NumberwithTwoRenderer()));
		att.add(HyperElementTable.createClientProperty("bb2.apNet", 
				AccountingUtil.getString("AccountsPayableInfoVO.APNet"), 
				false, new NumberwithTwoRenderer()));
		// Added seventh, at index 6, which prepareRenderer tests for a negative value.
		att.add(HyperElementTable.createClientProperty("bb2.due", 
				AccountingUtil.getString("AccountsPayableInfoVO.Due"), 
				false, new NumberwithTwoRenderer()));
		// Index 7, compared against the current time in prepareRenderer.
		att.add(HyperElementTable.createClientProperty("bb2.payDate", 
				AccountingUtil.getString("AccountsPayableInfoVO.PayDate"), 
				false, new DateRenderer()));
		
		att.add(HyperElementTable.createClientProperty("bb2.poNumber", 
				AccountingUtil.getString("APCheckRunAdd.PO"), 
				false, new PoRenderer()));
		att.add(HyperElementTable.createClientProperty("bb2.appNumber", 
				AccountingUtil.getString("APCheckRunAdd.APPNumber"), 
				false, new ApPrepayRenderer()));
		att.add(HyperElementTable.createClientProperty("bb2.apPrepay", 
				AccountingUtil.getString("APCheckRunAdd.ApPrepay"), 
				false, new NumberwithTwoRenderer()));
		att.add(HyperElementTable.createClientProperty("bb2.apPrepayGl", 
				AccountingUtil.getString("APCheckRunAdd.ApPrepayGL"), 
				false, new NumberwithTwoRenderer()));
		// Index 12, the cell that turns red, although the rule also reads apPrepay and apPrepayGl
		// from the row object.
		att.add(HyperElementTable.createClientProperty("bb2.apPrepayApply", 
				AccountingUtil.getString("APCheckRunAdd.ApPrepayApply"), 
				false, new NumberwithTwoRenderer()));
		
		att.add(HyperElementTable.createClientProperty("bb2.receiverNumber", 
				AccountingUtil.getString("AccountsPayableInfoVO.OurRec"), 
				false, new ReceiverRenderer()));
		att.add(HyperElementTable.createClientProperty("bb2.buyer", 
				AccountingUtil.getString("AccountsPayableInfoVO.Buyer")));
		att.add(HyperElementTable.createClientProperty("bb2.status", 
				AccountingUtil.getString("AccountsReceivableInfoVO.Status"), 
				false, new StatusRenderer()));
		att.add(HyperElementTable.createClientProperty("isSelect", 
				AccountingUtil.getString("AccountsPayableInfoVO.AddToPaymentList"), 
				true, Boolean.class, new CheckBoxRenderer()));
		return att;
	}
}
