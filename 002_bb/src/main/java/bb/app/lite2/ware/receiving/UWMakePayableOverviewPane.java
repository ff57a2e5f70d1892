/*
 * Shows a receiver's read-only summary next to its vendor data as one UpdateStep of the
 * make-payable flow, and passes the chosen amount and vendor invoice details to the shared
 * MakeAccountPayableAgent. The constructor fills the fields from the ReceiverVO, and init builds
 * the layout, whose rows depend on the createPA flag. The real work happens in beforeLeave. It
 * trims and checks the input, takes which total to pay from a two-button group, and writes to the
 * agent only after every check passes. When the agent is null, beforeLeave accepts the step
 * without checking or writing anything.
 */
package bb.app.lite2.ware.receiving;

import bb.common.BB2TimeFactory;
import bb.common.Constant;
import bb.common.MakeAccountPayableAgent;
import bb.common.ReceiverVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.StringUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.swing.AddressBrowserAndPickPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.NumberDisplayTextField;
import bb.gui.swing.RegexUtil;
import bb.gui.swing.TableLayout;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.browserpane.POBrowserPane;
import bb.gui.swing.textfield.BB2InPutTextFactory;
import bb.gui.swing.textfield.textfield.InPutNotEmptyAndNumberTextField;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.math.BigDecimal;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * This is the first screen to make order payable to enter vendor invoice
 * information such as invoice total and number.
 */
public class UWMakePayableOverviewPane extends JPanel implements UpdateStep {

    /**
     * Two columns are set in init, so leftPane and rightPane sit side by side.
     */
    GridLayout layout = new GridLayout();
    JPanel leftPane = new JPanel();
    TableLayout leftPaneLayout = new TableLayout(10, 10);
    JPanel rightPane = new JPanel();
    TableLayout rightPaneLayout = new TableLayout(10, 10);
    JLabel jLabel1 = new JLabel();
    JTextField txtReceiverNumber = new DisplayTextField();
    DisplayTextField txtReceiverStatus = new DisplayTextField();
    JLabel jLabel2 = new JLabel();
    JTextField txtDate = new DisplayTextField();
    JLabel jLabel4 = new JLabel();
    POBrowserPane txtPONumber = new POBrowserPane();
    JLabel jLabel6 = new JLabel();
    AddressBrowserAndPickPane txtVendorID = new AddressBrowserAndPickPane(true, Constant.CVAddressType.VENDOR);
    JTextField txtVendorName = new DisplayTextField();
    InPutNotEmptyAndNumberTextField txtVendorInvoiceTotal = BB2InPutTextFactory.getInPutNotEmptyAndNumberTextField();
    JLabel jLabel7 = new JLabel();
    JTextField txtVendorInvoiceNumber = BB2InPutTextFactory.getInPutMustTextField();
    JLabel jLabel8 = new JLabel();
    JLabel jLabel9 = new JLabel();
    JLabel jLabel10 = new JLabel();
    JLabel jLabel11 = new JLabel();
    JLabel jLabel12 = new JLabel();
    JLabel lbCustomerPO = new JLabel(WareHouseUtil.getString("UWReceiverOverviewPane.CustomerPO"));
    JTextField txtContact = new DisplayTextField();
    JDatePicker txtVendorInvoiceDate = new JDatePicker();
    /**
     * Supplies the display values, and beforeLeave reads the receiver number and last change times
     * from it. getDescription and beforeLeave (when agent is set) dereference it without a null
     * check.
     */
    ReceiverVO vo = null;
    /**
     * Receives the results of beforeLeave. It stays null if the caller passes null, which turns
     * beforeLeave into a pass-through.
     */
    MakeAccountPayableAgent agent;
    JLabel jLabel5 = new JLabel();
    JTextField txtVendorShipperNumber = new JTextField();
    JTextField txtDateReceived = new DisplayTextField();
    JLabel jLabel13 = new JLabel();
    JTextField txtReceivedBy = new DisplayTextField();
    JLabel jLabel14 = new JLabel();
    JLabel lbReceiverTotal = new JLabel();
    /**
     * Holds the receiver grand total, which becomes the pay-this total when rbReceiver is
     * selected.
     */
    NumberDisplayTextField txtReceiverTotal = new NumberDisplayTextField();
    JPanel receiverTotalPane = new JPanel(new BorderLayout());
    JPanel VendorInvoiceTotalPane = new JPanel(new BorderLayout());
    /**
     * Both radio buttons join btnGroup, so selecting one deselects the other.
     */
    JRadioButton rbVendorInvoice = new JRadioButton();
    JRadioButton rbReceiver = new JRadioButton();
    ButtonGroup btnGroup = new ButtonGroup();

    /**
     * Added only when createPA is false, but its selected date is always handed to the agent
     * through setApGLDate.
     */
    private JDatePicker txtAPGLDate = new JDatePicker();

    /**
     * true: the vendor invoice number, date, GL date and total fields are not shown
     * and not validated
     */
    private boolean createPA = false;

    public UWMakePayableOverviewPane(ReceiverVO vo, MakeAccountPayableAgent agent, boolean createPA) {
        this.vo = vo;
        this.createPA = createPA;

        // init must run after createPA is assigned, because it decides which rows to add.
        init();
        this.agent = agent;

        if (vo != null) {
            if (vo.getVendorAddressInfo() != null)
                txtVendorName.setText(vo.getVendorAddressInfo().getName());
            txtVendorInvoiceNumber.setText(vo.getVendorInvoice());
            txtVendorID.setText(vo.getVendorId());

            // The vendor total is preferred unless it is null or zero. For example, a vendor total
            // of 0 with a grand total of 150.00 makes the field show 150.00.
            BigDecimal vTotal = vo.getVendorTotal();
            if (vTotal != null && vTotal.compareTo(BigDecimal.ZERO) != 0) {
                txtVendorInvoiceTotal.setText(vo.getVendorTotal());
            } else {
                txtVendorInvoiceTotal.setText(vo.getGrantTotal());
            }
            // Falls back to the current time from BB2TimeFactory when the receiver has no vendor
            // invoice date.
            txtVendorInvoiceDate.setSelectedDate(vo.getVendorInvoiceDate() == null ? BB2TimeFactory.getBB2Time()
                    : vo.getVendorInvoiceDate());

            txtReceiverNumber.setText(vo.getReceiverNumber());
            txtContact.setText("");
            // The same dateReceived value fills two fields: this one as a local date string and
            // txtDateReceived as a local time string.
            txtDate.setText(ClientUtil.getDateLocalString(vo.getDateReceived()));
            txtReceiverStatus.setText(vo.getStatus());
            txtVendorShipperNumber.setText(vo.getVendorPackage());
            txtDateReceived.setText(ClientUtil.getTimeLocalString(vo.getDateReceived()));
            txtReceivedBy.setText(vo.getReceivedBy());
            txtReceiverTotal.setText(vo.getGrantTotal());
        }
    }

    private void init() {
        layout.setColumns(2);
        layout.setHgap(10);
        this.setLayout(layout);
        leftPane.setLayout(leftPaneLayout);
        rightPane.setLayout(rightPaneLayout);
        jLabel1.setText(WareHouseUtil.getString("UWReceiverOverviewPane.Receiver"));
        jLabel2.setText(WareHouseUtil.getString("UWReceiverOverviewPane.ReceiverStatus"));
        jLabel4.setText(WareHouseUtil.getString("UWReceiverOverviewPane.Date"));
        jLabel6.setText(WareHouseUtil.getString("UWReceiverOverviewPane.PONumber"));
        jLabel7.setText(WareHouseUtil.getString("UWReceiverOverviewPane.CustomerName"));
        jLabel8.setText(WareHouseUtil.getString("UWReceiverOverviewPane.VendorName"));
        jLabel9.setText(WareHouseUtil.getString("UWReceiverOverviewPane.VendorID"));
        jLabel10.setText(WareHouseUtil.getString("UWReceiverOverviewPane.VendorInvoiceTotal"));
        jLabel11.setText(WareHouseUtil.getString("UWReceiverOverviewPane.VendorInvoice"));
        jLabel12.setText(WareHouseUtil.getString("UWReceiverOverviewPane.VendorInvoiceDate"));
        lbCustomerPO.setText(WareHouseUtil.getString("UWReceiverOverviewPane.Contact"));
        jLabel5.setText(WareHouseUtil.getString("UWReceiverOverviewPane.VendorShipper"));
        jLabel13.setText(WareHouseUtil.getString("UWReceiverGeneralPane.DateReceived"));
        jLabel14.setText(WareHouseUtil.getString("UWReceiverGeneralPane.ReceivedBy"));
        lbReceiverTotal.setText(WareHouseUtil.getString("UWMakePayableOverviewPane.ReceiverTotal"));
        rbVendorInvoice.setText(WareHouseUtil.getString("UWMakePayableOverviewPane.Paythis"));
        rbReceiver.setText(WareHouseUtil.getString("UWMakePayableOverviewPane.Paythis"));

        this.add(leftPane, null);
        this.add(rightPane, null);

        leftPane.add(jLabel1, null);
        leftPane.add(txtReceiverNumber, null);
        leftPane.add(jLabel6, null);
        leftPane.add(txtPONumber, null);
        leftPane.add(jLabel4, null);
        leftPane.add(txtDate, null);
        leftPane.add(jLabel2, null);
        leftPane.add(txtReceiverStatus, null);
        leftPane.add(lbCustomerPO, null);
        leftPane.add(txtContact, null);
        leftPane.add(jLabel13, null);
        leftPane.add(txtDateReceived, null);

        rightPane.add(jLabel9, null);
        rightPane.add(txtVendorID, null);
        rightPane.add(jLabel8, null);
        rightPane.add(txtVendorName, null);

        // The invoice number, invoice date, GL date and invoice total rows are added only in the
        // normal mode. With createPA set, VendorInvoiceTotalPane and its radio button never reach
        // the screen, so only the receiver option is visible.
        if (!createPA) {
            rightPane.add(jLabel11, null);
            rightPane.add(txtVendorInvoiceNumber, null);
            rightPane.add(jLabel12, null);
            rightPane.add(txtVendorInvoiceDate, null);
            rightPane.add(new JLabel(AccountingUtil.getString("APAddPane.APGLDate")), null);
            rightPane.add(txtAPGLDate, null);

            rightPane.add(jLabel10, null);
            rightPane.add(VendorInvoiceTotalPane, null);
            // Added without a constraint, the field lands in the BorderLayout center, beside the
            // radio button placed west later.
            VendorInvoiceTotalPane.add(txtVendorInvoiceTotal);
        }

        rightPane.add(lbReceiverTotal, null);
        rightPane.add(receiverTotalPane, null);
        receiverTotalPane.add(txtReceiverTotal);

        leftPane.add(jLabel5, null);
        leftPane.add(txtVendorShipperNumber, null);
        // The received-by row goes to the right column when createPA is set and to the left column
        // otherwise.
        if (createPA) {
            rightPane.add(jLabel14, null);
            rightPane.add(txtReceivedBy, null);
        } else {
            leftPane.add(jLabel14, null);
            leftPane.add(txtReceivedBy, null);
        }

        VendorInvoiceTotalPane.add(rbVendorInvoice, BorderLayout.WEST);
        receiverTotalPane.add(rbReceiver, BorderLayout.WEST);

        btnGroup.add(rbVendorInvoice);
        btnGroup.add(rbReceiver);
        // The receiver total is preselected, so an untouched form pays the receiver total.
        rbReceiver.setSelected(true);
        // Marks the invoice number, invoice total, invoice date and vendor ID labels as required.
        ClientUtil.setRequisiteLabel(jLabel11);
        ClientUtil.setRequisiteLabel(jLabel10);
        ClientUtil.setRequisiteLabel(jLabel12);
        ClientUtil.setRequisiteLabel(jLabel9);
    }

    public void afterActive() {
    }

    public boolean beforeCancel() {
        int answer = CommonUI.showCancelWarningMessage(this);
        return answer == JOptionPane.YES_OPTION;
    }

    public boolean beforeFinish() {

        return true;
    }

    public String getDescription() {
        return WareHouseUtil.getString("UWReceiverGeneralPane.MakePayableOverView", vo.getReceiverNumber());
    }

    public String getTitle() {
        return WareHouseUtil.getString("ReceiverVO.MakePayableOverView");
    }

    public void doHelp() {
    }

    public boolean isCancelable() {
        return true;
    }

    public boolean isFinishable() {
        return true;
    }

    /**
     * Returning false keeps the user on this step. Each failed check shows a message or prompt and
     * focuses the offending field where it can.
     */
    public boolean beforeLeave() {
        if (agent != null) {
            // Trimming happens first, so an invoice number of only spaces fails the empty check
            // below.
            ClientUtil.trimWindowTextFields(this);
            // Checks the vendor ID field through CVAddressActionManager.checkName, passing the
            // agent, the "VendorId" key and the name field. A false result stops the step.
            if (!CVAddressActionManager.checkName(
                    this,
                    StringUtil.removeLastColon(WareHouseUtil.getString("UWReceiverOverviewPane.VendorID")),
                    txtVendorID.getTxtTextField(), false, agent, "VendorId", txtVendorName)) {
                return false;
            }

            if (!createPA) {
                // The numeric check and the invoice-number check run only when the invoice fields
                // are shown.
                if (!ClientUtil.isDoubleDigit(WareHouseUtil.getString("UWReceiverOverviewPane.VendorInvoiceTotal"),
                        txtVendorInvoiceTotal, this)) {
                    return false;
                }

                if ("".equals(txtVendorInvoiceNumber.getText())) {
                    CommonUI.showMessage(this, WareHouseUtil.getString("UWMakePayableOverviewPane.VendorInvoiceNumberisRequired"));
                    txtVendorInvoiceNumber.requestFocus();
                    return false;
                }
            }

            // Read in both modes. vendorInvoiceTotal feeds the comparison and
            // setVendorInvoiceTotal, and vendorTotal is the plain string used for the regex check.
            BigDecimal vendorInvoiceTotal = txtVendorInvoiceTotal.getTextNumberZero();
            String vendorTotal = ClientUtil.getStringNumber(txtVendorInvoiceTotal.getText());
            if (rbReceiver.isSelected()) {
                agent.setPayThisTotal(txtReceiverTotal.getTextNumberZero());
            } else if (rbVendorInvoice.isSelected()) {
                if (!RegexUtil.isNumber(vendorTotal)) {
                    CommonUI.showMessage(
                            this,
                            WareHouseUtil.getString("UWMakePayableOverviewPane.VendorInvoiceTotalisRequiredorinvalidentry"));
                    txtVendorInvoiceTotal.requestFocus();
                    return false;
                }

                // BigDecimal.compareTo ignores scale, so 150.0 and 150.00 match. A receiver total
                // of 150.00 against an invoice total of 149.50 asks for confirmation, and any
                // answer but Yes keeps the step.
                if (txtReceiverTotal.getTextNumberZero().compareTo(vendorInvoiceTotal) != 0) {
                    int answer = CommonUI.showWarningConfirm(this,
                            WareHouseUtil.getString("UWMakePayableOverviewPane.continue"), JOptionPane.YES_NO_OPTION);
                    if (answer != JOptionPane.YES_OPTION) {
                        return false;
                    }
                }
                agent.setPayThisTotal(vendorInvoiceTotal);

            } else {
                CommonUI.showMessage(this, WareHouseUtil.getString("UWMakePayableOverviewPane.Mustchoosewhichtopay"));
                rbReceiver.requestFocus();
                return false;
            }

            // These writes run only after a total has been chosen. In createPA mode the hidden
            // invoice fields still pass along whatever the constructor put in them.
            agent.setVendorInvoiceNumber(txtVendorInvoiceNumber.getText());
            agent.setVendorInvoiceDate(txtVendorInvoiceDate.getSelectedDate());
            agent.setVendorShipper(txtVendorShipperNumber.getText());
            agent.setVendorInvoiceTotal(vendorInvoiceTotal);
            // The receiver's last change times go to the agent together with the other values.
            agent.setLastChangeTimes(vo.getLastChangeTimes());
            agent.setReceiverNumber(vo.getReceiverNumber());
            agent.setApGLDate(txtAPGLDate.getSelectedDate());
        }
        return true;
    }

}
