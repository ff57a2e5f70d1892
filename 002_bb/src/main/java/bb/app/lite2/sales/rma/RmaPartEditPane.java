/*
 * Provides the dialog pane for adding or editing one return-material-authorization item.
 * setUIEditData and setUIAddData both replace the form with a fresh UpdateRmaItemGeneralPane built
 * for the RMA's status, and keep the item being worked on in the item field. The add path asks the
 * sales server to initialize a new item, then numbers it from the owning pane. getItemFromUI
 * copies every form field back into that same item object and returns it, so one of the two set
 * methods must run before it or before isCanLeave.
 */
package bb.app.lite2.sales.rma;

import bb.common.BB2Part;
import bb.common.PartPK;
import bb.common.ReturnMaterialAuthorizationItemVO;
import bb.common.ReturnMaterialAuthorizationVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.AbstractPartEditUI;

import java.math.BigDecimal;

public class RmaPartEditPane extends AbstractPartEditUI {
	private ReturnMaterialAuthorizationItemVO item;
	private UpdateRmaItemGeneralPane generalPane;

	public RmaPartEditPane(UWRmaItemPane parent) {
		super(parent, null, false);
		this.setTitle(SalesUtil.getString("RmaPartEditPane.UpdateTitle"));
	}

	@Override
	public void setUIEditData(Object rma, Object itemData) {
		ReturnMaterialAuthorizationVO vo = (ReturnMaterialAuthorizationVO) rma;
		// The old form is removed first so that repeated calls swap the form instead of stacking a
		// second one in the main pane.
		if (generalPane != null) {
			this.removeComponentToMainPane(generalPane);
		}
		generalPane = new UpdateRmaItemGeneralPane(vo.getStatus());
		this.addComponentToMainPane(generalPane);
		ReturnMaterialAuthorizationItemVO item = (ReturnMaterialAuthorizationItemVO) itemData;
		this.item = item;
		generalPane.setVO(item);
		// The part field takes its language code from the RMA, not from the item.
		generalPane.txtPart.setLanguageCode(vo.getLanguage());
	}

	@Override
	public boolean setUIAddData(Object rma, PartPK pk, String quant, String partFrom) {
		ReturnMaterialAuthorizationVO vo = (ReturnMaterialAuthorizationVO) rma;
		if (generalPane != null) {
			this.removeComponentToMainPane(generalPane);
		}
		generalPane = new UpdateRmaItemGeneralPane(vo.getStatus());
		this.addComponentToMainPane(generalPane);
		// The quantity text goes through a double before becoming a BigDecimal, so "3" becomes
		// 3.0. Text that is not numeric throws here, and that exception is not caught in this
		// method.
		BigDecimal quanties = BigDecimal.valueOf(Double.valueOf(quant).doubleValue());
		ReturnMaterialAuthorizationItemVO item = null;
		try {
			// The tool-room flag is true only for the exact, case-sensitive string "TOOL ROOM". A
			// null partFrom gives false.
			item = SalesServerActionManager.getInstance().initRmaItem(vo, pk, quanties, "TOOL ROOM".equals(partFrom));
		} catch (ServerActionException e) {
			// On a server error the message is shown and false is returned, but the new empty form
			// has already replaced the old one.
			ClientUtil.showException(e);
			return false;
		}
		// The server-initialized item gets its item number from the owning pane's next item
		// number.
		item.getPk().setRmaItemNumber(this.getFather().getNextItemNumber());
		this.item = item;
		generalPane.setVO(item);
		this.setTable(new BB2Part(item.getPartNumber(), item.getPartType(), item.getPartFrom()), item);
		return true;
	}

	@Override
	public Object getItemFromUI() {
		// Text fields are trimmed first so the numeric parses below do not see surrounding spaces.
		ClientUtil.trimWindowTextFields(generalPane);
		item.getPk().setRmaItemNumber(generalPane.txtItemNumber.getText());
		item.setExtendPrice(generalPane.txtExtPrice.getTextNumberZero());

		item.setUnit(generalPane.txtUnit.getText());
		item.setDescription(generalPane.txtDescription.getText());
		item.setQuantity(generalPane.txtQty.getTextNumberZero());
		item.setReceivedQuantity(generalPane.txtQtyRec.getTextNumberZero());
		item.setPartNumber(generalPane.txtPart.getPartNumber());
		item.setPartType(generalPane.txtPart.getPartType());
		item.setPartFrom(generalPane.txtPart.getPartFrom());
		item.setStatus(generalPane.txtStatus.getSelectedItem().toString());
		item.setRmaItemComments(generalPane.txtItemComments.getText());
		item.setDelivery(generalPane.txtDateReq.getSelectedDate());
		// Thousands separators are stripped before parsing, so "1,234.50" becomes 1234.50. An
		// empty field makes the BigDecimal constructor throw.
		item.setTaxRate(new BigDecimal(generalPane.txtTaxRate.getText().replaceAll(",","")));
		item.setCostPerUnit(new BigDecimal(generalPane.txtPricePerUnit.getText().replaceAll(",","")));
		item.setCurrentCost(new BigDecimal(generalPane.txtCurrentAvgCost.getText().replaceAll(",","")));
		item.setSalesCost(new BigDecimal(generalPane.txtSalesOrderCost.getText().replaceAll(",","")));
		item.setDiscount(generalPane.txtDiscount.getDiscount());
		item.setRmaItemPrivateNotes(generalPane.txtItemPrivateNotes.getText());
		// Delay is parsed the same way, as a whole number, after its commas are removed.
		item.setDelay(new Integer(generalPane.txtDelay.getText().replaceAll(",","")));
		return item;
	}

	@Override
	public boolean isCanLeave() {
		return generalPane.checkData();
	}
}
