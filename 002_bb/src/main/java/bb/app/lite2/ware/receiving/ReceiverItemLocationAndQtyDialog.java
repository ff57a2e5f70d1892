/*
 * Lets the user split a receiver item's received quantity across storage locations in a modal
 * dialog, and writes the edited split back. The constructor loads the item's location-to-quantity
 * map into a two-column table through installTableData, which reaches the overridden setData. A
 * property listener keeps each qty cell numeric while the user edits. On OK, updateLocations reads
 * the rows back through getLocations and sums them into the owning pane's received-quantity field
 * when that pane is an UpdateReceiverItemGeneralPane. It then stores the map on the item and
 * closes the dialog.
 */
package bb.app.lite2.ware.receiving;

import bb.common.ReceiverItemVO;
import bb.gui.ClientUtil;
import bb.gui.base.BB2Node;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberDisplayTextField;
import bb.gui.swing.NumberRenderer;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import calralia.ElementAttribute;
import calralia.CalraLiaUtil;

public class ReceiverItemLocationAndQtyDialog extends JDialog {
    /**
     * Built during field initialization, before the constructor body runs, so createTable must not
     * depend on itemVO or generalPane, which are still null at that point.
     */
    HyperElementTable table = createTable();
    ButtonPane buttonPane = ButtonPaneFactory.createStandardEditWithoutCloseUIButtonPane();
    JPanel mainPane = new JPanel(new BorderLayout());
    NumberDisplayTextField txtTotalQty = new NumberDisplayTextField();
    ReceiverItemVO itemVO = null;
	UpdateReceiverItemGeneralPane generalPane = null;
	/**
	 * Re-entry guard: putClientProperty inside the listener fires another property change, and
	 * this flag makes that nested event return at once.
	 */
	boolean isAdjusting = false;

    public ReceiverItemLocationAndQtyDialog(JPanel generalPane, ReceiverItemVO itemVO) {
        super(ClientUtil.getWindowForComponent(generalPane));
        setModal(true);
        this.itemVO = itemVO;
	    // Any other panel type still supplies the owner window, but the summed total is then not
	    // written anywhere.
	    if(generalPane instanceof UpdateReceiverItemGeneralPane){
		    this.generalPane = (UpdateReceiverItemGeneralPane)generalPane;
	    }
        this.init();
        this.setTitle(WareHouseUtil.getString("ReceiverItemLocationAndQtyDialog.2UpdateQty"));
        this.setSize(500, 500);
        ClientUtil.setupWindow(this);
    }

    private void init() {
        setLayout(new BorderLayout());
        mainPane.add(new JScrollPane(this.table));
        JPanel mainSouthPane= new JPanel(new BorderLayout());
        mainSouthPane.add(new JLabel(WareHouseUtil.getString("ReceiverItemLocationAndQtyDialog.Total")),BorderLayout.WEST);
        mainSouthPane.add(txtTotalQty);
        mainPane.add(mainSouthPane,BorderLayout.SOUTH);
        mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        add(mainPane);
        add(this.buttonPane, BorderLayout.SOUTH);
        // With a null item nothing is loaded into the table and the total field is not set.
        if (itemVO != null) {
            table.installTableData(itemVO.getLocations());
            txtTotalQty.setText(itemVO.getQuantityReceived());
            txtTotalQty.setEditable(false);
        }
        buttonPane.getOkButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okAction();
            }
        });
	    // reverts a qty edit that is not a valid number
	    table.getDataBox().addElementPropertyChangeListener(new PropertyChangeListener(){
		    @Override
		    public void propertyChange(PropertyChangeEvent evt) {
			    if(isAdjusting){
				    return;
			    }
			    isAdjusting = true;
			    String name = CalraLiaUtil.getPropertyName(evt);
			    if(name.equalsIgnoreCase("qty")){
				    BB2Node node = (BB2Node)evt.getSource();
				    Object newObj =evt.getNewValue();
				    Object oldObj =evt.getOldValue();
				    // A null or non-numeric value is replaced by the previous one; typing "abc"
				    // over 5 puts 5 back. Valid numeric edits are kept as typed.
				    if(newObj == null || !ClientUtil.isDoubleDigit(newObj.toString(),false)){
					    node.putClientProperty("qty",oldObj);
				    }

			    }
			    isAdjusting=false;
		    }
	    });
    }

	protected void okAction() {
        boolean success = updateLocations();
        if (success) {
            this.dispose();
        }
    }

	/**
	 * Returns true on every path, so OK always closes the dialog. Example: rows A=2 and B=3.5 give
	 * a total of 5.5, which is written to txtQtyRec.
	 */
	private boolean updateLocations() {
        Map<String,String> locations = getLocations();
		Iterator<String> it = locations.keySet().iterator();
		BigDecimal totalQty=BigDecimal.ZERO;
		while(it.hasNext()){
			String key=it.next();
			String qty= locations.get(key);
			// BigDecimal keeps decimal quantities exact; each value arrives from getLocations
			// already passed through ClientUtil.getStringNumber.
			totalQty = totalQty.add(new BigDecimal(qty));
		}
		// generalPane is non-null only when the constructor got an
		// UpdateReceiverItemGeneralPane.
		if (generalPane != null) {
			generalPane.txtQtyRec.setText(totalQty);
		}
	    if (this.itemVO != null) {
		    this.itemVO.setLocations(locations);
	    }
        return true;
    }

    /**
     * Builds a location-to-qty map in the order getAllElementsReverse yields the rows; the
     * LinkedHashMap keeps that order, and if two rows share a location the later row overwrites
     * the earlier.
     */
    protected Map getLocations() {
	    Map<String,String> locations = new LinkedHashMap<String,String>();
	    Iterator<BB2Node>it = table.getDataBox().getAllElementsReverse().iterator();
	    while(it.hasNext()){
		    BB2Node node=it.next();
		    String location=(String)node.getClientProperty("location");
		    Object qty=  node.getClientProperty("qty");
		    locations.put(location, ClientUtil.getStringNumber(qty.toString()));
	    }
	    return locations;
    }


	private HyperElementTable createTable() {
		HyperElementTable table = new HyperElementTable(){
			@Override
			protected void setData(Object data) {
				// Data that is not a Map is ignored and the table stays empty. Each map entry
				// becomes one node carrying the key as location and the value as qty, the two
				// properties the registered columns show.
				if(data instanceof Map){
					Map map= (Map) data;
					Iterator it = map.keySet().iterator();
					while(it.hasNext()){
						Object key = it.next();
						BB2Node node=new BB2Node();
						this.getDataBox().addElement(node);
						node.putClientProperty("location",key);
						node.putClientProperty("qty", map.get(key));
					}
				}
			}
		};

		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		attributes.add(HyperElementTable.createClientProperty("location", WareHouseUtil.getString("ReceiverItemLocationAndQtyDialog.Location"), false));
		// The third argument is false for location and true for qty, and qty is also the only
		// property the listener in init checks.
		attributes.add(HyperElementTable.createClientProperty("qty", WareHouseUtil.getString("ReceiverItemLocationAndQtyDialog.Qty"), true,new NumberRenderer()));
        table.registerElementClassAttributes(attributes);
		table.initExtendColumn();
        table.setEditable(true);
        return table;
    }

}
