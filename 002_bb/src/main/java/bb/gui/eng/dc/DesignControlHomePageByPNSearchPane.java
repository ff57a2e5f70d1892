/*
 * Builds a four-row search pane for part number, part type, project description and status, and
 * when the search runs, returns a design-control list that pages its results from the server using
 * the values in those rows. The row values are read each time the list asks for a page, a total
 * count or its title. So the server query always uses what the rows hold at that moment.
 */
package bb.gui.eng.dc;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.part.PartTypeWithAllComboBox;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class DesignControlHomePageByPNSearchPane extends HomePageMultiRowSearchPane {

	public DesignControlHomePageByPNSearchPane() {
		// Labels and components are matched by position, so the four labels and the four
		// components must stay in the same order. The status box adds ALL to the three states the
		// design control itself can take.
		super(new String[] { EngineeringUtil.getString("DesignControlHomePageByPNSearchPane.PartNumber"),
				EngineeringUtil.getString("DesignControlHomePageByPNSearchPane.PartType"), 
				EngineeringUtil.getString("DesignControlHomePageByPNSearchPane.projectDescription"),
				EngineeringUtil.getString("DesignControlHomePageByPNSearchPane.PartStatus"), }, 
				new JComponent[] { 
				new PartNumberBrowsePane(), 
				new PartTypeWithAllComboBox(), 
				new JTextField(),
				new GeneralStatusComboBox(new String[] { "ALL", "OPEN", "CLOSED", "HOLD" }) }, 
				EngineeringUtil
				.getString("DesignControlHomePageByPNSearchPane.2SearchbyPN"));
	}

	@Override
	public ClientUI getSearchResultUI() throws ServerActionException {
		DesignControlListUI ui = new DesignControlListUI() {
			
			// Indexes 0 to 3 follow the row order given to the constructor. Reordering the rows
			// there means changing all four getters.
			private String getPartNumber(){
				return (String)getValue(0);
			}
			
			private String getPartType() {
				return (String)getValue(1);
			}
			
			private String getProjectDescription() {
				return (String)getValue(2);
			}
			
			private String getPartStatus() {
				return (String)getValue(3);
			}

			@Override
			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
				// The server call takes status before project description, which differs from the
				// row order. Swapping these arguments would filter on the wrong field without any
				// error.
				return EngServerActionManager.getInstance().findDCsByPartLike(getPartNumber(), 
						getPartType(), 
						getPartStatus(), 
						getProjectDescription(),
						firstIndex, 
						length);
			}

			@Override
			public int getTotalCount() throws ServerActionException {
				// The filter arguments match queryFromServer exactly, so the total count agrees
				// with the pages that are fetched.
				return EngServerActionManager.getInstance().getDCCountByPartLike(getPartNumber(), 
						getPartType(), 
						getPartStatus(), 
						getProjectDescription());
			}
			
			@Override
			public String getHeaderTitle()
			{
				return EngineeringUtil.getString("DesignControlHomePageByPNSearchPane.ResultUI.Title",
						new String[] {getPartNumber(),
					getPartType(), 
					getPartStatus(), 
					getPartStatus()});

			}
		};
		return ui;
		
	}
}
