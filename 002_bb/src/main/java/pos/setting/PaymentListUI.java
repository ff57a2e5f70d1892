/*
 * Table view of payment methods with ID, name, company unit and check-account columns, wired to a
 * PaymentActionManager for row actions. Its own queryFromServer and getTotalCount return null and
 * zero. A subclass overrides both to supply data, as the all-payments search pane does.
 */
package pos.setting;

import bb.common.PayableMethodVO;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.renderer.ChartOfAccountRenderer;
import bb.gui.swing.renderer.CompanyUnitRenderer;
import bb.gui.swing.renderer.PaymentRenderer;

import java.util.ArrayList;
import java.util.Collection;

import calralia.ElementAttribute;
import calralia.table.TTable;

public class PaymentListUI extends AbstractListUI {

	public PaymentListUI(){
		this.getOperationPane().getSearchButton().setVisible(false);
	}
	
	@Override
	protected AbstractActionManager createActionManager() {
		return new PaymentActionManager(this);
	}

	@Override
	public String getQuickSearchTitle(String key) {
		// The same all-payments title is returned whatever the key.
		return CompanySettingsUtil.getString("AllPaymentSearchPane.AllPayment");
	}

	@Override
	public int getTotalCount() throws ServerActionException {
		// Always reports zero rows; the subclass in AllPaymentSearchPane replaces this with the
		// server's payment count.
		return 0;
	}

	@Override
	protected Class getVOClass() {
		return PayableMethodVO.class;
	}

	@Override
	public Collection queryFromServer(int from, int max)
			throws ServerActionException {
		// Returns no rows; the subclass in AllPaymentSearchPane overrides this to fetch the
		// payments.
		return null;
	}

	@Override
	public TTable createTable() {
		HyperElementTable table = new HyperElementTable();
		table.registerElementClassAttributes(BB2Node.class, initTableAttribute());
		table.initExtendColumn();

		return table;
	}
	
	private ArrayList<ElementAttribute> initTableAttribute() {
		ArrayList<ElementAttribute> arr = new ArrayList<ElementAttribute>();
		String prefix = "bb2.";
		arr.add(HyperElementTable.createClientProperty(prefix + "payableMethodID",
				CompanySettingsUtil.getString("PaymentListUI.PaymentId"), false,
				new CenteredRenderer()));
		
		// Only the name column uses the five-argument form, with a trailing true, and it renders
		// with PaymentRenderer. The other columns are centered or drawn as company-unit and
		// chart-of-account values.
		arr.add(HyperElementTable.createClientProperty(prefix + "payableMethodName",
                CompanySettingsUtil.getString("PaymentListUI.PaymentName"), false,
                new PaymentRenderer(),true));
		
		arr.add(HyperElementTable.createClientProperty(prefix + "companyUnitId",
				CompanySettingsUtil.getString("PaymentListUI.CompanyUnitId"), false,
		        new CompanyUnitRenderer()));			
		
		arr.add(HyperElementTable.createClientProperty(prefix + "checkAccountNumber",
				CompanySettingsUtil.getString("PaymentListUI.CheckAccountNumber"), false,
				new ChartOfAccountRenderer()));
		return arr;
	}
}
