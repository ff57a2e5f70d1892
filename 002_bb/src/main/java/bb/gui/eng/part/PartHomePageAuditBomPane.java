/*
 * Finds the parts for the typed text whose chosen flag needs setting, and lists them with a fix
 * button. getSearchResultUI asks the server once, keeps only the results marked as needing the
 * flag set, and serves every page from that kept list. The fix button reverses the flag of each
 * kept part on the server, empties the list and refreshes it. Subclasses pass another flag and
 * button text through the protected constructor.
 */
package bb.gui.eng.part;

import bb.common.PartToAuditFlagResult;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.DefaultActionManager;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.BooleanRenderer;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;
import bb.gui.swing.renderer.PartWithoutPARenderer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * Audits the BOM flag of the parts whose number is like the text typed: it lists each part whose
 * flag does not agree with the BOMs kept, and the fix button sets the flags of the parts listed
 * right. The drawing flag, work instruction and drawing file audits are the same with another flag.
 */
public class PartHomePageAuditBomPane extends HomePageSingleTextFieldSearchPane
{
	private static final long serialVersionUID = 1L;

	/**
	 * The flag audited: "BOM", "DWG" (drawing flag), "WI" or "DRAWING" (drawing files).
	 */
	private String flag;

	public PartHomePageAuditBomPane()
	{
		this("BOM", EngineeringUtil.getString("PartHomePageAuditBomPane.SearchButton"));
	}

	protected PartHomePageAuditBomPane(String flag, String buttonText)
	{
		super(buttonText, true);
		this.flag = flag;
	}

	protected ClientUI getSearchResultUI(final String input) throws ServerActionException
	{
		final List results = new ArrayList();
		// One server call; the results are not fetched again when the list pages or refreshes.
		Collection found = EngServerActionManager.getInstance().findPartToAuditFlagResults(flag, input);
		if (found != null)
		{
			for (Iterator it = found.iterator(); it.hasNext();)
			{
				PartToAuditFlagResult result = (PartToAuditFlagResult) it.next();
				// Rows whose flag needs no change are dropped here, so the list and the fix touch
				// only parts to set.
				if (result.isNeedToSetFLAG())
					results.add(result);
			}
		}
		if (results.isEmpty())
		{
			CommonUI.showNoData(this);
			// With nothing to fix, a no-data message is shown and null is returned instead of a
			// list UI.
			return null;
		}
		final AbstractListUI ui = new AbstractListUI(false)
		{
			private static final long serialVersionUID = 1L;

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException
			{
				// Pages are cut from the kept list, with both ends clamped to its size. With 25
				// results, firstIndex 20 and maxLength 10 give subList(20, 25), and firstIndex 30
				// gives the empty subList(25, 25).
				return results.subList(Math.min(firstIndex, results.size()), Math.min(firstIndex + maxLength, results.size()));
			}

			public int getTotalCount() throws ServerActionException
			{
				return results.size();
			}

			public String getHeaderTitle()
			{
				return EngineeringUtil.getString("PartHomePageAuditBomPane.HeaderTitle", flag);
			}

			protected Class getVOClass()
			{
				return PartToAuditFlagResult.class;
			}

			protected TTable createTable()
			{
				HyperElementTable table = new HyperElementTable();
				ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
				attributes.add(HyperElementTable.createClientProperty("bb2.pk", EngineeringUtil.getString("PartHomePageAuditBomPane.Part"), false,
						new PartWithoutPARenderer()));
				attributes.add(HyperElementTable.createClientProperty("bb2.pk.partType", EngineeringUtil.getString("PartHomePageAuditBomPane.Type"),
						false, new CenteredRenderer()));
				ElementAttribute attribute = HyperElementTable.createClientProperty("bb2.description",
						EngineeringUtil.getString("PartHomePageAuditBomPane.Description"), false);
				attribute.setExtraWidthAssignable(true);
				attributes.add(attribute);
				attributes.add(HyperElementTable.createClientProperty("bb2.flagString", EngineeringUtil.getString("PartHomePageAuditBomPane.Flag"),
						false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty("bb2.needToSetFLAG", EngineeringUtil.getString("PartHomePageAuditBomPane.ToFix"),
						false, new BooleanRenderer()));
				table.registerElementClassAttributes(BB2Node.class, attributes);
				table.initExtendColumn();
				return table;
			}

			protected AbstractActionManager createActionManager()
			{
				return new DefaultActionManager(this);
			}
		};
		BB2UIButton btnFix = new BB2UIButton(EngineeringUtil.getString("PartHomePageAuditBomPane.Fix"));
		btnFix.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Nothing changes unless the user confirms.
				if (!CommonUI.showYesNoConfirm(ui, EngineeringUtil.getString("PartHomePageAuditBomPane.ConfirmFix")))
					return;
				try
				{
					for (Iterator it = results.iterator(); it.hasNext();)
					{
						// Each part is reversed on the server and then removed. If a call fails,
						// the parts already done are gone from the list and the rest stay listed.
						EngServerActionManager.getInstance().reversePartFlag(flag, ((PartToAuditFlagResult) it.next()).getPk());
						it.remove();
					}
					// The list is empty after the loop, so the refresh shows no rows, since the
					// query and count read this list.
					results.clear();
					ui.refresh();
				}
				catch (ServerActionException ex)
				{
					// A server failure is shown and the loop stops; the list is not refreshed.
					bb.gui.ClientUtil.showException(ui, ex);
				}
			}
		});
		// The button sits in the list UI's operation pane, and the title names the flag audited.
		ui.getOperationPane().add(btnFix);
		ui.setTitle(EngineeringUtil.getString("PartHomePageAuditBomPane.Title", flag));
		return ui;
	}
}
