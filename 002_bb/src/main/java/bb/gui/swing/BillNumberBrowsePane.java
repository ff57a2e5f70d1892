/*
 * Provides a text field with a pick button for entering part numbers, plus a nested auto-complete
 * field for parts. When the button is clicked, the handler reads a part-type combo box and a
 * part-from combo box. Each is either set through its setter or found by walking up the Swing
 * container tree on the first click, then cached in a field. Their selections decide between an
 * engineering part picker and a tooling picker. The constructor flags fix whether multi-select
 * picks append to the text, whether a single pick also records its type in brackets, and whether
 * the tooling path is forced.
 */
package bb.gui.swing;

import bb.common.PartBasicInfo;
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

/**
 * 选择料号
 */
@SuppressWarnings("serial")
public class BillNumberBrowsePane extends JPanel implements HomePageBrowsePane, CloneableComonent {

    /**
     * Holds the pane's value: getValue, getText and setValue use this field, and every picker
     * result is written into it.
     */
    private JTextField textField = new JTextField();
    private BrowserButton btnPickPart = new BrowserButton(IconStore.PICK_PN_ICON);

    /**
     * When true, inventory picks are appended to the existing text as a comma-separated list
     * instead of replacing it.
     */
    private boolean canSelectedMultiple = false;
    /**
     * Passed to requestFocus(boolean) on the text field after a single inventory pick.
     */
    private boolean isFocus = false;

    /**
     * Found lazily on the first click if not set; its selection becomes the part type passed to
     * the multi-select picker, and it is updated after a single pick unless isNew.
     */
    JComboBox partTypeComboBox = null;
    PartFromComboBox partFromComboBox = null;

    /**
     * Passed through unchanged to the engineering pickers.
     */
    private boolean isAdd = false;

    /**
     * When true, a single pick does not copy the picked part's type back into partTypeComboBox.
     */
    private boolean isNew = false;

    /**
     * When true, the button always uses a tooling picker, whatever partFromComboBox shows.
     */
    private boolean isM = false;

    /**
     * Set true only by the four- and five-argument constructors; it selects the used-BOM pickers
     * and the "number,[type]" text for single picks.
     */
    private boolean isUsedBom = false;

    public BillNumberBrowsePane() {
        this(false, false);
    }

    public BillNumberBrowsePane(boolean isAdd) {
        this(false, isAdd);
    }

    public BillNumberBrowsePane(boolean canSelectedMultiple, boolean isAdd) {
        this(canSelectedMultiple, false, isAdd);
    }

    /**
     * init runs before the flags are assigned, which works because init reads none of them; this
     * constructor leaves isUsedBom false.
     */
    public BillNumberBrowsePane(boolean canSelectedMultiple, boolean isFocus, boolean isAdd) {
        init();
        this.canSelectedMultiple = canSelectedMultiple;
        this.isFocus = isFocus;
        this.isAdd = isAdd;
    }

    public BillNumberBrowsePane(boolean canSelectedMultiple, boolean isFocus, boolean isAdd, boolean isNew) {
        init();
        this.canSelectedMultiple = canSelectedMultiple;
        this.isFocus = isFocus;
        this.isAdd = isAdd;
        this.isNew = isNew;
        this.isUsedBom = true;
    }

    public BillNumberBrowsePane(boolean canSelectedMultiple, boolean isFocus, boolean isAdd, boolean isNew, boolean isM) {
        init();
        this.canSelectedMultiple = canSelectedMultiple;
        this.isFocus = isFocus;
        this.isAdd = isAdd;
        this.isNew = isNew;
        this.isM = isM;
        this.isUsedBom = true;
    }

    private void init() {
        this.setLayout(new BorderLayout(1, 1));
        textField.setColumns(7);
        this.add(textField, BorderLayout.CENTER);
        this.add(btnPickPart, BorderLayout.EAST);
        btnPickPart.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnPickPart_actionPerformed(e);
            }
        });
    }

    /**
     * Resolves the part type and source from the nearby combo boxes, then dispatches to one of the
     * pickers by isUsedBom and by whether the source is "INVENTORY". In the inventory branches a
     * null picker result leaves the text untouched, while the tooling branches write whatever the
     * picker returns.
     */
    void btnPickPart_actionPerformed(ActionEvent e) {
        String partType = "";
        // The lookup happens on a click rather than in the constructor because the pane has no
        // parent until it is added to a container; a miss leaves the field null, so the next click
        // searches again.
        if (partTypeComboBox == null)
            partTypeComboBox = searchPartTypeComboBox(this);
        if (partTypeComboBox != null)
            partType = partTypeComboBox.getSelectedItem()+"";

        // Defaults to the inventory path when no part-from combo box can be found.
        String partFrom = "INVENTORY";
        if (partFromComboBox == null)
            partFromComboBox = searchPartFromComboBox(this);

        if (partFromComboBox != null)
            partFrom = partFromComboBox.getSelectedItem().toString();

        // isM overrides any selection, so the comparison below sends the click to a tooling
        // picker.
        if(isM)
            partFrom = "TOOL ROOM";
 		if(!isUsedBom){			
 			 if (partFrom.equals("INVENTORY")){
 			     if (canSelectedMultiple) {
                     String s = EngineeringUtil.pickBillNumber(this, partType, canSelectedMultiple,isAdd);
                     if (s != null){
                     	String str = textField.getText();
                    	str = (str == null ? "" : str.trim());
                         // Trailing commas are stripped before joining. For example, "A1,,"
                         // becomes "A1", and a pick of "B2" then yields "A1,B2"; an empty field
                         // yields just "B2".
                         while (str.endsWith(","))
                         	str = str.substring(0, str.length()-1);
                         textField.setText(str + (str.equals("")?"":",") + s);
                     }
                 }else{
                     PartBasicInfo info = EngineeringUtil.pickBillBasicInfo(this, isAdd);
                     if (info != null) {
                         textField.setText(info.getPartPk().getPartNumber());
                         textField.requestFocus(isFocus);
                         // Copying the picked part's type back keeps the combo box matching the
                         // chosen part; isNew suppresses this.
                         if (partTypeComboBox != null && !isNew)
                             partTypeComboBox.setSelectedItem(info.getPartPk().getPartType());
                     }
                 }  				
 			} else {
 				// In plain mode a non-inventory source uses the tool list picker, whose result
 				// overwrites the field even in multi-select mode.
 				String t = ManufacturingUtil.pickToolList(this, canSelectedMultiple);
 				textField.setText(t);				
 			}										
 		} else{
	        if (partFrom.equals("INVENTORY")){
	            if (canSelectedMultiple) {
	                String s = EngineeringUtil.pickBillNumber(this, partType, canSelectedMultiple,isAdd);
	                if (s != null){
	                	String str = textField.getText();
	                	str = (str == null ? "" : str.trim());
	                    while (str.endsWith(","))
	                    	str = str.substring(0, str.length()-1);
	                    textField.setText(str + (str.equals("")?"":",") + s);
	                }
	            }else{
	                PartBasicInfo info = EngineeringUtil.pickBillBasicInfo(this, isAdd);
	                if (info != null) {
	                    // Used-BOM mode stores the type with the number, e.g. part P100 of type X
	                    // gives "P100,[X]", unlike the bare number written in plain mode.
	                    textField.setText(info.getPartPk().getPartNumber()+",["+info.getPartPk().getPartType()+"]");
	                    textField.requestFocus(isFocus);
	                    if (partTypeComboBox != null && !isNew)
	                        partTypeComboBox.setSelectedItem(info.getPartPk().getPartType());
	                }
	            }
	        }else{
	        	// Used-BOM mode with a non-inventory source uses the used-BOM variant of the tool
	        	// picker.
	        	String t = ManufacturingUtil.pickToolListUsedBom(this, canSelectedMultiple);
	        	textField.setText(t);
	        }
    }
    }
    public Object getValue() {
        return textField.getText();
    }

    /**
     * String concatenation turns a null value into the text "null".
     */
    public void setValue(Object value) {
        textField.setText(""+value);
    }

    public void setText(String str){
        textField.setText(str);
    }

    public String getText() {
        return textField.getText();
    }

    public JTextField getTextField() {
        return textField;
    }

    /**
     * Overrides the panel's focus request so that focus goes straight to the text field.
     */
    public void requestFocus() {
        textField.requestFocus();
    }

    /**
     * Setting a combo box here skips the container search on the next click.
     */
    public void setPartTypeComboBox(JComboBox partTypeComboBox) {
        this.partTypeComboBox = partTypeComboBox;
    }

    public void setPartFromComboBox(PartFromComboBox partFromComboBox) {
        this.partFromComboBox = partFromComboBox;
    }

	/**
	 * The button is both disabled and hidden, so a read-only pane shows only the text field.
	 */
	public void setEditable(boolean aFlag) {
		this.textField.setEditable(aFlag);
		btnPickPart.setEnabled(aFlag);
		btnPickPart.setVisible(aFlag);
	}

    /**
     * Auto-complete field that looks up parts by a partial number on the engineering server and
     * fills in the chosen part's number.
     */
    public static class PartNoteTextField extends NoteTextField {

        /**
         * Defines three picker columns by property path: part number, part type and description,
         * with only description given true as the third createColumn argument.
         */
        @SuppressWarnings("unchecked")
        public ArrayList<ElementAttribute> getAttribute() {
            ArrayList<ElementAttribute> columns = new ArrayList<ElementAttribute>();
            columns.add(PickerUI.createColumn("bb2.partPk.partNumber", BB2Translator.getString("PartTarget.Part"), false));
            columns.add(PickerUI.createColumn("bb2.partPk.partType", BB2Translator.getString("PartTarget.Type"), false));
            columns.add(PickerUI.createColumn("bb2.description", BB2Translator.getString("PartTarget.Description"), true));
            return columns;
        }

        /**
         * Passes the typed text and the row limit count to the server lookup, with "" and 0 as the
         * other two arguments.
         */
        public Collection getObjects(String input, int count) throws Exception {
            return EngServerActionManager.getInstance().findPartsByPartLike(input, "", 0, count);
        }

        /**
         * Only PartBasicInfo objects yield a result; anything else gives null.
         */
        public String getResults(Object obj) {
            if (obj instanceof PartBasicInfo) {
                return ((PartBasicInfo) obj).getPartPk().getPartNumber();
            }

            return null;
        }
    }

    /**
     * Walks up the ancestors, scanning each parent's children in order and descending depth-first
     * into each, so a match beside or inside this pane is returned first. With no match at one
     * level it repeats from the grandparent. It returns null once a parent is not a JComponent,
     * such as a top-level window or no parent at all.
     */
    private PartFromComboBox searchPartFromComboBox(Component component) {
        Component c = component.getParent();
        JComponent parent = null;
        if (c instanceof JComponent) {
            parent = (JComponent) c;
        } else {
            return null;
        }
        if (parent != null && partFromComboBox == null) {
            int count = parent.getComponentCount();
            for (int i = 0; i < count; i++) {
                Component child = parent.getComponent(i);
                if (child instanceof PartFromComboBox) {
                    return ((PartFromComboBox) child);
                } else if (child instanceof JComponent) {
                   PartFromComboBox box =  searchChildPartFromComboBox((JComponent) child);
                   if (box != null)
                       return box;
                }
            }
        }

        return searchPartFromComboBox(parent);
    }

    /**
     * Depth-first helper for one subtree; it returns null only after every descendant has been
     * checked.
     */
    private PartFromComboBox searchChildPartFromComboBox(JComponent parent) {
        int count = parent.getComponentCount();
        for (int i = 0; i < count; i++) {
            Component child = parent.getComponent(i);
            if (child instanceof PartFromComboBox) {
                return ((PartFromComboBox) child);
            } else if (child instanceof JComponent) {
                PartFromComboBox box = searchChildPartFromComboBox((JComponent) child);
                if (box != null)
                    return box;
            }
        }

        return null;
    }

    /**
     * Same upward walk as searchPartFromComboBox, but any of four combo box types counts as the
     * part-type source; within one parent, the first child in order that matches or contains a
     * match wins.
     */
    private JComboBox searchPartTypeComboBox(Component component) {
        Component c = component.getParent();
        JComponent parent = null;
        if (c instanceof JComponent) {
            parent = (JComponent) c;
        } else {
            return null;
        }
        if (parent != null && partTypeComboBox == null) {
            int count = parent.getComponentCount();
            for (int i = 0; i < count; i++) {
                Component child = parent.getComponent(i);
                if (child instanceof PartTypeComboBox) {
                    return ((PartTypeComboBox) child);
                } else if (child instanceof PartTypeWithAllComboBox) {
                    return ((PartTypeWithAllComboBox) child);
                } else if (child instanceof DocumentTypeComboBox) {
                    return ((DocumentTypeComboBox) child);
                } else if (child instanceof DocumentTypeWithNullComboBox) {
                    return ((DocumentTypeWithNullComboBox) child);
                } else if (child instanceof JComponent) {
                    JComboBox box = searchChildPartTypeComboBox((JComponent) child);
                    if (box != null)
                        return box;
                }
            }
        }

        return searchPartTypeComboBox(parent);
    }

    /**
     * Each child is tested against the four types before descending, so a matching box is returned
     * without searching inside it.
     */
    private JComboBox searchChildPartTypeComboBox(JComponent parent) {
        int count = parent.getComponentCount();
        for (int i = 0; i < count; i++) {
            Component child = parent.getComponent(i);
            if (child instanceof PartTypeComboBox) {
                return ((PartTypeComboBox) child);
            } else if (child instanceof PartTypeWithAllComboBox) {
                return ((PartTypeWithAllComboBox) child);
            } else if (child instanceof DocumentTypeComboBox) {
                return ((DocumentTypeComboBox) child);
            } else if (child instanceof DocumentTypeWithNullComboBox) {
                return ((DocumentTypeWithNullComboBox) child);
            } else if (child instanceof JComponent) {
                JComboBox box = searchChildPartTypeComboBox((JComponent) child);
                if (box != null)
                    return box;
            }
        }

        return null;
    }
	/**
	 * The clone uses the two-argument constructor, so only canSelectedMultiple and the text carry
	 * over. isFocus, isNew, isM, isUsedBom and any set combo boxes revert to defaults, and isAdd
	 * becomes false.
	 */
	public JComponent cloneComponent() throws Exception {
		BillNumberBrowsePane component = new BillNumberBrowsePane(canSelectedMultiple, false);
		component.setValue(getValue());
		return component;
	}
	public JButton getButton(){
		return btnPickPart;
	}

}
