/*
 * Builds and runs a Swing panel for editing the general fields of one sales order item: part,
 * dates, status, quantities, prices, discount, tax, cost, optional weight pricing, ship via,
 * reference documents and notes. The constructor that takes an add flag reads the order's customer
 * and currency, looks for a current contract price, chooses the status choices from the order
 * status, and then calls init. init lays out two equal columns, binds the part browser to the
 * part-driven fields, builds one price synchronizer and fills the list-price combo. setVO copies
 * an item into the fields and sets the synchronizer's tax mode, and checkData validates the input
 * before it is saved. A shared isUpdate flag keeps the date listener from reacting while code
 * writes the ship or arrival date itself. Three settings flags and a license property, all read
 * once when the panel is created, decide which price controls are shown and which synchronizer
 * drives them.
 */
package bb.gui.sales.so;

import bb.common.BB2Util;
import bb.common.ContractPriceItemVO;
import bb.common.PartPK;
import bb.common.PurchaseOrderItemPK;
import bb.common.PurchaseOrderItemVO;
import bb.common.QuoteVO;
import bb.common.RefdocVO;
import bb.common.SalesOrderItemVO;
import bb.common.SalesOrderVO;
import bb.gui.ClientUtil;
import bb.gui.ColorStore;
import bb.gui.CommonUI;
import bb.gui.IconStore;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.company.CompanySettingConst;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.company.license.LicenseUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.part.PartActionManager;
import bb.gui.eng.part.UWPartInventoryPane;
import bb.gui.pur.PurchasingUtil;
import bb.app.lite2.pur.po.PurchaseOrderItemActionManager;
import bb.gui.sales.SalesUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.server.EngServerActionManager;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.BB2RefDocListPane;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.ItemPriceSynchronizer;
import bb.gui.swing.ItemPriceSynchronizerCbInclude;
import bb.gui.swing.ItemPriceSynchronizerCbPrice;
import bb.gui.swing.ItemWeightPriceSynchronizer;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.PartEditBrowersPane;
import bb.gui.swing.PermissionPanel;
import bb.gui.swing.TableLayout;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.UnderlineBorder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import calralia.Element;

/**
 * Panel embedded in UpdateSalesOrderItemUI, from which it takes the item being edited. Its fields
 * are mostly the Swing components that setVO fills and checkData reads back.
 */
public class UpdateSalesOrderItemGeneralPane
    extends JPanel
{
    /**
     * Static, so every instance of this panel shares the same sorted, duplicate-free set of
     * ship-via texts. A pane copies the set into its combo only when it is created, so entries
     * added later appear only in panes opened afterwards.
     */
    private static final TreeSet cache = new TreeSet();
    GridLayout layout = new GridLayout();
    JPanel leftPane = new JPanel();
    JPanel rightPane = new JPanel();
    JPanel docPane = new JPanel();
    JPanel addPane = new JPanel();
    TableLayout leftPaneLayout = new TableLayout(10, 0, true);
    TableLayout rightPaneLayout = new TableLayout(10, 0, true);
    JLabel jLabel1 = new JLabel();
    JTextField txtSONumber = new DisplayTextField();

    JLabel jLabel2 = new JLabel();
    JTextField txtItemNumber = new JTextField();

    JLabel jLabel3 = new JLabel();

    JLabel jLabel4 = new JLabel();
    JPanel jPanel1 = new JPanel();
    JLabel jLabel5 = new JLabel();
    JTextArea txtDescription = new JTextArea(3, 1);
    JLabel jLabel6 = new JLabel();
    /**
     * Six columns in one row: the ship date picker and the arrival date picker fill the outer
     * columns, and the four preferred-width cells between them hold "+", the delay days, the days
     * label and the "= arrival date:" label. init places them at cells "0,0" to "5,0".
     */
    JPanel shipDateAndArrivalDatePane = new JPanel(new TableLayoutEx(new double[] {
        TableLayoutEx.FILL, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.FILL
    }, new double[] {
        TableLayoutEx.PREFERRED
    }, 2, 0));
    JLabel jLabel7 = new JLabel();

    /**
     * Default two-state status combo. The constructor that takes an add flag either replaces its
     * model or replaces the whole combo before init adds it to the layout.
     */
    JComboBox txtStatus = new GeneralStatusComboBox(new String[] {"OPEN", "CLOSED"});
    JLabel jLabel8 = new JLabel();
    JScrollPane jScrollPane1 = new JScrollPane();
    JTextArea txtComments = new JTextArea();
    JLabel jLabel9 = new JLabel();
    JTextField txtQtyOrdered = new JTextField();
    JLabel jLabel10 = new JLabel();
    JTextField txtQtyShipped = new JTextField();
    JLabel jLabel11 = new JLabel();
    JTextField txtUnit = new JTextField();
    JLabel lbPriceUnit = new JLabel();
    JPanel discountPane = new JPanel();
    JLabel lbExtPrice = new JLabel();
    JPanel taxPane = new JPanel();
    JLabel jLabel15 = new JLabel();
    JLabel lbRefDoc1 = new JLabel(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.RefDoc1"));
    JPanel operationPane = new JPanel();
    JLabel jLabel16 = new JLabel();
    JScrollPane jScrollPane2 = new JScrollPane();
    JScrollPane jScrollPane3 = new JScrollPane();
    JTextArea txtPrivateNotes = new JTextArea();
    BorderLayout borderLayout1 = new BorderLayout();
    JTextField txtRevision = new JTextField();
    JPanel jPanel5 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JLabel jLabel17 = new JLabel();
    JTextField txtDwg = new JTextField();
    JDatePicker txtShipDate = new JDatePicker();
    JTextField txtDays = new JTextField();
    BorderLayout borderLayout5 = new BorderLayout();
    JTextField txtPricePerUnit = new JTextField();
    JComboBox cbPricePerUnit = new JComboBox();
    JComboBox cbIncludeTaxCost = new JComboBox();
    JPanel pricePane = new JPanel(new BorderLayout());
    JLabel lbPriceCurrency = new JLabel("   ");
    JPanel discountTotalPane = new JPanel();
    BorderLayout borderLayout6 = new BorderLayout();
    JLabel jLabel20 = new JLabel();
    JTextField txtDiscount = new JTextField();
    JTextField txtDiscountTotal = new DisplayTextField();
    BorderLayout borderLayout7 = new BorderLayout();
    JTextField txtExtPrice = new DisplayTextField();
    JTextField txtItemGrandTotal = new DisplayTextField();
    JPanel taxTaxTotal = new JPanel();
    BorderLayout borderLayout8 = new BorderLayout();
    JLabel jLabel21 = new JLabel();
    JTextField txtTaxRate = new JTextField();
    JTextField txtTaxTotal = new DisplayTextField();
    JLabel lbOriginal = new JLabel();
    JDatePicker txtOriginal = new JDatePicker();
    JLabel lbItemShipVia = new JLabel();
    /**
     * Seeded from a copy of the shared cache, so typing a new value here changes only the cache
     * and not this combo's own list.
     */
    JComboBox txtItemShipVia = new JComboBox(new Vector(cache));
    JTextField txtAvgCost = new JTextField();
    /**
     * The cost field is wrapped in a PermissionPanel keyed on VIEW_INVENTORY_COST, and init adds
     * the wrapper rather than the bare field. txtStdCost is wrapped the same way on the next
     * lines.
     */
    PermissionPanel avgCostPerPane = new PermissionPanel("VIEW_INVENTORY_COST", txtAvgCost);
    JTextField txtStdCost = new JTextField();
    PermissionPanel stdCostPerPane = new PermissionPanel("VIEW_INVENTORY_COST", txtStdCost);
    JLabel lbAvgCostCurrency = new JLabel("   ");
    JLabel lbStdCostCurrency = new JLabel("   ");
    /**
     * Read-only net price. It starts at 0.0000 and the price synchronizer rewrites it from
     * quantity, price and discount.
     */
    JTextField txtNetPrice = new DisplayTextField("0.0000");

    /**
     * Item being edited. It is first taken from the parent UI and later replaced by setVO, and
     * checkData reads its shipped and SIP quantities.
     */
    SalesOrderItemVO vo = null;
    JDatePicker txtArrivalDate = new JDatePicker();
    JButton btnChangeTime = new BB2UIButton(IconStore.REFRESH_ICON);
    
    /**
     * Together with the two tax flags below, this switches price entry from a text field to combo
     * boxes that are filled with the part's rows from pt_list_price.
     */
    private boolean multiListPrice = UWPartInventoryPane.isExist();
    private boolean usePriceWithTaxDefault = CompanySettingConst.getCompanySettings().isUsePriceWithTaxDefault();
    private boolean useIncludeTaxCostforPO = CompanySettingConst.getCompanySettings().isUseIncludeTaxCostforPO();
    /**
     * True only when the company setting's include-SO-tax value is exactly "Y".
     */
    private boolean includeSoTax = CompanySettingConst.getCompanySettings().getIncludeSoTax().equals("Y");
    /**
     * Set only by the second constructor. The ship-date listener in init reads parent.isAdd
     * instead of this field.
     */
    boolean isAdd;

    AllWeightPricePane allWeightPricePane = new AllWeightPricePane();
    JTextField txtAllWeight = new JTextField();
    JTextField weightPerUnit = new JTextField();
    /**
     * License property "enable_weight_uom_so", read in init. The case-insensitive text TRUE adds
     * the weight rows and, when multiListPrice is false, selects the weight price synchronizer.
     */
    String isShowWeightPerUnit = "";
    JLabel weightUnit = new JLabel("      ");
    /**
     * Part browser whose selection fills description, revision, drawing, price and cost through
     * the bindings made in init.
     */
    PartEditBrowersPane txtPart = new PartEditBrowersPane()
    {
        public void onClick()
        {
            // The two cost fields become editable only when the part number text is "NA", ignoring
            // case. Any other part makes them read-only.
            boolean costEditable = "NA".equalsIgnoreCase(txtPart.getTxtPartNumber().getText());
            setCostEditable(costEditable);
        }
    };
    /**
     * Reference-document list whose delete action is overridden so that it can refuse to delete.
     */
    BB2RefDocListPane refDocOnePane = new BB2RefDocListPane(true, false, true, false) {
    	// Returns at once when nothing is selected. When
    	// PurchaseOrderItemActionManager.isUsePOOfNARel() is false, the selection is removed
    	// without further checks.
    	public void btnDelete_actionPerformed() {
    		List list = refDocOnePane.getDataBox().getSelectionModel().getAllSelectedElement();
    		if(list == null || list.isEmpty()) return;
    		if(PurchaseOrderItemActionManager.isUsePOOfNARel()) {
    			try {
					Iterator iter = list.iterator();
					PurchaseOrderItemVO item = null;
					// Checks each selected reference. A single purchase-order reference whose item
					// has part number "NA" cancels the whole delete, so none of the selected rows
					// are removed.
					while(iter.hasNext()) {
						Element element = (Element) iter.next();
						RefdocVO vo = (RefdocVO) element.getUserObject();
						// Only order numbers beginning with "P" are loaded as purchase order
						// items, using the order number and item number as the key.
						if(vo.getForderNumber().startsWith("P")) {
							item = PurchasingServerActionManager.getInstance().getPurchaseOrderItemByPk(new PurchaseOrderItemPK(vo.getForderNumber(),vo.getFitemNumber()));
							if(item.getPartNumber().equals("NA")) {
								ClientUtil.showMessage(this, SalesUtil.getString("UpdateSalesOrderItemGeneralPane.DonotDelete"));
								return;
							}
						}
					}
				} catch (ServerActionException e) {
					// After a server error is shown, control continues to the removal below.
					ClientUtil.showException(e);
				}
    		}

    		refDocOnePane.getDataBox().removeSelectedElements();
    	}
    };
    UpdateSalesOrderItemUI parent = null;
    /**
     * Re-entrancy guard for the date document listener. It is set while updateArrivalDate or setVO
     * writes dates, so the resulting document events are ignored.
     */
    boolean isUpdate = false;
    /**
     * Highlight colour that init applies to the fields marked as important for changed approval.
     */
    private Color importantFieldColor = CompanySettingsUtil.getChangedApprovalColor(this);
    JRadioButton rbWithTax = new JRadioButton(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.WithTax"));
    JRadioButton rbWithoutTax = new JRadioButton(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.WithoutTax"));
    JTextField txtIncludeTaxCost = new JTextField();
    JLabel lbTaxPriceCurrency = new JLabel("  ");
    /**
     * Only one of these four synchronizers is ever created in init, and the other three stay null.
     * Every place that calls one must therefore repeat the same condition chain that init uses.
     */
    private ItemPriceSynchronizer priceSynchronizer = null;
    private ItemWeightPriceSynchronizer weightPriceSynchronizer = null;
    private ItemPriceSynchronizerCbPrice priceSynchronizerCb = null;
    private ItemPriceSynchronizerCbInclude priceSynchronizerCbInclude = null;
    /**
     * Holds only the customer id and currency read from the so table. The contract price query
     * uses both.
     */
    SalesOrderVO svo = new SalesOrderVO();
    /**
     * Non-null only when the contract price query returned at least one row, and it then keeps the
     * list price of the last row. In setVO, a null value here is what makes a missing price
     * display as 0.0000.
     */
    ContractPriceItemVO cpVo = null;
    /**
     * Records the parent and its item and loads the order's customer id and currency into svo. The
     * layout, the listeners and the contract price lookup are built only by the constructor that
     * takes an add flag.
     */
    public UpdateSalesOrderItemGeneralPane(UpdateSalesOrderItemUI parent)
    {
        this.parent = parent;
        this.vo = parent.vo;
        try {
            // The order number is quoted through sqlValue. When several rows are returned the last
            // one wins, and when there are none svo keeps its defaults.
            String sql = " select id, currency from so where so.so = '" + sqlValue(vo.getPk().getSalesOrderNumber()) + "'";
            Collection<Map> maps = CompanySettingServerActionManager.getInstance().findAppDataBySql(sql, new HashMap(), 0, Integer.MAX_VALUE);
            for(Map map : maps) {
                String customerId=(String)map.get("id");
                String currency=(String)map.get("currency");
                svo.setCustomerId(customerId);
                svo.setCurrency(currency);
            }
        } catch (ServerActionException e) {
        }
    }
    /**
     * Full constructor. The status model must be settled before init runs, because init adds
     * txtStatus to the layout and attaches the CLOSED listener to it.
     */
    public UpdateSalesOrderItemGeneralPane(UpdateSalesOrderItemUI parent,boolean isAdd)
    {
        this.parent = parent;
        this.vo = parent.vo;
        this.isAdd = isAdd;
        try {
            // Same customer and currency lookup as the other constructor. The contract query below
            // needs svo to be filled first.
            String sql = " select id, currency from so where so.so = '" + sqlValue(vo.getPk().getSalesOrderNumber()) + "'";
            Collection<Map> maps = CompanySettingServerActionManager.getInstance().findAppDataBySql(sql, new HashMap(), 0, Integer.MAX_VALUE);
            for(Map map : maps) {
                String customerId=(String)map.get("id");
                String currency=(String)map.get("currency");
                svo.setCustomerId(customerId);
                svo.setCurrency(currency);
            }
        } catch (ServerActionException e) {
        }
        // look up a contract price valid today for this part, customer and currency
        try {
            // java.sql.Date prints today as yyyy-mm-dd, and BETWEEN includes both ends. A contract
            // whose date1 and date2 both equal today therefore still matches.
            String sql = new StringBuilder().append(" select list_price from pt_contract_id pt_id , pt_contract pt, pt_contracts pt_s ")
                  .append(" where pt.contract_number = pt_s.contract_number and pt.pn = '").append(sqlValue(vo.getPartNumber())).append("'")
                  .append(" and pt.pa = '").append(sqlValue(vo.getPartType())).append("'")
                  .append(" and pt.pn_from = '").append(sqlValue(vo.getPartFrom())).append("'")
                  .append(" and pt_id.id = '").append(sqlValue(svo.getCustomerId())).append("'")
                  .append(" and pt_id.contract_number = pt.contract_number")
                  .append(" and pt_s.currency = '").append(sqlValue(svo.getCurrency())).append("'")
                  .append(" and '").append(new Date(System.currentTimeMillis())).append("' between ")
                  .append(" pt_s.date1 and pt_s.date2")
                  .toString();
            Collection<Map> maps = CompanySettingServerActionManager.getInstance().findAppDataBySql(sql, new HashMap(), 0, Integer.MAX_VALUE);
            for(Map map : maps) {
                BigDecimal listPrice = (BigDecimal)map.get("list_price");
                // A new ContractPriceItemVO is built for each row, so the loop leaves the price
                // from the last row returned.
                cpVo = new ContractPriceItemVO();
                cpVo.setListPrice(listPrice);
            }
        } catch (ServerActionException e) {
        }       

        // the item status choices depend on the status of the sales order
        String soStatus=getSoStatusBySoNumber(vo.getPk().getSalesOrderNumber());
        // ClientUtil builds the allowed choices from the order status and the item's own status. A
        // null result makes the code replace the combo instead.
        DefaultComboBoxModel model = ClientUtil.getStatusComBoxModelByStatus(soStatus, vo.getStatus(), true);
        if(model != null){
            txtStatus.setModel(model);
        }else{
          // When the parent's item has no reviewed date the choices are CLOSED and NOT REVIEWED,
          // otherwise CLOSED and OPEN.
          if(ClientUtil.isNullObject(parent.itemPane.vo.getReviewedDate())){
            this.txtStatus = new GeneralStatusComboBox(new String[] {"CLOSED", "NOT REVIEWED"});
          }else{
            this.txtStatus = new GeneralStatusComboBox(new String[] {"CLOSED", "OPEN"});
          }
        }

        // init must run before the reference pane is given the part, because init is what adds the
        // pane and its neighbours to the layout.
        init();

        this.refDocOnePane.setPartPK(vo.getPartNumber(), vo.getPartType());
        ClientUtil.setHighlightComponent(txtItemNumber);
    }

    // escapes a value for use inside a quoted SQL literal
    private static String sqlValue(Object value) {
        // For example, AB'C becomes AB''C. A null argument becomes the text null, because
        // String.valueOf is used.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Binds the part browser first, so that choosing a part writes its description, revision,
     * drawing, list price and both costs into this panel. The price goes to cbPricePerUnit only
     * when multiListPrice is on and usePriceWithTaxDefault is off. In every other case it goes to
     * txtPricePerUnit.
     */
    private void init()
    {
        if (multiListPrice && (!usePriceWithTaxDefault)){
            txtPart.bindParentComponentCb(txtDescription, txtRevision, txtDwg ,cbPricePerUnit,txtAvgCost,txtStdCost);
        }else{
            txtPart.bindParentComponent(txtDescription, txtRevision, txtDwg ,txtPricePerUnit,txtAvgCost,txtStdCost);
        }
        this.txtItemShipVia.setEditable(true);
        // Every selected or typed entry that is not empty is trimmed and stored in the static
        // cache, where panes opened later will find it.
        this.txtItemShipVia.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (txtItemShipVia.getSelectedItem() != null &&
                    !txtItemShipVia.getSelectedItem().toString().equals(""))
                {
                    cache.add(txtItemShipVia.getSelectedItem().toString().trim());
                }
            }
        });

        lbOriginal.setText(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.Original"));
        lbItemShipVia.setText(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.ItemShipVia"));

        // This panel holds exactly two children, leftPane and rightPane, so GridLayout splits the
        // width evenly between them with a 10-pixel gap.
        layout.setColumns(2);
        layout.setHgap(10);
        this.setLayout(layout);
        leftPane.setLayout(leftPaneLayout);
        rightPane.setLayout(rightPaneLayout);


        jLabel1.setText(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.SONumber"));
        txtSONumber.setEditable(false);
        jLabel2.setText(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.ItemNumber"));
        jLabel3.setText(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.Part"));
        // The fields whose labels are marked required are the ones checkData rejects when empty or
        // invalid: part, ship date, quantity ordered and price.
        ClientUtil.setRequisiteLabel(jLabel3);

        jLabel4.setText(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.Revision"));

        jLabel5.setText(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.Description"));
        jLabel6.setText(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.ShipDate"));
        ClientUtil.setRequisiteLabel(jLabel6);

        jLabel7.setText(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.Status"));
        jLabel8.setText(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.Comments"));

        jLabel9.setText(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.QtyOrdered"));
        ClientUtil.setRequisiteLabel(jLabel9);
        jLabel10.setText(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.QtyShipped"));
        // Shipped quantity is display-only. setVO fills it, and the CLOSED check and checkData
        // compare against the item's stored value.
        txtQtyShipped.setEditable(false);
        jLabel11.setText(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.Unit"));
        lbPriceUnit.setText(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.PriceUnit"));
        ClientUtil.setRequisiteLabel(lbPriceUnit);
        lbExtPrice.setText(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.ExtPrice"));
        jLabel15.setText(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.RefDoc"));
        jLabel16.setText(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.PrivateNotes"));

        txtComments.setLineWrap(true);
        txtComments.setRows(3);
        txtComments.setWrapStyleWord(true);

        txtPrivateNotes.setLineWrap(true);
        txtPrivateNotes.setRows(3);
        txtPrivateNotes.setWrapStyleWord(true);

        jPanel1.setLayout(borderLayout1);
        jPanel5.setLayout(borderLayout2);
        jLabel17.setText(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.DWG"));
        txtDwg.setPreferredSize( new Dimension(50, 22));
        // The drawing number comes from the part binding, so the user cannot type it.
        txtDwg.setEditable(false);

        borderLayout1.setHgap(5);
        borderLayout2.setHgap(5);

        txtDays.setPreferredSize(new Dimension(30, 22));
        txtDays.setHorizontalAlignment(JTextField.RIGHT);

        discountPane.setLayout(borderLayout5);
        discountTotalPane.setLayout(borderLayout6);
        jLabel20.setText(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.Disc"));
        txtDiscount.setPreferredSize(new Dimension(60, 22));
        txtDiscount.setHorizontalAlignment(JTextField.RIGHT);
        borderLayout6.setHgap(5);
        borderLayout5.setHgap(5);

        taxPane.setLayout(borderLayout7);

        taxTaxTotal.setLayout(borderLayout8);
        jLabel21.setText(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.Tax"));
        txtTaxRate.setPreferredSize(new Dimension(60, 22));
        txtTaxRate.setHorizontalAlignment(JTextField.RIGHT);
        borderLayout8.setHgap(5);
        borderLayout7.setHgap(5);

        // Titled etched border around an empty inset of 3 pixels at the top and 10 on the other
        // sides.
        this.setBorder(BorderFactory.createCompoundBorder(
            new TitledBorder(
                BorderFactory.createEtchedBorder(Color.white, new Color(164,
                163, 165)),
                SalesUtil.getString("UpdateSalesOrderItemGeneralPane.GeneralInformation")), BorderFactory.createEmptyBorder(3,10,10,10)));

        //leftPane
        this.add(leftPane, null);
        leftPane.add(jLabel1, null);
        leftPane.add(txtSONumber, null);

        leftPane.add(jLabel2, null);
        leftPane.add(txtItemNumber, null);

        leftPane.add(jLabel3, null);
        leftPane.add(txtPart, null);

        leftPane.add(jLabel4, null);

        leftPane.add(jPanel1, null);
        jPanel1.add(txtRevision, BorderLayout.CENTER);
        jPanel1.add(jPanel5, BorderLayout.EAST);
        jPanel5.add(jLabel17, BorderLayout.WEST);
        jPanel5.add(txtDwg, BorderLayout.CENTER);


        leftPane.add(jLabel5, null);
        leftPane.add(new JScrollPane(txtDescription), null);
        txtDescription.setLineWrap(true);


        leftPane.add(jLabel6, null);
        leftPane.add(this.shipDateAndArrivalDatePane, null);
        // Cell strings name "column,row" in the six-column layout declared on the field.
        this.shipDateAndArrivalDatePane.add(this.txtShipDate, "0,0");
        this.shipDateAndArrivalDatePane.add(new JLabel("+"), "1,0");
        this.shipDateAndArrivalDatePane.add(this.txtDays, "2,0");
        this.shipDateAndArrivalDatePane.add(new JLabel(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.Days")), "3,0");
        this.shipDateAndArrivalDatePane.add(new JLabel("= " + PurchasingUtil.getString("PurchaseOrderItemsTable.ArrivalDate") + ":"), "4,0");
        this.shipDateAndArrivalDatePane.add(this.txtArrivalDate, "5,0");

        leftPane.add(this.lbOriginal);
        JPanel originalPane = new JPanel(new BorderLayout());
        leftPane.add(originalPane);
        originalPane.add(txtOriginal);
        originalPane.add(btnChangeTime, BorderLayout.EAST);
        // Copies the current ship date into the original date on request, which is how the
        // original date is realigned when an item is edited.
        btnChangeTime.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {

                txtOriginal.setSelectedDate(txtShipDate.getSelectedDate());
            }

        });
        // Reads parent.isAdd. When a new item is being added, every ship date change is mirrored
        // into the original date straight away.
        txtShipDate.addActionListener(new ActionListener(){
        	public void actionPerformed(ActionEvent e) {
        		if(parent.isAdd)
        			txtOriginal.setSelectedDate(txtShipDate.getSelectedDate());
        	}
        });
        btnChangeTime.setToolTipText(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.ChangethisTimetoShipDate"));

        leftPane.add(jLabel7, null);
        leftPane.add(txtStatus, null);
        leftPane.add(jLabel8, null);
        leftPane.add(jScrollPane1, null);
        jScrollPane1.getViewport().add(txtComments, null);

        //rightPane
        this.add(rightPane, null);
        rightPane.add(jLabel9, null);
        rightPane.add(txtQtyOrdered, null);

        rightPane.add(jLabel10, null);
        rightPane.add(txtQtyShipped, null);

        rightPane.add(jLabel11, null);
        rightPane.add(txtUnit, null);

        rightPane.add(lbPriceUnit, null);
        // Condition A (multi list price on, and either tax setting off) puts the list-price combo
        // in the without-tax slot. This is the same test that later selects priceSynchronizerCb.
        if (multiListPrice && (!usePriceWithTaxDefault|| !useIncludeTaxCostforPO)){
            pricePane.add(PermissionPanel.getPricePanel(cbPricePerUnit));
        }else{
            pricePane.add(PermissionPanel.getPricePanel(txtPricePerUnit));
        }

        pricePane.add(lbPriceCurrency, BorderLayout.EAST);

        JPanel taxPricePane = new JPanel(new BorderLayout());
        // When multi list price and both tax settings are on, the with-tax slot becomes an
        // editable combo. The user can then pick a list price or type another value.
        if (multiListPrice && usePriceWithTaxDefault && useIncludeTaxCostforPO){
            taxPricePane.add(PermissionPanel.getPricePanel(cbIncludeTaxCost));
            cbIncludeTaxCost.setEditable(true);
        }else{
            taxPricePane.add(PermissionPanel.getPricePanel(txtIncludeTaxCost));
        }

        taxPricePane.add(lbTaxPriceCurrency, BorderLayout.EAST);

        // Four rows: the without-tax radio, the price, the with-tax radio and the tax-inclusive
        // price.
        JPanel allPricePane = new JPanel(new TableLayout(10, 0, true));
        allPricePane.add(rbWithoutTax, null);
        allPricePane.add(pricePane, null);
        allPricePane.add(rbWithTax, null);
        allPricePane.add(taxPricePane, null);

        // One group, so selecting with-tax deselects without-tax. In weight mode the weight pane's
        // two radios join the same group, which leaves exactly one of four pricing modes active at
        // a time.
        ButtonGroup bg = new ButtonGroup();
        bg.add(rbWithTax);
        bg.add(rbWithoutTax);

        rightPane.add(allPricePane, null);

        try {
            // The part lookup's result is not used. Any exception from it, or from the license
            // lookup, prints a stack trace and skips the whole weight section.
            EngServerActionManager.getInstance().findPart(new PartPK(vo.getPartNumber(), vo.getPartType()));
            isShowWeightPerUnit = LicenseUtil.getLicenseProperty("enable_weight_uom_so");
            if (BB2Util.isNotEmptyString(isShowWeightPerUnit) && isShowWeightPerUnit.equalsIgnoreCase("TRUE")){
                rightPane.add(new JLabel(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.WeightPerUnit")), null);
                JPanel weightPane = new JPanel(new BorderLayout());
                weightPane.add(weightPerUnit);
                weightPane.add(weightUnit, BorderLayout.EAST);
                rightPane.add(weightPane);

                JLabel lbWeightPriceUnit = new JLabel();
                lbWeightPriceUnit.setText(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.WeightPriceUnit"));
                ClientUtil.setRequisiteLabel(lbWeightPriceUnit);
                rightPane.add(lbWeightPriceUnit,null);
                rightPane.add(allWeightPricePane);
                bg.add(allWeightPricePane.rbWithTax);
                bg.add(allWeightPricePane.rbWithoutTax);

                rightPane.add(new JLabel(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.AllWeight")), null);
                rightPane.add(txtAllWeight);
                
                // Rebinds the part browser so that choosing a part also fills the weight per unit.
                txtPart.bindParentComponentforWeight(txtDescription, txtRevision, txtDwg ,txtPricePerUnit,txtAvgCost, txtStdCost ,weightPerUnit);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        rightPane.add(new JLabel(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.Cost")), null);
        JPanel avgCostPane = new JPanel(new BorderLayout());
        avgCostPane.add(avgCostPerPane);
        avgCostPane.add(lbAvgCostCurrency, BorderLayout.EAST);
        rightPane.add(avgCostPane, null);
        rightPane.add(new JLabel(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.StdCost")), null);
        JPanel stdCostPane = new JPanel(new BorderLayout());
        stdCostPane.add(stdCostPerPane);
        stdCostPane.add(lbStdCostCurrency, BorderLayout.EAST);
        rightPane.add(stdCostPane, null);
        
        // Chooses the single synchronizer. Whenever multiListPrice is true one of the first two
        // branches matches, so the weight synchronizer is only built when multiListPrice is false
        // and the weight license is on.
        if (multiListPrice && (!usePriceWithTaxDefault|| !useIncludeTaxCostforPO)){
            priceSynchronizerCb = ClientUtil.setupPriceInteractionCb(txtQtyOrdered, cbPricePerUnit, txtDiscount,
                    txtDiscountTotal, txtNetPrice, txtExtPrice, txtTaxRate, txtTaxTotal, txtItemGrandTotal,txtIncludeTaxCost);
        }else if (multiListPrice && usePriceWithTaxDefault){
            priceSynchronizerCbInclude = ClientUtil.setupPriceInteractionCbInclude(txtQtyOrdered, txtPricePerUnit, txtDiscount,
                    txtDiscountTotal, txtNetPrice, txtExtPrice, txtTaxRate, txtTaxTotal, txtItemGrandTotal,cbIncludeTaxCost);
        }else if (BB2Util.isNotEmptyString(isShowWeightPerUnit) && isShowWeightPerUnit.equalsIgnoreCase("TRUE")){
            weightPriceSynchronizer = ClientUtil.setupWeightPriceInteraction(txtQtyOrdered, txtPricePerUnit, txtDiscount,
                    txtDiscountTotal, txtNetPrice, txtExtPrice, txtTaxRate, txtTaxTotal, txtItemGrandTotal,txtIncludeTaxCost,allWeightPricePane.txtPricePerUnit,allWeightPricePane.txtIncludeTaxCost,txtAllWeight,weightPerUnit);
        }else{
            priceSynchronizer = ClientUtil.setupPriceInteraction(txtQtyOrdered, txtPricePerUnit, txtDiscount,
                    txtDiscountTotal, txtNetPrice, txtExtPrice, txtTaxRate, txtTaxTotal, txtItemGrandTotal,txtIncludeTaxCost);
        }
        
        // itemStateChanged fires on both selection and deselection. The boolean synchronizers take
        // isSelected, so either event leaves them correct. The weight synchronizer acts only on
        // selection, so the deselect event does not overwrite the category that the other radio
        // has just set.
        rbWithTax.addItemListener(new ItemListener()
        {
    		public void itemStateChanged(ItemEvent e)
    		{
    		    if (multiListPrice && (!usePriceWithTaxDefault|| !useIncludeTaxCostforPO)){
                    priceSynchronizerCb.setPriceWithTax(rbWithTax.isSelected());
                }else if (multiListPrice && usePriceWithTaxDefault){
                    priceSynchronizerCbInclude.setPriceWithTax(rbWithTax.isSelected());
                }else if (BB2Util.isNotEmptyString(isShowWeightPerUnit) && isShowWeightPerUnit.equalsIgnoreCase("TRUE")){
                    if( rbWithTax.isSelected() ){
                        weightPriceSynchronizer.setPriceCategory("PRICEWITHTAX");
                    }                    
                }else{
                    priceSynchronizer.setPriceWithTax(rbWithTax.isSelected());
                }
    		    // Price mode changes can alter field layout, so the parent is revalidated and the
    		    // right pane is set up again.
    		    repaintPane();
    		}
        });
        // Mirrors the with-tax listener using the negated state. In weight mode it sets the plain
        // PRICE category when selected.
        rbWithoutTax.addItemListener(new ItemListener()
        {
    		public void itemStateChanged(ItemEvent e)
    		{
    		    if (multiListPrice && (!usePriceWithTaxDefault|| !useIncludeTaxCostforPO)){
                    priceSynchronizerCb.setPriceWithTax(!rbWithoutTax.isSelected());
                }else if (multiListPrice && usePriceWithTaxDefault){
                    priceSynchronizerCbInclude.setPriceWithTax(!rbWithoutTax.isSelected());
                }else if (BB2Util.isNotEmptyString(isShowWeightPerUnit) && isShowWeightPerUnit.equalsIgnoreCase("TRUE")){
                    if( rbWithoutTax.isSelected() ){
                        weightPriceSynchronizer.setPriceCategory("PRICE");
                    }
                }else{
                    priceSynchronizer.setPriceWithTax(!rbWithoutTax.isSelected());
                }
    		    repaintPane();
    		}
        });
        // Weight-based price with tax. Only selection events change the category.
        allWeightPricePane.rbWithTax.addItemListener(new ItemListener()
        {
    		public void itemStateChanged(ItemEvent e)
    		{
    		    if (allWeightPricePane.rbWithTax.isSelected()){
    		        weightPriceSynchronizer.setPriceCategory("WEIGHTPRICEWITHTAX");
    		    }   		    
    		    repaintPane();
    		}
        });
        // Weight-based price without tax, handled in the same way.
        allWeightPricePane.rbWithoutTax.addItemListener(new ItemListener()
        {
    		public void itemStateChanged(ItemEvent e)
    		{
    		    if( allWeightPricePane.rbWithoutTax.isSelected()){
    		        weightPriceSynchronizer.setPriceCategory("WEIGHTPRICE");
    		    }   		    
    		    repaintPane();
    		}
        });
        
        
        // set changed approval important field color
        txtQtyOrdered.setBackground(importantFieldColor);
        txtPricePerUnit.setBackground(importantFieldColor);
        txtDiscount.setBackground(importantFieldColor);
        txtAvgCost.setBackground(importantFieldColor);
        txtStdCost.setBackground(importantFieldColor);
        txtTaxRate.setBackground(importantFieldColor);
        // The part editor and the editors inside both date pickers also get the changed-approval
        // colour, because the pickers wrap their own text component.
        txtPart.getPartEditor().setBackground(importantFieldColor);
        txtShipDate.getEditor().getEditorComponent().setBackground(importantFieldColor);
        txtArrivalDate.getEditor().getEditorComponent().setBackground(importantFieldColor);

        rightPane.add(new JLabel(SalesUtil.getString("UpdateQuoteItemGeneralPane.Discount")), null);
        rightPane.add(discountPane, null);
        // The discount field and its total each sit in their own price PermissionPanel.
        discountPane.add(PermissionPanel.getPricePanel(txtDiscount), BorderLayout.CENTER);
        discountPane.add(discountTotalPane, BorderLayout.EAST);
        discountTotalPane.add(new JLabel(SalesUtil.getString("UpdateQuoteItemGeneralPane.TotalDisc")),
            BorderLayout.WEST);
        discountTotalPane.add(PermissionPanel.getPricePanel(txtDiscountTotal), BorderLayout.CENTER);

        // Widened to 120 pixels so that large discount totals stay readable next to the rate
        // field.
        ClientUtil.setPreferredWidth(txtDiscountTotal, 120);
        
        
        rightPane.add(new JLabel(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.NetPrice")));
        rightPane.add(PermissionPanel.getPricePanel(txtNetPrice));

        rightPane.add(lbExtPrice, null);
        rightPane.add(PermissionPanel.getPricePanel(txtExtPrice), null);
        rightPane.add(new JLabel(SalesUtil.getString("UpdateRmaItemGeneralPane.TaxRate")), null);
        rightPane.add(taxPane, null);
        taxPane.add(PermissionPanel.getPricePanel(txtTaxRate), BorderLayout.CENTER);
        taxPane.add(taxTaxTotal, BorderLayout.EAST);
        taxTaxTotal.add(new JLabel(SalesUtil.getString("UpdateQuoteItemGeneralPane.TotalTax")),
            BorderLayout.WEST);
        taxTaxTotal.add(PermissionPanel.getPricePanel(txtTaxTotal), BorderLayout.CENTER);

        ClientUtil.setPreferredWidth(txtTaxTotal, 120);

        rightPane.add(new JLabel(SalesUtil.getString("UpdateQuoteItemGeneralPane.ItemGrandTotal")),
            null);
        rightPane.add(PermissionPanel.getPricePanel(txtItemGrandTotal), null);

        rightPane.add(lbItemShipVia);
        rightPane.add(txtItemShipVia);

        rightPane.add(this.lbRefDoc1, null);
        rightPane.add(refDocOnePane, null);
        rightPane.add(jLabel16, null);
        rightPane.add(jScrollPane2, null);
        jScrollPane2.getViewport().add(txtPrivateNotes, null);

        // Runs on every status change but acts only when CLOSED becomes selected.
        txtStatus.addItemListener(new java.awt.event.ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                if (e.getStateChange()==e.SELECTED && e.getItem().toString().equalsIgnoreCase("CLOSED")){
                    // An unparsable quantity ordered puts the item's stored status back into the
                    // combo.
                    if (!ClientUtil.isDoubleDigit(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.QtyOrdered"),txtQtyOrdered, UpdateSalesOrderItemGeneralPane.this)) {
                        txtStatus.getModel().setSelectedItem(vo.getStatus());
                    } else if (new BigDecimal(txtQtyOrdered.getText().trim().replaceAll(",", "")).compareTo(vo.getQuantityShipped().add(vo.getSipQty()))!=0) {
                        CommonUI.showMessage(UpdateSalesOrderItemGeneralPane.this,
                                             SalesUtil.getString("UpdateRmaItemGeneralPane.Quantityshippeddoesntequalorderedsoitcanbeclosed"));
                        txtStatus.getModel().setSelectedItem(vo.getStatus());
                    }

                }

            }

        });

        // keeps ship date, delay days and arrival date in step
        DocumentListener l = new DocumentListener()
        {

            public void changedUpdate(DocumentEvent e)
            {
                // The code's own writes to the ship or arrival date fire this listener again.
                // Returning while isUpdate is set stops the two dates from endlessly recomputing
                // each other, and it also stops setVO's loading from recalculating dates.
                if (isUpdate()){return;}
                updateArrivalDate(e);
            }

            public void insertUpdate(DocumentEvent e)
            {
                if (isUpdate()){return;}
                updateArrivalDate(e);
            }

            public void removeUpdate(DocumentEvent e)
            {
                if (isUpdate()){return;}
                updateArrivalDate(e);
            }

        };
        // One listener serves all three documents. updateArrivalDate tells them apart by comparing
        // the event's document.
        this.txtDays.getDocument().addDocumentListener(l);
        ( (JTextField) this.txtArrivalDate.getEditor()).getDocument().
            addDocumentListener(l);
        ( (JTextField) this.txtShipDate.getEditor()).getDocument().
            addDocumentListener(l);

        // Any edit to either cost field recolours both fields through checkCostZero. The same
        // applies to txtStdCost below.
        txtAvgCost.getDocument().addDocumentListener(new DocumentListener(){
            public void changedUpdate(DocumentEvent e) {
                checkCostZero();
            }
            public void insertUpdate(DocumentEvent e) {
                checkCostZero();
            }
            public void removeUpdate(DocumentEvent e) {
                checkCostZero();
            }
        });

        txtStdCost.getDocument().addDocumentListener(new DocumentListener(){
            public void changedUpdate(DocumentEvent e) {
                checkCostZero();
            }
            public void insertUpdate(DocumentEvent e) {
                checkCostZero();
            }
            public void removeUpdate(DocumentEvent e) {
                checkCostZero();
            }
        });


        // fill the price combo box with the part's list prices
        try {
            // Part number and type are quoted through sqlValue. The rows fill the combo in the
            // order the database returns them, and no rows or a server error leaves the combo
            // empty.
            String sql = " select p.list_price from pt_list_price p where p.pn = '" + sqlValue(vo.getPartNumber()) +
                    "' and p.pa = '" + sqlValue(vo.getPartType()) + "'";
            Collection<Map> maps = CompanySettingServerActionManager.getInstance().findAppDataBySql(sql, new HashMap(), 0, Integer.MAX_VALUE);

            // The same A/B conditions as the synchronizer choice, so the list prices go into
            // whichever combo is actually shown.
            if (multiListPrice && (!usePriceWithTaxDefault|| !useIncludeTaxCostforPO)){
                for(Map map : maps) {
                    BigDecimal listPrice = (BigDecimal)map.get("list_price");
                    // Safe to cast because a JComboBox built without a model uses
                    // DefaultComboBoxModel.
                    DefaultComboBoxModel model = (DefaultComboBoxModel) cbPricePerUnit.getModel();
                    model.addElement(ClientUtil.getNumberStringControlledDecimal(listPrice));
                }
            }else if (multiListPrice && usePriceWithTaxDefault){
                for(Map map : maps) {
                    BigDecimal listPrice = (BigDecimal)map.get("list_price");
                    DefaultComboBoxModel model = (DefaultComboBoxModel) cbIncludeTaxCost.getModel();
                    model.addElement(ClientUtil.getNumberStringControlledDecimal(listPrice));
                }
            }

        } catch (ServerActionException e) {
        }
    }
    /**
     * Colours each cost red when it is zero or negative and white otherwise. Empty text or a lone
     * "-" counts as still being typed and is left alone.
     */
    private void checkCostZero(){
        String avgCostText = txtAvgCost.getText();
        if("".equals(avgCostText) || "-".equals(avgCostText)) {
            return;
        }
        // An invalid average cost returns before the standard cost is looked at. The same is true
        // of the empty-text return above, so standard cost is recoloured only after average cost
        // passes.
        if (!ClientUtil.isDoubleDigit(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.Cost"), avgCostText, this, true)) {
            return;
        }
        // Uses the number text from ClientUtil.getStringNumber. For example, 0 or -5 turns the
        // field red, and 12.5 turns it white.
        if(new BigDecimal(ClientUtil.getStringNumber(avgCostText)).compareTo(BigDecimal.ZERO) <= 0){
            txtAvgCost.setBackground(Color.red);
        }else{
            txtAvgCost.setBackground(Color.white);
        }
        String stdCostText = txtStdCost.getText();
        if("".equals(stdCostText) || "-".equals(stdCostText)) {
            return;
        }
        if (!ClientUtil.isDoubleDigit(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.Cost"), stdCostText, this, true)) {
            return;
        }
        if(new BigDecimal(ClientUtil.getStringNumber(stdCostText)).compareTo(BigDecimal.ZERO) <= 0){
            txtStdCost.setBackground(Color.red);
        }else{
            txtStdCost.setBackground(Color.white);
        }
    }
    /**
     * Keeps ship date + days = arrival date. The guard is raised first, so the date written below
     * does not re-enter through the listener.
     */
    private void updateArrivalDate(DocumentEvent e) {
        this.setUpdate(true);

        int days = 0;
        try
        {
            // Commas are removed, so "1,000" parses as 1000. Text that is not a whole number
            // lowers the guard and returns without touching any date.
            days = Integer.parseInt(this.txtDays.getText().replaceAll(",", ""));
        }
        catch (NumberFormatException e1)
        {
            this.setUpdate(false);
            return;
        }

        // An edit to days or to the arrival date moves the ship date back. For example, arrival
        // the 20th with 5 days gives ship the 15th, so changing days keeps the arrival date fixed.
        if (e.getDocument().equals(txtDays.getDocument()) ||
            e.getDocument().equals( ( (JTextField) txtArrivalDate.getEditor()).
                                   getDocument()))
        {
            if ( (txtArrivalDate.getSelectedDate() != null))
            {
                txtShipDate.setSelectedDate(BB2Util.getDateAfter(txtArrivalDate
                    .getSelectedDate(), 0 - days));
            }
        }
        else if (e.getDocument().equals( ( (JTextField) txtShipDate.getEditor()).
            getDocument()))
        {
            if (txtShipDate.getSelectedDate() != null)
            {
                txtArrivalDate.setSelectedDate(BB2Util.getDateAfter(txtShipDate.
                    getSelectedDate(), days));
            }

        }

        // Must always be cleared, otherwise every later date or days edit would be ignored.
        this.setUpdate(false);
    }

    /**
     * Fills the fields from an item and the order's currency. A null item does nothing. The guard
     * stays raised while dates and days are written, so the date listener keeps the stored values
     * instead of recalculating them.
     */
    public void setVO(SalesOrderItemVO vo, String currency)
    {
        if (vo == null)
        {
            return;
        }
        this.vo = vo;
        this.setUpdate(true);
        txtArrivalDate.setSelectedDate(vo.getArriveDate());
        if (!multiListPrice){
            // Comments are loaded only when multi list price is off.
            txtComments.setText(vo.getSalesOrderItemComments());
        }
        txtDays.setText(Integer.toString(vo.getDelayDays()));
        txtDescription.setText(vo.getSalesItemDescription());
        // A null discount shows 0.0000. Tax rate, extended price and the price fields below use
        // the same default.
        txtDiscount.setText(ClientUtil.getStringNumber(vo.getDiscount() == null ? "0.0000" :
            vo.getDiscount().toString()));
        txtDwg.setText(vo.getDwg());
        txtExtPrice.setText(vo.getExtendPrice() == null ? "0.0000" :
                            vo.getExtendPrice().toString());
        txtItemNumber.setText(vo.getPk().getSalesOrderItemNumber());
        txtPart.setBB2Part(vo.getPartNumber(),vo.getPartType(),vo.getPartFrom());
        txtPrivateNotes.setText(vo.getSalesOrderItemPrivateNotes());
        txtQtyOrdered.setText(ClientUtil.getNumberString(vo.getQuantityOrdered()));
        txtQtyShipped.setText(vo.getQuantityShipped()==null ? "0.0000" : ClientUtil.getNumberStringControlledDecimal(vo.getQuantityShipped()));
        // The reference pane needs the order and item number before it receives the stored
        // references and the maximum quantity.
        this.refDocOnePane.setOrderNumber(vo.getPk()
            .getSalesOrderNumber(), vo.getPk().getSalesOrderItemNumber());
        refDocOnePane.setRefDoc(vo.getRefDocOnes());
        
        refDocOnePane.setMaxQty(vo.getQuantityOrdered());
        txtRevision.setText(vo.getRevision());
        txtShipDate.setSelectedDate(vo.getDeliveryDate());
        txtSONumber.setText(vo.getPk().getSalesOrderNumber());
        // Selects the stored status within whichever model the constructor chose.
        txtStatus.setSelectedItem(vo.getStatus());
        txtTaxRate.setText(ClientUtil.getStringNumber(vo.getTaxRate() == null ? "0.0000" :
            vo.getTaxRate().toString()));
        txtUnit.setText(vo.getUnit());

        txtOriginal.setSelectedDate(vo.getOriginal());
        txtItemShipVia.setSelectedItem(vo.getShipVia());

        txtAvgCost.setText(ClientUtil.getNumberStringControlledDecimal(vo.getCost()));
        txtStdCost.setText(ClientUtil.getNumberStringControlledDecimal(vo.getStdCost()));
        // A stored cost of exactly zero is marked red straight away. Negative values are caught
        // only by checkCostZero.
        if(vo.getCost().compareTo(BigDecimal.ZERO) == 0){
            txtAvgCost.setBackground(Color.red);
        }
        if(vo.getStdCost().compareTo(BigDecimal.ZERO) == 0){
            txtStdCost.setBackground(Color.red);
        }
        this.refDocOnePane.setMaxQty(vo.getQuantityOrdered());

        // The reference pane is linked to the quantity field so that it can read the current
        // ordered quantity.
        this.refDocOnePane.setTextField(txtQtyOrdered);
        // Lowered before the price fields are set, so price edits below are handled normally by
        // the synchronizer.
        this.setUpdate(false);

        // Costs are shown in the company currency, while every price label uses the order currency
        // passed in.
        lbAvgCostCurrency.setText(CompanySettingServerActionManager.getInstance().getCompanyCurrency());
        lbStdCostCurrency.setText(CompanySettingServerActionManager.getInstance().getCompanyCurrency());
        this.lbPriceCurrency.setText(currency);
        this.lbTaxPriceCurrency.setText(currency);
        allWeightPricePane.lbTaxPriceCurrency.setText(currency);
        allWeightPricePane.lbPriceCurrency.setText(currency);
        // Same rule as the part browser click: only part "NA" has editable costs.
        boolean costEditable = "NA".equalsIgnoreCase(vo.getPartNumber());
        setCostEditable(costEditable);

        // With changed approval on, an OPEN item that does not yet exist on the server gets its
        // reference add, update and delete buttons disabled.
        if(CompanySettingsUtil.isUseChangedApproval(this)){
            try {
                boolean isExist = SalesServerActionManager.getInstance().isSalesOrderItemExist(vo.getPk());
                if (!isExist && vo.getStatus().equalsIgnoreCase("OPEN")){
                    this.refDocOnePane.setUpdateBtnEditable(false);
                    this.refDocOnePane.setDeleteBtnEditable(false);
                    this.refDocOnePane.setAddBtnEditable(false);
                }
            }catch (ServerActionException e1) {
                ClientUtil.showException(e1);
            }
        }
        // Weight per unit is formatted by ClientUtil.getNumberString with the argument 7. The unit
        // label gets a trailing space as padding.
        weightPerUnit.setText(ClientUtil.getNumberString(vo.getWeightPerUnit(), 7));
        weightUnit.setText(vo.getWeightUom()+" ");

        // Sends the stored price to the control that init showed. Under condition A it goes to
        // cbPricePerUnit as the price per unit. Otherwise, with multi list price, it goes to
        // cbIncludeTaxCost as the tax-inclusive cost. A null price falls back to 0.0000 only in
        // the branches where cpVo is null.
        if (multiListPrice && cpVo != null && (!useIncludeTaxCostforPO || !usePriceWithTaxDefault) && includeSoTax){
            cbPricePerUnit.setSelectedItem(ClientUtil.getNumberStringControlledDecimal(vo.getPricePerUnit()));
        }else if(multiListPrice && cpVo == null && (!useIncludeTaxCostforPO || !usePriceWithTaxDefault) && includeSoTax){
            cbPricePerUnit.setSelectedItem(vo.getPricePerUnit()==null ? "0.0000" : ClientUtil.getNumberStringControlledDecimal(vo.getPricePerUnit()));
        }else if(multiListPrice && cpVo != null && (!useIncludeTaxCostforPO || !usePriceWithTaxDefault) && !includeSoTax){
            cbPricePerUnit.setSelectedItem(ClientUtil.getNumberStringControlledDecimal(vo.getPricePerUnit()));
        }else if(multiListPrice && cpVo == null && (!useIncludeTaxCostforPO || !usePriceWithTaxDefault) && !includeSoTax){
            cbPricePerUnit.setSelectedItem(vo.getPricePerUnit()==null ? "0.0000" : ClientUtil.getNumberStringControlledDecimal(vo.getPricePerUnit()));
        }else if (multiListPrice && cpVo != null && usePriceWithTaxDefault  && includeSoTax){
            cbIncludeTaxCost.setSelectedItem(ClientUtil.getNumberStringControlledDecimal(vo.getCostPerUnitWithTax()));
        }else if (multiListPrice && cpVo == null && usePriceWithTaxDefault  && includeSoTax){
            cbIncludeTaxCost.setSelectedItem(vo.getCostPerUnitWithTax()==null? "0.0000" : ClientUtil.getNumberStringControlledDecimal(vo.getCostPerUnitWithTax()));
        }else if (multiListPrice && cpVo != null && usePriceWithTaxDefault  && !includeSoTax){
            cbIncludeTaxCost.setSelectedItem(ClientUtil.getNumberStringControlledDecimal(vo.getCostPerUnitWithTax()));
        }else if (multiListPrice && cpVo == null && usePriceWithTaxDefault  && !includeSoTax){
            cbIncludeTaxCost.setSelectedItem(vo.getCostPerUnitWithTax()==null ? "0.0000" : ClientUtil.getNumberStringControlledDecimal(vo.getCostPerUnitWithTax()));
        }else if (!multiListPrice && includeSoTax && useIncludeTaxCostforPO && usePriceWithTaxDefault){
            txtPricePerUnit.setText(vo.getPricePerUnit() == null ? "0.0000" : ClientUtil.getNumberStringControlledDecimal(vo.getPricePerUnit()));
            txtIncludeTaxCost.setText(ClientUtil.getNumberStringControlledDecimal(vo.getCostPerUnitWithTax()));
        }else {   
            txtPricePerUnit.setText(vo.getPricePerUnit() == null ? "0.0000" : ClientUtil.getNumberStringControlledDecimal(vo.getPricePerUnit()));
            txtIncludeTaxCost.setText(ClientUtil.getNumberStringControlledDecimal(vo.getCostPerUnitWithTax()));
        }

        // Setting the radios fires their listeners only when the selection actually changes. The
        // synchronizer call below sets the tax mode explicitly in case no event fired.
        rbWithTax.setSelected(vo.isUsePriceWithTax());
        rbWithoutTax.setSelected(!vo.isUsePriceWithTax());
        // Without price permission the user can see the tax mode but cannot switch it.
        if(!PermissionPanel.havePricePermission()) {
            rbWithTax.setEnabled(false);
            rbWithoutTax.setEnabled(false);
        }
        if (multiListPrice && (!usePriceWithTaxDefault|| !useIncludeTaxCostforPO)){
            priceSynchronizerCb.setPriceWithTax(vo.isUsePriceWithTax());
        }else if (multiListPrice && usePriceWithTaxDefault && useIncludeTaxCostforPO){
            priceSynchronizerCbInclude.setPriceWithTax(vo.isUsePriceWithTax());
        }else if (BB2Util.isNotEmptyString(isShowWeightPerUnit) && isShowWeightPerUnit.equalsIgnoreCase("TRUE") && !usePriceWithTaxDefault){
            weightPriceSynchronizer.setPriceCategory("WEIGHTPRICE");
        }else if (BB2Util.isNotEmptyString(isShowWeightPerUnit) && isShowWeightPerUnit.equalsIgnoreCase("TRUE") && usePriceWithTaxDefault){
            weightPriceSynchronizer.setPriceCategory("WEIGHTPRICEWITHTAX");
        }else {
            priceSynchronizer.setPriceWithTax(vo.isUsePriceWithTax());
        }
    }

    /**
     * @param costEditable true for editable, false otherwise
     */
    private void setCostEditable(boolean costEditable) {
        txtStdCost.setEditable(costEditable);
        txtAvgCost.setEditable(costEditable);
        txtStdCost.setBorder(costEditable ? UnderlineBorder.INSTANCE_NORMAL : UnderlineBorder.INSTANCE);
        txtAvgCost.setBorder(costEditable ? UnderlineBorder.INSTANCE_NORMAL : UnderlineBorder.INSTANCE);
        txtStdCost.setBackground(costEditable ? ColorStore.BACKGROUND_ALL_UI : getBackground());
        txtAvgCost.setBackground(costEditable ? ColorStore.BACKGROUND_ALL_UI : getBackground());
        revalidate();
    }

    /**
     * Trims all text fields first, so every check sees trimmed text. The checks run in order and
     * stop at the first failure, returning false.
     */
    public boolean checkData()
    {
    	ClientUtil.trimWindowTextFields(this);
        if (this.txtShipDate.getSelectedDate() == null) {
            CommonUI.showMessage(this,
                SalesUtil.getString("UpdateSalesOrderItemGeneralPane.ShipDatecanbeempty"));
            this.txtShipDate.requestFocus();
            return false;
        }

        if (!ClientUtil.isDoubleDigit(StringUtil.removeLastColon(PurchasingUtil.
            getString("UpdatePurchaseOrderItemGeneralPane.QtyOrdered")), txtQtyOrdered,
                                      this)) {
          return false;
        }
        // The price check follows the same A/B/other split as the controls. A combo only needs a
        // value, while the text fields must hold numbers, and both price and tax-inclusive cost
        // are checked.
        if (multiListPrice && (!usePriceWithTaxDefault|| !useIncludeTaxCostforPO)){
            if (ClientUtil.isNullString(EngineeringUtil.
                    getString("UpdatePurchaseOrderItemGeneralPane.PriceUnit"),
                    cbPricePerUnit, this)){
                return false;
            }
        }else if (multiListPrice && usePriceWithTaxDefault){
            if (ClientUtil.isNullString(EngineeringUtil.
                    getString("UpdatePurchaseOrderItemGeneralPane.PriceUnit"),
                    cbIncludeTaxCost, this)){
                return false;
            }
        }else {
            if (!ClientUtil.isDoubleDigit(StringUtil.removeLastColon(PurchasingUtil.
                getString("UpdatePurchaseOrderItemGeneralPane.PriceUnit")), txtPricePerUnit,
                                      this)) {
                return false;
            }
            if (!ClientUtil.isDoubleDigit(StringUtil.removeLastColon(PurchasingUtil.
                    getString("UpdatePurchaseOrderItemGeneralPane.PriceUnit")), txtIncludeTaxCost,
                                          this)) {
                return false;
            }    	
        }    
        // Delay days must be a whole number, the same rule updateArrivalDate applies when it
        // parses.
        if (!ClientUtil.isInteger(StringUtil.removeLastColon(PurchasingUtil.
            getString("UpdatePurchaseOrderItemGeneralPane.Days")), txtDays, this)) {
          return false;
        }

        if (!ClientUtil.isDoubleDigit(StringUtil.removeLastColon(PurchasingUtil.
            getString("UpdatePurchaseOrderItemGeneralPane.TaxRate")), txtTaxRate, this)) {
          return false;
        }

        // The discount is bounded by BigDecimal.ZERO and 100 (TEN times TEN).
        if (!ClientUtil.isDoubleDigit(StringUtil.removeLastColon(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.Disc")),
                                      txtDiscount, this,false,true,BigDecimal.ZERO,BigDecimal.TEN.multiply(BigDecimal.TEN))){
            return false;
        }
        // Both cost fields are validated from their text, and focus returns to the first one that
        // fails.
        if (!ClientUtil.isDoubleDigit(StringUtil.removeLastColon(SalesUtil.
            getString("UpdateSalesOrderItemGeneralPane.Cost")),
                                      txtAvgCost.getText(), this,true)) {
            txtAvgCost.requestFocus();
            return false;
        }
        if (!ClientUtil.isDoubleDigit(StringUtil.removeLastColon(SalesUtil.
            getString("UpdateSalesOrderItemGeneralPane.StdCost")),
                                      txtStdCost.getText(), this,true)) {
            txtStdCost.requestFocus();
            return false;
        }
      // The weight fields are checked only when the weight license is on.
      if( BB2Util.isNotEmptyString(isShowWeightPerUnit) && isShowWeightPerUnit.equalsIgnoreCase("TRUE")) {
        if (!ClientUtil.isDoubleDigit(StringUtil.removeLastColon(SalesUtil.
                getString("UpdateSalesOrderItemGeneralPane.WeightPerUnit")),
                weightPerUnit.getText(), this,true)) {
            txtStdCost.requestFocus();
            return false;
        }
        if (!ClientUtil.isDoubleDigit(StringUtil.removeLastColon(SalesUtil.
                getString("UpdateSalesOrderItemGeneralPane.WeightPriceUnit")),
                allWeightPricePane.txtPricePerUnit.getText(), this,true)) {
            txtStdCost.requestFocus();
            return false;
        }
        if (!ClientUtil.isDoubleDigit(StringUtil.removeLastColon(SalesUtil.
                getString("UpdateSalesOrderItemGeneralPane.WeightPriceUnit")),
                allWeightPricePane.txtIncludeTaxCost.getText(), this,true)) {
            txtStdCost.requestFocus();
            return false;
        }
        if (!ClientUtil.isDoubleDigit(StringUtil.removeLastColon(SalesUtil.
                getString("UpdateSalesOrderItemGeneralPane.AllWeight")),
                txtAllWeight.getText(), this,true)) {
            txtStdCost.requestFocus();
            return false;
        }
      }
        // The part number, type and source must match an existing part.
        if (!PartActionManager.isBB2PartExistent(txtPart.getTxtPartNumber(),
                                                 txtPart.getPartType(),
                                                 txtPart.getPartFrom(),
                                                 true)) {
            return false;
        }

        
      // A reference whose number begins with "Q" must be an existing quote. A missing quote shows
      // a message but does not fail the check.
      Set refDocSet = this.refDocOnePane.getRefDocs();
      try {
            if (refDocSet != null && refDocSet.size() > 0) {
                Iterator it = refDocSet.iterator();
                while (it.hasNext()) {
                    RefdocVO vo = (RefdocVO) it.next();
                    if (vo.getForderNumber().startsWith("Q")) {
                        QuoteVO quote = SalesServerActionManager.getInstance().getQuoteById(
                                vo.getForderNumber());
                        if (quote == null) {
                            CommonUI.showMessage(this,
                                    SalesUtil
                                            .getString("UpdateSalesOrderItemGeneralPane.QuotedoesNotExist"));
                        }
                        
                    }
                }
            }
        } catch (ServerActionException e) {
            ClientUtil.showException(e);
        }
      // Ordered quantity may not drop below shipped plus SIP quantity. For example, 8 ordered with
      // 5 shipped and 4 in SIP gives 8 < 9, so the check fails and focus goes to the quantity
      // field.
      BigDecimal qtyOrdered = new BigDecimal(this.txtQtyOrdered.getText().replaceAll(",", ""));
		if (qtyOrdered.compareTo(this.vo.getQuantityShipped()
				.add(this.vo.getSipQty())) < 0) {
			CommonUI.showMessage(
					this, 
					SalesUtil.getString("UpdateSalesOrderItemGeneralPane.QtyLTOrderedPSIP")
			);
			this.txtQtyOrdered.requestFocus();
			return false;
		}     
      return true;
    }

    /**
     * Both accessors lock on this panel, so reads and writes of the guard are serialized.
     */
    public synchronized boolean isUpdate()
    {
        return this.isUpdate;
    }

    public synchronized void setUpdate(boolean isUpdate)
    {
        this.isUpdate = isUpdate;
    }
    
    /**
     * Called after each price-mode radio change so that the parent re-lays out and the right pane
     * is set up again.
     */
    private void repaintPane() {
		parent.revalidate();
		ClientUtil.setupWindow(rightPane);
	}
    
    /**
     * Returns the order's status for choosing item status values. A missing order, or a server
     * error after it is shown, yields "NOT REVIEWED".
     */
    private String getSoStatusBySoNumber(String soNumber){
        try {
            SalesOrderVO so = SalesServerActionManager.getInstance().getSalesOrderById(soNumber);
            if(so == null) return "NOT REVIEWED";
            return so.getStatus();

        } catch (ServerActionException e) {
            ClientUtil.showException(e);
            return "NOT REVIEWED";
        }
    }
}
