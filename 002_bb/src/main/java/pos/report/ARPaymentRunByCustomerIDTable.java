/*
 * Table of a customer's open receivables and credit memos with their prepayment figures, used by
 * the payment-run UI. The constructor registers ten attribute columns for BB2Node rows, whose user
 * objects are AccountReceivableInfoWithPrepayResult values. prepareRenderer uses the column index
 * to pick the field to test and colours the cell to flag it, so its indices depend on the
 * registration order here.
 */
package pos.report;

import bb.common.AccountReceivableInfoWithPrepayResult;
import bb.common.BB2TimeFactory;
import bb.gui.ClientUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberwithTwoRenderer;
import bb.gui.swing.renderer.ArPrepayRenderer;
import bb.gui.swing.renderer.CompanyUnitRenderer;
import bb.gui.swing.renderer.SORenderer;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.util.ArrayList;

import javax.swing.table.TableCellRenderer;

import pos.swing.PosInvoiceRenderer;

import calralia.ElementAttribute;

public class ARPaymentRunByCustomerIDTable extends HyperElementTable {

	public ARPaymentRunByCustomerIDTable() {

		ArrayList<ElementAttribute> attrs = new ArrayList<ElementAttribute>();
		String prefix = "bb2.";
		attrs.add(createClientProperty(prefix + "invoiceNumber", AccountingUtil.getString("ARAddPaymentRunSingleSetupReceivable.AR"), false,
				new PosInvoiceRenderer()));
		attrs.add(createClientProperty(prefix + "salesOrderNumber", AccountingUtil.getString("ARAddPaymentRunSingleSetupReceivable.SO"), false,
				new SORenderer()));
		attrs.add(createClientProperty(prefix + "grandTotal", AccountingUtil.getString("ARPaymentRunAdd.ARTotal"), false, new NumberwithTwoRenderer()));
		attrs.add(createClientProperty(prefix + "amountDue", AccountingUtil.getString("AccountsPayableInfoVO.Due"), false, new NumberwithTwoRenderer()));
		attrs.add(createClientProperty(prefix + "payDate", AccountingUtil.getString("CMInvoiceItemListResult.PaidDate"), false, new DateRenderer()));

		attrs.add(createClientProperty(prefix + "arpNumber", AccountingUtil.getString("AccountsPayableInfoVO.ARPNumber"), false, new ArPrepayRenderer()));
		attrs.add(createClientProperty(prefix + "arPrepay", AccountingUtil.getString("AccountsPayableInfoVO.ArPrepay"), false, new NumberwithTwoRenderer()));
		attrs.add(createClientProperty(prefix + "arPrepayGl", AccountingUtil.getString("AccountsPayableInfoVO.ArPrepayGL"), false, new NumberwithTwoRenderer()));
		attrs.add(createClientProperty(prefix + "arPrepayApply", AccountingUtil.getString("AccountsPayableInfoVO.ArPrepayApply"), false,
				new NumberwithTwoRenderer()));
		attrs.add(createClientProperty(prefix + "companyUnitId", AccountingUtil.getString("AccountsPayableInfoVO.CompanyUnit"), false,
				new CompanyUnitRenderer()));

		registerElementClassAttributes(BB2Node.class, attrs);
		initExtendColumn();
	}

	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {

		Component component = super.prepareRenderer(renderer, row, col);

		// highlight negative due amounts, overdue pay dates and unbalanced prepay applications
		if (col == 3 || col == 4 || col == 8) {
			// The cast requires every installed row to carry an
			// AccountReceivableInfoWithPrepayResult.
			AccountReceivableInfoWithPrepayResult result = (AccountReceivableInfoWithPrepayResult) getElementByRowIndex(row).getUserObject();

			if (col == 3) {
				// Any negative amount due is flagged; for example -25.00 turns pink, while 0.00
				// and 40.00 do not.
				if (result.getAmountDue().compareTo(BigDecimal.ZERO) < 0) {
					component.setBackground(Color.pink);
				}
			} else if (col == 4) {
				// A pay date strictly earlier than the rounded current BB2 time is flagged; a null
				// pay date is never flagged.
				if (result.getPayDate() != null && result.getPayDate().before(ClientUtil.getRoundDate(BB2TimeFactory.getBB2Time()))) {
					component.setBackground(Color.pink);
				}
			} else {
				// All three prepay figures must be present before they are compared. Red marks a
				// positive prepay whose GL amount differs from the applied amount: prepay 100, GL
				// 100 and applied 60 gives red, but GL 60 with applied 60 does not. The UI's setVO
				// collects rows using a non-zero prepay test instead, so a negative prepay is
				// listed for applying without being marked here.
				if (!ClientUtil.isNullObject(result.getArPrepay()) && !ClientUtil.isNullObject(result.getArPrepayGl())
						&& !ClientUtil.isNullObject(result.getArPrepayApply())) {
					if (result.getArPrepay().compareTo(BigDecimal.ZERO) > 0 && result.getArPrepayGl().compareTo(result.getArPrepayApply()) != 0) {
						component.setBackground(Color.red);
					}
				}
			}
		}
		return component;

	}
}
