/*
 * Shows the header of a return-to-vendor record as one step of a multi-step update, and writes
 * edits back into the value object it was given. The constructor copies the record's fields into
 * the widgets, then init labels them and arranges them in three columns. When the step is left,
 * beforeLeave trims the text fields, checks the vendor ID and the currency, and copies the
 * editable values back into the same object. The constructor keeps the object it was given, so the
 * caller sees those changes. The other step callbacks give fixed answers, except cancel, which
 * asks the user to confirm.
 */
package bb.app.lite2.pur.rtv;

import bb.common.Constant;
import bb.common.ReturnToVendorVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.CurrencyComboBox;
import bb.gui.base.LanguageComboBox;
import bb.gui.pur.PurchasingUtil;
import bb.gui.swing.AddressBrowserAndPickPane;
import bb.gui.swing.BrowserButton;
import bb.gui.swing.CompanyUnitAccountPickPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.TableLayout;
import bb.gui.swing.TermsBrowsePane;
import bb.gui.swing.UpdateStep;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class UWRtvOverviewPane extends JPanel implements UpdateStep {
    /**
     * Three columns with a 10 px horizontal gap, set in init; the left, middle and right panes
     * fill them in the order they are added.
     */
    GridLayout layout = new GridLayout();
    JPanel leftPane = new JPanel();
    JPanel midPane = new JPanel(new TableLayout(10, 0));
    JPanel rightPane = new JPanel(new TableLayout(10, 0));
    TableLayout leftPaneLayout = new TableLayout(10, 0);
    JLabel jLabel1 = new JLabel();
    DisplayTextField txtRtvNumber = new DisplayTextField(true);
    /**
     * Starts with "OPEN" and "CLOSED"; the constructor may replace this model to match the
     * record's current status.
     */
    GeneralStatusComboBox txtStatus = new GeneralStatusComboBox(new String[]{"OPEN", "CLOSED"});
    JLabel jLabel2 = new JLabel();
    JTextField txtRtvDate = new JTextField();
    JLabel jLabel4 = new JLabel();
    JTextField txtContact = new JTextField();
    JLabel jLabel5 = new JLabel();
    JTextField txtOldPONumber = new JTextField();
    JLabel jLabel6 = new JLabel();
    AddressBrowserAndPickPane txtVendorID = new AddressBrowserAndPickPane(true, Constant.CVAddressType.VENDOR);
    JTextField txtVendorName = new JTextField();
    JLabel jLabel7 = new JLabel();
    JLabel jLabel9 = new JLabel();
    /**
     * The record being edited. When it is null, beforeLeave skips every check and writes nothing
     * back.
     */
    ReturnToVendorVO vo = null;
    JTextField txtApproved = new JTextField();
    JLabel jLabel13 = new JLabel();
    JTextField txtApprovedBy = new JTextField();
    JLabel jLabel14 = new JLabel();
    /**
     * Puts the read-only number in the centre and the browse button on its east side.
     */
    JPanel RtvNumberPane = new JPanel(new BorderLayout());
    BrowserButton btnRtv = new BrowserButton();
    JTextField txtBuyer = new JTextField();
    CompanyUnitAccountPickPane txtChartOfAccount = new CompanyUnitAccountPickPane();
    LanguageComboBox txtLanguage = new LanguageComboBox();
    CurrencyComboBox txtCurrency = new CurrencyComboBox(false);
    TermsBrowsePane txtTerms = new TermsBrowsePane();

    /**
     * A null vo leaves every field empty and the status list at its default "OPEN"/"CLOSED" model;
     * init still runs, also after a field failed to fill, so the layout is built either way.
     */
    public UWRtvOverviewPane(ReturnToVendorVO vo) {
        try {

            this.vo = vo;
            if (vo != null) {
                // The status model is rebuilt to match the current status so it is listed first;
                // the three checks are independent and a status matching none (or no status)
                // keeps the default model.
                if ("NOT APPROVED".equalsIgnoreCase(vo.getStatus())) {
                    txtStatus.setModel(new DefaultComboBoxModel(new String[]{"NOT APPROVED", "CLOSED"}));
                }
                if ("OPEN".equalsIgnoreCase(vo.getStatus())) {
                    txtStatus.setModel(new DefaultComboBoxModel(new String[]{"OPEN", "CLOSED"}));
                }
                if ("CLOSED".equalsIgnoreCase(vo.getStatus())) {
                    // Because of this list, a closed record can be switched back to NOT APPROVED
                    // but not to OPEN from this pane.
                    txtStatus.setModel(new DefaultComboBoxModel(new String[]{"CLOSED", "NOT APPROVED"}));
                }
                txtVendorID.setText(vo.getVendorId());
                // The vendor name is filled only when address info is present; otherwise the field
                // stays empty.
                if (vo.getVendorAddressInfo() != null) txtVendorName.setText(vo.getVendorAddressInfo().getName());

                txtContact.setText(vo.getContact());
                txtOldPONumber.setText(vo.getPo());
                txtRtvNumber.setText(vo.getReturnToVendorNumber());
                // The entry date is shown as a date only, while the approval date below is shown
                // with its time.
                txtRtvDate.setText(ClientUtil.getDateLocalString(vo.getDateEntered()));
                txtStatus.setSelectedItem(vo.getStatus());
                txtApproved.setText(ClientUtil.getTimeLocalString(vo.getApprovedDate()));
                txtApprovedBy.setText(vo.getApprovedBy());
                txtCurrency.setSelectedItem(vo.getCurrency());
                txtLanguage.setSelectedItem(vo.getLanguage());

                // The company unit is set before the debit account; beforeLeave reads both back
                // from the same pick pane.
                txtChartOfAccount.setCompanyUnitID(vo.getCompanyUnitId());
                txtChartOfAccount.setChartOfAccount(vo.getDebitAccount());
                txtBuyer.setText(vo.getBuyer());
                txtTerms.setText(vo.getTerms());
            }
        } catch (Exception ex) {
            ClientUtil.showException(ex);

        }
        init();
    }

    private void init() {
        // Three columns, so the left, middle and right panes sit side by side with 10 px between
        // them.
        layout.setColumns(3);
        layout.setHgap(10);

        this.setLayout(layout);
        leftPane.setLayout(leftPaneLayout);
        jLabel1.setText(PurchasingUtil.getString("UWRtvOverviewPane.RTVNumber"));
        // Number, entry date, vendor name and both approval fields are display-only; contact, old
        // PO and buyer stay editable.
        txtRtvNumber.setEditable(false);

        jLabel2.setText(PurchasingUtil.getString("UWRtvOverviewPane.Status"));
        jLabel4.setText(PurchasingUtil.getString("UWRtvOverviewPane.RTVDate"));

        jLabel5.setText(PurchasingUtil.getString("UWRtvOverviewPane.Contact"));

        txtOldPONumber.setEditable(true);
        jLabel6.setText(PurchasingUtil.getString("UWRtvOverviewPane.OldPO"));
        txtVendorName.setEditable(false);

        jLabel7.setText(PurchasingUtil.getString("UWRtvOverviewPane.VendorName"));
        jLabel9.setText(PurchasingUtil.getString("UWRtvOverviewPane.VendorID"));

        txtApproved.setEditable(false);
        jLabel13.setText(PurchasingUtil.getString("UWRtvGeneralPane.Approved"));
        txtApprovedBy.setEditable(false);

        jLabel14.setText(PurchasingUtil.getString("UWRtvGeneralPane.ApprovedBy"));
        txtRtvDate.setEditable(false);
        this.add(leftPane, null);
        this.add(midPane, null);
        this.add(rightPane, null);


        // Left column: RTV number with its browse button, then date, status, contact and buyer,
        // each preceded by its label.
        leftPane.add(jLabel1, null);
        RtvNumberPane.add(txtRtvNumber, BorderLayout.CENTER);
        RtvNumberPane.add(btnRtv, BorderLayout.EAST);
        leftPane.add(RtvNumberPane, null);


        leftPane.add(jLabel4, null);
        leftPane.add(txtRtvDate, null);
        leftPane.add(jLabel2, null);
        leftPane.add(txtStatus, null);
        leftPane.add(jLabel5, null);
        leftPane.add(txtContact, null);
        leftPane.add(new JLabel(PurchasingUtil.getString("RTVUIGeneralInfoPane.Buyer")));
        leftPane.add(txtBuyer);

        // Middle column: vendor ID, vendor name, old PO, terms and debit account.
        midPane.add(jLabel9, null);
        midPane.add(txtVendorID, null);
        midPane.add(jLabel7, null);
        midPane.add(txtVendorName, null);
        midPane.add(jLabel6, null);
        midPane.add(txtOldPONumber, null);

        midPane.add(new JLabel(PurchasingUtil.getString("UWRtvGeneralPane.Terms")));
        midPane.add(txtTerms);
        midPane.add(new JLabel(PurchasingUtil.getString("UWRtvGeneralPane.DebitAccount")));
        midPane.add(txtChartOfAccount);


        // Right column: approval date, approver, language and currency.
        rightPane.add(jLabel13, null);
        rightPane.add(txtApproved, null);
        rightPane.add(jLabel14, null);
        rightPane.add(txtApprovedBy, null);


        rightPane.add(new JLabel(PurchasingUtil.getString("UWRtvGeneralPane.Language")));
        rightPane.add(txtLanguage);
        final JLabel lbCurrency = new JLabel(PurchasingUtil.getString("UWRtvGeneralPane.Currency"));
        rightPane.add(lbCurrency);
        rightPane.add(txtCurrency);

        btnRtv.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Opens the record by the number held in vo when the browse button is pressed.
                RTVActionManager.showRtv(UWRtvOverviewPane.this, vo.getReturnToVendorNumber());
            }
        });
        // Marks vendor ID and currency as required; these are the two fields beforeLeave checks
        // before saving.
        ClientUtil.setRequisiteLabel(jLabel9);
        ClientUtil.setRequisiteLabel(lbCurrency);

    }


    public void afterActive() {
    }

    public boolean beforeCancel() {
        // Only an OK answer lets the cancel go ahead; any other answer keeps the step open.
        int answer = CommonUI.showCancelWarningMessage(this);
        return (answer == JOptionPane.OK_OPTION);
    }

    public boolean beforeFinish() {
        return true;
    }

    public String getDescription() {
        return PurchasingUtil.getString("UWRtvOverviewPane.HeaderDescription", vo.getReturnToVendorNumber());
    }

    public String getTitle() {
        return PurchasingUtil.getString("UWRtvOverviewPane.ReturnText");
    }

    public void doHelp() {
    }

    public boolean isCancelable() {
        return true;
    }

    public boolean isFinishable() {
        return true;
    }

    public boolean beforeLeave() {
        // Trimming comes first, so the checks and the values copied into vo both see text without
        // surrounding spaces.
        ClientUtil.trimWindowTextFields(this);
        if (vo != null) {
            // The vendor ID is checked against vendor addresses; the record, the "vendorId"
            // property name and the name field are passed along, and a false result keeps the user
            // on this step.
            if (!CVAddressActionManager.checkName(this, PurchasingUtil.getString("UWRtvOverviewPane.VendorID"), txtVendorID.getTxtTextField(), Constant.CVAddressType.VENDOR, vo, "vendorId", txtVendorName)) {
                return false;
            }
            // A true result means the currency is empty, so leaving is refused.
            if (ClientUtil.isNullString(PurchasingUtil.getString("UWRtvGeneralPane.Currency"), txtCurrency, this))
                return false;
            // The one vendor ID entry is stored as both the ship-to and the bill-to ID.
            vo.setShipTo(txtVendorID.getText());
            vo.setBillToId(txtVendorID.getText());
            // Status, language and currency are stored as the text of the selected combo item.
            vo.setStatus(txtStatus.getSelectedItem().toString());
            vo.setContact(txtContact.getText());
            vo.setPo(txtOldPONumber.getText());

            vo.setBuyer(txtBuyer.getText());
            vo.setCompanyUnitId(txtChartOfAccount.getCompanyUnitID());
            vo.setDebitAccount(txtChartOfAccount.getText());
            vo.setLanguage(txtLanguage.getSelectedItem().toString());
            vo.setCurrency(txtCurrency.getSelectedItem().toString());
            vo.setTerms(txtTerms.getText());
        }

        // Reached after a successful save, and directly when vo is null.
        return true;
    }


}
