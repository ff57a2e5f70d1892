/*
 * Shows the general pane for one receiver item in a window with an OK button, and writes the
 * accepted edits back into the same ReceiverItemVO. The constructor records the table row selected
 * in the owning UWReceiverItemPane and loads the item into the pane. Pressing OK runs the pane's
 * checkData. Only if that passes does confirmAction parse the pane's fields into the item,
 * rebalance the location quantities for "NA" parts to match the new received quantity, refresh the
 * recorded row and close the window.
 */
package bb.app.lite2.ware.receiving;

import bb.common.ReceiverItemVO;
import bb.gui.ClientUtil;
import bb.gui.base.ClientUI;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import calralia.Element;

public class UpdateReceiverItemUI extends ClientUI {
    BorderLayout layout = new BorderLayout();
    JPanel mainPane = new JPanel();
    ButtonPane buttonPane = ButtonPaneFactory.createStandardEditWithoutCloseUIButtonPane();
    BorderLayout mainPaneLayout = new BorderLayout();
    UpdateReceiverItemGeneralPane generalInfoPane = new UpdateReceiverItemGeneralPane();
    JTabbedPane tab = new JTabbedPane();
    JPanel pane = new JPanel();
    BorderLayout paneLayout = new BorderLayout();
    JScrollPane scroll = new JScrollPane();
    ReceiverItemVO vo = null;
    UWReceiverItemPane itemPane = null;
    JPanel qtyInfoPane = new JPanel();
    GridLayout gridLayout1 = new GridLayout();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    BorderLayout borderLayout3 = new BorderLayout();
    BorderLayout borderLayout4 = new BorderLayout();
    JLabel jLabel1 = new JLabel();
    JTextField txtSOQty = new JTextField();
    JLabel jLabel2 = new JLabel();
    JTextField txtQtyShipped = new JTextField();
    JLabel jLabel3 = new JLabel();
    JTextField txtTotalOnhand = new JTextField();
    JLabel jLabel4 = new JLabel();
    JTextField txtQtyThisTime = new JTextField();

    /**
     * Table element selected when the window opened; confirmAction refreshes this row, not
     * whatever is selected when OK is pressed.
     */
    private Element node = null;

    /**
     * itemPane is dereferenced here, so it must not be null; a null vo leaves the pane unfilled.
     */
    public UpdateReceiverItemUI(ReceiverItemVO vo,
            UWReceiverItemPane itemPane) {
        init();
        this.setTitle(WareHouseUtil.getString("UpdateReceiverItemUI.Title"));
        ClientUtil.setupWindow(this);
        this.itemPane = itemPane;
        node = itemPane.table.getDataBox().getSelectionModel().lastElement();
        ClientUtil.getRelativeHeightForNode(itemPane.table, node);
        this.vo = vo;
        if (vo != null) {
            generalInfoPane.setVO(vo);
        }
    }

    private void init() {
        this.setLayout(layout);
        mainPane.setLayout(mainPaneLayout);
        pane.setLayout(paneLayout);
        mainPane.setBorder(BorderFactory.createEmptyBorder(3, 10, 0, 10));
        qtyInfoPane.setLayout(gridLayout1);
        jPanel1.setLayout(borderLayout1);
        jPanel4.setLayout(borderLayout2);
        jPanel3.setLayout(borderLayout3);
        jPanel2.setLayout(borderLayout4);
        jLabel1.setText(WareHouseUtil.getString("UpdateReceiverItemUI.SOQty"));
        jLabel2.setText(WareHouseUtil.getString("UpdateReceiverItemUI.QtyShipped"));
        jLabel3.setText(WareHouseUtil.getString("UpdateReceiverItemUI.TotalOnhand"));
        jLabel4.setText(WareHouseUtil.getString("UpdateReceiverItemUI.QtyThisTime"));
        txtSOQty.setText("");
        txtQtyShipped.setText("");
        txtTotalOnhand.setText("");
        txtQtyThisTime.setText("");
        qtyInfoPane.setBorder(BorderFactory.createEmptyBorder(3, 0, 5, 0));
        gridLayout1.setHgap(5);
        borderLayout1.setHgap(5);
        borderLayout2.setHgap(5);
        borderLayout3.setHgap(5);
        borderLayout4.setHgap(5);
        this.add(mainPane, BorderLayout.CENTER);
        mainPane.add(generalInfoPane);

        this.add(buttonPane, BorderLayout.SOUTH);

        tab.add(pane, WareHouseUtil.getString("UpdateReceiverItemUI.InventoryInformation"));
        pane.add(scroll, BorderLayout.CENTER);
        pane.add(qtyInfoPane, BorderLayout.NORTH);
        qtyInfoPane.add(jPanel1, null);
        jPanel1.add(jLabel1, BorderLayout.WEST);
        jPanel1.add(txtSOQty, BorderLayout.CENTER);
        qtyInfoPane.add(jPanel4, null);
        jPanel4.add(jLabel2, BorderLayout.WEST);
        jPanel4.add(txtQtyShipped, BorderLayout.CENTER);
        qtyInfoPane.add(jPanel3, null);
        jPanel3.add(jLabel3, BorderLayout.WEST);
        jPanel3.add(txtTotalOnhand, BorderLayout.CENTER);
        qtyInfoPane.add(jPanel2, null);
        jPanel2.add(jLabel4, BorderLayout.WEST);
        jPanel2.add(txtQtyThisTime, BorderLayout.CENTER);


        // Nothing is written into the item unless the pane's checks pass, so the quantity, price,
        // discount and tax text that confirmAction parses has already been checked.
        buttonPane.getOkButton().addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (generalInfoPane.checkData()) {
                    confirmAction();
                }
            }
        });
    }

    /**
     * Copies the edited values back into the receiver item and closes the window.
     */
    private void confirmAction() {
        // The fields are trimmed again before being read, so padding never reaches the item's text
        // or the BigDecimal parses.
        ClientUtil.trimWindowTextFields(generalInfoPane);
        // With a null vo none of the writes run and the window stays open.
        if (vo != null) {
            vo.setDescription(generalInfoPane.txtDescription.getText());
            vo.setStatus(generalInfoPane.txtStatus.getSelectedItem().toString());
            vo.setComments(generalInfoPane.txtComments.getText());
            vo.setUnit(generalInfoPane.txtUnit.getText());
            // The cost per unit goes through getDecimalControlledString rather than a plain
            // BigDecimal parse.
            vo.setCostPerUnit(ClientUtil.getDecimalControlledString(generalInfoPane.txtPricePerUnit.getText()));
            vo.setDiscount(new BigDecimal(generalInfoPane.txtDiscount.getText().replaceAll(",", "")));
            vo.setExtendPrice(new BigDecimal(generalInfoPane.txtExtPrice.getText().replaceAll(",", "")));
            vo.setTaxRate(new BigDecimal(generalInfoPane.txtTaxRate.getText().replaceAll(",", "")));
            vo.setQuantityReceived(new BigDecimal(generalInfoPane.txtQtyRec.getText().replaceAll(",","")));
            vo.setPrivateNotes(generalInfoPane.txtPrivateNotes.getText());
            // The grand total text is passed through ClientUtil.getStringNumber before being
            // parsed as a BigDecimal.
            vo.setItemGrandTotal(new BigDecimal(ClientUtil.getStringNumber(generalInfoPane.txtItemGrandTotal.getText())));
            
            // For an "NA" part, the quantities stored per location key are adjusted so that they
            // follow the newly typed received quantity.
            if("NA".equals(vo.getPartNumber())){
            	//更新Location和QtyReceived
            	HashMap<String,Object> locations=(HashMap)vo.getLocations();
            	
            	// Sums the values under non-empty keys, parsing each through toString, so any
            	// value whose text is a number is accepted.
            	BigDecimal total=BigDecimal.ZERO;
            	
            	for(String key :locations.keySet()){
            		
            		if(key==null || key.isEmpty()){
            			continue;
            		}
            		
            		total=total.add(new BigDecimal(locations.get(key).toString()));
            	}
            	
            	ArrayList<String> list=new ArrayList<String>();
            	
            	list.addAll(locations.keySet());
            	
            	// Keys are sorted so that the adjustment always reaches the locations in ascending
            	// string order.
            	Collections.sort(list);
            	
            	//计算分摊的数据
            	BigDecimal variance=total.subtract(vo.getQuantityReceived());
            	
            	
            	for(String key :list){
            		if(key==null || key.isEmpty()){
            			continue;
            		}
            		BigDecimal qty=new BigDecimal(locations.get(key).toString());
            		// Non-empty keys are adjusted in order until the variance is used up. Each is
            		// reduced by the variance, or set to zero if it holds no more than that, with
            		// the rest carried to the next key. In the example, A goes from 5 to 3.
            		if(qty.compareTo(variance)>0){
            			locations.put(key, qty.subtract(variance));
            			variance=BigDecimal.ZERO;
            		}else{
            			locations.put(key, BigDecimal.ZERO);
            			variance=variance.subtract(qty);
            		}
            		
            		// Stops as soon as the variance is used up, leaving the later keys unchanged.
            		if(variance.signum()==0){
            			break;
            		}
            	}
            	
            	// The adjusted map, whose touched values are now BigDecimal, is written back to
            	// the item.
            	vo.setLocations(locations);
            	
            
            }

            // Refreshes the row captured in the constructor, then scrolls the table to the last
            // edited row and closes the window.
            node.updateUI();
            ClientUtil.scrollToLastEditRow(itemPane.table);
            dispose();
        }
    }
}
