/*
 * Edits and imports a list of rows, each held as a BB2Node whose values sit in client properties
 * keyed by the column names registered in initTable, in one of two modes fixed by validateData. In
 * edit mode the user fixes pn and pa, copies mpn values into part columns, and flags rows as
 * deleted, which hides them without removing them. saveData then sends every row to saveMPNPart
 * and opens a fresh import-mode pane loaded from findAllMPNParts. In import mode addPO asks once
 * for a vendor and starts one worker thread that adds each row to a purchase order, reports
 * progress on the Swing event thread, and on the last row closes the pane and shows that order.
 * The isAdjusting guard, the lastRow set by right-clicks and read by the popup, and the running
 * worker (which blocks tab closing) are the state shared across these paths.
 */
package pos.importpo;

import bb.common.BB2Util;
import bb.common.Constant;
import bb.common.PartBasicInfo;
import bb.common.PartInventoryVO;
import bb.common.PartPK;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.IconStore;
import bb.gui.ServerActionException;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.GeneralUtil;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.i18n.BB2Translator;
import bb.gui.main.MainTabCloseListener;
import bb.gui.pur.PurchasingUtil;
import bb.app.lite2.pur.po.PurchaseOrderActionManager;
import bb.gui.server.EngServerActionManager;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.ActionRenderer;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.CenteredHyperRenderer;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.DeleteButton;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.PartNumberEditor;
import bb.gui.swing.renderer.ButtonRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

import pos.PosUtil;

import calralia.Element;
import calralia.ElementAttribute;
import calralia.CalraLiaUtil;
import calralia.VisibleFilter;
import calralia.table.editor.ButtonEditor;

public class PurchaseOrderAddFromMPNPane extends ClientUI{

	/**
	 * Built once by initTable in the constructor, so the validateData choice fixes its columns for
	 * the life of the pane.
	 */
	private HyperElementTable table = null;
	private JPanel mainPane = new JPanel(new BorderLayout());
	private ButtonPane buttonPane = ButtonPaneFactory.createStandardEditWithoutCloseUIButtonPane();
	private BB2UIButton btnCopyListPrice = new BB2UIButton(CompanySettingsUtil.getString("PurchaseOrderAddFromFileByMPNPane.CopyMPNPrice"));
	private BB2UIButton btnCopyDescription = new BB2UIButton(CompanySettingsUtil.getString("PurchaseOrderAddFromFileByMPNPane.CopyDescription"));
	private BB2UIButton btnCopyPart = new BB2UIButton(CompanySettingsUtil.getString("PurchaseOrderAddFromFileByMPNPane.CopyPart"));
	private DeleteButton btnDelete = new DeleteButton();
	/**
	 * When selected, which is the starting state, pn cells of rows that arrived with a non-empty
	 * orignal_part are locked; rows without one stay editable either way.
	 */
	private JCheckBox cbPartEditable = new JCheckBox(CompanySettingsUtil.getString("PurchaseOrderAddFromFileByMPNPane.LockCellWithDefaultPart"));
	private BB2UIButton btnPreviouse = new BB2UIButton();
	private DeleteButton btnDeleteZero = new DeleteButton();
	private PurchasingServerActionManager manager = PurchasingServerActionManager.getInstance();

	/**
	 * Re-entrancy guard for the property listener: setPartData writes client properties, and any
	 * change events those writes raise return at once instead of starting another lookup.
	 */
	private boolean isAdjusting = false;
	private JPopupMenu menu = new JPopupMenu();
	/**
	 * Row under the most recent right-click, or -1 when the click fell outside every column; the
	 * popup's Refresh item reads it.
	 */
	private int lastRow = -1;
	/**
	 * Rows are flagged under this key rather than removed, so saveData still iterates them and
	 * sends the flag along with the row.
	 */
	private static final String deleted = "deleted";
	private JProgressBar bar = new JProgressBar();
	/**
	 * Remembered after the first accepted vendor, so pressing the import button again after a
	 * failure reuses it instead of asking again.
	 */
	private String vendorId = "";
	/**
	 * When true, addPO skips both the vendor prompt and the vendor existence check and uses
	 * vendorId as it stands, which starts as "".
	 */
	private boolean redo = false;

	public PurchaseOrderAddFromMPNPane(boolean validateData, boolean redo){
		this.redo = redo;
		this.setLayout(new BorderLayout());
		table = initTable(validateData);
		this.add(mainPane);
		JScrollPane jsp = new JScrollPane();
		mainPane.add(jsp);
		jsp.getViewport().add(table);
		this.add(buttonPane, BorderLayout.SOUTH);
		mainPane.setBorder(ClientUtil.createEmptyBorder());

		// Edit mode gets the copy, delete and lock tools; import mode instead gets the progress
		// bar and a tab-close veto.
		if(validateData){
			buttonPane.getRightLeftButtonPane().add(btnCopyPart);
			buttonPane.getRightLeftButtonPane().add(btnCopyDescription);
			buttonPane.getRightLeftButtonPane().add(btnCopyListPrice);
			buttonPane.getRightLeftButtonPane().add(btnDelete);
			buttonPane.getRightLeftButtonPane().add(btnDeleteZero);
			buttonPane.getRightLeftButtonPane().add(cbPartEditable);
			btnDeleteZero.setText("Delete Zero Qty Item");
		}else{
			buttonPane.getLeftButtonPane().add(bar);
			bar.setPreferredSize(new Dimension(800,20));
			addTabCloseListener(new MainTabCloseListener() {
				@Override
				public boolean tabClosing() {
					// Closing the tab is refused while the import thread is still running.
					if(worker != null && worker.isAlive()){
						return false;
					}
					return true;
				}
				@Override
				public void tabClosed() {
				}
			});
		}
		btnCopyListPrice.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				copyListPrice();
			}
		});
		btnCopyDescription.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				copyDescription();
			}
		});
		btnCopyPart.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				copyPart();
			}
		});
		btnDelete.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				delete();
			}
		});
		btnDeleteZero.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				deleteZeroQtyItem();
			}
		});
		btnPreviouse.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				goToPreviouse();
			}
		});
		table.setDeleteButton(btnDelete, true);
		String text = validateData?CompanySettingsUtil.getString("PurchaseOrderAddFromFileByMPNPane.SaveData"):
			CompanySettingsUtil.getString("POSMainUI.ImportPO");
		buttonPane.getOkButton().setText(text);
		buttonPane.getOkButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(validateData){
					saveData();
				}else{
					try{
						// addPO returns as soon as the worker thread starts, so the finally block
						// re-enables these buttons right away; the thread enables them again when
						// its loop ends.
						buttonPane.getOkButton().setEnabled(false);
						buttonPane.getCancelButton().setEnabled(false);
						addPO();
					}catch(Exception ex){
						ClientUtil.showException(ex);
					}finally{
						buttonPane.getOkButton().setEnabled(true);
						buttonPane.getCancelButton().setEnabled(true);
					}
				}
			}
		});
		if(validateData){
			this.setTitle(CompanySettingsUtil.getString("PurchaseOrderAddFromMPNPane.EditPartAndListPrice"));
		}else{
			this.setTitle(CompanySettingsUtil.getString("POSMainUI.ImportPO"));
		}
		if(validateData){
			table.getDataBox().addElementPropertyChangeListener(new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
					// Nested events raised while setPartData is writing properties are ignored
					// here.
					if (isAdjusting){
						return;
					}else {
						isAdjusting = true;
					}
					String propertyName = CalraLiaUtil.getPropertyName(evt);
					// Only a change to pn, or to the PART_BASIC_INFO property set by
					// PartNumberEditor, reloads part data; changing pa alone does not.
					if(propertyName.equalsIgnoreCase("pn") || 
							propertyName.equalsIgnoreCase(PartNumberEditor.PART_BASIC_INFO)){
						BB2Node node = (BB2Node)evt.getSource();
						setPartData(node);
					}
					isAdjusting = false;
				}
			});
		}
		// Flagged rows stay in the data box; this filter only keeps them out of view.
		table.addVisibleFilter(new VisibleFilter() {
			@Override
			public boolean isVisible(Element e) {
				BB2Node node = (BB2Node)e;
				Boolean b = (Boolean)node.getClientProperty(deleted);
				if(b != null && b){
					return false;
				}
				return true;
			}
		});
		cbPartEditable.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				table.repaint();
			}
		});
		// Calling setSelected does not fire action listeners, so the lock is simply on from the
		// start.
		cbPartEditable.setSelected(true);
	}
	/**
	 * Looks up the part by the row's pn and pa through two server calls. ed is filled only when
	 * basic info is found, and avg_cost and list_price only when inventory is found; otherwise the
	 * old values remain. A server error is shown, not rethrown, and properties already written
	 * stay.
	 */
	private void setPartData(BB2Node node){
		try {
			EngServerActionManager manager = EngServerActionManager.getInstance();
			String pn = (String) node.getClientProperty("pn");
			String pa = (String) node.getClientProperty("pa");
			PartPK pk = new PartPK(pn, pa);
			PartBasicInfo info = manager.getPartBasicInfo(pk);
			// bb2_pn is set before either lookup result is checked, so rendering treats the row as
			// linked to a part even if nothing was found.
			node.putClientProperty("bb2_pn", pn);
			if(info != null){
				node.putClientProperty("ed", info.getDescription());
			}
			PartInventoryVO inventory = manager.getPartInventoryByPk(pk);
			if(inventory != null){
				node.putClientProperty("avg_cost", inventory.getAverageCost());
				node.putClientProperty("list_price", inventory.getListPrice());
			}
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
		}
	}
	/**
	 * Reloads every row from the server into a new edit-mode pane and closes this one, so unsaved
	 * edits here are dropped.
	 */
	private void goToPreviouse(){
		try {
			PurchasingServerActionManager manager = PurchasingServerActionManager.getInstance();
			Collection<Map> datas = manager.findAllMPNParts();
			PurchaseOrderAddFromMPNPane ui = new PurchaseOrderAddFromMPNPane(true,false);
			ui.setVO(datas);
			ui.setVisible();
			dispose();
		} catch (Exception e) {
			ClientUtil.showException(e);
		}
	}
	/**
	 * Single import thread; addPO returns early while it runs, so a second click cannot start a
	 * parallel import.
	 */
	private Thread worker = null;
	private void addPO() throws Exception{
		if(worker != null && worker.isAlive()){
			return;
		}
		bar.setStringPainted(true);
		bar.setMaximum(table.getDataBox().size());
		bar.setMinimum(0);
		AddressBrowserPickPane txtVendorId = new AddressBrowserPickPane(Constant.CVAddressType.VENDOR);
		String id = "";
		// The vendor is asked for only when none is remembered and redo is off.
		if(vendorId.equals("") && !redo){
			id = CommonUI.getInputText(txtVendorId, this, PurchasingUtil.getString("UWPurchaseOrderOverviewPane.VendorID"));
		}else{
			id = vendorId;
		}
		final String vendorId = id;
		// A null id ends the import quietly; an empty one outside redo mode shows an
		// input-required notice instead.
		if(vendorId == null){
			return;
		}
		if(vendorId != null && vendorId.isEmpty() && !redo){
			CommonUI.showInputRequied(this, PurchasingUtil.getString("UWPurchaseOrderOverviewPane.VendorID"));
			return;
		}
		this.vendorId = vendorId;
		txtVendorId.getTextField().setText(vendorId);
		// With redo the existence check is skipped and the import starts directly.
		boolean exist = redo?true:CVAddressActionManager.isAddressExistent(this,
				txtVendorId.getTextField(), Constant.CVAddressType.VENDOR);
		if(exist){
			worker = new Thread(){
				@Override
				@SuppressWarnings("rawtypes")
				public void run() {
					// A row whose add_to_po is TRUE is skipped. A successful add sets it to true,
					// and the cast unboxes it, so every row must have a non-null value.
					Iterator<BB2Node> it = table.getDataBox().iteratorReverse();
					// Counts every visited row, skipped ones included, so a full pass ends at the
					// data box size; skipped rows queue no update, and the next added row's value
					// jumps past them.
					int i = 0;
					while(it.hasNext()){
						BB2Node node = it.next();
						final Integer ii = (Integer)node.getClientProperty("ii");
						final String pn = (String)node.getClientProperty("pn");
						final String pa = (String)node.getClientProperty("pa");
						Map map = (Map)node.getUserObject();
						i++;
						boolean add_to_po = (Boolean)node.getClientProperty("add_to_po");
						if(add_to_po){
							continue;
						}
						String poNumber = "";
						try {
							// The vendor and the row's ii are sent joined in one string, e.g.
							// vendor "V100" and ii 7 give "V100 |7"; the returned order number is
							// kept on the row.
							poNumber = manager.addPurchaseOrderByMPNPart(vendorId + " |" + ii);
							node.putClientProperty("po", poNumber);
							// Marking the row lets a later run, after a failure stopped this loop,
							// skip rows already added.
							node.putClientProperty("add_to_po", true);
						} catch (ServerActionException e) {
							ClientUtil.showException(e);
							// The first server failure ends the loop; rows not yet added keep
							// add_to_po false, so pressing the button again resumes from them with
							// the remembered vendor.
							break;
						}
						final String finalPOnumber = poNumber;
						final int finalI = i;
						// Only the row visited last queues the closing callback; if that row was
						// already added and skipped, nothing closes the pane.
						if(it.hasNext()){
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									// Visited count over all rows, computed in float: 3 of 8 rows
									// gives 37.5, shown to two decimal places.
									double percent = (finalI*100f)/PurchaseOrderAddFromMPNPane.this.table.getDataBox().size();
									bar.setString("Add Part " + pn + "," + pa + " to Purchase Order " + finalPOnumber + 
											"       " + ClientUtil.getNumberString(percent, 2) + "%");
									bar.setValue(finalI);
								}
							});
						}else{
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									double percent = (finalI*100f)/PurchaseOrderAddFromMPNPane.this.table.getDataBox().size();
									bar.setString("Add Part " + pn + "," + pa + " to Purchase Order " + finalPOnumber + 
											"       " + ClientUtil.getNumberString(percent, 2) + "%");
									bar.setValue(finalI);
									// The pane closes and the order returned for the last row is
									// opened.
									dispose();
									PosUtil.switchMainUI();
									PurchaseOrderActionManager.showPurchaseOrder(PurchaseOrderAddFromMPNPane.this, finalPOnumber);
								}
							});
						}
					}
					// These run on the worker thread once the loop finishes or breaks.
					buttonPane.getOkButton().setEnabled(true);
					buttonPane.getCancelButton().setEnabled(true);
				}
			};
			worker.start();
		}
	}
	/**
	 * One map per row is added before any check, so "continue" only skips the prompt: flagged rows
	 * and rows the user lets pass are still sent. For a row with blank pn or pa, option 1 passes
	 * that row, option 2 stops asking for the rest, and any other answer aborts the save with
	 * nothing sent.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void saveData(){
		// Only these keys are sent; qty, po and add_to_po are not in the list.
		String[] keys = new String[]{"ii","mpn","mpn_des","pn","pa","ed","mpn_cost","avg_cost","mpn_price","list_price","orignal_part","orignal_list_price",
				"bb2_pn",deleted,"upc"};
		// Walks all elements in reverse, hidden ones included.
		Iterator<BB2Node> it = table.getDataBox().getAllElementsReverse().iterator();
		ArrayList<Map> datas = new ArrayList<Map>();
		boolean ignoreEmptyPart = false;
		while(it.hasNext()){
			BB2Node node = it.next();
			Map map = new HashMap();
			datas.add(map);
			for(String key:keys){
				map.put(key, node.getClientProperty(key));
			}
			String pn = (String)map.get("pn");
			String pa = (String)map.get("pa");
			String mpn = (String)map.get("mpn");
			// This local shadows the key constant; the literal key has the same text, so it reads
			// the flag stored from keys.
			Boolean deleted = (Boolean)map.get("deleted");
			if(deleted != null && deleted.booleanValue()){
				continue;
			}
			if(!ignoreEmptyPart && (pn == null||pn.isEmpty() || pa == null || pa.isEmpty())){
				int option = CommonUI.showYesNoAllConfirm(this,
						CompanySettingsUtil.getString("PurchaseOrderAddFromMPNPane.PartNumberIsEmpty",mpn));
				if(option == 1){
					continue;
				}else if(option == 2){
					ignoreEmptyPart = true;
				}else{
					return;
				}
			}
		}
		try {
			manager.saveMPNPart(datas);
			// After a successful save the same rows reopen in import mode with redo off.
			PurchaseOrderAddFromMPNPane ui = new PurchaseOrderAddFromMPNPane(false,false);
			ui.setVO(manager.findAllMPNParts());
			ui.setVisible();
			dispose();
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
		}
	}
	/**
	 * Overwrites list_price with mpn_price on every row, hidden ones included, with no check on
	 * either value.
	 */
	private void copyListPrice(){
		Iterator<Element> it = table.getDataBox().getAllElementsReverse().iterator();
		while(it.hasNext()){
			Element node = it.next();
			node.putClientProperty("list_price", node.getClientProperty("mpn_price"));
		}
	}
	private void copyDescription(){
		Iterator<Element> it = table.getDataBox().getAllElementsReverse().iterator();
		while(it.hasNext()){
			Element node = it.next();
			node.putClientProperty("ed", node.getClientProperty("mpn_des"));
		}
	}
	/**
	 * Only rows whose pn is null or blank after trimming get mpn as pn, mpn_des as ed and
	 * mpn_price as list_price. pn is written last, and in edit mode the property listener watches
	 * pn, so setPartData may then replace ed and the prices from the server. A non-blank pn is
	 * left as it was, untrimmed.
	 */
	private void copyPart(){
		Iterator<Element> it = table.getDataBox().getAllElementsReverse().iterator();
		while(it.hasNext()){
			Element node = it.next();
			String pn = (String)node.getClientProperty("pn");
			if(pn != null){
				pn = pn.trim();
			}
			if(pn == null || pn.isEmpty()){
				node.putClientProperty("ed", node.getClientProperty("mpn_des"));
				node.putClientProperty("list_price", node.getClientProperty("mpn_price"));
				node.putClientProperty("pn", node.getClientProperty("mpn"));
			}
		}
	}
	/**
	 * Selected rows are flagged, not removed; updateUI makes the visible filter hide them.
	 */
	private void delete(){
		if(table.getSelectedRowCount() > 0){
			boolean option = CommonUI.showYesNoConfirm(this,
					CompanySettingsUtil.getString("CompanyHomepageUpdatePane.Areyousuretodeleteselecteditem"));
			if(option){
				 Iterator<BB2Node> it = table.getDataBox().getSelectionModel().getAllSelectedElement().iterator();
				 while(it.hasNext()){
					 BB2Node node = it.next();
					 node.putClientProperty(deleted, true);
				 }
				 table.updateUI();
			}
		}
	}
	/**
	 * Needs no selection: every row from the data box iterator whose qty is zero is flagged, and a
	 * missing qty counts as "0". It uses the same confirmation text as deleting selected rows.
	 */
	private void deleteZeroQtyItem(){
		boolean option = CommonUI.showYesNoConfirm(this,
				CompanySettingsUtil.getString("CompanyHomepageUpdatePane.Areyousuretodeleteselecteditem"));
		if(option){
			ArrayList<BB2Node> list = new ArrayList<BB2Node>();
			Iterator<BB2Node> it = table.getDataBox().iterator();
			while(it.hasNext()){
				BB2Node node = it.next();
				String qtyStr = node.getClientProperty("qty") == null?"0":node.getClientProperty("qty").toString();
				BigDecimal qty = new BigDecimal(ClientUtil.getStringNumber(qtyStr));
				// compareTo, not equals, so "0.00" and "0" both count as zero, while
				// BigDecimal.equals would tell them apart by scale.
				if(qty.compareTo(BigDecimal.ZERO) == 0){
					node.putClientProperty(deleted, true);
				}
			}
			table.updateUI();
		}
	}
	/**
	 * Each map passes through putNodeMapUserObject, which also records orignal_part and
	 * orignal_list_price for the row.
	 */
	public void setVO(Collection<Map> datas){
		table.installTableData(datas);
	}
	
	public HyperElementTable getTable() {
		return table;
	}
	
	/**
	 * The Tab key keeps its ordinary meaning on this screen.
	 */
	public void handleTabKey(KeyEvent e) {
	}
	
	/**
	 * The Tab key keeps its ordinary meaning on this screen.
	 */
	public void handleShiftTabKey(KeyEvent e) {
	}
	/**
	 * Renders a cell as a button showing the given caption.
	 */
	public static class CopyRenderer extends ButtonRenderer{
		
		public CopyRenderer(String buttonText) {
			super();
			this.setText(buttonText);
		}
	}
	/**
	 * When its button is pressed, editPerformed copies the row's sourceKey property into
	 * targetKey, or, when targetKey is null or empty, makes it the editor's own value. row comes
	 * from ButtonEditor, and table is only set once getTableCellEditorComponent has run.
	 */
	public static class CopyEditor extends ButtonEditor{
		String sourceKey = "";
		String targetKey = "";
		HyperElementTable table = null;
		public CopyEditor(String sourceKey,String targetKey,String buttonText) {
			super();
			this.sourceKey = sourceKey;
			this.targetKey = targetKey;
			button.setText(buttonText);
		}
		@Override
		public void cancelPerformed() {
		}
		@Override
		public void editPerformed() {
			BB2Node node = (BB2Node)table.getElementByRowIndex(row);
			Object value = node.getClientProperty(sourceKey);
			if(targetKey == null || targetKey.isEmpty()){
				this.value = value;
			}else{
				node.putClientProperty(targetKey, value);
			}
		}
		public void okPerformed() {
		}
		@Override
		public Component getTableCellEditorComponent(JTable table, Object value,
				boolean isSelected, int row, int column) {
			// The editor binds to the first HyperElementTable that asks for it and keeps it.
			if(this.table == null && table instanceof HyperElementTable){
				this.table = (HyperElementTable)table;
			}
			return super.getTableCellEditorComponent(table, value, isSelected, row, column);
		}
	}
	/**
	 * Builds a table subclass whose pn editing, cell colouring and popup depend on validateData;
	 * the three copy columns exist only in edit mode.
	 */
	private HyperElementTable initTable(boolean validateData){
		HyperElementTable table = new HyperElementTable(){
			{
				addMouseListener(new MouseAdapter() {
					@Override
					public void mouseReleased(MouseEvent e) {
						if(e.getButton() == MouseEvent.BUTTON3){
							lastRow = rowAtPoint(new Point(e.getX(), e.getY()));
							int col = columnAtPoint(new Point(e.getX(), e.getY()));
							// A click outside every column clears lastRow so Refresh has no row to
							// act on.
							if(col == -1){
								lastRow = -1;
							}
						}
					}
				});
			}
			@Override
			public boolean isCellEditable(int row, int column) {
				// In edit mode, a pn cell with no orignal_part is always editable; one with a
				// value is editable only when the lock box is cleared.
				if(getColumnByName("pn") == getColumnByIndex(column) && validateData){
					Element node = this.getElementByRowIndex(row);
					String originalPart = (String)node.getClientProperty("orignal_part");
					if(originalPart == null || originalPart.isEmpty()){
						return true;
					}
					return !cbPartEditable.isSelected();
				}
				return super.isCellEditable(row, column);
			}
			@Override
			protected void putNodeUserObject(BB2Node element, Object vo) {
				putNodeMapUserObject(element, vo);
			}
			@SuppressWarnings("unchecked")
			protected void putNodeMapUserObject(BB2Node element, Object vo){
				super.putNodeMapUserObject(element, vo);
				Map map = (Map)vo;
				// Taken from bb2_pn at load time, so later writes to bb2_pn by setPartData do not
				// change it.
				element.putClientProperty("orignal_part", map.get("bb2_pn"));
				element.putClientProperty("orignal_list_price", map.get("list_price"));
			}
			@Override
			public Component prepareRenderer(TableCellRenderer renderer,
					int row, int col) {
				// avg_cost, list_price and ed turn red when they differ from mpn_cost, mpn_price
				// and mpn_des and the row has a bb2_pn. compareTo ignores scale, so mpn_cost 5.00
				// against avg_cost 5.0 stays uncoloured.
				Component component = super.prepareRenderer(renderer, row, col);
				Color backGroud = component.getBackground();
				Element node = getElementByRowIndex(row);
				String bb2_pn = (String)node.getClientProperty("bb2_pn");
				if(getColumnByName("avg_cost") == getColumnByIndex(col)){
					BigDecimal mpn_cost = (BigDecimal)node.getClientProperty("mpn_cost");
					BigDecimal avg_cost = (BigDecimal)node.getClientProperty("avg_cost");
					if(mpn_cost.compareTo(avg_cost) != 0 && BB2Util.isNotEmptyString(bb2_pn)){
						component.setBackground(Color.red);
					}else{
						component.setBackground(backGroud);
					}
				}
				if(getColumnByName("list_price") == getColumnByIndex(col)){
					BigDecimal mpn_price = (BigDecimal)node.getClientProperty("mpn_price");
					BigDecimal list_price = (BigDecimal)node.getClientProperty("list_price");
					if(mpn_price.compareTo(list_price) != 0 && BB2Util.isNotEmptyString(bb2_pn)){
						component.setBackground(Color.red);
					}else{
						component.setBackground(backGroud);
					}
				}
				if(getColumnByName("ed") == getColumnByIndex(col)){
					String mpnDes = (String)node.getClientProperty("mpn_des");
					String ed = (String)node.getClientProperty("ed");
					if(!mpnDes.equals(ed) && BB2Util.isNotEmptyString(bb2_pn)){
						component.setBackground(Color.red);
					}else{
						component.setBackground(backGroud);
					}
				}
				return component;
			}
			@Override
			public JPopupMenu getPopupMenu() {
				// The menu is cleared and rebuilt on each request, so it holds one Refresh item;
				// import mode returns null and gets no popup.
				if(validateData){
					menu.removeAll();
					JMenuItem item = new JMenuItem(BB2Translator.getString("RefreshButton.Refresh"));
					item.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							BB2Node node = (BB2Node)getElementByRowIndex(lastRow);
							// Guards against a missing row when lastRow points nowhere.
							if(node != null){
								setPartData(node);
							}
						}
					});
					menu.add(item);
					return menu;
				}
				return null;
			}
		};
		// Counted in registration order, edit mode gives upc 0, mpn 1, copy_pn 2, pn 3, pa 4,
		// mpn_des 5, copy_des 6, ed 7, qty 8, mpn_cost 9, avg_cost 10, mpn_price 11, copy_price
		// 12, list_price 13, and CopyToButtonRenderer's offsets depend on this order.
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		ElementAttribute attribute = null;
		attributes.add(HyperElementTable.createClientProperty("upc", 
				CompanySettingsUtil.getString("PurchaseOrderAddFromFileByMPNPane.UPC"),false,new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("mpn", 
				EngineeringUtil.getString("PartManufacturerTable.Column.Mfr_PartNumber"),false,new CenteredRenderer()));
		if(validateData){
			attribute = HyperElementTable.createClientProperty("copy_pn", 
					GeneralUtil.getString("ClientUtil.Copy"),false);
			// The text after @ matches the from,to;from,to list that CopyToButtonRenderer(String)
			// parses; by the order above, it also copies mpn_des to ed and mpn_price to list_price
			// when copy_pn is pressed.
			attribute.setRendererClass(CopyToButtonRenderer.class.getName() + "@5,7;11,13");
			attributes.add(attribute);
		}
		attribute = HyperElementTable.createClientProperty("pn", 
				EngineeringUtil.getString("UWBomItemTablePane.PartNumber"),false,new CenteredRenderer());
		attribute.setEditorClass(PartNumberEditor.class.getName() + "@" + "pa|false");
		attributes.add(attribute);
		attributes.add(HyperElementTable.createClientProperty("pa", 
				EngineeringUtil.getString("PartBasicInfo.PartType"),false,new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("mpn_des", 
				CompanySettingsUtil.getString("PurchaseOrderAddFromFileByMPNPane.MPNDescription"),false,true));
		if(validateData){
			attributes.add(HyperElementTable.createClientProperty("copy_des", 
					GeneralUtil.getString("ClientUtil.Copy"),false,new CopyToButtonRenderer()));
		}
		attributes.add(HyperElementTable.createClientProperty("ed", 
				EngineeringUtil.getString("PartWithManufacturerInfoResult.Description"),false,true));
		attributes.add(HyperElementTable.createClientProperty("qty", 
				CompanySettingsUtil.getString("RunningAccountItemOrderListUI.Quantity")));
		attributes.add(HyperElementTable.createClientProperty("mpn_cost", 
				CompanySettingsUtil.getString("PurchaseOrderAddFromFileByMPNPane.MPNCost")));
		attributes.add(HyperElementTable.createClientProperty("avg_cost", 
				CompanySettingsUtil.getString("PurchaseOrderAddFromFileByMPNPane.PartAvgCost")));
		attributes.add(HyperElementTable.createClientProperty("mpn_price", 
				CompanySettingsUtil.getString("PurchaseOrderAddFromFileByMPNPane.MPNPrice")));
		if(validateData){
			attributes.add(HyperElementTable.createClientProperty("copy_price", 
					GeneralUtil.getString("ClientUtil.Copy"),false,new CopyToButtonRenderer()));
		}
		attribute = HyperElementTable.createClientProperty("list_price", 
				CompanySettingsUtil.getString("PurchaseOrderAddFromFileByMPNPane.PartListPrice"));
		attributes.add(attribute);
		table.registerElementClassAttributes(attributes);
		table.initExtendColumn();
		table.setEditable(true);
		return table;
	}
	
	/**
	 * Shows a forward icon instead of a value; pressing it copies the cell to its left into the
	 * cell to its right, then any listed column pairs. When the right neighbour is pn, the icon
	 * and the link appear only while that pn cell is editable, so the lock box also blocks copying
	 * into locked parts.
	 */
	public static class CopyToButtonRenderer extends CenteredHyperRenderer implements ActionRenderer{
		private String copyOtherColumns = "";
		private HyperElementTable table;
		public CopyToButtonRenderer() {
			
		}
		public CopyToButtonRenderer(String copyOtherColumns){
			super();
			this.copyOtherColumns = copyOtherColumns;
		}
		@Override
		public void actionPerformed(Component parent, Object value) {
			if(table != null){
				int row = table.getFocusRow();
				int column = table.getFocusColumn();
				table.setValueAt(table.getValueAt(row, column - 1),row, column + 1);
				if(copyOtherColumns != null){
					// "5,7;11,13" splits into "5,7" and "11,13", copying column 5 to 7 and 11 to
					// 13. An entry that isn't exactly two integers is skipped, so the default ""
					// copies nothing extra.
					String[] texts = copyOtherColumns.split(";");
					for(String text:texts){
						String[] columns = text.split(",");
						if(columns.length == 2){
							String from = columns[0];
							String to = columns[1];
							if(ClientUtil.isInteger(from, false) &&
									ClientUtil.isInteger(to, false)){
								int fromColumn = Integer.parseInt(from);
								int toColumn = Integer.parseInt(to);
								table.setValueAt(table.getValueAt(row, fromColumn), row, toColumn);
							}
						}
					}
				}
			}
		}
		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if(table instanceof HyperElementTable && this.table == null){
				this.table = (HyperElementTable)table;
			}
			if(table == null){
				
			}else if(this.table.getColumnByName("pn") == 
					this.table.getColumnByIndex(column + 1)){
				if(table.isCellEditable(row, column + 1)){
					setIcon(IconStore.FORWARD_ICON);
				}else{
					setIcon(null);
				}
			}else{
				setIcon(IconStore.FORWARD_ICON);
			}
			// The cell value is never shown; only the icon and the tooltip remain.
			setText("");
			setToolTipText("copy");
			return this;
		}
		@Override
		public boolean isHyperLinkable(JTable table, int row, int column) {
			if(this.table.getColumnByName("pn") == 
					this.table.getColumnByIndex(column + 1)){
				return table.isCellEditable(row, column + 1);
			}
			return true;
		}
	}
}
