/*
 * Provides a part-number input made of a text field and a picker button, used as a home-page
 * browse pane. The picker, opened by the button or by Shift+Right in the text field, lets the user
 * choose a part, writes its number back into the field and selects its type in a nearby type combo
 * box. That combo box and a part-source combo box come either from the setters or, on the first
 * pick, from a search that climbs the Swing parent chain and scans each ancestor's subtree;
 * whatever is found is cached in the fields. getValue, setValue and cloneComponent work only with
 * the field's text.
 */
package pos.swing;

import bb.common.PartBasicInfo;
import bb.gui.IconStore;
import bb.gui.base.PartFromComboBox;
import bb.gui.company.DocumentTypeComboBox;
import bb.gui.company.DocumentTypeWithNullComboBox;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.part.PartTypeComboBox;
import bb.gui.eng.part.PartTypeWithAllComboBox;
import bb.gui.i18n.BB2Translator;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.BrowserButton;
import bb.gui.swing.CloneableComonent;
import bb.gui.swing.HomePageBrowsePane;
import bb.gui.swing.NoteTextField;
import bb.gui.swing.picker.PickerUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

import calralia.ElementAttribute;

public class PosPartNumberBrowsePane extends JPanel implements HomePageBrowsePane, CloneableComonent {

    private JTextField textField = new HighLightTextFeild();
    private BrowserButton btnPickPart = new BrowserButton(IconStore.PICK_PN_ICON);
    /**
     * Passed to the text field's requestFocus(boolean) after a successful pick.
     */
    private boolean isFocus = false;
    /**
     * Cached type combo box; while it is null, every pick repeats the ancestor search.
     */
    JComboBox partTypeComboBox = null;
    PartFromComboBox partFromComboBox = null;

    public PosPartNumberBrowsePane() {
        this(false);
    }

    public PosPartNumberBrowsePane(boolean isFocus) {
        // init does not read isFocus, so assigning it afterwards is enough.
        init();
        this.isFocus = isFocus;
    }

    private void init() {
        setLayout(new BorderLayout(1, 1));
        textField.setColumns(10);
        add(textField, BorderLayout.CENTER);
        add(btnPickPart, BorderLayout.EAST);

        btnPickPart.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                btnPickPart_actionPerformed();
            }
        });
        //设置快捷键shift+右方向键
        final KeyAdapter adapter = new KeyAdapter() {

            public void keyPressed(KeyEvent e) {
                int onmask = KeyEvent.SHIFT_DOWN_MASK;
                // Only the Shift bit is tested, so the shortcut also fires with Ctrl or Alt held
                // together with Shift.
                if ((e.getModifiersEx() & onmask) == onmask
                    && e.getKeyCode() == KeyEvent.VK_RIGHT) {
                    btnPickPart_actionPerformed();
                }
            }
        };
        textField.addKeyListener(adapter);
    }

    void btnPickPart_actionPerformed() {
        String partType = "";
        // The lookup runs only while nothing is cached, so a box passed to the setter is never
        // replaced by a searched one.
        if (partTypeComboBox == null) {
            partTypeComboBox = searchPartTypeComboBox(this);
        }
        if (partTypeComboBox != null) {
            // Concatenation turns an empty selection into the text "null".
            partType = partTypeComboBox.getSelectedItem() + "";
        }

        // Stays "INVENTORY" when no part-source combo box is set or found.
        String partFrom = "INVENTORY";
        if (partFromComboBox == null) {
            partFromComboBox = searchPartFromComboBox(this);
        }
        if (partFromComboBox != null) {
            partFrom = partFromComboBox.getSelectedItem().toString();
        }

        // The picker starts from the current text; a null result, such as a cancelled pick, leaves
        // the field and the combo box unchanged.
        PartBasicInfo info = EngineeringUtil.pickPartWithPosBasicInfo(this, textField.getText());
        if (info != null) {
            textField.setText(info.getPartPk().getPartNumber());
            textField.requestFocus(isFocus);
            if (partTypeComboBox != null) {
                // Keeps the type combo box in step with the part that was picked.
                partTypeComboBox.setSelectedItem(info.getPartPk().getPartType());
            }
        }
    }

    public Object getValue() {
        return textField.getText();
    }

    public void setValue(Object value) {
        // Concatenation turns a null value into the text "null".
        textField.setText(value + "");
    }

    public void setText(String str) {
        textField.setText(str);
    }

    public String getText() {
        return textField.getText();
    }

    public JTextField getTextField() {
        return textField;
    }

    public void requestFocus() {
        textField.requestFocus();
    }

    public void setPartTypeComboBox(JComboBox partTypeComboBox) {
        this.partTypeComboBox = partTypeComboBox;
    }

    public void setPartFromComboBox(PartFromComboBox partFromComboBox) {
        this.partFromComboBox = partFromComboBox;
    }

    public void setEditable(boolean aFlag) {
        textField.setEditable(aFlag);
        btnPickPart.setEnabled(aFlag);
        // The button is hidden as well as disabled, so a read-only pane shows only the text.
        btnPickPart.setVisible(aFlag);
    }

    /**
     * Note field that looks up parts as the user types and shows them in three columns: part
     * number, type and description. Only the description column passes true as createColumn's
     * third argument.
     */
    public static class PartNoteTextField extends NoteTextField {
        public ArrayList<ElementAttribute> getAttribute() {
            ArrayList<ElementAttribute> columns = new ArrayList<ElementAttribute>();
            columns.add(PickerUI.createColumn("bb2.partPk.partNumber", BB2Translator.getString("PartTarget.Part"), false));
            columns.add(PickerUI.createColumn("bb2.partPk.partType", BB2Translator.getString("PartTarget.Type"), false));
            columns.add(PickerUI.createColumn("bb2.description", BB2Translator.getString("PartTarget.Description"), true));
            return columns;
        }

        public Collection getObjects(String input, int count) throws Exception {
            // Sends the typed text, an empty string, 0 and the requested count to
            // findPartsByPartLike.
            return EngServerActionManager.getInstance().findPartsByPartLike(input, "", 0, count);
        }

        public String getResults(Object obj) {
            if (obj instanceof PartBasicInfo) {
                return ((PartBasicInfo) obj).getPartPk().getPartNumber();
            }
            // Anything that is not a PartBasicInfo yields null.
            return null;
        }
    }

    /**
     * Walks up one ancestor per call and scans that ancestor's whole subtree depth first,
     * including this pane's own branch. It returns null once a parent is not a JComponent.
     * Example: if this pane sits in panel P, P sits in Q, and the box is a child of Q, the first
     * call scans P and finds nothing. The recursive call on P then scans Q's children and returns
     * the box.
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
                    return (PartFromComboBox) child;
                } else if (child instanceof JComponent) {
                    PartFromComboBox box = searchChildPartFromComboBox((JComponent) child);
                    if (box != null) {
                        return box;
                    }
                }
            }
        }

        return searchPartFromComboBox(parent);
    }

    /**
     * Depth-first search that returns the first match in component order, or null if the subtree
     * has none.
     */
    private PartFromComboBox searchChildPartFromComboBox(JComponent parent) {
        int count = parent.getComponentCount();
        for (int i = 0; i < count; i++) {
            Component child = parent.getComponent(i);
            if (child instanceof PartFromComboBox) {
                return (PartFromComboBox) child;
            } else if (child instanceof JComponent) {
                PartFromComboBox box = searchChildPartFromComboBox((JComponent) child);
                if (box != null) {
                    return box;
                }
            }
        }
        return null;
    }

    /**
     * Uses the same climb-and-scan walk as the part-source search. The first component in the scan
     * that is any of the four combo types is returned, so a document-type box can be taken as the
     * type box.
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
                    return (PartTypeComboBox) child;
                } else if (child instanceof PartTypeWithAllComboBox) {
                    return (PartTypeWithAllComboBox) child;
                } else if (child instanceof DocumentTypeComboBox) {
                    return (DocumentTypeComboBox) child;
                } else if (child instanceof DocumentTypeWithNullComboBox) {
                    return (DocumentTypeWithNullComboBox) child;
                } else if (child instanceof JComponent) {
                    JComboBox box = searchChildPartTypeComboBox((JComponent) child);
                    if (box != null) {
                        return box;
                    }
                }
            }
        }

        return searchPartTypeComboBox(parent);
    }

    /**
     * Depth-first search for the first of the four combo types in this subtree; returns null when
     * there is none.
     */
    private JComboBox searchChildPartTypeComboBox(JComponent parent) {
        int count = parent.getComponentCount();
        for (int i = 0; i < count; i++) {
            Component child = parent.getComponent(i);
            if (child instanceof PartTypeComboBox) {
                return (PartTypeComboBox) child;
            } else if (child instanceof PartTypeWithAllComboBox) {
                return (PartTypeWithAllComboBox) child;
            } else if (child instanceof DocumentTypeComboBox) {
                return (DocumentTypeComboBox) child;
            } else if (child instanceof DocumentTypeWithNullComboBox) {
                return (DocumentTypeWithNullComboBox) child;
            } else if (child instanceof JComponent) {
                JComboBox box = searchChildPartTypeComboBox((JComponent) child);
                if (box != null) {
                    return box;
                }
            }
        }
        return null;
    }

    @Override
    public JComponent cloneComponent() throws Exception {
        // The copy gets only the text: isFocus is false, the cached combo boxes are not copied,
        // and the editable state stays at its default.
        PosPartNumberBrowsePane component = new PosPartNumberBrowsePane();
        component.setValue(this.getValue());
        return component;
    }

    public JButton getButton() {
        return this.btnPickPart;
    }
}
