/*
 * Builds, entirely in its constructor, a HyperElementTable whose columns show GL transaction data
 * for BB2Node rows. The columns cover GL number and category sequence, purchase and sales document
 * numbers, cashier, customer, paid and received amounts, date, type and description.
 */
package bb.app.lite2.acc.gl;

import bb.gui.ClientUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberwithTwoRenderer;
import bb.gui.swing.renderer.APaymentRenderer;
import bb.gui.swing.renderer.CVAddressWithAllRenderer;
import bb.gui.swing.renderer.GLCatAndSequenceRenderer;
import bb.gui.swing.renderer.GLTypeRenderer;
import bb.gui.swing.renderer.GeneralLedgerRenderer;
import bb.gui.swing.renderer.InvoiceRenderer;
import bb.gui.swing.renderer.OrderRenderer;
import bb.gui.swing.renderer.ReceiverRenderer;
import bb.gui.swing.renderer.ShipperRenderer;

import java.util.ArrayList;

import calralia.ElementAttribute;

public class GLRelatedTransactionTable extends HyperElementTable {

	public GLRelatedTransactionTable() {
		// Attribute order sets column order. Index 0 is the GL number and index 1 the category
		// sequence, which are the indices passed to setCNglNumberVisible below.
		ArrayList<ElementAttribute> attributes=new ArrayList<ElementAttribute>();
//		Transaction Number
		attributes.add(HyperElementTable.createClientProperty("bb2.transactionNumber", AccountingUtil.getString("GLRelatedTransactionTable.GL"),false, new GeneralLedgerRenderer()));
		// The property string names the class bb.common.GLCatAndSequence and three fields joined
		// by '+': glCategory, categorySequence and transactionNumber. GLCatAndSequenceRenderer
		// displays the value.
		attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.common.GLCatAndSequence:glCategory+categorySequence+transactionNumber", AccountingUtil.getString("GLRelatedTransactionTable.Sequence"),false, new GLCatAndSequenceRenderer()));
		//Purchase
		attributes.add(HyperElementTable.createClientProperty("bb2.accountsPayableNumber", AccountingUtil.getString("GLRelatedTransactionTable.AP"), false,new APaymentRenderer()));
		// Purchase and sales order numbers both use OrderRenderer.
		attributes.add(HyperElementTable.createClientProperty("bb2.purchaseOrderNumber", AccountingUtil.getString("ApPrepayVO.PONumber"), false,new OrderRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.receiverNumber", AccountingUtil.getString("GLRelatedTransactionTable.Receiver"), false,new ReceiverRenderer()));
		//Sales
		attributes.add(HyperElementTable.createClientProperty("bb2.invoiceNumber", AccountingUtil.getString("GLRelatedTransactionTable.AR"), false,new InvoiceRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.salesOrderNumber", AccountingUtil.getString("ArPrepayVO.SONumber"), false,new OrderRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.shipperNumber", AccountingUtil.getString("GLRelatedTransactionTable.Shipper"), false,new ShipperRenderer()));
		
		// The cashier column shows lastChangeUser and is given no renderer.
		attributes.add(HyperElementTable.createClientProperty("bb2.lastChangeUser", AccountingUtil.getString("GLRelatedTransactionTable.Cashier"),false));
        attributes.add(HyperElementTable.createClientProperty("bb2.customerId", AccountingUtil.getString("GLRelatedTransactionTable.customerId"), false,new CVAddressWithAllRenderer()));
        //Amt
		attributes.add(HyperElementTable.createClientProperty("bb2.paid", AccountingUtil.getString("GLRelatedTransactionTable.Paid"), false ,new NumberwithTwoRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.received", AccountingUtil.getString("GLRelatedTransactionTable.Received"), false ,new NumberwithTwoRenderer()));		
//		Date
		attributes.add(HyperElementTable.createClientProperty("bb2.transactionDate", AccountingUtil.getString("GLRelatedTransactionTable.Date"),false, new DateRenderer()));
//		Type
		attributes.add(HyperElementTable.createClientProperty("bb2.transactionType", AccountingUtil.getString("GLRelatedTransactionTable.Type"),false, new GLTypeRenderer()));
//		Description
		ElementAttribute descriptionColumn=HyperElementTable.createClientProperty("bb2.Description", AccountingUtil.getString("GLRelatedTransactionTable.Description"), false );
		// Only the description column is marked as able to take extra width.
		descriptionColumn.setExtraWidthAssignable(true);
		attributes.add(descriptionColumn);
	    
//		Register the table property to the table
		registerElementClassAttributes(BB2Node.class, attributes);	
		// Called after the attributes are registered for BB2Node, the same order
		// GLListUI.createTable uses.
		initExtendColumn();
		// Called last, after the columns exist.
		ClientUtil.setCNglNumberVisible(this, 0, 1);
	}

	
}
