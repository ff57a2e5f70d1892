/*
 * Shows one shipper record in a window: the general pane and a customer address pane on top,
 * comments above the item table with its totals, and a button bar at the bottom. setVO pushes a
 * ShipperVO into every sub-pane, and retrieveVO fetches one from the warehouse server by shipper
 * number and keeps it in vo. The edit button opens an update tab for that number. For printing,
 * getConcretSettingPane must run before getConcretGenerator, because the generator is built from
 * the settings pane that the first call stores.
 */
package bb.app.lite2.ware.shipping;

import bb.app.lite2.swing.CommentNotePane;
import bb.common.Constant;
import bb.common.ShipperVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.base.TotalNumbersPane;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.TemplateGenerator;
import bb.gui.print.TemplatePrintableDetailUI;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class ShipperUI extends ClientUI implements DetailUI,
        TemplatePrintableDetailUI {
    private ButtonPane windowButtonPane = ButtonPaneFactory.createButtonPane(
            "help,print,refresh,edit,lookup|close");
    private JPanel mainPane = new JPanel();
    private ShipperUIGeneralPane generalPane = new ShipperUIGeneralPane();
    private ShipperUITablePane tab = new ShipperUITablePane(this);
    private CommentNotePane commentPane = new CommentNotePane();
    private JPanel jPanel1 = new JPanel();
    private ShipperUIAddressPane addressPane = new ShipperUIAddressPane(false);
    /**
     * The shipper currently displayed, read by the edit button, the print methods and
     * ShipperPrintSettingPane, and replaced by setVO or a successful retrieveVO.
     */
    ShipperVO vo = null;
    private ShipperPrintSettingPane printSettingPane = null;

    public ShipperUI() {
        init();
        ClientUtil.setHighlightComponent(generalPane.txtShipperNumber.
                                         getTextField());
        ClientUtil.setupWindow(this);
    }

    private void init() {
        this.setTitle(WareHouseUtil.getString("ShipperUI.Title"));
        this.setLayout(new BorderLayout());
        // Ten-pixel horizontal gap between regions, plus ten-pixel left and right margins around
        // the content.
        mainPane.setLayout(new BorderLayout(10, 0));
        mainPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
        jPanel1.setLayout(new BorderLayout());
        this.add(windowButtonPane, java.awt.BorderLayout.SOUTH);
        this.add(mainPane, java.awt.BorderLayout.CENTER);
        JPanel pane = new JPanel(new BorderLayout());
        pane.add(commentPane, BorderLayout.NORTH);
        pane.add(tab);
        mainPane.add(pane, java.awt.BorderLayout.CENTER);
        mainPane.add(jPanel1, java.awt.BorderLayout.NORTH);
        jPanel1.add(generalPane, BorderLayout.NORTH);
        jPanel1.add(addressPane, BorderLayout.CENTER);
        // Opens the update window for the shipper shown at click time as a new tab of the main
        // window; vo must already be set.
        windowButtonPane.getUpdateButton().addActionListener(new
                ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ClientUI ui = ShipperActionManager.createUpdateUI(ShipperUI.this,
                        ShipperUI.this.vo.getShipperNumber());
                AbstractMainUI.getInstance().showTab(ui);
            }
        });
    }

    public Object retrieveVO(Object key) throws ServerActionException {
        String pk = null;
        // A null key reloads the shipper already shown; any other key is taken as a shipper number
        // String.
        if (key == null) {
            pk = this.vo.getShipperNumber();
        } else {
            pk = (String) key;
        }
        ShipperVO tempvo = WarehouseServerActionManager.getInstance().
                           getShipperById(pk);
        // A miss leaves the current vo untouched and returns null instead of clearing the window's
        // record.
        if (tempvo != null) {
            this.vo = tempvo;
            return this.vo;
        }
        return null;
    }

    public Object getLookUpPK(String text) {
        return text;
    }

    public void setVO(ShipperVO vo) {
        // Null is ignored, so the window keeps whatever it showed.
        if (vo == null) {
            return;
        }
        this.vo = vo;
        windowButtonPane.getLookUpPane().setLookupText(vo.getShipperNumber());
        // Closed shippers cannot be edited from here, so the edit button is disabled; the status
        // check ignores case.
        if (vo.getStatus().equalsIgnoreCase("CLOSED")) {
            windowButtonPane.getUpdateButton().setEnabled(false);
        }
        this.setTitle(vo.getShipperNumber() + " " +
                      WareHouseUtil.getString("ShipperUI.ShipperProperties"));
        this.generalPane.setVO(vo);
        this.commentPane.setComments(vo.getShipperComments());
        this.commentPane.setPrivateNote(vo.getShipperPrivateNotes());
        TotalNumbersPane totalpane = this.tab.totalNumbersPane;
        // Each amount is shown through its toString, so none of the four totals may be null.
        totalpane.setSubTotal(vo.getArNet().toString());
        totalpane.setTax(vo.getArTax().toString());
        totalpane.setFreight(vo.getArFreight().toString());
        totalpane.setGrantTotal(vo.getArTotal().toString());
        addressPane.vendorPane.setVO(vo.getCustomerAddressInfo());
        tab.table.installTableData(vo.getShipperItems());
    }

    public PrintSettingPane getConcretSettingPane() {
        // Stores the pane so that getConcretGenerator can build its generator from the same
        // settings the user fills in.
        printSettingPane = new ShipperPrintSettingPane(this);
        return printSettingPane;
    }

    public TemplateGenerator getConcretGenerator() {
        return new ShipperPrintGenerator(printSettingPane);
    }

    /**
     * Prints only the shipper currently loaded, as a one-element array.
     */
    public Object[] getTemplatePrintData() {
        return new Object[] {this.vo};
    }

    public String getTemplatePrintType() {
        return Constant.PrintTemplateType.SHIPPER;
    }
}
