/*
 * Builds the POS report home page by filling the two groups of its first tab with search panes. It
 * then adds a second tab, titled "Tax", that holds tax report panes. The window is set up only
 * after every pane is in place.
 */
package pos.report;

import bb.gui.ClientUtil;
import bb.gui.ColorStore;
import bb.gui.acc.gl.BankReconciliationHomePage;
import bb.gui.base.BaseHomePage;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.homepage.HomePageGroupPane;
import bb.gui.swing.homepage.HomePageTabPane;
import bb.gui.ware.WareHouseUtil;

import javax.swing.JPanel;

import pos.PosCheckSheetPane;

public class PosReportUI extends BaseHomePage {

    public PosReportUI() {
        super(2);

        setTitle(CompanySettingsUtil.getString("PosButtonPane.Report"));
        HomePageTabPane tabPane1 = getTabPane(0);
        HomePageGroupPane group11 = tabPane1.getGroupPane(0);
        group11.addSearchPane(new PosReportUISearchRunningAccountOrderPane());
        group11.addSearchPane(new PosReportUISearchRunningAccountItemOrderPane());
        // The same pane type is added twice, once for each value of its flag.
        group11.addSearchPane(new PosCheckSheetPane(true));
        group11.addSearchPane(new PosCheckSheetPane(false));
        group11.addSearchPane(new AllMoneyInDrawSearchPane());
        group11.addSearchPane(new InventoryHomePageSearchPartOnHandLessThanMinQty());
        group11.addSearchPane(new InventoryHomePageSearchPartWithMinMaxQty());
        group11.addSearchPane(new InventoryHomePageSearchInventoryTotalByProductCode());

        HomePageGroupPane group12 = tabPane1.getGroupPane(1);
        group12.addSearchPane(new PosAdjustReturnMaterialLocationHomePage());
        group12.addSearchPane(new AllPosPrintTemplateHomePage());
        group12.addSearchPane(new ARPaymentRunByCustomerIDHomePage());
        group12.addSearchPane(new DepositSummaryHomePage());
        group12.addSearchPane(new BankReconciliationHomePage());

        // Adds a null pane with a WareHouseUtil caption. The receive panel follows as its own
        // entry so its background can be set before it is added.
        group12.addSearchPane(null, WareHouseUtil.getString("ReceivingHomePage.ReceivefromPO"));
        JPanel panel = new ReceivingHomeReceiveFromPOforPosPane();
        panel.setBackground(ColorStore.BACKGROUND_HOMEPAGE_ADD);
        group12.addSearchPane(panel);


        // This tab is built directly and added with a literal title, not a localized string.
        HomePageTabPane tabPane2 = new HomePageTabPane(1, 1);
        HomePageGroupPane group21 = tabPane2.getGroupPane(0);
        group21.addSearchPane(new PosZipCodeTaxReportPane());
        group21.addSearchPane(new RunTaxPaymentPane());
        group21.addSearchPane(new PosReportUISearchTaxByStateHomePage());
        group21.addSearchPane(new AddressesNoTaxInfoSearchPane());
        this.addTabPane(tabPane2, "Tax");

        // Runs last, once all tabs and panes exist.
        ClientUtil.setupWindow(this);

    }

}
