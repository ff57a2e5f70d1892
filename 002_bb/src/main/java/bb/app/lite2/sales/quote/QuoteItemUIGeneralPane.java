/*
 * Shows the general, read-only fields of a single quote item. The constructor calls init, which
 * builds a two-cell grid: an identity block on the left (quote, item, part, description, status,
 * delivery) and a pricing block on the right (unit, price, quantity, discount, extended price,
 * cost). Each block is its own TableLayout panel. setGeneralVO copies one QuoteItemVO into the
 * display fields and can be called again to show another item. The cost field is shown through a
 * PermissionPanel built with the "VIEW_INVENTORY_COST" name instead of being added directly.
 */
package bb.app.lite2.sales.quote;

import bb.common.PartPK;
import bb.common.QuoteItemVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.BrowserButton;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.PartPKPane;
import bb.gui.swing.PermissionPanel;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class QuoteItemUIGeneralPane extends JPanel {
    JPanel mainPane = new JPanel();
    TableLayout mainPaneLayout = new TableLayout(5, 5);
    JLabel jLabel9 = new JLabel();
    JLabel jLabel10 = new JLabel();
    JTextField txtUnit = new DisplayTextField();
    JLabel jLabel11 = new JLabel();
    JTextField txtPriceUnit = new DisplayTextField();
    JLabel lbExtPrice = new JLabel();
    JLabel lbDelivery = new JLabel();
    JTextField txtDiscount = new DisplayTextField();
    JTextField txtDeliveryDate = new DisplayTextField();
    JLabel jLabel20 = new JLabel();
    private JTextField txtStatus = new DisplayTextField();
    JTextField txtExtPrice = new DisplayTextField();
    BorderLayout borderLayout3 = new BorderLayout();
    QuoteItemVO vo = null;
    JTextField txtItemNumber = new DisplayTextField();
    JLabel jLabel13 = new JLabel();
    JLabel jLabel15 = new JLabel();
    BorderLayout borderLayout6 = new BorderLayout();
    TableLayout mainPaneLayout1 = new TableLayout(5, 5);
    JTextField txtQuote = new DisplayTextField();
    JPanel mainPane1 = new JPanel();
    PartPKPane partPane = new PartPKPane();
    JLabel lbDescription = new JLabel();
    JLabel lbQuote1 = new JLabel();
    GridLayout gridLayout1 = new GridLayout();
    JLabel jLabel12 = new JLabel();
    JTextField txtQtyOrdered = new DisplayTextField();
    JLabel lbPartType = new JLabel();
    JTextField txtPartType = new DisplayTextField();
    JButton btnPartDesc = new BrowserButton();
    JTextField txtPartDescription = new DisplayTextField();
    BorderLayout borderLayout8 = new BorderLayout();
    JPanel jPanel4 = new JPanel();

    DisplayTextField txtCost=new DisplayTextField(); 
    /**
     * The cost text field is wrapped here, and the panel, not the field, is added to the layout in
     * init.
     */
    PermissionPanel avgCostPerPane = new PermissionPanel("VIEW_INVENTORY_COST", txtCost);
    DisplayTextField txtStdCost=new DisplayTextField();

    public QuoteItemUIGeneralPane() {
        init();
    }
    
    /**
     * A null vo returns without touching any field, so the fields keep whatever they last showed.
     */
    public void setGeneralVO(QuoteItemVO vo){
        if(vo!=null)
        {
            txtQuote.setText(vo.getPk().getQuoteNumber() );
            txtItemNumber.setText(vo.getPk().getQuoteItemNumber());
            // The part pane gets a PartPK built from part number and type only; the item's
            // partFrom is not passed.
            partPane.setPK(new PartPK(vo.getPartNumber(),vo.getPartType()));

            txtPartDescription.setText(vo.getDescription());
            txtQtyOrdered.setText(ClientUtil.getNumberString(vo.getQuoteQuantity() ));
            txtUnit.setText(vo.getUnit());
            // Price per unit and both costs are formatted to the company decimal length, the
            // extended price to a fixed 2 places, and quantity and discount with ClientUtil's
            // default formatting.
            txtPriceUnit.setText(ClientUtil.getNumberString(vo.getPricePerUnit() ,CompanySettingsUtil.getDecimalLength()));
            txtDiscount.setText(ClientUtil.getNumberString(vo.getDiscount() ));
            txtExtPrice.setText(ClientUtil.getNumberString(vo.getExtendPrice() ,2));
            txtCost.setText(ClientUtil.getNumberString(vo.getCost() , CompanySettingsUtil.getDecimalLength()));
            txtStdCost.setText(ClientUtil.getNumberString(vo.getStdCost() , CompanySettingsUtil.getDecimalLength()));
            
            // Delivery and status are shown as the raw strings from the value object, with no
            // formatting.
            txtDeliveryDate.setText(vo.getDelivery());
            txtStatus.setText(vo.getStatus());
            
        }
    }

    private void init() {
        // The outer grid has 2 columns with 10-pixel gaps between its cells.
        this.setLayout(gridLayout1);
        this.mainPane.setLayout(mainPaneLayout);
        jLabel9.setText(SalesUtil.getString("QuoteItemUIGeneralPane.Unit"));
        jLabel10.setText(SalesUtil.getString("QuoteItemUIGeneralPane.PriceUnit"));
        jLabel11.setText(SalesUtil.getString("QuoteItemUIGeneralPane.Discount"));
        lbExtPrice.setText(SalesUtil.getString("QuoteItemUIGeneralPane.ExtPrice"));
        lbDelivery.setText(SalesUtil.getString("QuoteItemUIGeneralPane.DeliveryDate"));
        jLabel20.setText(SalesUtil.getString("QuoteItemUIGeneralPane.Status"));
        jLabel13.setText(SalesUtil.getString("QuoteItemUIGeneralPane.Item"));
        jLabel15.setText(SalesUtil.getString("QuoteItemUIGeneralPane.Part"));
        this.mainPane1.setLayout(mainPaneLayout1);
        lbDescription.setText(SalesUtil.getString("QuoteItemUIGeneralPane.PartDescription"));
        lbQuote1.setText(SalesUtil.getString("QuoteItemUIGeneralPane.Quote"));
        gridLayout1.setColumns(2);
        gridLayout1.setHgap(10);
        gridLayout1.setVgap(10);
        // The whole panel gets a titled border with insets of 0 top and 10 on the left, bottom and
        // right.
        this.setBorder(ClientUtil.createTitleBorder(SalesUtil.getString("QuoteItemUIGeneralPane.GeneralInformation") ,
                                     new Insets(0,10,10,10)));
        jLabel12.setText(SalesUtil.getString("QuoteItemUIGeneralPane.QtyOrdered"));
        lbPartType.setText(SalesUtil.getString("QuoteItemUIGeneralPane.PartType"));
        // The button hands the description field itself to CommonUI.showTextArea, so the field's
        // text at the moment of the click is what gets shown.
        btnPartDesc.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                CommonUI.showTextArea(txtPartDescription);
            }
        });
        this.jPanel4.setLayout(borderLayout8);
        // Label and value components are added as pairs, label first, so the TableLayout receives
        // them in reading order.
        mainPane.add(jLabel9, null);
        mainPane.add(txtUnit, null);
        mainPane.add(jLabel10,null);
        mainPane.add(txtPriceUnit, null);
        mainPane.add(jLabel12, null);
        mainPane.add(txtQtyOrdered, null);
        mainPane.add(jLabel11,null);
        mainPane.add(txtDiscount, null);
        
        mainPane.add(lbExtPrice, null);
        mainPane.add(txtExtPrice,null);
        
        // The cost label's text comes from the UpdateQuoteItemGeneralPane key, not from a key for
        // this pane.
        mainPane.add(new JLabel(SalesUtil.getString("UpdateQuoteItemGeneralPane.Cost")), null);
        mainPane.add(avgCostPerPane, null);
        
        // mainPane1 is added to the grid before mainPane, so it fills the first cell and the
        // pricing block the second.
        this.add(mainPane1, null);
        mainPane1.add(lbQuote1, null);
        mainPane1.add(txtQuote, null);
        mainPane1.add(jLabel13, null);
        mainPane1.add(txtItemNumber, null);
        mainPane1.add(jLabel15, null);
        mainPane1.add(partPane, null);
        mainPane1.add(lbDescription, null);
        mainPane1.add(jPanel4, null);
        mainPane1.add(jLabel20,null);
        mainPane1.add(txtStatus, null);
        mainPane1.add(lbDelivery,null);
        mainPane1.add(txtDeliveryDate, null);
        this.add(mainPane, null);
        // The description field fills the center of jPanel4, with the browse button pinned to its
        // east edge.
        jPanel4.add(txtPartDescription, BorderLayout.CENTER);
        jPanel4.add(btnPartDesc, BorderLayout.EAST);
    }

}
