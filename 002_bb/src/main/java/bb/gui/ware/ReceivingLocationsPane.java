package bb.gui.ware;

import bb.common.BB2Part;
import bb.common.PartOnhandPK;
import bb.common.PartOnhandVO;
import bb.common.ReceivingItemResult;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.BB2Node;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberWithoutTailZeroRenderer;
import bb.gui.swing.RightRenderer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import calralia.Element;
import calralia.ElementAttribute;

/**
 * The stock locations of the part of an item to receive, with the quantity to put into each. A
 * location the part has no stock in yet can be added.
 */
public class ReceivingLocationsPane extends JPanel
{
	private static final long serialVersionUID = 1L;

	/**
	 * The client property of a location row that holds the quantity to receive into it.
	 */
	public static final String NEW_QUANTITY = "newQuantity";

	private HyperElementTable table = new HyperElementTable();

	private JTextField txtNewLocation = new JTextField(12);

	private BB2UIButton btnAddLocation = new BB2UIButton(WareHouseUtil.getString("ReceivingLocationsPane.AddLocation"));

	private ReceivingItemResult item = null;

	public ReceivingLocationsPane()
	{
		super(new BorderLayout());
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		ElementAttribute attribute = HyperElementTable.createClientProperty("bb2.pk.location", WareHouseUtil.getString("ShippingLocationsPane.Location"),
				false, true);
		// The location column takes the spare width, so the number columns keep their size.
		attribute.setExtraWidthAssignable(true);
		attributes.add(attribute);
		attributes.add(HyperElementTable.createClientProperty("bb2.onHandQuantity", WareHouseUtil.getString("ShippingLocationsPane.OnHand"), false,
				BigDecimal.class, new NumberWithoutTailZeroRenderer()));
		// Only this column is editable. Its values are whatever was typed, and they are read
		// through getQuantity.
		attributes.add(HyperElementTable.createClientProperty(NEW_QUANTITY, WareHouseUtil.getString("ReceivingLocationsPane.Receive"), true,
				BigDecimal.class, new RightRenderer(), true));
		table.registerElementClassAttributes(BB2Node.class, attributes);
		table.initExtendColumn();
		table.setEditable(true);
		JPanel addPane = new JPanel(new FlowLayout(FlowLayout.LEFT));
		addPane.add(new JLabel(WareHouseUtil.getString("ReceivingLocationsPane.NewLocation")));
		addPane.add(txtNewLocation);
		addPane.add(btnAddLocation);
		add(new JScrollPane(table), BorderLayout.CENTER);
		add(addPane, BorderLayout.SOUTH);
		btnAddLocation.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Locations are upper-cased here and compared ignoring case, so " a1" finds the
				// row "A1". Blank input or an existing location adds no row, and the field is
				// cleared either way.
				String location = txtNewLocation.getText().trim().toUpperCase();
				if (location.length() > 0 && getLocationElement(location) == null)
					addLocation(location);
				txtNewLocation.setText("");
			}
		});
	}

	public HyperElementTable getTable()
	{
		return table;
	}

	/**
	 * Shows the locations of the part of the item.
	 */
	public void setUIData(ReceivingItemResult item)
	{
		this.item = item;
		// A copy of the item's locations is installed; a null list gives an empty table.
		table.installTableData(item.getPartLocations() == null ? new ArrayList() : new ArrayList(item.getPartLocations()));
	}

	/**
	 * The row of that location, or null.
	 */
	public Element getLocationElement(String location)
	{
		for (Iterator it = table.getDataBox().iterator(); it.hasNext();)
		{
			Element element = (Element) it.next();
			Object o = element.getUserObject();
			// Rows that do not hold a PartOnhandVO are never matched.
			if (o instanceof PartOnhandVO && ((PartOnhandVO) o).getPk().getLocation().equalsIgnoreCase(location))
				return element;
		}
		return null;
	}

	/**
	 * Adds a row for a location the part has no stock in.
	 */
	public Element addLocation(String location)
	{
		PartOnhandVO vo = new PartOnhandVO();
		PartOnhandPK pk = new PartOnhandPK();
		pk.setLocation(location);
		// Without an item or its part key, the row is added only in the table, keyed by the
		// location alone.
		if (item != null && item.getPartPk() != null)
		{
			pk.setPartNumber(item.getPartPk().getPartNumber());
			pk.setPartType(item.getPartPk().getPartType());
			// the server receives into a location the part has none of only once it exists
			try
			{
				// The key returned by the server replaces the local one. On failure the error is
				// shown and no row is added.
				pk = WarehouseServerActionManager.getInstance().addNewLocation(new BB2Part(item.getPartPk(), item.getPartFrom()), location, "");
			}
			catch (ServerActionException ex)
			{
				ClientUtil.showException(this, ex);
				return null;
			}
		}
		vo.setPk(pk);
		return table.addRecord(vo);
	}

	/**
	 * The quantity entered for a row.
	 */
	public static BigDecimal getQuantity(Element element)
	{
		// An unparsable entry is reported to the user and counts as zero, so its row gives no
		// detail.
		try
		{
			return ShippingLocationsPane.toNumber(element.getClientProperty(NEW_QUANTITY));
		}
		catch (NumberFormatException e)
		{
			ClientUtil.showException(e);
			return BigDecimal.ZERO;
		}
	}
}
