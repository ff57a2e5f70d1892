/*
 * Search pane with a part-number field and a part-type combo box. getSearchResultUI reads both and
 * hands them to a new PosPartDiscountableSettingPane as a two-element array: part number first,
 * then type.
 */
package pos.setting;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.part.PartTypeWithAllComboBox;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.homepage.HomePageDoubleRowSearchPane;

public class PosPartDiscountableSettingByPKSearchPane extends HomePageDoubleRowSearchPane {
	
	public PosPartDiscountableSettingByPKSearchPane() {
		super(EngineeringUtil.getString("PartHomePageSearchPane.Part_Number"),EngineeringUtil.getString("PartHomePageSearchPane.Part_Type"),
				new PartNumberBrowsePane(), new PartTypeWithAllComboBox(), EngineeringUtil.getString("PartHomePageSearchPane.Search_by_Part"));	
			
	}
	
	public ClientUI getSearchResultUI() throws ServerActionException {
		// Trimmed, so "  A100 " searches as "A100".
		String partNumber = ((PartNumberBrowsePane)getComponentOne()).getText().trim();
		// The type is passed as the string form of the selected combo item.
		String partType = ((PartTypeWithAllComboBox)getComponentTwo()).getSelectedItem().toString();
		PosPartDiscountableSettingPane ui = new PosPartDiscountableSettingPane();
		ui.setVO(new Object[]{partNumber, partType});
		return ui;
	}
	
	
}
