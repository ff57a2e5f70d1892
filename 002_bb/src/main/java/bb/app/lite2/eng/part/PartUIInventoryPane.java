/*
 * Builds the titled inventory panel of a part screen. Localized labels, display-only text fields
 * and browser panes are configured and placed in a table layout whose columns alternate between a
 * preferred-width label column and a fill column that holds the value. Cost, list-price and
 * last-PO values are not added directly; each sits inside a PermissionPanel keyed by a permission
 * name. All setup runs once, in the constructor through init. Apart from the MRP field's initial
 * text, init sets no values, and the package-private fields let other code in the package reach
 * the widgets.
 */
package bb.app.lite2.eng.part;

import bb.gui.ClientUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.PermissionPanel;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.browserpane.InQABrowserPane;
import bb.gui.swing.browserpane.InSIPBrowserPane;
import bb.gui.swing.browserpane.InSITBrowserPane;
import bb.gui.swing.browserpane.InSTOBrowserPane;
import bb.gui.swing.browserpane.MRPButton;
import bb.gui.swing.browserpane.OnDemandBrowserPane;
import bb.gui.swing.browserpane.OnHandBrowserPane;
import bb.gui.swing.browserpane.OnOrderBrowserPane;
import bb.gui.swing.browserpane.OnloanBrowserPane;
import bb.gui.swing.browserpane.POBrowserPane;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class PartUIInventoryPane extends JPanel {


    JLabel lbHand = new JLabel();
    JLabel lbInWip = new JLabel();

    OnOrderBrowserPane txtOrder = new OnOrderBrowserPane();
    JLabel lbOrder = new JLabel();

    OnDemandBrowserPane txtDemand = new OnDemandBrowserPane();
    JLabel lbDemand = new JLabel();

    OnHandBrowserPane txtHand = new OnHandBrowserPane();
    JTextField txtAverageCost = new DisplayTextField();
    JLabel lbLoan = new JLabel();

    JLabel lbAverageCost = new JLabel();
    JTextField txtListPrice = new DisplayTextField();
    JLabel lbStandartPrice = new JLabel();

    InQABrowserPane txtInQA = new InQABrowserPane();
    JLabel lbInQA = new JLabel();

    OnloanBrowserPane txtOnLoan = new OnloanBrowserPane();
    JLabel lbMrp = new JLabel();

    JTextField txtMrp = new DisplayTextField();
    MRPButton btnMrp = new MRPButton();

    JLabel jLabel1 = new JLabel();
    JTextField txtStdCost = new DisplayTextField();
    JLabel jLabel2 = new JLabel();
    JTextField txtYrUsage = new DisplayTextField();
    JLabel lbYrUsage = new JLabel();

    JTextField txtLeadTime = new DisplayTextField();
    JLabel lbQtrUsage = new JLabel();

    JTextField txtQtrUsage = new DisplayTextField();
    JLabel jLabel5 = new JLabel();

    JTextField txtMaxQty = new DisplayTextField();
    JLabel lbLeadTime = new JLabel();

    JTextField txtMinQty = new DisplayTextField();
    JLabel lbLastPurchaseCost = new JLabel();

    JTextField txtLastPurchaseCost = new DisplayTextField();
    JLabel lbLastPO = new JLabel();

    POBrowserPane txtLastPO = new POBrowserPane();
    JLabel jLabel10 = new JLabel();

    InSIPBrowserPane txtInSip = new InSIPBrowserPane();
    JTextField txtPCode = new DisplayTextField();
    JLabel jLabel11 = new JLabel();

    JTextField txtCCode = new DisplayTextField();
    JLabel jLabel9 = new JLabel();

    JLabel jLabel8 = new JLabel();
    JTextField txtOCode = new DisplayTextField();

    JTextField txtDCode = new DisplayTextField();
    JLabel jLabel7 = new JLabel();

    JLabel jLabel4 = new JLabel();
    JTextField txtECode = new DisplayTextField();

    JLabel jLabel3 = new JLabel();
    InSITBrowserPane inSITPane = new InSITBrowserPane();
    JLabel lbPartClass = new JLabel(EngineeringUtil.getString("UWPartInventoryPane.PartClass"));
    JTextField txtPartClass = new DisplayTextField();


    /**
     * Wraps the average-cost field under the VIEW_INVENTORY_COST key; init adds this panel, not
     * txtAverageCost itself, to the layout at "3,0".
     */
    PermissionPanel avgCostPane = new PermissionPanel("VIEW_INVENTORY_COST", txtAverageCost);

    /**
     * Both cost fields share the VIEW_INVENTORY_COST key, while the last purchase order pane on
     * the next line uses VIEW_PART_VENDOR, so the last-PO value is governed by a different key
     * from the costs.
     */
    PermissionPanel lastPurchaseCostPane = new PermissionPanel("VIEW_INVENTORY_COST", txtLastPurchaseCost);
    PermissionPanel lastPurchasePane = new PermissionPanel("VIEW_PART_VENDOR", txtLastPO);

    InSTOBrowserPane txtInSTO = new InSTOBrowserPane();
    /**
     * All widget setup runs here, so the panel is fully built and laid out as soon as it is
     * constructed.
     */
    public PartUIInventoryPane() {
        init();
    }

    private void init() {
        // The five single-letter code fields get bold text here and centered alignment further
        // down; their labels jLabel11, jLabel9, jLabel8, jLabel7 and jLabel4 get matching centered
        // text.
        ClientUtil.setBoldFont(txtPCode);
        ClientUtil.setBoldFont(txtCCode);
        ClientUtil.setBoldFont(txtOCode);
        ClientUtil.setBoldFont(txtDCode);
        ClientUtil.setBoldFont(txtECode);

        // Insets are top, left, bottom, right, so the title border adds 3 pixels on each side and
        // none above or below. In the layout that follows, the eight columns form four label/value
        // pairs (0-1, 2-3, 4-5, 6-7) and all seven rows take preferred height.
        setBorder(ClientUtil.createTitleBorder(EngineeringUtil.getString("PartUIInventoryPane.Inventory"),new Insets(0,3,0,3)));
        // -2.0 = preferred size, -1.0 = fill remaining space
        setLayout(new TableLayoutEx(new double[] {-2.0, -1.0, -2.0, -1.0, -2.0,
                -1.0, -2.0, -1.0},
                    new double[] {-2.0, -2.0, -2.0, -2.0, -2.0,
                    -2.0, -2.0}, 5, 0));


        lbHand.setText(EngineeringUtil.getString("PartInventoryPane.OnHand"));
        lbMrp.setText(EngineeringUtil.getString("PartInventoryPane.MRP"));

        lbInWip.setText(EngineeringUtil.getString("PartInventoryPane.InWIp"));


        lbOrder.setText(EngineeringUtil.getString("PartInventoryPane.OnOrder"));

        lbDemand.setText(EngineeringUtil.getString("PartInventoryPane.OnDemand"));
        // Numeric and cost fields are right-aligned so their digits line up at the right edge of
        // the value column.
        txtAverageCost.setHorizontalAlignment(SwingConstants.RIGHT);
        lbLoan.setText(EngineeringUtil.getString("PartInventoryPane.OnLoan"));
        lbAverageCost.setText(EngineeringUtil.getString("PartInventoryPane.Avg_Cost"));
        lbStandartPrice.setText(EngineeringUtil.getString("PartInventoryPane.List_Price"));
        lbInQA.setText(EngineeringUtil.getString("PartInventoryPane.InQA"));
        txtListPrice.setHorizontalAlignment(SwingConstants.RIGHT);

        // The MRP field starts with localized text rather than empty, and nothing later in init
        // replaces it.
        txtMrp.setText(EngineeringUtil.getString("PartUIInventoryPane.MRP"));
        txtMrp.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText(EngineeringUtil.getString("PartInventoryPane.Std_Cost"));
        txtStdCost.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText(EngineeringUtil.getString("PartInventoryPane.Min_Qty"));
        txtYrUsage.setHorizontalAlignment(SwingConstants.RIGHT);
        lbYrUsage.setText(EngineeringUtil.getString("PartInventoryPane.Yr_Usage"));
        txtLeadTime.setHorizontalAlignment(SwingConstants.RIGHT);
        lbQtrUsage.setText(EngineeringUtil.getString("PartInventoryPane.Qtr_Usage"));
        txtQtrUsage.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText(EngineeringUtil.getString("PartInventoryPane.Max_Qty"));
        txtMaxQty.setHorizontalAlignment(SwingConstants.RIGHT);
        lbLeadTime.setText(EngineeringUtil.getString("PartInventoryPane.Lead_Time"));
        lbLastPurchaseCost.setText(EngineeringUtil.getString("PartInventoryPane.Last_Purchase_Cost"));
        txtLastPurchaseCost.setHorizontalAlignment(SwingConstants.RIGHT);
        lbLastPO.setText(EngineeringUtil.getString("PartInventoryPane.Last_PO"));
        txtMinQty.setHorizontalAlignment(SwingConstants.RIGHT);


        jLabel10.setText(EngineeringUtil.getString("PartUIInventoryPane.InSIP"));
        txtPCode.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel11.setText(EngineeringUtil.getString("PartUIInventoryPane.P"));
        jLabel11.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel11.setHorizontalAlignment(SwingConstants.CENTER);
        txtCCode.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel9.setText(EngineeringUtil.getString("PartUIInventoryPane.C"));
        jLabel9.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel9.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel8.setText(EngineeringUtil.getString("PartUIInventoryPane.O"));
        jLabel8.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel8.setHorizontalAlignment(SwingConstants.CENTER);
        txtOCode.setHorizontalAlignment(SwingConstants.CENTER);
        txtDCode.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel7.setText(EngineeringUtil.getString("PartUIInventoryPane.D"));
        jLabel7.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel4.setText(EngineeringUtil.getString("PartUIInventoryPane.E"));
        jLabel4.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
        txtECode.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText(EngineeringUtil.getString("PartUIInventoryPane.InSIT"));



        // Constraints read "column,row": the first pair of columns stacks on-hand, on-demand and
        // on-order in rows 0 to 2.
        this.add(lbHand, "0,0");
        this.add(txtHand, "1,0");

        this.add(lbDemand, "0,1");
        this.add(txtDemand, "1,1");

        this.add(lbOrder, "0,2");
        this.add(txtOrder, "1,2");


        // Columns 2-3 hold average cost and list price; the list-price wrapper at "3,1" is created
        // inline under VIEW_SALES_PRICE and is not kept in a field.
        this.add(lbAverageCost, "2,0");
        this.add(avgCostPane, "3,0");

        this.add(lbStandartPrice, "2,1");
        this.add(new PermissionPanel("VIEW_SALES_PRICE",txtListPrice), "3,1");

        // Columns 4-5 carry last purchase cost and last PO, each through its permission wrapper
        // rather than the raw field.
        this.add(lbLastPurchaseCost, "4,0");
        this.add(lastPurchaseCostPane, "5,0");
        this.add(lbLastPO, "4,1");
        this.add(lastPurchasePane, "5,1");

        // Columns 6-7 hold minimum quantity (jLabel2) and maximum quantity (jLabel5) in rows 0 and
        // 1, with the MRP pane in row 2.
        this.add(jLabel2, "6,0");
        this.add(txtMinQty, "7,0");

        this.add(jLabel5, "6,1");
        this.add(txtMaxQty, "7,1");

        // The text field fills the center and the MRP button sits at its right edge, so the pair
        // fits in the single cell "7,2".
        JPanel mrpPane = new JPanel(new BorderLayout());
        mrpPane.add(txtMrp, BorderLayout.CENTER);
        mrpPane.add(btnMrp, BorderLayout.EAST);
        // Keeps the button's own preferred width but takes the text field's preferred height, so
        // the button does not make row 2 taller than the fields beside it; for example, a 26x30
        // button next to a 20-pixel-high field becomes 26x20.
        btnMrp.setPreferredSize(new Dimension(btnMrp.getPreferredSize().width, txtMrp.getPreferredSize().height));
        this.add(lbMrp, "6,2");
        this.add(mrpPane, "7,2");



    }

}
