/*
 * Shows receivers in a tree table with a hidden root: each receiver becomes a top-level node that
 * holds the receiver and its total freight, and each item that isn't closed becomes a child row
 * under it. When the table is built with ep false, prepayment columns are added, including an
 * editable apply checkbox. A listener on the data box copies a checkbox change onto every other
 * receiver node with the same purchase order number. isCellEditable and prepareRenderer read the
 * same node properties ("appNumber", "apPrepay", "apPrepayGl", "apPrepayApply") to decide when the
 * checkbox can be edited and how the row is drawn. Callers fill the table through setVO.
 */
package bb.app.lite2.acc.ap;

import bb.app.lite2.ware.receiving.ReceiverItemTable;
import bb.common.ReceiverItemVO;
import bb.common.ReceiverVO;
import bb.gui.ColorStore;
import bb.gui.StringUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.pur.PurchasingUtil;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.ColorfulRenderer;
import bb.gui.swing.ControlledDecimalRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.HyperTTreeTable;
import bb.gui.swing.NumberwithTwoRenderer;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.renderer.ApPrepayRenderer;
import bb.gui.swing.renderer.BB2PartWithoutPARenderer;
import bb.gui.ware.WareHouseUtil;

import java.awt.Color;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.table.TableCellRenderer;

import calralia.ElementAttribute;
import calralia.CalraLiaUtil;
import calralia.tree.TTree;

public class ReceiverWithItemsTreeTable extends HyperTTreeTable {
		/**
		 * These are the client property keys under which a receiver node stores its total freight
		 * and its receiver object. Freight also names the freight column.
		 */
		public static final String Freight = "freight";
		public static final String Receiver = "receiver";
		// 非收货单节点在勾选列上显示的空白组件
		public JLabel renderer=new JLabel();		
	/**
	 * Set while the listener copies the check value to other nodes. Each putClientProperty in that
	 * loop fires the listener again, and this flag makes those nested calls return at once.
	 */
	private boolean adjusting = false;
	private boolean ep = false;//是否是扣减预付，还是应付
	public ReceiverWithItemsTreeTable(boolean ep) {
		super();
		setElementClass(BB2Node.class);
		this.ep = ep;
		// Columns are registered from the constructor argument. With ep true, the five prepayment
		// columns are left out.
		this.registerElementClassAttributes(BB2Node.class, getElementAttributes(ep));
		initExtendColumn();
		packColumns();
		getTree().setRootVisible(false);
		this.setElementIconGenerator();
		
		getTree().setTTreeSelectionMode(TTree.CHECK_DESCENDANT_ANCESTOR_SELECTION);
		
		getColumnByName("table.column.tree").setDisplayName(WareHouseUtil.getString("ReceiverInfoVO.Receiver"));  //$NON-NLS-1$
		
		getDataBox().addElementPropertyChangeListener(new PropertyChangeListener(){
			public void propertyChange(PropertyChangeEvent evt) {
				if(adjusting){
					return;
				} 
				adjusting = true;	
				String propertyName = CalraLiaUtil.getPropertyName(evt);
				if(propertyName.equalsIgnoreCase("prepayApplyCheck")){//只有这个属性变化，才执行
					BB2Node node = (BB2Node)evt.getSource();
					Boolean check = (Boolean)node.getClientProperty("prepayApplyCheck");
					// Only receiver nodes carry the "receiver" property. Item rows give null here,
					// so a change on an item row is not copied anywhere.
					ReceiverVO rvo = (ReceiverVO)node.getClientProperty("receiver");
					if(rvo != null){
						//判断同一张PO单据，设置上去
						Iterator it = getDataBox().getAllElementsReverse().iterator();	
						while(it.hasNext()){
							BB2Node n = (BB2Node)it.next();
							if(n != node){
								ReceiverVO anotherrvo=(ReceiverVO)n.getClientProperty("receiver");
								// Example: receivers R1 and R2 both have purchase order number
								// "po-7" and "PO-7". Case is ignored, so checking R1 sets R2's
								// checkbox to the same Boolean.
								if(anotherrvo!=null&&anotherrvo.getPurchaseOrderNumber().equalsIgnoreCase(rvo.getPurchaseOrderNumber())){
									n.putClientProperty("prepayApplyCheck", check);
								}
							}
						}						
					}
				}
				adjusting = false;	
			}
		});
		
	}

	/**
	 * Only adds nodes and never clears the data box, so nodes from earlier calls remain. Each
	 * receiver node is added before its children so that addChildren can attach them to it.
	 */
	public void setVO(Collection<ReceiverVO> vos) {
		Iterator<ReceiverVO> it = vos.iterator();
		while(it.hasNext()){
			ReceiverVO vo = it.next();
			BB2Node root = new BB2Node();
			root.putClientProperty(Freight, vo.getTotalFreight());
			// The receiver number is the text shown in the tree column for the top-level row.
			root.setName(vo.getReceiverNumber());
			root.putClientProperty(Receiver, vo);
			getDataBox().addElement(root);
			addChildren(vo,root);
		}
		
	}

	private void addChildren(ReceiverVO vo,BB2Node root){
		// A receiver with a null or empty item list returns here and keeps its node even though it
		// has no children. Only receivers whose items are all closed are removed below.
		if(vo.getReceiverItem() == null || vo.getReceiverItem().isEmpty()){
			return;
		}
		Iterator<ReceiverItemVO> it=vo.getReceiverItem().iterator();
		while(it.hasNext()){
			ReceiverItemVO itemvo=it.next();
			// Status is compared ignoring case, so "closed" and "Closed" are skipped too.
			if(itemvo.getStatus().equalsIgnoreCase("CLOSED")){
				// 跳过已关闭的明细
				continue;
			}			
			BB2Node node = new BB2Node();
			node.setUserObject(itemvo);
			// A single space keeps the tree column blank for item rows.
			node.setName(" ");
			node.setParent(root);
			getDataBox().addElement(node);
		}
		// Example: a receiver with three items, all CLOSED, ends with zero children, so its node
		// is removed and it never appears.
		if(root.childrenSize()==0){
			// 隐藏没有child的node
			getDataBox().removeElement(root);
		}		
	}

	/**
	 * The checkbox cell is locked on rows with no receiver (every item row), no prepay number, a
	 * null or zero "apPrepay", or an "apPrepayApply" already equal to "apPrepayGl". Example: apply
	 * 100 and GL 100 lock the cell, while apply 80 and GL 100 leave it editable if the other tests
	 * pass. Every other column defers to the superclass.
	 */
	public boolean isCellEditable(int row, int col) {
		BB2Node node = (BB2Node)getElementByRowIndex(row);
		ReceiverVO rvo = (ReceiverVO)node.getClientProperty(Receiver);
		String appnumber = (String)node.getClientProperty("appNumber");
		BigDecimal apprepaygl = (BigDecimal)node.getClientProperty("apPrepayGl");
		BigDecimal apPrepay = (BigDecimal)node.getClientProperty("apPrepay");
		BigDecimal apprepayapply = (BigDecimal)node.getClientProperty("apPrepayApply");
		// Columns are compared by identity: the column found by name against the column at this
		// view index.
		if(this.getColumnByName("prepayApplyCheck") == this.getColumnByIndex(col)
				&& (rvo == null || appnumber == null || appnumber.isEmpty()
						|| apPrepay==null||apPrepay.compareTo(BigDecimal.ZERO)==0  
						||(apprepayapply!=null && apprepayapply.compareTo(apprepaygl)==0))){
			//必须填写有效的预付单据，才可以编辑
			return false;
		}			
		return super.isCellEditable(row, col);
	}
	
	/**
	 * Foreground is set on every path that returns the normal component, so no color carries over
	 * from the last cell drawn with it.
	 */
	public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
		Component com = super.prepareRenderer(renderer, row, col);
		BB2Node node = (BB2Node)getElementByRowIndex(row);
		ReceiverVO rvo = (ReceiverVO)node.getClientProperty(Receiver);
		String appnumber = (String)node.getClientProperty("appNumber");
		// Example: an item row in the checkbox column has no receiver, so the blank label is
		// returned. Any other column always gets the normal component.
		if(!((rvo != null && appnumber != null && !appnumber.isEmpty()) 
				|| this.getColumnByName("prepayApplyCheck") != this.getColumnByIndex(col))){
			return this.renderer;
		}
		BigDecimal apprepaygl = (BigDecimal)node.getClientProperty("apPrepayGl");
		// Missing GL and apply amounts count as zero. A row with neither value therefore compares
		// equal and is drawn black.
		apprepaygl = (apprepaygl==null?BigDecimal.ZERO:apprepaygl);
		BigDecimal apPrepayApply = (BigDecimal)node.getClientProperty("apPrepayApply");
		apPrepayApply = (apPrepayApply==null?BigDecimal.ZERO:apPrepayApply);
		// When the GL amount and the applied amount differ, only the apply-amount column gets the
		// update color. Example: GL 100 and applied 60 color that cell, while the rest of the row
		// stays black.
		if(apprepaygl.compareTo(apPrepayApply)!=0){
			if(getColumnByName("apPrepayApply") == getColumnByIndex(col)){
				com.setForeground(ColorStore.BACKGROUND_UPDATE_UI);
			} else {
				com.setForeground(Color.BLACK);
			}			
		} else
			com.setForeground(Color.BLACK);
		return com;
	}

	/**
	 * Static so that the constructor can pass its result to registerElementClassAttributes. It
	 * builds twelve item columns plus freight, and with ep false it adds prepay number, prepay,
	 * prepay GL, applied amount and the apply checkbox.
	 */
	public static ArrayList<ElementAttribute> getElementAttributes(boolean ep) {
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		attributes.add(HyperElementTable.createClientProperty(
				"bb2.pk.receiverItemNumber",
				WareHouseUtil.getString("ReceiverItemTable.ID"), false,
				new ReceiverItemTable.ReceiverItemDetailRenderer()));
		attributes.add(HyperElementTable.createClientProperty(
				"bb2.Object:bb.common.BB2Part:partNumber+partType+partFrom",
				WareHouseUtil.getString("ReceiverItemTable.Part"), false,new BB2PartWithoutPARenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.partType",
				WareHouseUtil.getString("ReceiverItemTable.Type"),false,new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.revision",
				PurchasingUtil.getString("PurchaseOrderItemsTable.Rev"),false,new CenteredRenderer()));
		
		attributes.add(HyperElementTable.createClientProperty("bb2.quantity",
				WareHouseUtil.getString("ReceiverItemTable.POQty"),false,new RightRenderer()));
		
		attributes.add(HyperElementTable.createClientProperty("bb2.location",
				WareHouseUtil.getString("ReceiverItemTable.Location"),false,new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty(
				"bb2.quantityReceived",
				WareHouseUtil.getString("ReceiverItemTable.QtyRec"), false,	new ColorfulRenderer(Color.RED)));
		attributes.add(HyperElementTable.createClientProperty(
				"bb2.costPerUnit",
				WareHouseUtil.getString("ReceiverItemTable.CostUnit"),	false, new ControlledDecimalRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.taxRate",
				WareHouseUtil.getString("ReceiverItemTable.Tax"), false,new RightRenderer()));
		
		attributes.add(HyperElementTable.createClientProperty("bb2.discount",
				WareHouseUtil.getString("ReceiverItemTable.Disc"), false,new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty(
				"bb2.extendPrice",
				WareHouseUtil.getString("ReceiverItemTable.ExtPrice"), false,	new NumberwithTwoRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.status",
				WareHouseUtil.getString("ReceiverItemTable.POStatus"), false,	new StatusRenderer()));
		
		// This column reads the Freight property, which setVO sets only on receiver nodes.
		attributes.add(HyperElementTable.createClientProperty(Freight,AccountingUtil.getString("ReceiverItemTable.Freight"),false));
		if(!ep){
			attributes.add(HyperElementTable.createClientProperty(
					"appNumber",
					StringUtil
							.removeLastColon(AccountingUtil.getString("ApPrepayUI.APPrepaynumber")),false,
					new ApPrepayRenderer()));
			attributes.add(HyperElementTable.createClientProperty(
					"apPrepay",
					AccountingUtil.getString("ApPrepayItemTable.Prepay")));	
			attributes.add(HyperElementTable.createClientProperty("apPrepayGl",
					AccountingUtil.getString("ApPrepayItemTable.PrepayGL")));
			attributes.add(HyperElementTable.createClientProperty(
					"apPrepayApply",
					AccountingUtil.getString("ApPrepayItemTable.APPrepayApply")));
			// This checkbox is created as editable with type Boolean. isCellEditable narrows when
			// it can be changed, and its changes drive the purchase-order sync listener.
			attributes.add(HyperElementTable.createClientProperty(
					"prepayApplyCheck", 
					AccountingUtil.getString("ArPrepayItemTable.Apply"), 
					true, Boolean.class));
		}
		return attributes;
	}

}
