/*
 * Filter panel for the AP aging report. The user enters include and exclude ID lists, chooses a
 * detail level of none, invoice or line item, and can tick an as-of box with a date. The Detail
 * button, or the Enter key, then opens the matching report as a tab. Each report is an anonymous
 * list UI whose count and page queries call the server with the ID arrays read at click time. The
 * as-of checkbox, however, is read again on every query. Only the summary path copies the filters
 * into the new report's upper pane and closes the UI that holds this panel.
 */
package bb.app.lite2.acc.ap;

import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.base.CustomerVendorIDsPane;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.TableLayoutEx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

public class APAgingControlPane extends JPanel  {
    private CustomerVendorIDsPane txtExcludeIDS;
    private CustomerVendorIDsPane txtIncludeIDS;
    private JRadioButton txtNone = new JRadioButton(AccountingUtil.getString("APAgingControlPane.None"), true);
    private JRadioButton txtInvoice = new JRadioButton(AccountingUtil.getString("APAgingControlPane.Invoice"));
    private JRadioButton txtLineItem = new JRadioButton(AccountingUtil.getString("APAgingControlPane.LineItem"));
    private BB2UIButton btnDetail = new BB2UIButton(AccountingUtil.getString("APAgingControlPane.Detail"));
    private JCheckBox txtASof = new JCheckBox(AccountingUtil.getString("APAgingControlPane.ASOF"));
    private JDatePicker txtDate = new JDatePicker();    
    
    public APAgingControlPane() {
        txtExcludeIDS = new CustomerVendorIDsPane();
        txtIncludeIDS = new CustomerVendorIDsPane();
        
        // Two rows: the first holds the include and exclude label/field pairs, and the second
        // holds the note in the left columns and the detail sub-panel spanning columns 2 to 3.
        this.setLayout(new TableLayoutEx(new double[]{-2, -1, -2, -1},  new double[]{-2, -2}, 5, 5));
        this.setBorder(new EmptyBorder(10, 10, 0, 10));
        
        // Include and Exclude
        this.add(new JLabel(AccountingUtil.getString("ARAgingControlPane.Include")), "0,0");
        this.add(txtIncludeIDS, "1,0");
        this.add(new JLabel(AccountingUtil.getString("ARAgingControlPane.Exclude")), "2,0");
        this.add(txtExcludeIDS, "3,0");
        // Note
        this.add(new JLabel(AccountingUtil.getString("ARAgingControlPane.Note")), "0,1,1,1,l,t");
        
        // Detail
        JPanel asPane = new JPanel(new TableLayoutEx(new double[]{-2, -2, -2, -1}, new double[]{-2, -2}, 5, 0));
        this.add(asPane, "2,1,3,1");
        asPane.add(btnDetail, "0,0");
        asPane.add(txtNone, "1,0");
        asPane.add(txtInvoice, "2,0");
        asPane.add(txtLineItem, "3,0");
        
        asPane.add(txtASof, "0,1");
        asPane.add(txtDate, "1,1,3,1");
        
        // The group makes the three levels mutually exclusive, and txtNone starts selected, so
        // exactly one level is always chosen.
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(txtNone);
        buttonGroup.add(txtInvoice);
        buttonGroup.add(txtLineItem);
        
        btnDetail.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doDetail();
            }
        });
        // Pressing Enter in this panel fires the Detail button.
        ClientUtil.setupEnterKey(this, btnDetail);
    }
    
    
    
    /**
     * An empty date falls back to the current moment, so every report gets a non-null date even
     * when the as-of box is unticked; the checkbox state is passed separately. Invoice is checked
     * first, then line item, and any other state runs the summary.
     */
    protected void doDetail() {
        Date asOf = txtDate.getSelectedDate();
        if ( null == asOf ) asOf = new Date();
        if( txtInvoice.isSelected() ) {
            doInvoice( asOf );
        } else if( txtLineItem.isSelected() ) {
            doLine( asOf );
        } else {
            doNone( asOf );
        }
    }
    
    private void doNone( Date asOf ) {
        // The IDs are read once into final arrays, so editing the ID panes after opening a report
        // does not change what that report queries.
        final String[] includeIds = txtIncludeIDS.getIDs();
        final String[] excludeIds = txtExcludeIDS.getIDs();
        
        // The count, the page query and the totals for the info pane all pass the same four
        // filters, so the row count, the rows and the totals stay consistent.
        APAgingListUI ui = new APAgingListUI() {

            public int getTotalCount() throws ServerActionException {
                return AccountingServerActionManager.getInstance().getAgingApsCount(
                        includeIds, excludeIds, txtASof.isSelected(), asOf );
            }

            public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
                return AccountingServerActionManager.getInstance().findAgingAps(
                        includeIds, excludeIds, txtASof.isSelected(), asOf, firstIndex, length);
            } 
            
            @Override
            public Object getInfoPaneData() throws ServerActionException {
                return AccountingServerActionManager.getInstance().findAPAgingTotalResult(
                        includeIds, excludeIds, txtASof.isSelected(), asOf);
            }
            
            @Override
            public boolean hasTitlePane() {
                return false;
            }
        };
        // The data is initialized before the list's panel is placed into the report UI.
        ui.initData();
        // Report ui
        APAgingReportUI agingUI = new APAgingReportUI(ui);
        agingUI.getUpPane().getTxtExcludeIDS().setText( txtExcludeIDS.getText() );
        agingUI.getUpPane().getTxtIncludeIDS().setText( txtIncludeIDS.getText() );
        agingUI.getUpPane().getTxtASof().setSelected( txtASof.isSelected() );
        // This copies the raw picker value, which may be null, not the defaulted asOf used by the
        // queries.
        agingUI.getUpPane().getTxtDate().setSelectedDate( txtDate.getSelectedDate() );
        
        agingUI.getMainPane().add(ui.getMainPaneWithoutTitle());
        agingUI.setTitle(AccountingUtil.getString("APAgingControlPane.AccountsPayableSummaryAgingReport"));
         AbstractMainUI.getInstance().showTab(agingUI);
         // Closes the dialog or window that holds this panel, if there is one; the invoice and
         // line-item paths leave it open.
         ClientUI parent = ClientUtil.getClientUIForComponent(this);
         if(parent != null) {
             parent.dispose();
         }
    }

    private void doLine( Date asOf ) {
        final String[] includeIds = txtIncludeIDS.getIDs();
        final String[] excludeIds = txtExcludeIDS.getIDs();
        
        APAgingInvoiceItemListResultUI ui = new APAgingInvoiceItemListResultUI() {

            // Pages through the line-item rows using the firstIndex and length supplied by the
            // list UI.
            public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
                return AccountingServerActionManager.getInstance().findAgingAPItems(includeIds, excludeIds,
                        txtASof.isSelected(), asOf, firstIndex, length);
            }

            public int getTotalCount() throws ServerActionException{
                return AccountingServerActionManager.getInstance().getAgingAPItemsCount(includeIds, excludeIds,
                        txtASof.isSelected(), asOf);
            }
        };
        // The window title and the header title are set to the same localized string.
        ui.setTitle(AccountingUtil.getString("APAgingControlPane.AccountsPayableAgingReportLineItemDetails"));
        ui.setHeaderTitle(AccountingUtil.getString("APAgingControlPane.AccountsPayableAgingReportLineItemDetails"));
        AbstractMainUI.getInstance().showTab(ui);
        
    }

    private void doInvoice( Date asOf ) {
        final String[] includeIds = txtIncludeIDS.getIDs();
        final String[] excludeIds = txtExcludeIDS.getIDs();

        APAgingInvoiceByIdListUI ui = new APAgingInvoiceByIdListUI() {

            // Invoice-level rows are looked up by the include and exclude address ID sets, with
            // the same as-of flag and date as the count.
            public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {

                return AccountingServerActionManager.getInstance().findAPbyAddressIdSet(
                        includeIds, excludeIds, txtASof.isSelected(), asOf, firstIndex, length);
            }

            public int getTotalCount() throws ServerActionException{
                return AccountingServerActionManager.getInstance().getAPCountByAddressIdSet(
                        includeIds, excludeIds, txtASof.isSelected(), asOf);
            }
        };
        
        ui.setTitle(AccountingUtil.getString("APAgingControlPane.AccountsPayableAgingReportDetails"));
        ui.setHeaderTitle(AccountingUtil.getString("APAgingControlPane.AccountsPayableAgingReportDetails"));
        AbstractMainUI.getInstance().showTab(ui);
        
    }

    /**
     * These accessors return the controls themselves rather than their values, so callers can read
     * or preset them directly.
     */
    public CustomerVendorIDsPane getTxtExcludeIDS() {
        return txtExcludeIDS;
    }

    public CustomerVendorIDsPane getTxtIncludeIDS() {
        return txtIncludeIDS;
    }

    public JCheckBox getTxtASof() {
        return txtASof;
    }

    public JDatePicker getTxtDate() {
        return txtDate;
    }
    
    public JRadioButton getTxtInvoice() {
        return txtInvoice;
    }

    public JRadioButton getTxtLineItem() {
        return txtLineItem;
    }

    public JRadioButton getTxtNone() {
        return txtNone;
    }
}
