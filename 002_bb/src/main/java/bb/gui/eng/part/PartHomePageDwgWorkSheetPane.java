/*
 * Search pane that takes a part number, part type and check status and opens a paged list of parts
 * from the server's without-drawing queries. The three inputs are read back by index, so each
 * index must match the input's position in the constructor arrays.
 */
package bb.gui.eng.part;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.Collection;

import javax.swing.JComponent;

public class PartHomePageDwgWorkSheetPane extends HomePageMultiRowSearchPane {

	/**
	 * Labels and input components are parallel arrays: index 0 part number, 1 part type, 2 check
	 * status restricted to "DISTRIBUTE" or "NOTDISTRIBUTE".
	 */
	public PartHomePageDwgWorkSheetPane() {
		super(new String[] {
				EngineeringUtil.getString("PartHomePageSearchPane.Part_Number"),
				EngineeringUtil.getString("PartHomePageSearchPane.Part_Type"),
				EngineeringUtil.getString("EcrHomePageDisposeSearchPane.CheckStatus") }, //Check Status
				new JComponent[] { new PartNumberBrowsePane(),new PartTypeWithAllComboBox(),
				new GeneralStatusComboBox(new String[] {"DISTRIBUTE","NOTDISTRIBUTE"})},// Check Status
				EngineeringUtil.getString("PartHomePageDwgWorkSheetPane.PartDwgWorksheet")); // Search Active Parts with PartDwgWorkSheet

	}

	@Override
	public ClientUI getSearchResultUI() throws ServerActionException {
		// The getters read the pane's inputs when the list asks for data, not when the list is
		// built.
		PartDwgDisposeListUI ui = new PartDwgDisposeListUI() {

			private String getPartNumber() {
				return (String) getValue(0);
			}

			private String getPartType() {
				return (String) getValue(1);
			}

			private String getDisposeStatus() {
				return (String) getValue(2);
			}

			@Override
			public int getTotalCount() throws ServerActionException {
				// The count and page query pass the same three filters, so the total the list
				// pages over matches the rows returned.
				return EngServerActionManager.getInstance()
						.getPartCountWithoutDWG(getPartNumber(),getPartType(),getDisposeStatus());
			}

			@Override
			public Collection queryFromServer(int firstIndex, int maxResultCount)
					throws ServerActionException {
				return EngServerActionManager.getInstance().findPartWithoutDWG(
						getPartNumber(),getPartType(),getDisposeStatus(),firstIndex,
						maxResultCount);
			}

			@Override
			public String getHeaderTitle() {
				return EngineeringUtil
						.getString("PartHomePageDwgWorkSheetPane.PartDwgWorksheet");
			}
		};

		return ui;
	}
}
