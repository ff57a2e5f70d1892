/*
 * Shows engineering changes awaiting disposition in an editable table, where users tick a per-row
 * checkbox and type a comment, then press Save to send the pending edits. A property listener on
 * the table's data box records each edit in one of two maps keyed by ECN number. Select All and
 * Unselect All rewrite every row and refill the check map. Save sends each map that has entries to
 * the engineering server, clears it on success and refreshes the list. The buttons use the table
 * field, which is set only when createTable runs.
 */
package bb.gui.eng.ecn;

import bb.common.EngineeringChangeDisposeListResult;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.IconStore;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.BB2RefDocEditor;
import bb.gui.swing.BB2RefDocWithLinkEditor;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.BooleanEditor;
import bb.gui.swing.BooleanRenderer;
import bb.gui.swing.CenteredHyperRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.EcnActionRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.HyperLinkAction;
import bb.gui.swing.LeftRenderer;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.renderer.BB2PartWithoutPARenderer;
import bb.gui.swing.renderer.BB2RefdocRenderer;
import bb.gui.swing.renderer.BOMRenderer;
import bb.gui.swing.renderer.DwgRenderer;
import bb.gui.swing.renderer.ECNPastDueDateRenderer;
import bb.gui.swing.renderer.OnDemandRenderer;
import bb.gui.swing.renderer.OrderRenderer;
import bb.gui.swing.renderer.PoRenderer;
import bb.gui.swing.renderer.RevRenderer;
import bb.gui.swing.renderer.WIRenderer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import pos.swing.PosCheckBoxRenderer;

import calralia.ElementAttribute;
import calralia.CalraLiaUtil;
import calralia.table.TTable;

/**
 * Row user objects are EngineeringChangeDisposeListResult, and every listener here casts to that
 * type.
 */
public abstract class EcnDisposeListUI extends AbstractListUI
{

	/**
	 * Pending checkbox states by ECN number; a later edit of the same ECN overwrites the earlier
	 * one, so only the last state is sent.
	 */
	private Map<String, Boolean> ecnChecks = new HashMap<String, Boolean>();
	/**
	 * Pending comments by ECN number, sent and cleared in the same way as the checkbox map.
	 */
	private Map<String, String> ecnComment = new HashMap<String, String>();
	/**
	 * Filled at the end of createTable; the select buttons iterate its rows.
	 */
	HyperElementTable table;
	BB2UIButton btnSelectAll = new BB2UIButton();
	BB2UIButton btnUnSelectAll = new BB2UIButton();

	public EcnDisposeListUI()
	{
		// The default list has no quick search.
		this(false);
	}

	public EcnDisposeListUI(boolean needQuickSearch)
	{
		super(needQuickSearch);
		BB2UIButton btnSave = new BB2UIButton(AccountingUtil.getString("BankReconciliationListUI.Save"), IconStore.OK_ICON);
		btnSave.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Each map is saved only when it has entries, and each successful save refreshes
				// the list, so a click with both kinds of edits refreshes twice; a failed checkbox
				// save does not stop the comment save.
				if (ecnChecks != null && !ecnChecks.isEmpty())
				{
					saveCheckData();

				}
				if (ecnComment != null && !ecnComment.isEmpty())
				{
					saveCommentData();
				}

			}
		});
		btnSelectAll.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Clearing first leaves exactly one entry per current row; with 3 rows the map
				// ends with 3 entries set to true.
				ecnChecks.clear();
				for (int i = 0; i < table.getRowCount(); i++)
				{
					BB2Node node = (BB2Node) table.getElementByRowIndex(i);
					EngineeringChangeDisposeListResult result = (EngineeringChangeDisposeListResult) node.getUserObject();
					result.setChecked(true);
					// The map is filled directly here instead of relying on the table listener to
					// record the change.
					ecnChecks.put(result.getEcn(), true);
					// Redraws the row so the checkbox shows the state just written to the user
					// object.
					node.updateUI();
				}

			}
		});
		btnUnSelectAll.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Same as Select All but writes false, so a save sends an unchecked state for
				// every row.
				ecnChecks.clear();
				for (int i = 0; i < table.getRowCount(); i++)
				{
					BB2Node node = (BB2Node) table.getElementByRowIndex(i);
					EngineeringChangeDisposeListResult result = (EngineeringChangeDisposeListResult) node.getUserObject();
					result.setChecked(false);
					ecnChecks.put(result.getEcn(), false);
					node.updateUI();
				}
			}
		});
		btnUnSelectAll.setText(AccountingUtil.getString("AllCustomerStatementsUI.UnsellectAll"));
		btnSelectAll.setText(AccountingUtil.getString("AllCustomerStatementsUI.SellectAll"));
		this.getOperationPane().add(btnSave);

		this.getOperationPane().add(btnSelectAll);
		this.getOperationPane().add(btnUnSelectAll);

		// Rows are edited inline and saved with Save, so the Add and Edit buttons are hidden.
		this.getOperationPane().getAddButton().setVisible(false);
		this.getOperationPane().getEditButton().setVisible(false);
	}

	@Override
	protected AbstractActionManager createActionManager()
	{
		// EcnActionManager branches on this list type to build the add, detail and edit screens.
		return new EcnActionManager(this);
	}

	@Override
	public String getHeaderTitle()
	{
		return EngineeringUtil.getString("EcnListUI.ReturnText");
	}

	@Override
	protected Class getVOClass()
	{
		// The casts in the listeners and buttons depend on rows carrying this class.
		return EngineeringChangeDisposeListResult.class;
	}

	@Override
	public TTable createTable()
	{
		final HyperElementTable table = new HyperElementTable();
		table.setRowHeight(30);
		ArrayList<ElementAttribute> attribute = new ArrayList<ElementAttribute>();
		// The checkbox column pairs a checkbox renderer with BooleanEditor so its state can be
		// toggled in the cell.
		attribute.add(HyperElementTable.createClientProperty("bb2.checked", EngineeringUtil.getString("EcnDisposeListResult.check"),
				true, PosCheckBoxRenderer.class.getName(), BooleanEditor.class.getName(), 100));
		ElementAttribute attrComment = HyperElementTable.createClientProperty("bb2.comment", EngineeringUtil.getString("EcnDisposeListResult.comment"),
				true, new LeftRenderer());
		// The comment column stays between 100 and 300 wide and takes no spare width; the
		// description column below takes the spare width instead.
		attrComment.setExtraWidthAssignable(false);
		attrComment.setMaxWidth(300);
		attrComment.setMinWidth(100);
		attribute.add(attrComment);
		attribute.add(HyperElementTable.createClientProperty("bb2.ecn", EngineeringUtil.getString("EcnDisposeListResult.EcnNumber"),
				false, new CenteredHyperRenderer()));
		attribute.add(HyperElementTable.createClientProperty("bb2.Object:bb.common.BB2Part:partPk+partFrom", EngineeringUtil.getString("EcnDisposeListResult.PartNumber"),
				false, new BB2PartWithoutPARenderer()));
		attribute.add(HyperElementTable.createClientProperty("bb2.ptDescription", EngineeringUtil.getString("EcnDisposeListResult.Description"),
				false, new LeftRenderer()));
		attribute.add(HyperElementTable.createClientProperty("bb2.status", EngineeringUtil.getString("EcnDisposeListResult.Status"),
				false, new StatusRenderer()));
		attribute.add(HyperElementTable.createClientProperty("bb2.approved", EngineeringUtil.getString("EcnDisposeListResult.approved"),
				false, new LeftRenderer()));
		attribute.add(HyperElementTable.createClientProperty("bb2.oldRev", EngineeringUtil.getString("EcnDisposeListResult.OldRev"),
				false, new RevRenderer()));
		attribute.add(HyperElementTable.createClientProperty("bb2.newRev", EngineeringUtil.getString("EcnDisposeListResult.NewRev"),
				false, new RevRenderer()));
		// The first reference-document column uses the editor with a link, the second uses the
		// plain editor.
		attribute.add(HyperElementTable.createClientProperty("bb2.refDoc1", EngineeringUtil.getString("EcnDisposeListResult.RefDoc1"), true,
				null, new BB2RefdocRenderer(), BB2RefDocWithLinkEditor.class.getName()));

		attribute.add(HyperElementTable.createClientProperty("bb2.refDoc2", EngineeringUtil.getString("EcnDisposeListResult.RefDoc2"), true,
				null, new BB2RefdocRenderer(), BB2RefDocEditor.class.getName()));
		attribute.add(HyperElementTable.createClientProperty("bb2.originator", EngineeringUtil.getString("EcnDisposeListResult.Originator"),
				false));
		attribute.add(HyperElementTable.createClientProperty("bb2.lUser", EngineeringUtil.getString("EcnDisposeListResult.lUser"),
				false, new LeftRenderer()));
		attribute.add(HyperElementTable.createClientProperty("bb2.createDate", EngineeringUtil.getString("EcnDisposeListResult.CreatedDate"), false,
				new DateRenderer()));
		attribute.add(HyperElementTable.createClientProperty("bb2.dueDate", EngineeringUtil.getString("EcnDisposeListResult.DueDate"), false,
				new ECNPastDueDateRenderer()));
		attribute.add(HyperElementTable.createClientProperty("bb2.lastChangedDate", EngineeringUtil.getString("EcnDisposeListResult.lastChangeDate"),
				false, new DateRenderer()));
		ElementAttribute attr = HyperElementTable.createClientProperty("bb2.ecDescription",
				EngineeringUtil.getString("EcnDisposeListResult.EcnDescription"),
				false, new LeftRenderer());
		attr.setExtraWidthAssignable(true);
		attribute.add(attr);

		attribute.add(HyperElementTable.createClientProperty("bb2.actionInventory", EngineeringUtil.getString("EcnDisposeListResult.actionInventory"),
				false, new EcnActionRenderer()));
		attribute.add(HyperElementTable.createClientProperty("bb2.actionOnorder", EngineeringUtil.getString("EcnDisposeListResult.actionOnorder"),
				false, new EcnActionRenderer()));
		attribute.add(HyperElementTable.createClientProperty("bb2.dwg", EngineeringUtil.getString("EcnDisposeListResult.dwg"), false,
				new DwgRenderer()));
		attribute.add(HyperElementTable.createClientProperty("bb2.bom", EngineeringUtil.getString("EcnDisposeListResult.bom"), false,
				new BOMRenderer()));
		attribute.add(HyperElementTable.createClientProperty("bb2.wi", EngineeringUtil.getString("EcnDisposeListResult.wi"), false,
				new WIRenderer()));
		attribute.add(HyperElementTable.createClientProperty("bb2.saleable", EngineeringUtil.getString("EcnDisposeListResult.saleable"), false,
				new BooleanRenderer()));
		attribute.add(HyperElementTable.createClientProperty("bb2.onDemand", EngineeringUtil.getString("EcnDisposeListResult.onDemand"), false,
				new OnDemandRenderer()));
		attribute.add(HyperElementTable.createClientProperty("bb2.nextOpenWoSo", EngineeringUtil.getString("EcnDisposeListResult.nextOpenWoSo"),
				false, new OrderRenderer()));
		attribute.add(HyperElementTable.createClientProperty("bb2.woSoDate", EngineeringUtil.getString("EcnDisposeListResult.woSoDate"), false,
				new DateRenderer()));
		attribute.add(HyperElementTable.createClientProperty("bb2.woSoLastChangeDate", EngineeringUtil.getString("EcnDisposeListResult.woSoLastChangeDate"),
				false, new DateRenderer()));
		attribute.add(HyperElementTable.createClientProperty("bb2.nextOpenPo", EngineeringUtil.getString("EcnDisposeListResult.nextOpenPo"),
				false, new PoRenderer()));
		attribute.add(HyperElementTable.createClientProperty("bb2.poShipDate", EngineeringUtil.getString("EcnDisposeListResult.poShipDate"), false,
				new DateRenderer()));
		attribute.add(HyperElementTable.createClientProperty("bb2.poLastChangedDate", EngineeringUtil.getString("EcnDisposeListResult.poLastChangedDate"),
				false, new DateRenderer()));
		// Without this the checkbox and comment cells could not be edited, and the listener below
		// would not receive those changes.
		table.setEditable(true);
		// Attributes are registered for BB2Node, which is why rows are cast to BB2Node below.
		table.registerElementClassAttributes(BB2Node.class, attribute);
		table.initExtendColumn();
		table.getDataBox().addElementPropertyChangeListener(new PropertyChangeListener()
		{
			@Override
			public void propertyChange(PropertyChangeEvent evt)
			{
				// The listener hears every element property change; only the checkbox and comment
				// names are recorded, and any other property is ignored.
				if ("bb2.checked".equals(CalraLiaUtil.getPropertyName(evt)) )
				{
					BB2Node node = (BB2Node) evt.getSource();
					EngineeringChangeDisposeListResult result = (EngineeringChangeDisposeListResult) node.getUserObject();
					//自己捕获值改变事件，放入map集合
					ecnChecks.put(result.getEcn(), result.isChecked());
				}
				if ("bb2.comment".equals(CalraLiaUtil.getPropertyName(evt)) )
				{
					BB2Node node = (BB2Node) evt.getSource();
					EngineeringChangeDisposeListResult result = (EngineeringChangeDisposeListResult) node.getUserObject();
					//自己捕获值改变事件，放入map集合
					ecnComment.put(result.getEcn(), result.getComment());
				}
			}
		});
		// Clicking an ECN number opens the change's detail screen.
		table.setHyperAction("bb2.ecn", new HyperLinkAction()
		{
			@Override
			public void hyperLinkClicked(int row, int col, Object value)
			{
				EcnActionManager actionManager = (EcnActionManager) getActionManager();
				// The clicked row, column and value are not used; the detail action of the action
				// manager decides which change to open.
				actionManager.getDetailAction().actionPerformed(null);

			}
		});
		this.table = table;
		return table;
	}

	private void saveCheckData()
	{
		try
		{
			// The map is cleared after a successful save, so only newer edits are sent on the next
			// save.
			EngServerActionManager.getInstance().saveCheckData(ecnChecks);
			ecnChecks.clear();
			// 保存成功刷新一把表才能看到已经处理或未处理的结果
			refresh();
		} catch (ServerActionException e)
		{
			// On failure the map is kept, so the next Save sends these entries again together with
			// any newer edits.
			ClientUtil.showException(e);
		}
	}

	private void saveCommentData()
	{
		try
		{
			// Comments are sent all at once as a map of ECN number to comment text.
			EngServerActionManager.getInstance().saveCommentData(ecnComment);
			ecnComment.clear();
			// 保存成功刷新一把表才能看到已经处理或未处理的结果
			refresh();
		} catch (ServerActionException e)
		{
			// On failure the comments stay pending and are sent again with the next Save.
			ClientUtil.showException(e);
		}
	}

	@Override
	public Collection getDataOnQuickSearch(String searchText, int firstIndex, int length) throws ServerActionException
	{
		// Results are fetched one page at a time, from firstIndex for length rows, in the client's
		// language.
		return EngServerActionManager.getInstance().findEngineeringChangeByEcnNumberLike(searchText, ClientContext.getLanguageCode(), firstIndex,
				length);
	}

	@Override
	public int getCountOnQuickSearch(String searchText) throws ServerActionException
	{
		// Supplies the total match count for the same search text, used alongside the paged
		// results.
		return EngServerActionManager.getInstance().getEngineeringChangesCountByEcnNumberLike(searchText);
	}

	@Override
	public String getQuickSearchTitle(String searchText)
	{
		// The search text is appended directly to the localized title.
		return EngineeringUtil.getString("EcnActionManager.ECNwhoseecnnumbersstartwith") + searchText;
	}

}
