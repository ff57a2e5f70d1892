/*
 * Builds the part master home page as one tab with two groups. The first group holds add, lookup
 * and a titled where-used pane. The second holds a titled search section with part search,
 * part-type change and deleted-part search.
 */
package bb.app.lite2.eng.part;

import bb.gui.base.BaseHomePage;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.part.PartHomePageChangePartType;
import bb.gui.swing.homepage.HomePageGroupPane;

public class PartHomePage extends BaseHomePage {

	public PartHomePage() {
		super(1, 2);
		HomePageGroupPane group = getTabPane(0).getGroupPane(0);
		group.addSearchPane(new PartHomePageAddPartPane());
		group.addSearchPane(new PartHomePageLookupPane());
		group.addSearchPane(null, EngineeringUtil
				.getString("PartHomePage.Where_Used"));
		group.addSearchPane(new PartHomePageWhereUsedPane());

		group = getTabPane(0).getGroupPane(1);
		group.addSearchPane(null, EngineeringUtil
				.getString("PartHomePage.SearchPart"));
		group.addSearchPane(new PartHomePageSearchPane());
		group.addSearchPane(new PartHomePageChangePartType());
		group.addSearchPane(new PartHomePageSearchDeletedPartPane());
		setTitle(EngineeringUtil.getString("PartHomePage.Part_Master_Home"));
	}

}
