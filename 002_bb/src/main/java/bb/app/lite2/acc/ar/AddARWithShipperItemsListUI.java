/*
 * Shows a customer's shippers and their items in a checkable tree table, lets the user choose
 * items, and posts either an AR invoice or, in unbilled mode, an unbilled GL entry through the
 * accounting server. setVO loads the shippers and copies prepayment map entries onto the shipper
 * nodes as client properties. Each selection change recomputes freight and total into fields.
 * addAR then hands those cached values, the selected item keys and the prepayment orders to a
 * MakeInvoiceAgent. The unbilled flag is fixed at construction: it hides the terms and prepayment
 * controls, hides items already UNBILLED and picks which server call is made.
 */
package bb.app.lite2.acc.ar;

import bb.common.Constant;
import bb.common.CustomerVendorAddressVO;
import bb.common.MakeInvoiceAgent;
import bb.common.ShipperItemPK;
import bb.common.ShipperItemVO;
import bb.common.ShipperVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.acc.AccountingUtil;
import bb.gui.acc.gl.GLActionManager;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.i18n.BB2Translator;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.RefreshAction;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.TermsBrowsePane;
import bb.gui.swing.browserpane.AddressBrowserPane;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import calralia.CheckableFilter;
import calralia.Element;
import calralia.VisibleFilter;

public class AddARWithShipperItemsListUI extends ClientUI {
    AddressBrowserPane txtCustomerId = new AddressBrowserPane(Constant.CVAddressType.CUSTOMER);
    JTextField txtCustomerName = new DisplayTextField();
    JDatePicker txtDateInvoice = new JDatePicker();
    TermsBrowsePane txtTerms = new TermsBrowsePane();
    JTextField txtInvoiceTotal = new DisplayTextField();
    DisplayTextField txtFreight = new DisplayTextField();
    JCheckBox cbARPrepayApply = new JCheckBox();
    /**
     * Stays null until setVO runs. addAR reads its currency, so setVO must be called before OK is
     * pressed.
     */
    AddARWithShipperItemsListUIData data = null;

    ShipperWithItemsTreeTable table = new ShipperWithItemsTreeTable();

    JPanel generalPane = new JPanel();
    JPanel mainPane	= new JPanel(new BorderLayout());
    JTabbedPane tab = new JTabbedPane();

    ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("|okWithoutClose,addCancel");

    JCheckBox btnSelectAll = new JCheckBox(AccountingUtil.getString("ARPaymentRunAddListUI.SelectAll"));
    JCheckBox btnUnSelectAll = new JCheckBox(AccountingUtil.getString("ARPaymentRunAddListUI.SelectNone"));
    /**
     * Created once per window and filled by addAR just before the server call.
     */
    MakeInvoiceAgent agent=new MakeInvoiceAgent();

    /**
     * Cached by calculateTotal and calculateFreight on each selection change, and addAR sends
     * these cached values. The stored total already includes freight.
     */
    private BigDecimal total = BigDecimal.ZERO;
    private BigDecimal freight = BigDecimal.ZERO;
    /**
     * Fixed at construction; when true, the window posts unbilled entries instead of invoices.
     */
    private boolean unbilled = false;
    /**
     * Component whose ClientUI is refreshed to show the GL entry after an unbilled posting; it may
     * be null.
     */
    private Component parent=null;

    public AddARWithShipperItemsListUI() {
        this(false, null);
    }

    public AddARWithShipperItemsListUI(boolean unbilled,Component parent) {
        super();
        this.unbilled = unbilled;
        this.parent=parent;

        if (unbilled)
            this.setTitle(WareHouseUtil.getString("MakeUnbilledOrInvoiceDialog.MakeUnbilled"));
        else
            this.setTitle(AddARWithShipperItemsPane.getAddTitle());

        this.setLayout(new BorderLayout());
        this.add(mainPane);

        mainPane.setBorder(BorderFactory.createEmptyBorder(5, 10, 0, 10));

        buttonPane.getLeftButtonPane().add(btnSelectAll);
        buttonPane.getLeftButtonPane().add(btnUnSelectAll);
        // Grouping makes the two boxes exclusive, so at most one shows as checked, while each
        // click still runs its action on the rows.
        ButtonGroup group = new ButtonGroup();
        group.add(btnSelectAll);
        group.add(btnUnSelectAll);

        this.add(buttonPane, BorderLayout.SOUTH);
        mainPane.add(generalPane, BorderLayout.NORTH);
        mainPane.add(tab);

        tab.addTab(AccountingUtil.getString("UWApPrepayItemPane.Items"), new JScrollPane(table));

        // -2: preferred size, -1: fill remaining space
        TableLayoutEx layout = new TableLayoutEx(new double[]{-2.0,-1.0,-2.0,-1.0}, new double[]{-2.0,-2.0,-2.0,-2.0}, 5, 5);
        generalPane.setBorder(ClientUtil.createGeneralTitleBorder());
        generalPane.setLayout(layout);
        // Each constraint names a column,row cell of the four-by-four grid, with labels in columns
        // 0 and 2 and fields in columns 1 and 3.
        generalPane.add(new JLabel(WareHouseUtil.getString("UWShipperOverviewPane.CustomerID")), "0,0"); //Customer ID
        generalPane.add(txtCustomerId, "1,0");
        generalPane.add(new JLabel(WareHouseUtil.getString("UWShipperOverviewPane.CustomerName")), "2,0");
        generalPane.add(txtCustomerName, "3,0");
        generalPane.add(new JLabel(WareHouseUtil.getString("UWShipperGeneralPane.DateInvoiced")), "0,1");
        generalPane.add(txtDateInvoice, "1,1");

        // Terms appear only in invoice mode, which matches addAR, since it demands terms only
        // then.
        if (!unbilled){
            generalPane.add(new JLabel(ClientUtil.getRequisiteLabelString(WareHouseUtil.getString("UWShipperGeneralPane.Terms"))), "2,1");
            generalPane.add(txtTerms, "3,1");
        }

        generalPane.add(new JLabel(WareHouseUtil.getString("AddARWithShipperItemsListUI.InvoiceTotal")), "0,2");
        generalPane.add(txtInvoiceTotal, "1,2");
        generalPane.add(new JLabel(BB2Translator.getString("TotalNumbersPane.Freight")),"2,2");
        generalPane.add(txtFreight,"3,2");

        if (!unbilled){ //prepayments are only applied when invoicing
            generalPane.add(new JLabel(WareHouseUtil.getString("AddARWithShipperItemsListUI.ARPrepayApply")), "0,3");
            generalPane.add(cbARPrepayApply, "1,3");
        }

        buttonPane.getOkButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Exceptions from the server calls in addAR are shown in a dialog instead of
                // escaping the event handler, and the window stays open.
                try {
                    addAR();
                }catch (Exception ex) {
                    ClientUtil.showException(ex);
                }
            }
        });

        //recalculate totals when the selection changes
        table.getDataBox().addElementPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                // Only changes of the selected property, compared ignoring case, trigger
                // recalculation; other property events are ignored.
                if ("selected".equalsIgnoreCase(evt.getPropertyName())){
                    calculateTotal();
                    calculateFreight();
                }
            }
        });

        if (unbilled){
            // In unbilled mode, items already UNBILLED are hidden, while shipper nodes and other
            // items stay visible. isNodeVisible applies the same rule so that hidden items do not
            // block freight.
            table.addVisibleFilter(new VisibleFilter() {
                public boolean isVisible(Element element) {
                    Object userObject = element.getUserObject();
                    if (userObject instanceof ShipperItemVO){
                        ShipperItemVO itemVO = (ShipperItemVO)userObject;
                        if (itemVO.getStatus().equalsIgnoreCase("UNBILLED"))
                            return false;
                    }
                    return true;
                }
            });
        }

        cbARPrepayApply.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                checkPrepayApply();
            }
         });

        btnSelectAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                selectAll();
            }
        });
        btnUnSelectAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                unSelectAll();
            }
        });

        ClientUtil.setupWindow(this);
    }

    /**
     * Selects every row through the select-all button while rows are still checkable, then makes
     * every element uncheckable so the selection is fixed. The order matters: if the filter were
     * set first, selectAll would skip every node because isCheckable returns false.
     */
    public void addFromSalesOrder(){
        btnSelectAll.doClick();
        btnSelectAll.setVisible(false);
        btnUnSelectAll.setVisible(false);
        table.getTree().setCheckableFilter(new CheckableFilter() {
            public boolean isCheckable(Element element) {
                return false;
            }
        });
        table.getTree().setUncheckableStyle(3);
        this.setTitle(AddARWithSalesOrderPane.getAddTitle());
    }

    /**
     * Selects each checkable row and its checkable direct children. Children of a row the filter
     * refuses are left untouched even if they are checkable themselves. With no filter set,
     * everything is selected.
     */
    private void selectAll(){
        for (int i = 0; i < table.getRowCount(); i++) {
            BB2Node node = (BB2Node)table.getElementByRowIndex(i);
            if (table.getTree().getCheckableFilter() == null || table.getTree().getCheckableFilter().isCheckable(node)){
                node.setSelected(true);
                Iterator iter = node.children();
                while(iter.hasNext()){
                    BB2Node childrenNode = (BB2Node)iter.next();
                    if (table.getTree().getCheckableFilter() == null || table.getTree().getCheckableFilter().isCheckable(childrenNode))
                        childrenNode.setSelected(true) ;
                }
            }
        }
    }

    /**
     * Unlike selectAll, this ignores the checkable filter and clears every row and its direct
     * children.
     */
    private void unSelectAll(){
        for (int i = 0; i < table.getRowCount(); i++) {
            table.getElementByRowIndex(i).setSelected(false);
            Iterator iter = table.getElementByRowIndex(i).children();
            while(iter.hasNext()){
                BB2Node childrenNode = (BB2Node)iter.next();
                childrenNode.setSelected(false) ;
            }
        }
    }

    /**
     * Item nodes are hidden only in unbilled mode and only when their status is UNBILLED, compared
     * ignoring case; every other node counts as visible.
     */
    private boolean isNodeVisible(BB2Node element) {
        Object userObject = element.getUserObject();
        if (userObject instanceof ShipperItemVO){
            ShipperItemVO itemVO = (ShipperItemVO)userObject;
            if (unbilled && itemVO.getStatus().equalsIgnoreCase("UNBILLED"))
                return false;
        }
        return true;
    }

    /**
     * Copies the checkbox state into each node's prepayApplyCheck, but only for nodes carrying a
     * shipper, a non-empty arpNumber and a non-zero arPrepay, and whose arPrepayApply is missing
     * or differs from arPrepayGl. For example, with arPrepayGl 100 and arPrepayApply 100, the node
     * keeps its previous flag.
     */
    private void checkPrepayApply(){
        boolean check = cbARPrepayApply.isSelected();
        Iterator<BB2Node> it = table.getDataBox().getAllElementsReverse().iterator();
        while (it.hasNext()){
            BB2Node node = it.next();
            ShipperVO vo = (ShipperVO)node.getClientProperty("shipper");
            String arpNumber = (String)node.getClientProperty("arpNumber");
            BigDecimal arPrepayGl = (BigDecimal)node.getClientProperty("arPrepayGl");
            BigDecimal arPrepay = (BigDecimal)node.getClientProperty("arPrepay");
            BigDecimal arPrepayApply = (BigDecimal)node.getClientProperty("arPrepayApply");

            if (vo != null && arpNumber != null && !arpNumber.isEmpty() && arPrepay != null && arPrepay.compareTo(BigDecimal.ZERO) != 0 && (arPrepayApply == null || arPrepayApply.compareTo(arPrepayGl) != 0))
                node.putClientProperty("prepayApplyCheck", check);
        }
    }

    /**
     * Adds the AR total of each selected item node, skipping shipper nodes, then adds the counted
     * freight. For example, selected items of 40.00 and 60.50 with 10.00 freight give 110.50,
     * which is stored in the field and shown with two digits.
     */
    private BigDecimal calculateTotal(){
        BigDecimal total = BigDecimal.ZERO;
        Iterator <BB2Node> it = table.getDataBox().getSelectionModel().getAllSelectedElement().iterator();
        while (it.hasNext()){
            BB2Node node = it.next();
            if (node.getUserObject() instanceof ShipperItemVO){
                ShipperItemVO item = (ShipperItemVO)node.getUserObject();
                BigDecimal subTotal = item.getArTotal();
                total = total.add(subTotal);
            }
        }

        total = total.add(calculateFreight());
        this.total = total;
        txtInvoiceTotal.setText(ClientUtil.getNumberStringWithTwoDigits(total));
        return total;
    }

    // freight of a shipper counts only when all its visible items are selected
    private BigDecimal calculateFreight(){
        BigDecimal totalFreight = BigDecimal.ZERO;
        // Only root nodes are looked at here. A missing or zero freight property is skipped
        // without checking children.
        Iterator <BB2Node> it = table.getDataBox().getRootElementsReverse().iterator();
        while (it.hasNext()) {
            BB2Node node = it.next();
            BigDecimal freight = (BigDecimal)node.getClientProperty("freight");
            if (freight != null && freight.compareTo(BigDecimal.ZERO) != 0){
                Iterator<BB2Node> childIt = node.children();
                boolean calculate = true;
                // A shipper with no children never clears the flag, so its freight counts whatever
                // is selected.
                while (childIt.hasNext()){
                    BB2Node child = childIt.next();
                    if (isNodeVisible(child) && !child.isSelected()){
                        calculate = false;
                        break;
                    }
                }
                // For example, a freight of 15 with three visible items, two of them selected,
                // adds nothing, and selecting the third adds 15. Hidden UNBILLED items never block
                // it.
                if (calculate)
                    totalFreight = totalFreight.add(freight);
            }
        }
        this.freight = totalFreight;
        txtFreight.setText(ClientUtil.getNumberStringWithTwoDigits(totalFreight));
        return totalFreight;
    }

    /**
     * Collects primary keys of the selected item nodes only, skipping shipper nodes, and builds a
     * new list on every call.
     */
    private ArrayList<ShipperItemPK> getSelectItemPks(){
        ArrayList<ShipperItemPK> itemPks = new ArrayList<ShipperItemPK>();
        Iterator <BB2Node> it = table.getDataBox().getSelectionModel().getAllSelectedElement().iterator();
        while (it.hasNext()){
            BB2Node node = it.next();
            if (node.getUserObject() instanceof ShipperItemVO){
                ShipperItemVO item = (ShipperItemVO)node.getUserObject();
                itemPks.add(item.getPk());
            }
        }
        return itemPks;
    }

    /**
     * Collects sales order numbers of selected shipper nodes whose prepayApplyCheck is true. A
     * missing flag counts as unchecked, and two shippers of one order add the number twice.
     */
    private ArrayList<String> getPrepayApplySoNumbers(){
        ArrayList<String> list = new ArrayList<String>();
        Iterator<BB2Node> it = table.getDataBox().getSelectionModel().getAllSelectedElement().iterator();
        while (it.hasNext()){
            BB2Node node = it.next();
            ShipperVO vo = (ShipperVO)node.getClientProperty("shipper");
            Boolean prepayApplyCheck = (Boolean)node.getClientProperty("prepayApplyCheck");
            if (vo != null && prepayApplyCheck != null && prepayApplyCheck)
                list.add(vo.getSalesOrderNumber());
        }
        return list;
    }

    /**
     * Validates the input, fills the agent from the screen and the cached totals, posts through
     * the accounting server, then opens the result and closes this window.
     */
    private void addAR() throws Exception {
        if (!unbilled){
            String terms = txtTerms.getText();
            // Terms are required only in invoice mode. An empty value keeps the window open with
            // focus on the field.
            if (terms == null || terms.isEmpty()){
                CommonUI.showInputRequied(txtTerms,WareHouseUtil.getString("UWReceiverGeneralPane.Terms"));//"Terms"
                txtTerms.requestFocus();
                return;
            }
        }
        // With no item selected, a message is shown and nothing is posted.
        if (getSelectItemPks() != null && !getSelectItemPks().isEmpty()){
            this.agent.setSubTotal(total);
            this.agent.setCurrency(data.getCurrency());
            this.agent.setDateInvoiced(txtDateInvoice.getDate());
            this.agent.setTerms(txtTerms.getText());
            this.agent.setFreight(freight);
            // The customer id is read from the field rather than from data, so any edited value is
            // what gets sent.
            this.agent.setCustomId(this.txtCustomerId.getText());
            this.agent.setShipperItemPks(getSelectItemPks());
            // Prepayment orders are passed only when invoicing.
            if (!unbilled)
                this.agent.setPrepayApplySoNumbers(getPrepayApplySoNumbers());
            if (unbilled){
                final String glNumber = AccountingServerActionManager.getInstance().makeUnbilledWithShipperItems(agent);
                // The GL detail opens through a refresh of the parent's ClientUI. With no parent,
                // or no ClientUI found for it, nothing is shown after posting.
                if (this.parent!=null){
                    ClientUI ui = ClientUtil.getClientUIForComponent(this.parent);
                    if (ui!=null)
                        ClientUtil.invokeRefresh(ui, new RefreshAction() {
                            public void actionPerformed() {
                                GLActionManager.showGLDetailUI(AddARWithShipperItemsListUI.this.parent, glNumber);
                            }
                        });
                }
            }else{
                final String arNumber = AccountingServerActionManager.getInstance().addARWithShipperItems(agent);
                ARInvoiceActionManager.showARInvoice(this, arNumber);
            }
            // Reached only after the server call returns. If the call throws, the exception goes
            // to the OK listener and the window stays open.
            this.dispose();
        }
        else{
            CommonUI.showMessage(this, AccountingUtil.getString("APAddWithReceiverItemsListUI.Noitemchecked"));
        }
    }

    /**
     * Loads the shippers into the table, sets the customer id and looks up the customer name, then
     * spreads prepayment data onto the shipper nodes.
     */
    public void setVO(AddARWithShipperItemsListUIData data) throws Exception {
        this.data = data;
        if(this.data != null){
            table.setVO(data.getShippers());
            txtCustomerId.setText(data.getId());
            CustomerVendorAddressVO cvvo = CVAddressActionManager.getAddressVO(this, Constant.CVAddressType.CUSTOMER, data.getId());
            if (cvvo != null)
            	txtCustomerName.setText(cvvo.getName());

        }

        Collection<Map> arPrepays = data != null ? data.getArPrepays() : null;
        Map<String, Map> arPrepayMap = new HashMap<String, Map>();
        if (arPrepays != null){
            Iterator<Map> mapIt = arPrepays.iterator();
            while (mapIt.hasNext()){
                Map map = mapIt.next();
                String soNumber = (String)map.get("salesOrderNumber");
                // Maps without a sales order number are dropped, and a later map with the same
                // number replaces an earlier one.
                if (soNumber != null && !"".equalsIgnoreCase(soNumber)){
                    arPrepayMap.put(soNumber, map);
                }
            }
        }
        // Every node gets a false prepayApplyCheck only when prepayments exist. Otherwise the flag
        // stays unset, which getPrepayApplySoNumbers also treats as false.
        if (arPrepays != null && !arPrepays.isEmpty()){
            Iterator <BB2Node> it = table.getDataBox().iterator();
            while (it.hasNext()){
                BB2Node node = it.next();
                node.putClientProperty("prepayApplyCheck", false);
                ShipperVO vo = (ShipperVO)node.getClientProperty("shipper");
                if (vo == null) continue;
                String soNumber = vo.getSalesOrderNumber();
               // Every key and value of the matching map becomes a client property of the node,
               // the same store that checkPrepayApply reads.
               Map map = arPrepayMap.get(soNumber);
                if (map != null){
                    Iterator<String> keyIt = map.keySet().iterator();
                    while (keyIt.hasNext()){
                        String key = keyIt.next();
                        node.putClientProperty(key, map.get(key));
                    }
                }
            }
        }
    }

    /**
     * Carries what setVO needs: the customer id, currency, shippers and prepayment maps. Its
     * fields start as empty strings and empty lists rather than null.
     */
    public static class AddARWithShipperItemsListUIData
    {
        String id = "";//customer id
        String currency = "";//order currency
        Date dateFrom = null;
        Date dateTo = null;
        Collection<ShipperVO> shippers = new ArrayList<ShipperVO>();
        Collection<Map> arPrepays = new ArrayList<Map>();

        public String getCurrency() {
            return currency;
        }
        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public Date getDateFrom() {
            return dateFrom;
        }
        public void setDateFrom(Date dateFrom) {
            this.dateFrom = dateFrom;
        }

        public Date getDateTo() {
            return dateTo;
        }
        public void setDateTo(Date dateTo) {
            this.dateTo = dateTo;
        }
        public Collection<ShipperVO> getShippers() {
            return shippers;
        }
        public void setShippers(Collection<ShipperVO> shippers) {
            this.shippers = shippers;
        }
        public String getId() {
            return id;
        }
        public void setId(String id) {
            this.id = id;
        }
        public Collection<Map> getArPrepays() {
            return arPrepays;
        }
        public void setArPrepays(Collection<Map> arPrepays) {
            this.arPrepays = arPrepays;
        }
    }
}
