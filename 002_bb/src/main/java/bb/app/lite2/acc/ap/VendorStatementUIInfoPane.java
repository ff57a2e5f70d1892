/*
 * Header strip above the statement tables, with the vendor id in an address browser on the west,
 * the vendor name filling the center, and the currency on the east. setVO looks up the vendor's
 * address record by id and fills the id and name only when a record is found. The currency label
 * and field are attached to the east panel only inside setVO, and only for a non-empty currency,
 * so that side stays empty until then.
 */
package bb.app.lite2.acc.ap;

import bb.common.BB2Util;
import bb.common.Constant;
import bb.common.CustomerVendorAddressInfoVO;
import bb.gui.acc.AccountingUtil;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.browserpane.AddressBrowserPane;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class VendorStatementUIInfoPane extends JPanel {
   BorderLayout borderLayout1 = new BorderLayout();
    /**
     * This label gets its text and is attached only in setVO.
     */
    JLabel jLabel2 = new JLabel();
    AddressBrowserPane txtID = new AddressBrowserPane(Constant.CVAddressType.VENDOR);
     BorderLayout borderLayout4 = new BorderLayout();
     JLabel jLabel1 = new JLabel();
     JTextField txtName=new DisplayTextField();
     JPanel jPanel2 = new JPanel();
    JTextField txtCurrency=new DisplayTextField();
     /**
      * Empty east panel that receives the currency label and field in setVO.
      */
     JPanel jPanel3 = new JPanel(); 
      JPanel jPanel1 = new JPanel();
     BorderLayout borderLayout2 = new BorderLayout();
      JLabel jLabel3 = new JLabel();
      BorderLayout borderLayout3 = new BorderLayout();

    public VendorStatementUIInfoPane() {
        init();
    }

    private void init(){
        this.setLayout(borderLayout1);
        jLabel1.setText(AccountingUtil.getString("VendorStatementUIInfoPane.VendorID"));
        jPanel2.setLayout(borderLayout4);
        jPanel3.setLayout(borderLayout3);
        jPanel1.setLayout(borderLayout2);
        jLabel3.setText(AccountingUtil.getString("VendorStatementUIInfoPane.Name"));
        borderLayout1.setHgap(5);
        borderLayout2.setHgap(5);
        borderLayout3.setHgap(5);
        borderLayout4.setHgap(5);
        jPanel2.add(jLabel1,  BorderLayout.WEST);
        jPanel2.add(txtID,  BorderLayout.CENTER);
        // Ten columns as the preferred width for both the id and the currency fields, while the
        // name takes the remaining center space.
        txtID.getTextField().setColumns(10);
        txtCurrency.setColumns(10);
        this.add(jPanel1,  BorderLayout.CENTER);
        jPanel1.add(txtName,  BorderLayout.CENTER);
        jPanel1.add(jLabel3,  BorderLayout.WEST);
        this.add(jPanel3,  BorderLayout.EAST);
        this.add(jPanel2,  BorderLayout.WEST);
    }
     public void setVO(String id,String currency){
        CustomerVendorAddressInfoVO cv=CVAddressActionManager.getCustomerVendorAddressInfoVO(id);
        // If no address record exists, neither the id nor the name is set, so the header keeps its
        // previous contents.
        if(cv!=null){
            txtID.setText(id);
            txtName.setText(cv.getName());
        }
        // A later call with an empty currency skips this block, leaving any earlier currency
        // displayed. Re-adding the same components moves them rather than duplicating them.
        if(BB2Util.isNotEmptyString(currency)){
            jLabel2.setText(AccountingUtil.getString("VendorStatementUIInfoPane.Currency"));
            jPanel3.add(jLabel2,  BorderLayout.WEST);
            jPanel3.add(txtCurrency,  BorderLayout.CENTER);
            txtCurrency.setText(currency);
        }
    }
    
   
}
