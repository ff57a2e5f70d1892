package bb.app.lite2.eng.bom;

import bb.gui.base.AddActionPane;
import bb.gui.eng.EngineeringUtil;
import bb.gui.swing.homepage.HomePageAddPane;

/**
 * This class use for display Add BOM home page right side search pane.
 */
public class BomHomePageAddBOMPane extends HomePageAddPane {

    /**
     * A home page pane that opens the add BOM dialog with an AddBomPane.
     */
    public BomHomePageAddBOMPane() {
        super();
    }

    public AddActionPane getAddActionPane() {
        return new AddBomPane();
    }

    public String getAddUiTitle() {
        return EngineeringUtil.getString("BomHomePage.AddNewBOMTitle");
    }

    public String getButtonText() {
        return EngineeringUtil.getString("BomHomePage.Addbom");
    }
}
