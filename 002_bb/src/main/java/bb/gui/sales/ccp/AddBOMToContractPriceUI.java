/*
 * Shows a bill of materials as an editable tree table under a read-only header with the contract
 * number and name. A data box listener gives every added node default price, discount and comments
 * and selects it. A property listener keeps each discount between 0 and 100. OK turns the selected
 * nodes into contract price items and sends them to the server in one call. On success the dialog
 * closes and the owning list refreshes. The isUpdate flag is the only shared state, and it guards
 * the discount rollback against re-entering the listener.
 */
package bb.gui.sales.ccp;

import bb.app.lite2.eng.bom.BomTTreeTable;
import bb.common.BillWithPartInfoResult;
import bb.common.ContractPriceItemPK;
import bb.common.ContractPriceItemVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.BB2BigDecimalEditor;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.GeneralUtil;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.ControlledDecimalRenderer;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.TableLayout;
import bb.gui.swing.renderer.BOMRenderer;
import bb.gui.swing.renderer.PartRenderer;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import calralia.DataBoxEvent;
import calralia.DataBoxListener;
import calralia.ElementAttribute;
import calralia.CalraLiaUtil;

/**
 * Dialog that adds the selected nodes of a bill of materials as items of a customer contract
 * price, each with editable price, discount and comments; an edition may show other columns
 * (getTableAttribute).
 */
@SuppressWarnings("serial")
public class AddBOMToContractPriceUI extends ClientUI {
    JPanel mainPane = new JPanel(new BorderLayout());
    /**
     * OK is set up as a button that does not close the window by itself; add closes the dialog
     * only after the server call succeeds.
     */
    ButtonPane windowButtonPane = ButtonPaneFactory.createButtonPane("help|okWithoutClose,addCancel");

    BomTTreeTable table;
    /**
     * Owning list, refreshed after items are added.
     */
    ContractPriceItemListUI listUI;
    String contractNumber;
    String contractName;

    JLabel lbContractNumber = new JLabel(SalesUtil.getString("ContractPriceUIGeneralPane.ContractNumber"));
    JLabel lbContractName = new JLabel(SalesUtil.getString("ContractPriceUIGeneralPane.ContractName"));

    DisplayTextField txtContractNumber = new DisplayTextField();
    DisplayTextField txtContractName = new DisplayTextField();
    JPanel infoPane = new JPanel(new GridLayout());
    JPanel contractNumberPane = new JPanel(new TableLayout());
    JPanel contractNamePane = new JPanel(new TableLayout());

    /**
     * Set while the property listener runs so that the discount rollback it makes does not trigger
     * the listener again.
     */
    boolean isUpdate = false; // guards against reacting to property changes made by the listener itself


    public AddBOMToContractPriceUI(BillWithPartInfoResult bom, ContractPriceItemListUI listUI, String contractNumber, String contractName) {
        this.listUI = listUI;
        this.contractNumber = contractNumber;
        this.contractName = contractName;
        this.txtContractNumber.setText(contractNumber);
        this.txtContractName.setText(contractName);

        // getTableAttribute is public and called from the constructor, so an overriding subclass
        // runs it before its own fields are initialized.
        table = new BomTTreeTable(getTableAttribute(), false);
        table.setEditable(true);
        // Selection mode 1 is passed as is to the tree.
        table.getTree().setTTreeSelectionMode(1);


        table.getDataBox().addDataBoxListener(new DataBoxListener() {

            @Override
            public void elementAdded(DataBoxEvent event) {
                // Every node added to the table starts with zero price and discount, empty
                // comments and selected, so by default all BOM lines are added.
                event.getElement().putClientProperty("price", new BigDecimal(0.0));
                // Price and discount start at zero, and comments start empty, so the add step
                // never reads a missing property for a node that was never edited.
                event.getElement().putClientProperty("discount", new BigDecimal(0.0));
                event.getElement().putClientProperty("comments", "");
                event.getElement().setSelected(true);
            }

            @Override
            public void elementRemoved(DataBoxEvent e) {
            }

            @Override
            public void elementsCleared(DataBoxEvent e) {
            }
        });
        // Discount must stay within 0 to 100 inclusive; a value outside is reverted to the old
        // value and a message shown. Example: 120 is rejected, 100 is kept.
        table.getDataBox().addElementPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (isUpdate) {
                    return;
                }
                isUpdate = true;
                // Only the discount property is checked; edits to price and comments pass without
                // validation.
                String propertyName = CalraLiaUtil.getPropertyName(evt);
                if ("discount".equals(propertyName)) {
                    BB2Node node = (BB2Node) evt.getSource();
                    // Assumes the new discount is a non-null BigDecimal; a null value would fail
                    // the compare.
                    BigDecimal discount = (BigDecimal) evt.getNewValue();
                    if (discount.compareTo(BigDecimal.ZERO) < 0 ||
                            discount.compareTo(BigDecimal.TEN.multiply(BigDecimal.TEN)) > 0) {
                        // Putting the old value back fires this listener again, and the isUpdate
                        // flag makes that call return at once.
                        node.putClientProperty("discount", evt.getOldValue());
                        CommonUI.showMessage(AddBOMToContractPriceUI.this,
                                GeneralUtil.getString("DiscountTextField.Needtoinputdiscountnumber"));
                    }
                }
                // The flag is cleared at the end of every call, so the next user edit is checked
                // again.
                isUpdate = false;
            }
        });
        // The root is set after the listeners are registered so nodes created here get their
        // default properties.
        table.setRoot(bom, false);


        // setupWindow runs before init adds the panes and before the title is set.
        ClientUtil.setupWindow(this);
        init();
        this.setTitle(SalesUtil.getString("AddBOMToContractPriceUI.AddBOMToCustomerConstractPrice"));
    }


    private void init() {
        this.add(mainPane);
        this.add(windowButtonPane, BorderLayout.SOUTH);
        mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        mainPane.add(infoPane, BorderLayout.NORTH);
        infoPane.add(contractNumberPane);
        contractNumberPane.add(lbContractNumber);
        contractNumberPane.add(txtContractNumber);
        infoPane.add(contractNamePane);
        contractNamePane.add(lbContractName);
        contractNamePane.add(txtContractName);

        // The tree table fills the center of the main pane, below the contract header.
        mainPane.add(new JScrollPane(table));
        windowButtonPane.getOkButton().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                add();

            }
        });
    }

    /**
     * Builds one contract item per selected node, keyed by contract number, part number (the node
     * name) and part type.
     */
    private void add() {
        // Only the nodes selected in the data box are used; every node starts selected, so by
        // default the whole BOM is taken.
        List nodes = table.getDataBox().getSelectionModel().getAllSelectedElement();
        // Nothing is sent when no node is selected; the dialog stays open.
        if (nodes.isEmpty()) {
            CommonUI.showMessage(this, SalesUtil.getString("AddBOMToContractPriceUI.NoSelection"));
            return;
        }
        ArrayList<ContractPriceItemVO> result = new ArrayList<ContractPriceItemVO>();
        for (Object o : nodes) {
            BB2Node node = (BB2Node) o;
            ContractPriceItemVO itemVo = new ContractPriceItemVO();
            ContractPriceItemPK itemPk = new ContractPriceItemPK();
            itemVo.setPk(itemPk);
            itemPk.setContractNumber(contractNumber);
            itemPk.setPartNumber(node.getName());
            // The part type comes from the node's "bb2.partPk.partType" property, and the part
            // number from the node name.
            itemPk.setPartType((String) node.getClientProperty("bb2.partPk.partType"));
            itemVo.setContractName(contractName);
            // The edited price becomes the item's list price.
            itemVo.setListPrice((BigDecimal) node.getClientProperty("price"));
            itemVo.setDiscount((BigDecimal) node.getClientProperty("discount"));
            itemVo.setComments((String) node.getClientProperty("comments"));
            result.add(itemVo);
        }
        try {
            // All items go to the server in one call; on error nothing is closed, and the user can
            // change the rows and press OK again.
            SalesServerActionManager.getInstance().addContractPriceItems(result);
        } catch (ServerActionException e) {
            ClientUtil.showException(this, e);
            return;
        }
        // The dialog closes and the list refreshes once the server call succeeded; on failure the
        // error is shown and the dialog stays open.
        this.dispose();
        listUI.refresh();
    }


    /**
     * Column setup: price, discount and comments are editable; the BOM columns after them are read
     * only.
     */
    public List<ElementAttribute> getTableAttribute() {
        List<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
        ElementAttribute att;


        // Price is typed as BigDecimal and uses a decimal editor whose number of places comes from
        // the company setting for decimal length.
        att = HyperElementTable.createClientProperty("price", EngineeringUtil.getString("BomNode.ContractListPrice"), true, BigDecimal.class, new ControlledDecimalRenderer(),
                BB2BigDecimalEditor.class.getName() + "@true|" + CompanySettingsUtil.getDecimalLength());
        att.setMinPackWidth(60);
        attributes.add(att);

        // Discount is editable and right-aligned; its allowed range is enforced by the property
        // listener in the constructor, not by this column.
        att = HyperElementTable.createClientProperty("discount", EngineeringUtil.getString("BomNode.Discount"),
                true, new RightRenderer());
        att.setMinPackWidth(60);
        attributes.add(att);

        att = HyperElementTable.createClientProperty("comments", EngineeringUtil.getString("BomNode.Comments"), true,
                new RightRenderer(), true);
        attributes.add(att);


        // The BOM columns read the node's "bb2." properties: part key, item number, bill, unit and
        // description.
        attributes.add(HyperElementTable.createClientProperty("bb2.partPk", EngineeringUtil.getString("BomTreeTableModel.Column.PartNumber"), false, new PartRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.billItemPk.billItemNumber", EngineeringUtil.getString("BomTreeTableModel.Column.Item"), false, new CenteredRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.bill", EngineeringUtil.getString("BomTreeTableModel.Column.BOM"), false, new BOMRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.partUnit", EngineeringUtil.getString("BomTreeTableModel.Column.Unit"), false, new CenteredRenderer()));
        // The weight column's key names a composite of the weight and weight unit properties,
        // shown through the right renderer.
        attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.gui.base.WeightUnit(java.lang.Float,java.lang.String):weight+weightUnit", EngineeringUtil.getString("BomTreeTableModel.Column.WT_unit"), false, new RightRenderer()));


        attributes.add(HyperElementTable.createClientProperty("bb2.description", EngineeringUtil.getString("BomTreeTableModel.Column.Description"), false, true));
        return attributes;
    }
}
