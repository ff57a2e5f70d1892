/*
 * A text field paired with a pick button for entering part numbers. A click finds a part-type
 * combo box and a part-source combo box in the surrounding container and caches them in fields. It
 * then opens either the engineering (inventory) picker or the manufacturing (tool room) picker and
 * writes the picked part number into the field. The caches also let later clicks skip the search.
 * In multi-select mode picks are appended to the text as a comma-separated list. In single mode
 * the text is replaced and the type combo is set to the picked part's type.
 */
package bb.gui.swing;

import bb.common.PartBasicInfo;
import bb.common.ToolBasicInfo;
import bb.gui.IconStore;
import bb.gui.base.PartFromComboBox;
import bb.gui.company.DocumentTypeComboBox;
import bb.gui.company.DocumentTypeWithNullComboBox;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.part.PartTypeComboBox;
import bb.gui.eng.part.PartTypeWithAllComboBox;
import bb.gui.i18n.BB2Translator;
import bb.gui.man.ManufacturingUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.picker.PickerUI;

import free.FreeTabbedPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

import calralia.ElementAttribute;

public class PartNumberBrowsePane extends JPanel implements HomePageBrowsePane, CloneableComonent
{
	private JTextField textField = new JTextField();
	private BrowserButton btnPickPart = new BrowserButton(IconStore.PICK_PN_ICON);
	/**
	 * When true, picks are appended as a comma-separated list instead of replacing the text.
	 */
	private boolean canSelectedMultiple = false;
	/**
	 * Passed to requestFocus(boolean) after an inventory single pick, where it is the "temporary"
	 * flag of that call.
	 */
	private boolean isFocus = false;
	/**
	 * Either set through setPartTypeComboBox or found on the first click by searching up the
	 * container tree; it stays null, and is searched for again on each click, while nothing is
	 * found.
	 */
	JComboBox partTypeComboBox = null;
	private PartFromComboBox partFromComboBox = null;
	/**
	 * When true, the tool room pickers are forced whatever the part-source combo shows.
	 */
	private boolean isM=false;

	public PartNumberBrowsePane()
	{
		this(false);
	}

	public PartNumberBrowsePane(boolean canSelectedMultiple)
	{
		this(canSelectedMultiple, false);
	}

	public PartNumberBrowsePane(boolean canSelectedMultiple, boolean isFocus)
	{
		// init runs before the flags are set, which is fine because init reads none of them.
		init();
		this.canSelectedMultiple = canSelectedMultiple;
		this.isFocus = isFocus;
	}
	
	public PartNumberBrowsePane(boolean canSelectedMultiple, boolean isFocus,boolean ism)
	{
		init();
		this.canSelectedMultiple = canSelectedMultiple;
		this.isFocus = isFocus;
		this.isM=ism;
	}

	private void init()
	{
		setLayout(new BorderLayout(1, 1));
		textField.setColumns(7);
		add(textField, BorderLayout.CENTER);
		add(btnPickPart, BorderLayout.EAST);
		btnPickPart.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnPickPart_actionPerformed(e);
			}
		});
	}
	
	void btnPickPart_actionPerformed(ActionEvent e)
	{
		String partType = "";
		// The search runs only while nothing is cached, so a combo given by the setter is never
		// replaced.
		if(partTypeComboBox == null)
			partTypeComboBox = searchPartTypeComboBox(this);
		if(partTypeComboBox != null)
			partType = partTypeComboBox.getSelectedItem() + "";
		// With no part-source combo in reach, the inventory pickers are used.
		String partFrom = "INVENTORY";
		if(partFromComboBox == null)
			partFromComboBox = searchPartFromComboBox(this);
		if(partFromComboBox != null)
			partFrom = partFromComboBox.getSelectedItem().toString();
		if(this.isM){
			partFrom="TOOL ROOM";
		}
		// Only the exact string "INVENTORY" selects the engineering pickers; every other value
		// goes to the manufacturing pickers.
		if(partFrom.equals("INVENTORY")){
			if(canSelectedMultiple) 
			{
				String s = EngineeringUtil.pickPartNumber(this, partType, canSelectedMultiple);
				if(s != null) 
				{
					String str = textField.getText();
					str = str == null ? "" : str.trim();
					// Trailing commas are stripped so the join adds exactly one separator, e.g.
					// text "A1,," and pick "B2" give "A1,B2", while empty text gives just "B2".
					while(str.endsWith(","))
						str = str.substring(0, str.length() - 1);
					textField.setText(str + (str.equals("") ? "" : ",") + s);
				}
			}
			else
			{
				PartBasicInfo info = EngineeringUtil.pickPartBasicInfo(this);
				if(info != null)
				{
					textField.setText(info.getPartPk().getPartNumber());
					// The tool room branch below sets the text but makes no focus request.
					textField.requestFocus(isFocus);
					if(partTypeComboBox != null)
						partTypeComboBox.setSelectedItem(info.getPartPk().getPartType());
				}
			}
		}else{
			if(canSelectedMultiple){
				String s = ManufacturingUtil.pickPartNumber(this, canSelectedMultiple);
				if(s != null) 
				{
					String str = textField.getText();
					str = str == null ? "" : str.trim();
					while(str.endsWith(","))
						str = str.substring(0, str.length() - 1);
					textField.setText(str + (str.equals("") ? "" : ",") + s);
				}
			}else{
				// The picked tool's part type is still pushed into the type combo, as in the
				// inventory branch.
				ToolBasicInfo info = ManufacturingUtil.pickToolBasicInfo(this);
				if(info != null)
				{
					textField.setText(info.getPartPk().getPartNumber());
					if(partTypeComboBox != null)
						partTypeComboBox.setSelectedItem(info.getPartPk().getPartType());
				}				
			}
		}
	}

	public Object getValue()
	{
		return textField.getText();
	}

	public void setValue(Object value)
	{
		textField.setText(value + "");
	}

	public void setText(String str)
	{
		textField.setText(str);
	}

	public String getText()
	{
		return textField.getText();
	}

	public JTextField getTextField()
	{
		return textField;
	}

	public void requestFocus()
	{
		textField.requestFocus();
	}

	public void setPartTypeComboBox(JComboBox partTypeComboBox)
	{
		this.partTypeComboBox = partTypeComboBox;
	}

	public void setPartFromComboBox(PartFromComboBox partFromComboBox)
	{
		this.partFromComboBox = partFromComboBox;
	}

	/**
	 * The pick button is hidden as well as disabled, so a read-only pane shows only the field.
	 */
	public void setEditable(boolean aFlag)
	{
		textField.setEditable(aFlag);
		btnPickPart.setEnabled(aFlag);
		btnPickPart.setVisible(aFlag);
	}

	/**
	 * Auto-complete field that looks up parts on the server by partial part number and inserts the
	 * part number of the chosen row.
	 */
	public static class PartNoteTextField extends NoteTextField
	{
		public ArrayList<ElementAttribute> getAttribute()
		{
			ArrayList<ElementAttribute> columns = new ArrayList<ElementAttribute>();
			columns.add(PickerUI.createColumn("bb2.partPk.partNumber", BB2Translator.getString("PartTarget.Part"),
				false));
			columns.add(PickerUI.createColumn("bb2.partPk.partType", BB2Translator.getString("PartTarget.Type"),
				false));
			columns.add(PickerUI.createColumn("bb2.description", BB2Translator.getString("PartTarget.Description"),
				true));
			return columns;
		}

		/**
		 * The second argument is passed as an empty string and the third as 0, so only input and
		 * count vary per call.
		 */
		public Collection getObjects(String input, int count) throws Exception
		{
			return EngServerActionManager.getInstance().findPartsByPartLike(input, "", 0, count);
		}

		/**
		 * Rows that are not PartBasicInfo yield null.
		 */
		public String getResults(Object obj)
		{
			if(obj instanceof PartBasicInfo)
			{
				return ((PartBasicInfo) obj).getPartPk().getPartNumber();
			}
			return null;
		}
	}
	
	/**
	 * Scans only the subtree of the immediate parent, depth first in component order, and gives up
	 * at once when that parent is a FreeTabbedPane or not a JComponent.
	 */
	private PartFromComboBox searchPartFromComboBox(Component component)
	{
		Component c = component.getParent();
		JComponent parent = null;
		if(c instanceof FreeTabbedPane)
			return null;
		else if(c instanceof JComponent)
			parent = (JComponent) c;
		else
			return null;
		// The null check always holds when called from the click handler, since the search only
		// runs when nothing is cached.
		if(parent != null && partFromComboBox == null)
		{
			int count = parent.getComponentCount();
			for(int i = 0; i < count; i ++)
			{
				Component child = parent.getComponent(i);
				if(child instanceof PartFromComboBox)
					return (PartFromComboBox) child;
				else if(child instanceof JComponent)
				{
					PartFromComboBox box = searchChildPartFromComboBox((JComponent) child);
					if(box != null)
						return box;
				}
			}
		}
		return null;
	}
	
	private PartFromComboBox searchChildPartFromComboBox(JComponent parent)
	{
		int count = parent.getComponentCount();
		for(int i = 0; i < count; i ++)
		{
			Component child = parent.getComponent(i);
			if(child instanceof PartFromComboBox)
				return (PartFromComboBox) child;
			else if(child instanceof JComponent)
			{
				PartFromComboBox box = searchChildPartFromComboBox((JComponent) child);
				if(box != null)
					return box;
			}
		}
		return null;
	}
	
	/**
	 * Climbs the ancestors one level at a time. At each level the whole subtree of that ancestor
	 * is scanned depth first, and the first part-type or document-type combo found is returned.
	 * Climbing stops with null at the first ancestor that is not a JComponent, including a null
	 * parent.
	 */
	private JComboBox searchPartTypeComboBox(Component component)
	{
		Component c = component.getParent();
		JComponent parent = null;
		if(c instanceof JComponent)
			parent = (JComponent) c;
		else
			return null;
		if(parent != null && partTypeComboBox == null)
		{
			int count = parent.getComponentCount();
			for(int i = 0; i < count; i ++)
			{
				Component child = parent.getComponent(i);
				if(child instanceof PartTypeComboBox)
					return (PartTypeComboBox) child;
				else if(child instanceof PartTypeWithAllComboBox)
					return (PartTypeWithAllComboBox) child;
				else if(child instanceof DocumentTypeComboBox)
					return (DocumentTypeComboBox) child;
				else if(child instanceof DocumentTypeWithNullComboBox)
					return (DocumentTypeWithNullComboBox) child;
				else if(child instanceof JComponent)
				{
					JComboBox box = searchChildPartTypeComboBox((JComponent) child);
					if(box != null)
						return box;
				}
			}
		}
		// Nothing at this level, so the next ancestor up is tried; subtrees already scanned are
		// scanned again as part of the larger one.
		return searchPartTypeComboBox(parent);
	}
	
	private JComboBox searchChildPartTypeComboBox(JComponent parent)
	{
		int count = parent.getComponentCount();
		for(int i = 0; i < count; i ++)
		{
			Component child = parent.getComponent(i);
			if(child instanceof PartTypeComboBox)
				return (PartTypeComboBox) child;
			else if(child instanceof PartTypeWithAllComboBox)
				return (PartTypeWithAllComboBox) child;
			else if(child instanceof DocumentTypeComboBox)
				return (DocumentTypeComboBox) child;
			else if(child instanceof DocumentTypeWithNullComboBox)
				return (DocumentTypeWithNullComboBox) child;
			else if(child instanceof JComponent)
			{
				JComboBox box = searchChildPartTypeComboBox((JComponent) child);
				if(box != null)
					return box;
			}
		}
		return null;
	}
	
	/**
	 * Only the multi-select flag and the text are copied; focus, tool room mode and cached combo
	 * boxes start at their defaults in the copy.
	 */
	public JComponent cloneComponent() throws Exception
	{
		PartNumberBrowsePane component = new PartNumberBrowsePane(canSelectedMultiple);
		component.setValue(getValue());
		return component;
	}

	public JButton getButton() {
		return btnPickPart;
	}
}
