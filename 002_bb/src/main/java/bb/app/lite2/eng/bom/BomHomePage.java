/*
 * Builds the engineering BOM home page as one tab with two group panes of search panes. The order
 * of addSearchPane calls fixes the order of the panes. A call that passes null with a localized
 * string comes before each section's panes. The first group holds the add, lookup, search and
 * where-used panes. The second holds the multi-part where-used, replace-part and log panes.
 */
package bb.app.lite2.eng.bom;

import bb.gui.base.BaseHomePage;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.bom.BomHomePageWhereUsedPane;
import bb.gui.swing.homepage.HomePageGroupPane;

import javax.swing.JPanel;

/**
 * This class is responsible for show BOM home page UI
 */
public class BomHomePage extends BaseHomePage {

    /**
     * Default Constructor
     */
    public BomHomePage() {

        // create 1 * 2 home page
        super(1, 2);

        // add lookup group
        HomePageGroupPane group = getTabPane(0).getGroupPane(0);

        // add the bom search panes
        group.addSearchPane(new BomHomePageAddBOMPane());
        group.addSearchPane(null, EngineeringUtil.getString("BomHomePage.BomGroup"));
        JPanel pane = new BomHomePageLookupPane();
        group.addSearchPane(pane);
        pane = new BomHomePageSearchPane();
        group.addSearchPane(pane);

        group.addSearchPane(null, EngineeringUtil.getString("BomHomePage.Where_Used_in_BOM_under"));
        group.addSearchPane(new BomHomePageWhereUsedPane());

        // second group
        group = getTabPane(0).getGroupPane(1);
        group.addSearchPane(null, EngineeringUtil.getString("BomHomePage.MultiPartUsedinBOM"));
        group.addSearchPane(new BomHomePageMultiPartWhereUsedPane());

        // This pane gets its string in the same call, instead of after a separate null entry.
        group.addSearchPane(new BomHomePageReplacePartPane(), EngineeringUtil.getString("BomHomePage.ReplacePartInBOM"));

        group.addSearchPane(null, EngineeringUtil.getString("BomHomePage.BOMLog"));
        group.addSearchPane(new BomHomePageAllBillLogPane());
        // The window title is set after both groups have been filled.
        setTitle(EngineeringUtil.getString("BomHomePage.EngineeringBOM"));
    }
}
