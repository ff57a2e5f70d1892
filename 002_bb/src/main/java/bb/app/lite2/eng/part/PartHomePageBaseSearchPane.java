/*
 * Home-page search pane with a part number browse field and a part type combo. The public
 * getSearchResultUI validates the number, builds a PartPK from both inputs, and passes it to the
 * protected overload; subclasses override that overload, and it returns null here.
 */
package bb.app.lite2.eng.part;

import bb.common.PartPK;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.part.PartTypeComboBox;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.homepage.HomePageDoubleRowSearchPane;

/**
 * Base Search Pane.
 *
 */
public class PartHomePageBaseSearchPane extends HomePageDoubleRowSearchPane {

	/**
	 * Passed to EngineeringUtil.checkPartNumberInput to decide whether an empty part number passes
	 * validation.
	 */
	public boolean canPartNumberEmpty = false;

	public PartHomePageBaseSearchPane(String buttonText, boolean canPartNumberEmpty) {
		super(EngineeringUtil
						.getString("PartHomePageBaseSearchPane.PartNumber"),
				EngineeringUtil
						.getString("PartHomePageBaseSearchPane.PartType"),
				new PartNumberBrowsePane(), new PartTypeComboBox(), buttonText);
		this.canPartNumberEmpty = canPartNumberEmpty;
	}

	protected ClientUI getSearchResultUI(PartPK pk) throws ServerActionException {
		return null;
	}
	
	public ClientUI getSearchResultUI() throws ServerActionException {
		PartNumberBrowsePane txtPN = (PartNumberBrowsePane) getComponentOne();
		// A part number that fails validation gives null, so no result UI opens.
		if (!EngineeringUtil.checkPartNumberInput(txtPN
				.getTextField(), canPartNumberEmpty))
			return null;
		String partNumber = txtPN.getText();

		PartTypeComboBox txtType = (PartTypeComboBox) getComponentTwo();
		// The type is the selected item's toString value.
		String partType = txtType.getSelectedItem().toString();

		PartPK pk = new PartPK();
		pk.setPartNumber(partNumber);
		pk.setPartType(partType);
		return getSearchResultUI(pk);
	}
}
