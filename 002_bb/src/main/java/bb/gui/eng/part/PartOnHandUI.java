/*
 * Shows the stock of one part: header fields from its inventory figures, and a table of its
 * locations with warehouse and quantity. setVO fills everything from a PartWithOnhandsVO kept in
 * vo. retrieveVO reloads it from the engineering server, and getLookUpPK builds a key from typed
 * text; both depend on vo having been set. The update button passes the part key to the subclass's
 * getUpdateAction and then closes this window. The log button builds a search of the inventory log
 * covering the past year and runs it at once.
 */
package bb.gui.eng.part;

import bb.app.lite2.ware.warehouse.WarehouseHomePageSearchInventoryLogPane;
import bb.common.BB2Part;
import bb.common.PartInventoryVO;
import bb.common.PartPK;
import bb.common.PartWithOnhandsVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.PartPKPane;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.browserpane.MRPButton;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import calralia.ElementAttribute;

/**
 * The stock of a part: the quantity on hand by location and in total, on order and on demand, and
 * (unless a subclass hides them) its usage and the link to its MRP. The update button opens the
 * editor of the locations; the log button lists the movements of the last year.
 */
public abstract class PartOnHandUI extends ClientUI implements DetailUI
{
	private static final long serialVersionUID = 1L;

	/**
	 * Null until setVO or a successful retrieveVO; both buttons do nothing while it is null.
	 */
	protected PartWithOnhandsVO vo = null;

	ButtonPane buttonPane = ButtonPaneFactory.createStandardDetailUIButtonPaneWithoutAddEditButton(this);

	PartPKPane txtPart = new PartPKPane();

	MRPButton btnMrp = new MRPButton();

	DisplayTextField txtDescription = new DisplayTextField();

	DisplayTextField txtOnHand = new DisplayTextField();

	DisplayTextField txtOnOrder = new DisplayTextField();

	DisplayTextField txtOnDemand = new DisplayTextField();

	DisplayTextField txtYearUsage = new DisplayTextField();

	DisplayTextField txtQuarterUsage = new DisplayTextField();

	HyperElementTable table = new HyperElementTable();

	BB2UIButton btnUpdate = new BB2UIButton(EngineeringUtil.getString("PartOnHandUI.UpdateOnHand"));

	BB2UIButton btnLog = new BB2UIButton(EngineeringUtil.getString("PartOnHandUI.InventoryLog"));

	public PartOnHandUI()
	{
		setLayout(new BorderLayout());
		// Four columns (label, field, label, field), with the two field columns sharing the spare
		// width, and four rows.
		JPanel generalPane = new JPanel(new TableLayoutEx(new double[] { TableLayoutEx.PREFERRED, TableLayoutEx.FILL, TableLayoutEx.PREFERRED, TableLayoutEx.FILL }, new double[] { TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED }, 5, 5));
		generalPane.add(new JLabel(EngineeringUtil.getString("PartOnHandUI.Part")), "0,0");
		generalPane.add(txtPart, "1,0");
		// isShowMRP and isShowUsage are called from the constructor, so overrides must not read
		// subclass fields, which are not yet initialised.
		if (isShowMRP())
			generalPane.add(btnMrp, "2,0");
		generalPane.add(new JLabel(EngineeringUtil.getString("PartOnHandUI.Description")), "0,1");
		// "1,1,3,1" spans the description across columns 1 to 3.
		generalPane.add(txtDescription, "1,1,3,1");
		generalPane.add(new JLabel(EngineeringUtil.getString("PartOnHandUI.OnHand")), "0,2");
		generalPane.add(txtOnHand, "1,2");
		generalPane.add(new JLabel(EngineeringUtil.getString("PartOnHandUI.OnOrder")), "2,2");
		generalPane.add(txtOnOrder, "3,2");
		generalPane.add(new JLabel(EngineeringUtil.getString("PartOnHandUI.OnDemand")), "0,3");
		generalPane.add(txtOnDemand, "1,3");
		// When usage is hidden, setVO still fills txtYearUsage, but the field is never added to
		// the window.
		if (isShowUsage())
		{
			generalPane.add(new JLabel(EngineeringUtil.getString("PartOnHandUI.YearUsage")), "2,3");
			generalPane.add(txtYearUsage, "3,3");
		}
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		attributes.add(HyperElementTable.createClientProperty("bb2.pk.location", EngineeringUtil.getString("PartOnHandUI.Location"), false));
		attributes.add(HyperElementTable.createClientProperty("bb2.warehouse", EngineeringUtil.getString("PartOnHandUI.Warehouse"), false));
		attributes.add(HyperElementTable.createClientProperty("bb2.onHandQuantity", EngineeringUtil.getString("PartOnHandUI.Quantity"), false,
				new RightRenderer()));
		table.registerElementClassAttributes(BB2Node.class, attributes);
		table.initExtendColumn();
		JPanel pane = new JPanel(new BorderLayout(0, 5));
		pane.setBorder(BorderFactory.createEmptyBorder(5, 10, 0, 10));
		pane.add(generalPane, BorderLayout.NORTH);
		pane.add(new JScrollPane(table), BorderLayout.CENTER);
		add(pane, BorderLayout.CENTER);
		add(buttonPane, BorderLayout.SOUTH);
		// The two extra buttons go into the left part of the standard button pane.
		buttonPane.getLeftButtonPane().add(btnUpdate);
		buttonPane.getLeftButtonPane().add(btnLog);
		btnUpdate.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (vo != null)
				{
					// The editor is opened with the key of the shown part before this window is
					// disposed.
					getUpdateAction(vo.getPk());
					dispose();
				}
			}
		});
		btnLog.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (vo == null)
					return;
				// Example: clicked on a given day at 10:00, from becomes the same day and time one
				// year earlier; Calendar.add turns 29 February into 28 February. The end of the
				// range is the moment of the click.
				Calendar from = Calendar.getInstance();
				from.add(Calendar.YEAR, -1);
				// The last argument is passed on as partFrom. doClick fires the pane's search as
				// if the user had pressed its button.
				getWarehouseHomePageSearchInventoryLogPane(from.getTime(), new Date(), vo.getPk().getPartNumber(), vo.getPk().getPartType(),
						"INVENTORY").getSearchButton().doClick();
			}
		});
		setTitle(EngineeringUtil.getString("PartOnHandUI.Title"));
		ClientUtil.setupWindow(this);
	}

	/**
	 * Whether the MRP link is shown; read once when the window is built.
	 */
	public boolean isShowMRP()
	{
		return true;
	}

	/**
	 * Whether the usage of the part is shown; read once when the window is built.
	 */
	public boolean isShowUsage()
	{
		return true;
	}

	/**
	 * Opens the editor of the stock of the part.
	 */
	public abstract void getUpdateAction(PartPK pk);

	/**
	 * The search of the inventory log of the part between the dates.
	 */
	public HomePageMultiRowSearchPane getWarehouseHomePageSearchInventoryLogPane(Date fromDate, Date toDate, String partNumber, String partType,
			String partFrom)
	{
		// Overriding this lets a subclass run the log search in another
		// HomePageMultiRowSearchPane.
		return new WarehouseHomePageSearchInventoryLogPane(fromDate, toDate, partNumber, partType, partFrom);
	}

	public void setVO(PartWithOnhandsVO vo)
	{
		// A null VO is ignored, and the window keeps its current content.
		if (vo == null)
			return;
		this.vo = vo;
		buttonPane.getLookUpPane().setLookupText(vo.getPk().getPartNumber());
		setTitle(EngineeringUtil.getString("PartOnHandUI.PartTitle", vo.getPk().getPartNumber()));
		txtPart.setPK(vo.getPk());
		// The MRP link always uses "INVENTORY" as the part-from value, while PartInSITUI uses the
		// part's own value.
		btnMrp.setBB2Part(new BB2Part(vo.getPk().getPartNumber(), vo.getPk().getPartType(), "INVENTORY"));
		txtDescription.setText(vo.getDescription());
		PartInventoryVO inventory = vo.getPartInventory();
		if (inventory != null)
		{
			txtOnHand.setText(ClientUtil.getNumberString(inventory.getOnhand()));
			txtOnOrder.setText(ClientUtil.getNumberString(inventory.getOnOrderQty()));
			txtOnDemand.setText(ClientUtil.getNumberString(inventory.getOnDemandQty()));
			txtYearUsage.setText(ClientUtil.getNumberString(inventory.getYearUsage()));
			txtQuarterUsage.setText(ClientUtil.getNumberString(inventory.getQuarterUsage()));
		}
		else
		{
			// Without inventory figures the fields are emptied, so no numbers from a previously
			// shown part remain.
			txtOnHand.setText("");
			txtOnOrder.setText("");
			txtOnDemand.setText("");
			txtYearUsage.setText("");
			txtQuarterUsage.setText("");
		}
		// Replaces the location rows with those of the new VO.
		table.installTableData(vo.getOnHandLocations());
	}

	public Object getLookUpPK(String text)
	{
		// Only the number comes from the text. Typing "A-100" while a part of type T is shown
		// gives PartPK("A-100", T).
		return new PartPK(text, vo.getPk().getPartType());
	}

	public Object retrieveVO(Object key) throws ServerActionException
	{
		// A null key reloads the shown part. Any other key must be a PartPK, or the cast throws
		// ClassCastException.
		PartPK pk = key == null ? vo.getPk() : (PartPK) key;
		PartWithOnhandsVO result = EngServerActionManager.getInstance().getPartWithOnhands(pk);
		// When the server finds nothing, the previous vo is kept while null is still returned.
		if (result != null)
			vo = result;
		return result;
	}
}
