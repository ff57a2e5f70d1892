/*
 * Add form for a sales order boilerplate: the shared ID, description and text fields plus a
 * default check box. add checks the ID, asks the server whether it already exists, creates the
 * record and keeps the result in vo. getFollowingUI then opens the edit window for the stored ID.
 * The text cache of SOBoilerPlateActionManager is cleared after each successful add.
 */
package bb.gui.sales.so.boilerplate;

import bb.common.SalesOrderBoilerplateVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.pur.PurchasingUtil;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;

/**
 * Adds a sales order boilerplate of a new ID (at most 3 characters); a default boilerplate is put
 * on every new sales order.
 */
@SuppressWarnings("serial")
public class SOBoilerPlateAddPane extends AddActionPane {

	SOBoilerPlateConnPanel con = new SOBoilerPlateConnPanel();

	JCheckBox cbDefault = new JCheckBox(SalesUtil.getString("SOBoilerPlateListUI.Default"));

	/**
	 * Null until an add succeeds; getFollowingUI depends on it.
	 */
	SalesOrderBoilerplateVO vo = null;

	public SOBoilerPlateAddPane() {
		setLayout(new BorderLayout());
		add(con, BorderLayout.CENTER);
		add(cbDefault, BorderLayout.SOUTH);
		// Marks the ID label as required.
		ClientUtil.setRequisiteLabel(con.lbBPID);
	}

	public boolean add() throws Exception {
		// The ID is trimmed again just below, so an ID of only spaces fails the empty check.
		ClientUtil.trimWindowTextFields(this);
		String id = con.txtBPID.getText().trim();
		if (id.length() == 0) {
			CommonUI.showMessage(this, SalesUtil.getString("QuoteBoilerPlateAddPane.MissingBPID"));
			return false;
		}
		// For example, ABCD (4 characters) is refused here, while ABC passes.
		if (id.length() > 3) {
			CommonUI.showMessage(this, PurchasingUtil.getString("BoilerplateHomePage.LengthOfBoilerplateIDCanNotBeMoreThan", "3"));
			return false;
		}
		// A duplicate ID is refused here with a message, before any record is built.
		if (SalesServerActionManager.getInstance().isSalesOrderBoilerplateExist(id)) {
			CommonUI.showMessage(this, SalesUtil.getString("QuoteBoilerPlateAddPane.thisWOBoilerplateIDisExist"));
			return false;
		}
		SalesOrderBoilerplateVO bp = new SalesOrderBoilerplateVO();
		bp.setBoilerplateId(id);
		bp.setDescription(con.txtBPDes.getText());
		bp.setSoBoilerplate(con.txtBP.getText());
		bp.setBpDefault(cbDefault.isSelected());
		// A null result means nothing was added; vo stays null, and getFollowingUI then returns
		// null.
		vo = SalesServerActionManager.getInstance().addSalesOrderBP(bp);
		if (vo == null) {
			return false;
		}
		SOBoilerPlateActionManager.clearCache();
		return true;
	}

	public ClientUI getFollowingUI() throws Exception {
		// Reads the ID back from the VO the server returned.
		return vo == null ? null : SOBoilerPlateActionManager.createUpdateUI(this, vo.getBoilerplateId());
	}
}
