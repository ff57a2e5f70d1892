/*
 * Charts unshipped sales order quantity over time for a customer, a part pattern and a chosen date
 * type. The data comes from Util.findSoUnship, using a host, database, user and password typed
 * into a row of fields on the top pane. init builds both option rows, hides the period selector
 * and hooks Refresh to saveOptions. initOptions then fills every field from client properties, so
 * the last saved values reappear the next time the chart is built. getHistoryData reads the fields
 * when called and wraps the single series for the base chart.
 */
package bb.app.dashboard;

import bb.common.Constant;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.DateTypeComboBox;
import bb.gui.swing.PartNumberBrowsePane;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Date;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import calralia.Element;

public class SOUnshipQuantityChartUI extends DefaultOrderChartUI{
    /**
     * Its raw text is passed as the customer id, while its trimmed text is what gets persisted.
     */
    private AddressBrowserPickPane txtCustomer = new AddressBrowserPickPane(false, Constant.CVAddressType.CUSTOMER);
    /**
     * Its text is expanded by Util.getLikeArray into the part patterns for the query.
     */
    private PartNumberBrowsePane txtParts = new PartNumberBrowsePane(true);
    /**
     * The selected label is passed to the query, but only its index is persisted, so these three
     * labels must keep their order for saved settings to map back.
     */
    private DateTypeComboBox cdDateType = new DateTypeComboBox(new String[] {"SHIP DATE", "SO DATE", "ARRIVAL DATE"});
    /**
     * The connection fields pass their untrimmed text to findSoUnship and their trimmed text to
     * client properties.
     */
    private JTextField txtIP = new JTextField(10);
    private JTextField txtDB = new JTextField(10);
    private JTextField txtUser = new JTextField(10);
    /**
     * The password is saved and restored without trimming, unlike the other fields.
     */
    private JPasswordField txtPWD = new JPasswordField(10);
    
    public SOUnshipQuantityChartUI() {
        init();
        ClientUtil.setupWindow(this);
    }
    
    /**
     * Is date option panel visible
     * @return true for visible, false for invisible
     */
    public boolean isDateOptionVisible() {
        return false;
    }
    /**
     * Adds the customer, part and date-type controls to the inherited custom pane, then lays out
     * the connection fields on topPane.
     */
    private void init(){
        JPanel pane = getCustomPane();
        pane.add(new JLabel(Util.getString("SOUnshipQuantityChartUI.Customer")));
        pane.add(txtCustomer);
        pane.add(new JLabel(Util.getString("SOUnshipQuantityChartUI.Part")));
        pane.add(txtParts);
        pane.add(new JLabel(Util.getString("SOUnshipQuantityChartUI.DateType")));
        pane.add(cdDateType);
        
        // Left-aligned flow with zero gaps, so spacing comes only from the single-space labels and
        // the empty border.
        topPane.setLayout(new FlowLayout(FlowLayout.LEADING, 0, 0));
        topPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        topPane.add(new JLabel(Util.getString("SOUnshipQuantityChartUI.IPAddress")));
        topPane.add(new JLabel(" "));
        topPane.add(txtIP);
        topPane.add(new JLabel(" "));
        
        topPane.add(new JLabel(Util.getString("SOUnshipQuantityChartUI.Database")));
        topPane.add(new JLabel(" "));
        topPane.add(txtDB);
        topPane.add(new JLabel(" "));
        
        topPane.add(new JLabel(Util.getString("SOUnshipQuantityChartUI.UserName")));
        topPane.add(new JLabel(" "));
        topPane.add(txtUser);
        topPane.add(new JLabel(" "));
        
        topPane.add(new JLabel(Util.getString("SOUnshipQuantityChartUI.Password")));
        topPane.add(new JLabel(" "));
        topPane.add(txtPWD);
        topPane.add(new JLabel(" "));
        
        // This chart never passes getPeriodOption to its query, so the period choice would have no
        // effect.
        cbPeriod.setVisible(false);
        
        // Pressing Refresh stores the current fields so they come back the next time this chart is
        // built.
        getButtonPane().getRefreshButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                saveOptions();
            }
        });
        
        initOptions();
    }
    
    /**
     * The date type is saved as its index, so choosing ARRIVAL DATE stores "2".
     */
    private void saveOptions() {
        ClientUtil.saveClientProperty("SOUnshipQuantityChartUI.IP", txtIP.getText().trim());
        ClientUtil.saveClientProperty("SOUnshipQuantityChartUI.DB", txtDB.getText().trim());
        ClientUtil.saveClientProperty("SOUnshipQuantityChartUI.USER", txtUser.getText().trim());
        ClientUtil.saveClientProperty("SOUnshipQuantityChartUI.PWD", txtPWD.getText());
        ClientUtil.saveClientProperty("SOUnshipQuantityChartUI.CUST", txtCustomer.getText().trim());
        ClientUtil.saveClientProperty("SOUnshipQuantityChartUI.PN", txtParts.getText().trim());
        ClientUtil.saveClientProperty("SOUnshipQuantityChartUI.DTYPE", cdDateType.getSelectedIndex() + "");
    }
    
    private void initOptions() {
        txtIP.setText(ClientUtil.readClientProperty("SOUnshipQuantityChartUI.IP"));
        txtDB.setText(ClientUtil.readClientProperty("SOUnshipQuantityChartUI.DB"));
        txtUser.setText(ClientUtil.readClientProperty("SOUnshipQuantityChartUI.USER"));
        txtPWD.setText(ClientUtil.readClientProperty("SOUnshipQuantityChartUI.PWD"));
        txtCustomer.setText(ClientUtil.readClientProperty("SOUnshipQuantityChartUI.CUST"));
        txtParts.setText(ClientUtil.readClientProperty("SOUnshipQuantityChartUI.PN"));
        // A missing or non-numeric saved value makes Integer.valueOf throw, and an out-of-range
        // index makes setSelectedIndex throw; either way the selection falls back to SHIP DATE.
        try {
            cdDateType.setSelectedIndex(Integer.valueOf(ClientUtil.readClientProperty("SOUnshipQuantityChartUI.DTYPE")));
        } catch (Exception ex) {
            cdDateType.setSelectedIndex(0);
        }
    }

    /**
     * The HTML lets the title label show the chart name centered above a second line reading
     * minDate ~ maxDate.
     */
    protected String createChartTitle(Date minDate, Date maxDate) throws ServerActionException {
        String title = "<html><center>";
        title += getChartName();
        title += "<br>" + Util.getDateSqlString(minDate) + " ~ " + Util.getDateSqlString(maxDate);

        return title;
    }

    public String getChartName() {
        return "SO Unship Quantity";
    }

    /**
     * Any exception is shown to the user and null is returned instead of being thrown, so callers
     * must cope with a null array.
     */
    public TreeMap<Date, BigDecimal>[] getHistoryData() throws ServerActionException {
        try {
            String customerId = txtCustomer.getText();
            String[] partNumbers = Util.getLikeArray(txtParts.getText());
            String dateType = cdDateType.getSelectedItem().toString();
            String ip = txtIP.getText();
            String db = txtDB.getText();
            String user = txtUser.getText();
            String pwd = txtPWD.getText();

            TreeMap<Date, BigDecimal> soUnshipQty = Util.findSoUnship(customerId, partNumbers, dateType, "s750", ip, db, user, pwd);
            
            return createSingleDataArray(soUnshipQty);
        } catch (Exception e) {
            ClientUtil.showException(e);
            return null;
        }
    }

    public String getYAxisLabel() {
        return "Qty";
    }
    
    /**
     * Zero bars get an empty label, and other values are shown with no decimal places.
     */
    protected String getBarChartFormatedText(Element element, double value, int index) {
        if (value == 0) return "";
        return ClientUtil.getNumberString(value, 0);
    }
}
