/*
 * Collects a vendor ID, a currency and an optional date range, then loads that vendor's receiver
 * items that have no AP yet and passes them to a list UI for the next step. The add method checks
 * the inputs and confirms that the vendor address exists. It then stores the entered values and
 * the fetched receivers in fields. getFollowingUI reads those same fields, so it only has
 * meaningful data after add has returned true. Purchase-order prepays for the receivers are looked
 * up only when the following UI is built, and the isEP flag is only forwarded to that UI.
 */
package bb.app.lite2.acc.ap;

import bb.common.Constant;
import bb.common.ReceiverVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.acc.AccountingUtil;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.base.CurrencyComboBox;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * <p>Title: 1:M RI2AP </p>
 * <p>Description: 
 *       1:M RI2AP (AP Add With Receiver Items) creates an AP record from the
 *       receiver items of a vendor that have no AP yet.</p> 
 */
public class APAddWithReceiverItemsPane extends AddActionPane  {
   
    /**
     * Picker limited to vendor addresses; its text is the vendor ID that add validates and stores.
     */
    private AddressBrowserPickPane txtVendorId = new AddressBrowserPickPane(Constant.CVAddressType.VENDOR);
    private CurrencyComboBox txtCurrency = new CurrencyComboBox();
    private JDatePicker txtDateFrom = new JDatePicker(ClientUtil.getMonthFirstDay());
    private JDatePicker txtDateTo = new JDatePicker();
    private JPanel mainPane = new JPanel(new TableLayout());
    
    /**
     * These five fields are set only by a successful add and read by getFollowingUI; until then
     * they keep these empty or null defaults.
     */
    private String id = "";
    private String currency = "";
    private Date dateFrom = null;
    private Date dateTo = null;
    private Collection<ReceiverVO> receivers = null;
    
    /**
     * Not used on this pane itself; it is handed to APAddWithReceiverItemsListUI when the
     * following UI is created.
     */
    private boolean isEP = false;

    public APAddWithReceiverItemsPane() {
        // Defaults to the non-EP variant.
        this(false);
    }
    
    public APAddWithReceiverItemsPane(boolean isEP) {
        this.isEP = isEP;
        // With BorderLayout, add(mainPane) places the form in the center region so it fills the
        // pane.
        this.setLayout(new BorderLayout());
        add(mainPane);
        
        // Only the vendor and currency labels are passed through getRequisiteLabelString, matching
        // the two fields that add requires; the date fields are optional.
        mainPane.add(new JLabel(ClientUtil.getRequisiteLabelString(AccountingUtil.getString("APAddPane.VendorID"))));
        mainPane.add(txtVendorId);
        mainPane.add(new JLabel(ClientUtil.getRequisiteLabelString(AccountingUtil.getString("APHomePageAuditSearchPane.Currency"))));
        mainPane.add(txtCurrency);
        mainPane.add(new JLabel(AccountingUtil.getString("ARHomePageSalesCodeCommissionSearchPane.From")));
        mainPane.add(txtDateFrom);       
        mainPane.add(new JLabel(AccountingUtil.getString("ARHomePageSalesCodeCommissionSearchPane.To")));
        mainPane.add(txtDateTo);      

    }

    /**
     * Returns false, without storing anything, when the vendor is blank, the currency is blank,
     * the vendor address is not found, or no receivers match. Otherwise it returns true with all
     * fields filled. Vendor is checked before currency, so focus always lands on the first missing
     * field.
     */
    public boolean add() throws Exception {
        
        if(this.txtVendorId.getText() == null || this.txtVendorId.getText().isEmpty()) {
            
            CommonUI.showInputRequied(this.txtVendorId, AccountingUtil.getString("APAddPane.VendorID"));
            this.txtVendorId.getTextField().requestFocus();
            return false;
        
        } else if (this.txtCurrency.getSelectedItem() == null || "".equalsIgnoreCase(this.txtCurrency.getSelectedItem().toString())) {
            
            CommonUI.showInputRequied(this.txtCurrency, AccountingUtil.getString("APHomePageAuditSearchPane.Currency"));
            this.txtCurrency.requestFocus();
            return false;
        } 
        
        
        // The pane and the text field are passed so the check can report against them; a false
        // result ends add without the stored fields changing.
        boolean exsit = CVAddressActionManager.isAddressExistent(this, txtVendorId.getTextField(), Constant.CVAddressType.VENDOR);
        if(!exsit) {
            return false;
        }
                
        // Values are captured only after every check passes, so getFollowingUI never sees an
        // unvalidated vendor or currency.
        this.id = this.txtVendorId.getText();
        this.currency = (String) this.txtCurrency.getSelectedItem();
        this.dateFrom = this.txtDateFrom.getDate();
        this.dateTo = this.txtDateTo.getDate();
        // First index 0 with length Integer.MAX_VALUE asks for every matching item in one call;
        // the two other string parameters are passed as empty strings.
        this.receivers = AccountingServerActionManager.getInstance().findReceiverItemsWithOutAP(id, currency, "", dateFrom, dateTo, "", 0, Integer.MAX_VALUE);
        
        // A null or empty result counts as no data: a message is shown and add fails, so no
        // following UI is built for an empty list.
        if (receivers == null || receivers.isEmpty()) {
            CommonUI.showNoData(this);
            return false;
        }       
                        
        return true;
        
    }
    
    /**
     * @return Collection<Map>, Collection of Map<Key, Value>
     */
    public Collection<Map> findPurchaseOrderApPrepays(Collection<ReceiverVO> receivers) {        
        // Builds an array with one PO number per receiver, in iteration order. For example, three
        // receivers give a three-element array, and repeated or null PO numbers are passed through
        // as they are. Null or empty input, or any exception from the lookup, results in a new
        // empty ArrayList.
        try {

            if (receivers != null && !receivers.isEmpty()) {
                String[] poNumbers = new String[receivers.size()];
                Iterator<ReceiverVO> it = receivers.iterator();
                int i = 0;
                while(it.hasNext()){
                    ReceiverVO vo = it.next();
                    poNumbers[i] = vo.getPurchaseOrderNumber();
                    ++i;
                }

                return PurchasingServerActionManager.getInstance().findPurchaseOrderApPrepays(poNumbers);
            }
        } catch (Exception e) {
            // Ignore exceptions in getting purchase order ap prepays.
        }
        return new ArrayList<>();
    }
    
    /**
     * Each call builds a fresh list UI from the fields stored by add and makes a new server call
     * for the prepays of the same receivers.
     */
    @Override
    public ClientUI getFollowingUI() throws Exception {
      
      APAddWithReceiverItemsListUI ui = new APAddWithReceiverItemsListUI(isEP);
      APAddWithReceiverItemsListUI.APAddWithReceiverItemsListUIData data = new APAddWithReceiverItemsListUI.APAddWithReceiverItemsListUIData();
      data.setVendorId(this.id);
      data.setCurrency(this.currency);
      data.setDateFrom(this.dateFrom);
      data.setDateTo(this.dateTo);
      data.setReceivers(this.receivers);
      data.setApPrepays(findPurchaseOrderApPrepays(this.receivers));
      ui.setVO(data);
      return ui;
    }
    
    /**
     * Static, so the title can be read without creating the pane.
     */
    public static String getAddTitle() {
        return AccountingUtil.getString("APAddWithReceiverItemsPane.AddAPWithReceiverItems");
    }

   
}
