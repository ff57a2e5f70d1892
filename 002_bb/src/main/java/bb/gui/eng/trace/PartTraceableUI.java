/*
 * Shows a part's traceability in a detail window: a form with the part, its description and its
 * trace level, above two stacked tables, criticality categories on top and quality specifications
 * below. setVO fills them from a PartTraceableInfoResult, retrieveVO fetches one from the server
 * by part key, and getLookUpPK builds a key from the typed text and the shown part's type. The
 * update button passes the current part's key to TraceActionManager; when that returns a window,
 * it opens as a tab in the main window and this window closes.
 */
package bb.gui.eng.trace;

import bb.common.PartPK;
import bb.common.PartTraceableInfoResult;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.PartPKPane;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import bb.gui.AbstractMainUI;

import calralia.ElementAttribute;

/**
 * How a part is traced: its trace level, the criticality categories and the quality
 * specifications that apply to it.
 */
public class PartTraceableUI extends ClientUI implements DetailUI
{
	private static final long serialVersionUID = 1L;

	/**
	 * Null until setVO or a non-null retrieveVO result sets it; the update listener checks for
	 * null, while getLookUpPK and retrieveVO with a null key read through it directly.
	 */
	PartTraceableInfoResult vo = null;

	ButtonPane buttonPane = ButtonPaneFactory.createStandardDetailUIButtonPane(this);

	PartPKPane txtPart = new PartPKPane();

	JTextField txtDescription = new DisplayTextField();

	JTextField txtLevel = new DisplayTextField();

	HyperElementTable categoryTable = new HyperElementTable();

	HyperElementTable specTable = new HyperElementTable();

	public PartTraceableUI()
	{
		setLayout(new BorderLayout());
		JPanel generalPane = new JPanel(new TableLayout(5, 5));
		generalPane.add(new JLabel(EngineeringUtil.getString("PartTraceableUI.Part")));
		generalPane.add(txtPart);
		generalPane.add(new JLabel(EngineeringUtil.getString("PartTraceableUI.Description")));
		generalPane.add(txtDescription);
		generalPane.add(new JLabel(EngineeringUtil.getString("PartTraceableUI.TraceableLevel")));
		generalPane.add(txtLevel);
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		attributes.add(HyperElementTable.createClientProperty("bb2.categoryId", EngineeringUtil.getString("PartTraceableUI.Category"), false));
		attributes.add(HyperElementTable.createClientProperty("bb2.categoryDescription.criticalityCategory",
				EngineeringUtil.getString("PartTraceableUI.Criticality"), false, true));
		categoryTable.registerElementClassAttributes(BB2Node.class, attributes);
		categoryTable.initExtendColumn();
		attributes = new ArrayList<ElementAttribute>();
		attributes.add(HyperElementTable.createClientProperty("bb2.specificationId", EngineeringUtil.getString("PartTraceableUI.Specification"), false));
		attributes.add(HyperElementTable.createClientProperty("bb2.specification.qualitySpecification",
				EngineeringUtil.getString("PartTraceableUI.QualitySpecification"), false, true));
		attributes.add(HyperElementTable.createClientProperty("bb2.specification.memo", EngineeringUtil.getString("PartTraceableUI.Memo"), false));
		specTable.registerElementClassAttributes(BB2Node.class, attributes);
		specTable.initExtendColumn();
		// Two rows in one column with a 5 pixel gap, so the category and specification tables get
		// equal heights.
		JPanel tables = new JPanel(new GridLayout(2, 1, 0, 5));
		tables.add(new JScrollPane(categoryTable));
		tables.add(new JScrollPane(specTable));
		JPanel mainPane = new JPanel(new BorderLayout(0, 5));
		mainPane.setBorder(BorderFactory.createEmptyBorder(5, 10, 0, 10));
		mainPane.add(generalPane, BorderLayout.NORTH);
		mainPane.add(tables, BorderLayout.CENTER);
		add(mainPane, BorderLayout.CENTER);
		add(buttonPane, BorderLayout.SOUTH);
		buttonPane.getUpdateButton().addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// With no part loaded there is nothing to update, so the click does nothing.
				if (vo == null)
					return;
				ClientUI ui = TraceActionManager.createUpdateUI(PartTraceableUI.this, vo.getPartBasicInfo().getPartPk(), false);
				// A null window means nothing is opened and this window stays open.
				if (ui != null)
				{
					AbstractMainUI.getInstance().showTab(ui);
					// This window closes only after the update tab is shown, so the part stays on
					// screen in one of the two.
					dispose();
				}
			}
		});
		setTitle(EngineeringUtil.getString("PartTraceableUI.Title"));
		ClientUtil.setupWindow(this);
	}

	public void setVO(PartTraceableInfoResult vo)
	{
		if (vo == null)
			return;
		this.vo = vo;
		// Without basic info, the part, description, lookup text and title keep their old values,
		// while the level and both tables are still refilled.
		if (vo.getPartBasicInfo() != null)
		{
			txtPart.setPK(vo.getPartBasicInfo().getPartPk());
			txtDescription.setText(vo.getPartBasicInfo().getDescription());
			buttonPane.getLookUpPane().setLookupText(vo.getPartBasicInfo().getPartPk().getPartNumber());
			setTitle(EngineeringUtil.getString("PartTraceableUI.PartTitle", vo.getPartBasicInfo().getPartPk().getPartNumber()));
		}
		// A null level is shown as a blank field.
		txtLevel.setText(vo.getTraceableLevel() == null ? "" : vo.getTraceableLevel().toString());
		categoryTable.installTableData(vo.getCategory());
		specTable.installTableData(vo.getSpec());
	}

	public Object getLookUpPK(String text)
	{
		// The typed text becomes the part number and the type is copied from the shown part, so a
		// lookup stays within the same part type.
		return new PartPK(text, vo.getPartBasicInfo().getPartPk().getPartType());
	}

	public Object retrieveVO(Object key) throws ServerActionException
	{
		// A null key means reload the part now shown.
		PartPK pk = key == null ? vo.getPartBasicInfo().getPartPk() : (PartPK) key;
		PartTraceableInfoResult result = EngServerActionManager.getInstance().findPartTraceableByPk(pk);
		// A null answer leaves vo on the earlier part, yet null is still returned to the caller.
		if (result != null)
			vo = result;
		return result;
	}
}
