/*
 * Dialog for editing one line item of an accounts-receivable invoice or credit memo, built on
 * AbstractPartEditUI with an UpdateARItemGeneralPane as its form. The item arrives through
 * setUIEditData, as an existing AccountsReceivableItemVO, or through setUIAddData, as a new item
 * the accounting server builds for a part and amount. Both methods load the form and the part
 * table. getItemFromUI later copies the form fields back into that same item and returns it, so
 * one of the two setup methods must run first. isCanLeave leaves the decision to close to the
 * form's own validation.
 */
package bb.app.lite2.acc.ar;

import bb.common.AccountsReceivableItemVO;
import bb.common.AccountsReceivableVO;
import bb.common.BB2Part;
import bb.common.PartPK;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.acc.cm.UWCMItemPane;
import bb.gui.eng.part.PartActionManager;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.AbstractPartEditUI;

import java.math.BigDecimal;

public class ARPartEditPane extends AbstractPartEditUI
{
	/**
	 * The item being edited, shared by the setup methods and getItemFromUI, which changes and
	 * returns this same instance.
	 */
	private AccountsReceivableItemVO item;

	private UpdateARItemGeneralPane generalInfoPane;

	/**
	 * Create a UI for editing a part of an AR invoice.
	 * @param parent The AR invoice item pane
	 */
	public ARPartEditPane(UWARItemPane parent)
	{
		// The invoice version passes null where the credit memo constructor passes an
		// ARItemMfgTable.
		super(parent, null, false);

		setTitle(AccountingUtil.getString("ARPartEditPane.UpdateTitle"));

		generalInfoPane = new UpdateARItemGeneralPane();
		addComponentToMainPane(generalInfoPane);

		ClientUtil.setupWindow(this);
	}
	
	/**
	 * Create a UI for editing a part of a CM.
	 * @param parent The CM item pane
	 */
	public ARPartEditPane(UWCMItemPane parent)
	{
		super(parent, new ARItemMfgTable(), false);
		
		setTitle(AccountingUtil.getString("ARPartEditPane.UpdateCMTitle"));

		generalInfoPane = new UpdateARItemGeneralPane();
		addComponentToMainPane(generalInfoPane);

		ClientUtil.setupWindow(this);
	}

	public void setUIEditData(Object parentUI, Object detailKey)
	{
		AccountsReceivableItemVO vo = (AccountsReceivableItemVO) detailKey;
		
		generalInfoPane.setVO(vo);
		this.item = vo;

		// Builds a BB2Part from the item's part number, type and origin, and hands it to the base
		// class together with the item.
		setTable(new BB2Part(vo.getPartNumber(), vo.getPartType(), vo.getPartFrom()), vo);
	}

	public Object getItemFromUI()
	{
		// Trimming comes first, so none of the text values copied below keep leading or trailing
		// spaces.
		ClientUtil.trimWindowTextFields(generalInfoPane);
		item.getPk().setInvoiceItemNumber(generalInfoPane.txtItemNumber.getText());
		PartPK partPK = new PartPK(item.getPartNumber(), item.getPartType());
		// The product code is looked up from the part's number and type, not read from the form.
		String productCode = PartActionManager.getPartProductCode(partPK, this);
		item.setProductCode(productCode);
		item.setRevision(generalInfoPane.txtRevision.getText());
		item.setDescription(generalInfoPane.txtDescription.getText());
		item.setDateShipped(generalInfoPane.txtShipDate.getSelectedDate());
		item.setStatus(generalInfoPane.txtStatus.getSelectedItem().toString());
		item.setInvoiceComments(generalInfoPane.txtComments.getText());
		item.setQtyOrdered(generalInfoPane.txtQtyOrdered.getTextNumberZero());
		item.setQtyShipped(generalInfoPane.txtQtyShipped.getTextNumberZero());
		item.setUnit(generalInfoPane.txtUnit.getText());
		item.setAvgCost(generalInfoPane.txtPricePerUnit.getTextNumberZero());
		item.setDiscount(generalInfoPane.txtDiscount.getDiscount());
		item.setListPrice(generalInfoPane.txtPricePerUnit.getTextNumberZero());
		item.setArNet(generalInfoPane.txtExtPrice.getTextNumberZero());
		item.setTaxRate(generalInfoPane.txtTaxRate.getTextNumberZero());
		item.setAvgCost(generalInfoPane.txtCost.getTextNumberZero());
		item.setInvoicePrivateNotes(generalInfoPane.txtPrivateNotes.getText());
		return item;
	}

	public boolean setUIAddData(Object parentData, PartPK partID, String ammount, String partFrom)
	{
		AccountsReceivableVO arVO = (AccountsReceivableVO) parentData;
		// The new part is always typed "INVENTORY".
		BB2Part part = new BB2Part(partID, "INVENTORY");
		try
		{
			// The amount text is normalised by ClientUtil.getStringNumber before it becomes a
			// BigDecimal; the server then builds the item from the invoice, the part and that
			// amount.
			item = AccountingServerActionManager.getInstance().initAccountsReceivableItemVO(arVO, part, new BigDecimal(ClientUtil.getStringNumber(ammount)));
			// The new line takes the next item number that getFather() hands out.
			item.getPk().setInvoiceItemNumber(getFather().getNextItemNumber());
		}
		catch (ServerActionException ex)
		{
			// On a server failure the error is shown and false is returned; the form and the table
			// are left untouched.
			ClientUtil.showException(ex);
			return false;
		}
		generalInfoPane.setVO(item);
		setTable(new BB2Part(item.getPartNumber(), item.getPartType(), item.getPartFrom()), item);

		return true;
	}

	public void isCMPane()
	{
		generalInfoPane.isCMPane();
	}
	/**
	 * Returns the form's checkData result, so whether the dialog may close depends on the form's
	 * validation.
	 */
	public boolean isCanLeave()
	{
		return generalInfoPane.checkData();
	}
}
