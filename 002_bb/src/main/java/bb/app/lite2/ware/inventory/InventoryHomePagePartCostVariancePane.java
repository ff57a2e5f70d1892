/*
 * Home page pane that searches parts whose cost variance passes a percent threshold, filtered by
 * part number, type and make/buy. The variance text is checked before the list is built and again
 * through the list's checkInput. The returned list screen reads the four inputs by index for both
 * its count query and its paged record query.
 */
package bb.app.lite2.ware.inventory;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.MakeBuyComboBox;
import bb.gui.eng.part.PartTypeWithAllComboBox;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;
import bb.gui.ware.WareHouseUtil;

import java.awt.Component;
import java.math.BigDecimal;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class InventoryHomePagePartCostVariancePane extends HomePageMultiRowSearchPane {

    public InventoryHomePagePartCostVariancePane() {
        super(new String[]{
                    WareHouseUtil.getString("InventoryHomePagePartCostVariancePane.PartNumber"),
                    WareHouseUtil.getString("InventoryHomePagePartCostVariancePane.PartType"),
                    WareHouseUtil.getString("InventoryHomePagePartCostVariancePane.MakeBuy"),
                    WareHouseUtil.getString("InventoryHomePagePartCostVariancePane.VariancePercent")
                },
                new JComponent[]{
                    new PartNumberBrowsePane(),
                    new PartTypeWithAllComboBox(),
                    new MakeBuyComboBox(true),
                    new JTextField()
                },
                WareHouseUtil.getString("InventoryHomePagePartCostVariancePane.Search"));
    }

    @Override
    public ClientUI getSearchResultUI() throws ServerActionException {
        // An invalid variance stops the search with no result screen. checkVariance lets
        // ClientUtil handle the message.
        if (!checkVariance((JTextField) getInputComponent(3), this)) {
            return null;
        }
        PartCostVarianceListUI ui = new PartCostVarianceListUI() {

            private String getPartNumber() {
                return (String) getValue(0);
            }

            private String getPartType() {
                return (String) getValue(1);
            }

            private String getMakeBuy() {
                return (String) getValue(2);
            }

            // An empty field means a threshold of zero. Otherwise the text is first normalized by
            // ClientUtil.getStringNumber, then parsed, so "" gives 0.
            private BigDecimal getVariancePercent() {
                String variance = (String) getValue(3);
                if ("".equalsIgnoreCase(variance)) {
                    return BigDecimal.ZERO;
                }
                return new BigDecimal(ClientUtil.getStringNumber(variance));
            }

            @Override
            public boolean checkInput() throws ServerActionException {
                return InventoryHomePagePartCostVariancePane.this.checkVariance((JTextField) getCacheComponent(3), this);
            }

            @Override
            public int getTotalCount() throws ServerActionException {
                return WarehouseServerActionManager.getInstance().getInventoryCostVarianceCount(getPartNumber(), getPartType(), getMakeBuy(), getVariancePercent());
            }

            @Override
            public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
                // Uses the same four filters as getTotalCount, so the paging stays consistent.
                return WarehouseServerActionManager.getInstance().findInventoryCostVarianceCount(getPartNumber(), getPartType(), getMakeBuy(), getVariancePercent(), firstIndex, maxLength);
            }

            @Override
            public String getHeaderTitle() {
                return WareHouseUtil.getString("InventoryHomePagePartCostVariancePane.Title");
            }
        };
        return ui;
    }

    /**
     * An empty field is accepted. Any other text must pass ClientUtil.isDoubleDigit, which
     * receives the field label and the parent component.
     */
    private boolean checkVariance(JTextField txtVariance, Component parent) {
        if ("".equalsIgnoreCase(txtVariance.getText())) {
            return true;
        }
        return ClientUtil.isDoubleDigit(WareHouseUtil.getString("InventoryHomePagePartCostVariancePane.VariancePercent"), txtVariance, parent);
    }
}
