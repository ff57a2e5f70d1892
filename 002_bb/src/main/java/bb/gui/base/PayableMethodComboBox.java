package bb.gui.base;

import bb.common.Constant.PayableMethod;
import bb.gui.swing.GeneralComboBox;

import java.util.ArrayList;
import java.util.List;

/**
 * How a point of sale order is paid; a search may also choose all.
 */
public class PayableMethodComboBox extends GeneralComboBox {

	public PayableMethodComboBox() {
		this(true);
	}

	public PayableMethodComboBox(boolean withAll) {
		this(withAll, true, true);
	}

	/**
	 * withCreditCard and withInvoice say whether those two methods are offered.
	 */
	public PayableMethodComboBox(boolean withAll, boolean withCreditCard, boolean withInvoice) {
		super(getMethods(withAll, withCreditCard, withInvoice));
	}

	private static Object[] getMethods(boolean withAll, boolean withCreditCard, boolean withInvoice) {
		List<String> methods = new ArrayList<String>();
		if (withAll) {
			methods.add(PayableMethod.ALL);
		}
		methods.add(PayableMethod.CASH);
		methods.add(PayableMethod.CHECK);
		if (withCreditCard) {
			methods.add(PayableMethod.CREDIT_CARD);
		}
		if (withInvoice) {
			methods.add(PayableMethod.INVOICE);
		}
		return methods.toArray();
	}
}
