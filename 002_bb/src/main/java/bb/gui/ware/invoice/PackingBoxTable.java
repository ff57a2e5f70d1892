/*
 * A Swing table of packing boxes with box, dimension, weight and unit columns, plus a status
 * column only when not printing. It also keeps running gross and net weight totals.
 * installTableData records the row count before handing the data to the base class. beforeRowAdded
 * then sets each row's box label, using that count in print mode, and adds the box's weights to
 * the totals. prepareRenderer colors rows whose box has no items.
 */
package bb.gui.ware.invoice;

import bb.common.PackingBoxVO;
import bb.gui.base.BB2Node;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.renderer.PackingBoxRenderer;
import bb.gui.ware.WareHouseUtil;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.table.TableCellRenderer;

import calralia.Element;
import calralia.ElementAttribute;

public class PackingBoxTable extends HyperElementTable {

	/**
	 * Key of the client property holding the label shown in the box column.
	 */
	private static String BOX = "BOX";
	/**
	 * Size of the last installed collection; passed as the second argument of the print-mode box
	 * label.
	 */
	private int count = 0;
	private boolean isPrint;
	/**
	 * Running sums that start at zero; each row passing through beforeRowAdded adds its box's
	 * weights.
	 */
	private BigDecimal grossWeight = BigDecimal.ZERO;
	private BigDecimal netWeight = BigDecimal.ZERO;

	public PackingBoxTable(boolean isPrint){
		this.isPrint = isPrint;
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		attributes.add(HyperElementTable.createClientProperty(BOX,
				WareHouseUtil.getString("PackingBoxVO.Box"), false, new PackingBoxRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.dimension", WareHouseUtil.getString("PackingBoxVO.Dims"), false,
				new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.netWeight", WareHouseUtil.getString("PackingBoxVO.NetWeight"), false,
				new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.grossWeight", WareHouseUtil.getString("PackingBoxVO.GrossWeight"), false,
				new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.weightUnit", WareHouseUtil.getString("PackingBoxVO.WtUnits"), false ,
				new CenteredRenderer()));
		// The status column exists only in the on-screen table.
		if(!isPrint)attributes.add(HyperElementTable.createClientProperty("bb2.status", WareHouseUtil.getString("PackingBoxVO.Status"), false,
				new StatusRenderer()));
				
		registerElementClassAttributes(BB2Node.class, attributes);
		initExtendColumn();
	}
	
	public void installTableData(Object data){
		// Stored before delegating, so the count is ready when rows are added. The data must be a
		// Collection, or the cast throws ClassCastException.
		count = ((Collection)data).size();
		super.installTableData(data);
	}

	@Override
	protected void beforeRowAdded(BB2Node node) {
		PackingBoxVO vo = (PackingBoxVO) node.getUserObject();
		// Print mode builds a localized label from the box number, the count and, when set, the
		// pack type; on screen the bare box number is shown.
		if(isPrint){
			if (vo.getpFPackType() != null&&!vo.getpFPackType().equalsIgnoreCase(""))
		    node.putClientProperty(BOX, WareHouseUtil.getString("PackingBoxTable.box", new String[]{vo.getPk().getPackingBoxNumber()+"",count+"",vo.getpFPackType()})); 
			else
		    node.putClientProperty(BOX, WareHouseUtil.getString("PackingBoxTable.BoxwithoutType",new String[]{ vo.getPk().getPackingBoxNumber()+"",count+""}));
		}
		else
		node.putClientProperty(BOX, vo.getPk().getPackingBoxNumber());
		// BigDecimal.add throws NullPointerException if a box's weight is null.
		grossWeight = grossWeight.add(vo.getGrossWeight());
		netWeight = netWeight.add(vo.getNetWeight());
	}
	public BigDecimal getGrossWeight() {
		return grossWeight;
	}

	public BigDecimal getNetWeight() {
		return netWeight;
	}	
	
    public Component prepareRenderer(TableCellRenderer renderer, int row, int col) 
    { 
       Component component=super.prepareRenderer(renderer,row,col); 
       Element  node = getElementByRowIndex(row);
       PackingBoxVO vo=(PackingBoxVO)node.getUserObject();
       // Keeping the background from super lets rows with items show whatever color the base
       // renderer set, such as the selection color.
       Color color = component.getBackground();      
       if (vo.getPackingBoxItems().isEmpty()) 
       {
         // highlight boxes that hold no items
        Color _color =new Color(0, 200, 150);
        component.setBackground(_color);
       }
       else
       {
         component.setBackground(color);
       }
       
    
        return component; 
    } 
	
	
	

}
