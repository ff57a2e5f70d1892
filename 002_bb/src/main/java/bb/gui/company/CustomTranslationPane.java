/*
 * Shows the company's custom translations in a three-column table (id, original, custom) inside a
 * scroll pane. setVO loads every row from the server. getCustomTranslations reads the rows back,
 * and when the pane is editable it first writes each row's edited text into its
 * CustomTranslationVO.
 */
package bb.gui.company;

import bb.common.CustomTranslationVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.BB2Node;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.HyperElementTable;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import calralia.Element;
import calralia.ElementAttribute;

/**
 * The texts that the company has translated its own way: for each text its original translation
 * and the company's. In the company editor the company's texts can be edited.
 */
public class CustomTranslationPane extends JPanel
{
	private static final long serialVersionUID = 1L;

	private HyperElementTable table = new HyperElementTable();

	private boolean editable = false;

	public CustomTranslationPane()
	{
		// The no-argument form gives a read-only pane.
		this(false);
	}

	public CustomTranslationPane(boolean editable)
	{
		this.editable = editable;
		setLayout(new BorderLayout());
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		// The id and original-translation columns are never editable. Only the custom-translation
		// column follows the editable flag, and both text columns are allowed to take extra width.
		attributes.add(HyperElementTable.createClientProperty("bb2.id", CompanySettingsUtil.getString("CustomTranslationPane.Id"), false));
		ElementAttribute attribute = HyperElementTable.createClientProperty("bb2.originalTranslation",
				CompanySettingsUtil.getString("CustomTranslationPane.OriginalTranslation"), false);
		attribute.setExtraWidthAssignable(true);
		attributes.add(attribute);
		attribute = HyperElementTable.createClientProperty("bb2.customTranslation", CompanySettingsUtil.getString("CustomTranslationPane.CustomTranslation"),
				editable);
		attribute.setExtraWidthAssignable(true);
		attributes.add(attribute);
		table.registerElementClassAttributes(BB2Node.class, attributes);
		table.initExtendColumn();
		// The table-wide editable flag matches the column flag, so a read-only pane allows no
		// editing at all.
		table.setEditable(editable);
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	/**
	 * Loads the custom translations of the company.
	 */
	public void setVO()
	{
		try
		{
			table.installTableData(CompanySettingServerActionManager.getInstance().findAllCustomTranslation());
		}
		catch (ServerActionException e)
		{
			// On failure the error is shown with this pane as its parent, and the table keeps the
			// rows it had before.
			ClientUtil.showException(this, e);
		}
	}

	/**
	 * The translations as shown, with the company's texts as edited.
	 */
	public List<CustomTranslationVO> getCustomTranslations()
	{
		// Ends any edit in progress first, so a value still being typed in a cell reaches the
		// element before it is read below.
		if (table.getCellEditor() != null)
			table.getCellEditor().stopCellEditing();
		List<CustomTranslationVO> result = new ArrayList<CustomTranslationVO>();
		for (Iterator it = table.getDataBox().iterator(); it.hasNext();)
		{
			Element element = (Element) it.next();
			CustomTranslationVO vo = (CustomTranslationVO) element.getUserObject();
			if (editable)
			{
				Object text = element.getClientProperty("bb2.customTranslation");
				// A null property is stored as an empty string rather than null. In a read-only
				// pane the objects are returned as they were loaded.
				vo.setCustomTranslation(text == null ? "" : text.toString());
			}
			result.add(vo);
		}
		return result;
	}

	public boolean isEditable()
	{
		return editable;
	}
}
