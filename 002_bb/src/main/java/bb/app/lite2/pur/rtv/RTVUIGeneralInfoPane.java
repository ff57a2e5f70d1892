/*
 * Lays out the general fields of a return-to-vendor record as three side-by-side columns, each a
 * TableLayout panel filled with label and field pairs. All labels take localized text from
 * PurchasingUtil. The value components are package-private so that RTVUI.setVO can write the
 * record into them directly. statusPane is also the source of the approval action that RTVUI
 * listens for. The pane only arranges the components; the field values come from that one caller.
 */
package bb.app.lite2.pur.rtv;

import bb.gui.ClientUtil;
import bb.gui.base.TermBrowserPane;
import bb.gui.pur.PurchasingUtil;
import bb.gui.swing.CompanyUnitAccountBrowserPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.LanguageTextField;
import bb.gui.swing.StatusPane;
import bb.gui.swing.TableLayout;
import bb.gui.swing.browserpane.PoMpoRmaBrowserPane;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class RTVUIGeneralInfoPane extends JPanel {
    GridLayout layout = new GridLayout();

    JPanel leftPane = new JPanel();

    JPanel rightPane = new JPanel();

    JPanel centerPane = new JPanel();

    TableLayout leftPaneLayout = new TableLayout(10, 0);

    TableLayout centerPaneLayout = new TableLayout(10, 0);

    TableLayout rightPaneLayout = new TableLayout(10, 0);

    JLabel lbRTV = new JLabel();

    /**
     * Shows the RTV number; RTVUI highlights this field when the window opens.
     */
    DisplayTextField txtRtvID = new DisplayTextField(true);

    JLabel lbContact = new JLabel();

    JTextField txtContact = new DisplayTextField();

    JLabel lbBuyer = new JLabel();

    JTextField txtBuyer = new DisplayTextField();

    JLabel lbOldPO = new JLabel();

    /**
     * Shows the record's PO value, set from setVO like the other browser panes below.
     */
    PoMpoRmaBrowserPane txtOurPO = new PoMpoRmaBrowserPane();

    JLabel lbStatus = new JLabel();

    /**
     * Shows the record status; RTVUI attaches its approval listener to this pane.
     */
    StatusPane statusPane = new StatusPane();

    JLabel lbApproved = new JLabel();

    JTextField txtApproved = new DisplayTextField();

    JLabel lbApprovedBy = new JLabel();

    JTextField txtApprovedBy = new DisplayTextField();

    JLabel lbCurrency = new JLabel();

    JTextField txtCurrency = new DisplayTextField();

    JLabel lbLanguage = new JLabel();

    LanguageTextField txtLanguage = new LanguageTextField();

    JLabel lbDebitChange = new JLabel();

    CompanyUnitAccountBrowserPane txtChartOfAccount = new CompanyUnitAccountBrowserPane();

    JLabel lbTerms = new JLabel();

    TermBrowserPane txtTerms = new TermBrowserPane();

    Border border;

    TitledBorder titledBorder;

    Border innerBorder;

    /**
     * The RTV date and last-change fields have no label fields; their labels are created inline
     * during layout.
     */
    DisplayTextField txtDate = new DisplayTextField();

    DisplayTextField txtLastChangeUser = new DisplayTextField();

    DisplayTextField txtLastChangeDate = new DisplayTextField();

    public RTVUIGeneralInfoPane() {
        init();
    }

    private void init() {
        // With one fixed row the grid takes as many columns as components added, here the three
        // column panels, 10 pixels apart; the vertical gap has no effect in a single row.
        layout.setColumns(3);
        layout.setHgap(10);
        layout.setRows(1);
        layout.setVgap(2);
        this.setLayout(layout);
        leftPane.setLayout(leftPaneLayout);
        centerPane.setLayout(centerPaneLayout);
        rightPane.setLayout(rightPaneLayout);

        lbRTV.setText(PurchasingUtil.getString("RTVUIGeneralInfoPane.RTV"));
        lbContact.setText(PurchasingUtil.getString("RTVUIGeneralInfoPane.Contact"));
        lbBuyer.setText(PurchasingUtil.getString("RTVUIGeneralInfoPane.Buyer"));
        lbOldPO.setText(PurchasingUtil.getString("RTVUIGeneralInfoPane.OldPO"));
        lbStatus.setText(PurchasingUtil.getString("RTVUIGeneralInfoPane.Status"));
        lbApproved.setText(PurchasingUtil.getString("RTVUIGeneralInfoPane.Approved"));
        lbApprovedBy.setText(PurchasingUtil.getString("RTVUIGeneralInfoPane.ApprovedBy"));
        lbCurrency.setText(PurchasingUtil.getString("RTVUIGeneralInfoPane.Currency"));
        lbLanguage.setText(PurchasingUtil.getString("RTVUIGeneralInfoPane.Language"));
        lbDebitChange.setText(PurchasingUtil.getString("RTVUIGeneralInfoPane.DebitAccount"));
        lbTerms.setText(PurchasingUtil.getString("RTVUIGeneralInfoPane.Terms"));

        this.setBorder(ClientUtil.createGeneralTitleBorder());

        this.add(leftPane, null);
        // Left column: RTV number, RTV date, contact and buyer, each added as a label followed by
        // its field.
        leftPane.add(lbRTV, null);
        leftPane.add(txtRtvID, null);

        leftPane.add(new JLabel(PurchasingUtil.getString("RTVUIGeneralInfoPane.RTVDate")), null);
        leftPane.add(txtDate, null);

        leftPane.add(lbContact, null);
        leftPane.add(txtContact, null);
        leftPane.add(lbBuyer, null);
        leftPane.add(txtBuyer, null);

        this.add(centerPane, null);
        // Centre column: PO, terms, last change user and date, and the debit account.
        centerPane.add(lbOldPO, null);
        centerPane.add(txtOurPO, null);
        centerPane.add(lbTerms, null);
        centerPane.add(txtTerms, null);
        centerPane.add(new JLabel(PurchasingUtil.getString("RTVUIGeneralInfoPane.LastChangeUser")), null);
        centerPane.add(txtLastChangeUser, null);
        centerPane.add(new JLabel(PurchasingUtil.getString("RTVUIGeneralInfoPane.LastChangeDate")), null);
        centerPane.add(txtLastChangeDate, null);
        centerPane.add(lbDebitChange, null);
        centerPane.add(txtChartOfAccount, null);

        this.add(rightPane, null);
        // Right column: status, language, currency, approver and approval date.
        rightPane.add(lbStatus, null);
        rightPane.add(statusPane, null);
        rightPane.add(lbLanguage, null);
        rightPane.add(txtLanguage, null);
        rightPane.add(lbCurrency, null);
        rightPane.add(txtCurrency, null);
        rightPane.add(lbApprovedBy, null);
        rightPane.add(txtApprovedBy, null);
        rightPane.add(lbApproved, null);
        rightPane.add(txtApproved, null);

    }

}
