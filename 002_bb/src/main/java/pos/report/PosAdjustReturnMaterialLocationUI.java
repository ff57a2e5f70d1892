/*
 * Window that shows, for the point-of-sale return-material location, one adjustment pane per part
 * and sends all entered adjustments to the server in one batch. setVO builds the panes from a list
 * of part maps. The OK button runs adjust, which gathers each pane's getItemMap result, saves them
 * together, then either presses the refresh button when the server still reports parts at that
 * location or closes the window. retrieveVO runs the same server query and closes the window when
 * it finds nothing.
 */
package pos.report;

import bb.common.PartOnhandVO;
import bb.common.PartPK;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.server.EngServerActionManager;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.VerticalLayout;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

public class PosAdjustReturnMaterialLocationUI extends ClientUI implements DetailUI {
    private String locate = null;
    private JPanel generalPane = new JPanel(new BorderLayout(5, 5));
    private DisplayTextField txtLocate = new DisplayTextField();
    private JPanel mainPane = new JPanel(new BorderLayout());
    private JPanel tablePane = new JPanel(new VerticalLayout(10));
    private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("help,refresh|okWithoutClose,addCancel");

    /**
     * Takes the location from the point-of-sale settings; if that lookup fails the exception is
     * shown and neither init nor setupWindow runs.
     */
    public PosAdjustReturnMaterialLocationUI() {
        try {
            CompanySettingServerActionManager manager = CompanySettingServerActionManager.getInstance();
            locate = manager.getPointOfSale().getLocationForReturnMaterial();
            init();
            ClientUtil.setupWindow(this);
        } catch (ServerActionException e) {
            ClientUtil.showException(e);
        }
    }

    public PosAdjustReturnMaterialLocationUI(String locate) {
        this.locate = locate;
        init();
        ClientUtil.setupWindow(this);
    }

    private void init() {
        setLayout(new BorderLayout());
        add(buttonPane, BorderLayout.SOUTH);
        add(mainPane);
        generalPane.add(new JLabel(CompanySettingsUtil.getString(
                    "PointOfSaleUI.LocationForReturnMaterial")), BorderLayout.WEST);
        generalPane.add(txtLocate);
        txtLocate.setText(locate);
        setTitle(CompanySettingsUtil.getString(
                "PosAdjustLocationHomePage.PosReturnMaterialLocationAdjust"));
        setBorder(ClientUtil.createEmptyBorder());
        generalPane.setBorder(ClientUtil.createGeneralTitleBorder());

        // OK runs adjust, which decides itself whether to refresh or close the window.
        buttonPane.getOkButton()
                  .addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    adjust();
                }
            });
        ClientUtil.addMouseEnteredRequesetFocusListener(buttonPane.getOkButton());
    }

    /**
     * Each call replaces mainPane's contents with a fresh tab pane, while tablePane is emptied and refilled. Each
     * entry of partLocations is the map format the item pane expects.
     */
    public void setVO(ArrayList<Map> partLocations) {
        Iterator<Map> it = partLocations.iterator();
        JTabbedPane tab = new JTabbedPane();
        mainPane.removeAll();
        mainPane.add(tab);
        tab.addTab(WareHouseUtil.getString("LabelNameRenderer.receiptItemNumber"),
            new JScrollPane(tablePane));
        tablePane.removeAll();
        tablePane.setBackground(Color.gray);
        tablePane.setBorder(ClientUtil.createEmptyBorder());

        // One item pane per map, stacked in the list's order; adjust relies on tablePane holding
        // only these panes.
        while (it.hasNext()) {
            Map map = it.next();
            PosAdjustReturnMaterialLocationItemPane itemPane = new PosAdjustReturnMaterialLocationItemPane();
            itemPane.setVO(map);
            tablePane.add(itemPane);
        }
    }

    private void adjust() {
        try {
            Map<PartPK, HashSet<PartOnhandVO>> allPartWithOnhands = new HashMap<PartPK, HashSet<PartOnhandVO>>();
            int count = tablePane.getComponentCount();

            for (int i = 0; i < count; i++) {
                PosAdjustReturnMaterialLocationItemPane itemPane = (PosAdjustReturnMaterialLocationItemPane) tablePane.getComponent(i);
                Map<PartPK, HashSet<PartOnhandVO>> partWithOnhands = itemPane.getItemMap();

                // A pane returns null when nothing was entered in it, and it is skipped.
                if (partWithOnhands != null) {
                    // Keys are part keys, so if two panes carry the same part, the later pane's
                    // records replace the earlier ones.
                    allPartWithOnhands.putAll(partWithOnhands);
                }
            }

            if (allPartWithOnhands.isEmpty()) {
                CommonUI.showMessage(this,
                    CompanySettingsUtil.getString(
                        "PosAdjustReturnMaterialLocationUI.Noadjustdata"));

                return;
            }

            // All parts are saved in a single server call; only non-empty results reach it.
            EngServerActionManager.getInstance()
                                  .batchUpdatePartWithOnhands(allPartWithOnhands);

            // After saving, the location is read again from settings and queried; remaining parts
            // mean the window reloads through its refresh button, none means it closes.
            String locate = CompanySettingServerActionManager.getInstance()
                                                             .getPointOfSale()
                                                             .getLocationForReturnMaterial();
            WarehouseServerActionManager wm = WarehouseServerActionManager.getInstance();
            Collection<Map> partLocations = wm.findPosAdjustLocationResult(locate);

            if ((partLocations != null) && !partLocations.isEmpty()) {
                buttonPane.getRefreshButton().doClick();
            } else {
                // Dispose is queued on the event thread so it runs after this button handler
                // returns.
                SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            dispose();
                        }
                    });
            }
        } catch (ServerActionException e) {
            ClientUtil.showException(e);
            // After a failure the panes are reloaded so they show the server's current figures.
            buttonPane.getRefreshButton().doClick();
        }
    }

    public Object getLookUpPK(String text) {
        // The typed text is ignored; the lookup key is the stored location.
        return locate;
    }

    public Object retrieveVO(Object key) throws ServerActionException {
        // The key is ignored and the location is read from the point-of-sale settings, even when
        // the window was built with an explicit location.
        String locate = CompanySettingServerActionManager.getInstance()
                                                         .getPointOfSale()
                                                         .getLocationForReturnMaterial();
        WarehouseServerActionManager wm = WarehouseServerActionManager.getInstance();
        Collection<Map> partLocations = wm.findPosAdjustLocationResult(locate);

        if ((partLocations != null) && !partLocations.isEmpty()) {
            return partLocations;
        } else {
            // With nothing left at that location the window closes and null is returned.
            dispose();

            return null;
        }
    }
}
