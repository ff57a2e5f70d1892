package bb.gui.swing;

import bb.common.Constant;
import bb.common.CustomerVendorAddressInfoVO;
import bb.gui.ClientUtil;
import bb.gui.IconStore;
import bb.gui.swing.picker.PickerTarget;
import bb.gui.swing.picker.PickerUI;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A field for the ID of a customer, vendor or department, with a button that picks one from the
 * server. With multiple picking, the picked IDs are added to the field separated by commas.
 */
public class AddressBrowserPickPane extends JPanel implements HomePageBrowsePane, CloneableComonent {

    private static final long serialVersionUID = 1L;

    private JTextField textField = new JTextField(7);

    private BrowserButton btnPick = new BrowserButton(IconStore.PICK_PN_ICON);

    private String[] types;

    private boolean canSelectedMultiple = false;

    private boolean isFocus = false;

    private boolean valueAsArray = false;

    public AddressBrowserPickPane() {
        this(false, false, Constant.CVAddressType.ALL);
    }

    public AddressBrowserPickPane(String type) {
        this(false, false, type);
    }

    public AddressBrowserPickPane(boolean canSelectedMultiple) {
        this(canSelectedMultiple, Constant.CVAddressType.ALL);
    }

    /**
     * With multiple picking, getValue answers the picked IDs as a String[].
     */
    public AddressBrowserPickPane(boolean canSelectedMultiple, String type) {
        this(canSelectedMultiple, false, type);
        // Set after delegating, as the other constructors leave it false. Only this constructor
        // makes getValue answer an array.
        valueAsArray = canSelectedMultiple;
    }

    public AddressBrowserPickPane(boolean canSelectedMultiple, boolean isFocus) {
        this(canSelectedMultiple, isFocus, Constant.CVAddressType.ALL);
    }

    public AddressBrowserPickPane(boolean canSelectedMultiple, boolean isFocus, String type) {
        this(canSelectedMultiple, isFocus, new String[] { type });
    }

    /**
     * A field of the given width in columns.
     */
    public AddressBrowserPickPane(int columns, String[] types) {
        // Zero or fewer columns keep the default width of 7.
        this(false, false, types);
        if (columns > 0)
            textField.setColumns(columns);
    }

    /**
     * The picker shows one tab for each of the types.
     */
    public AddressBrowserPickPane(String[] types) {
        this(false, false, types);
    }

    protected AddressBrowserPickPane(boolean canSelectedMultiple, boolean isFocus, String[] types) {
        super(new BorderLayout(1, 1));
        this.canSelectedMultiple = canSelectedMultiple;
        this.isFocus = isFocus;
        this.types = types;
        add(textField, BorderLayout.CENTER);
        add(btnPick, BorderLayout.EAST);
        btnPick.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                pick();
            }
        });
    }

    public String getType() {
        // An empty types array gives ALL.
        return types.length > 0 ? types[0] : Constant.CVAddressType.ALL;
    }

    /**
     * Opens the address picker and puts the picked ID (or IDs) into the field.
     */
    protected void pick() {
        PickerUI ui = new PickerUI(ClientUtil.getWindowForComponent(this), createTargets(), canSelectedMultiple);
        ui.setVisible(true);
        List<Object> picked = ui.getSelectedObjects();
        if (picked.isEmpty())
            return;
        if (canSelectedMultiple) {
            String text = textField.getText().trim();
            // Trailing commas are dropped first so no empty entry appears: "C1," plus a pick of C2
            // gives "C1,C2".
            while (text.endsWith(","))
                text = text.substring(0, text.length() - 1);
            StringBuffer buffer = new StringBuffer(text);
            for (int i = 0; i < picked.size(); i++) {
                if (buffer.length() > 0)
                    buffer.append(",");
                // Each pick is appended and existing IDs are kept.
                buffer.append(getPickedID(picked.get(i)));
            }
            textField.setText(buffer.toString());
        } else {
            textField.setText(getPickedID(picked.get(0)));
            // picked runs only for single picking, and only when the pick is an address record.
            if (picked.get(0) instanceof CustomerVendorAddressInfoVO)
                picked((CustomerVendorAddressInfoVO) picked.get(0));
        }
        if (isFocus)
            textField.requestFocus();
    }

    /**
     * One picker tab for each address type.
     */
    protected PickerTarget[] createTargets() {
        // One tab per type, in the order of types.
        PickerTarget[] targets = new PickerTarget[types.length];
        for (int i = 0; i < types.length; i++) {
            targets[i] = new CVAddressTarget(types[i]);
        }
        return targets;
    }

    private static String getPickedID(Object picked) {
        if (picked instanceof CustomerVendorAddressInfoVO)
            return ((CustomerVendorAddressInfoVO) picked).getId();
        // Other picks are used by their toString; null gives "".
        return picked == null ? "" : picked.toString();
    }

    public String[] getTypes() {
        return types;
    }

    /**
     * Called after one address was picked; panes that show more of it override this.
     */
    protected void picked(CustomerVendorAddressInfoVO info) {
    }

    /**
     * The IDs in the field, split at the commas.
     */
    public String[] getTexts() {
        String text = getText();
        // An empty field gives an empty array, not {""}.
        if (text.length() == 0)
            return new String[0];
        String[] ids = text.split(",");
        for (int i = 0; i < ids.length; i++) {
            ids[i] = ids[i].trim();
        }
        return ids;
    }

    public String getText() {
        return textField.getText().trim();
    }

    public void setText(String text) {
        textField.setText(text);
    }

    /**
     * The picked IDs (getTexts) of a multiple pane built by (boolean) or (boolean, String), as the
     * search panes that read a String[] build it; else the text.
     */
    public Object getValue() {
        // The cast gives the conditional the type Object, so a String[] or a String can be
        // returned.
        return valueAsArray ? (Object) getTexts() : getText();
    }

    public void setValue(Object value) {
        // Null clears the field.
        textField.setText(value == null ? "" : value.toString());
    }

    public JTextField getTextField() {
        return textField;
    }

    public JButton getButton() {
        return btnPick;
    }

    public void requestFocus() {
        textField.requestFocus();
    }

    public void setEditable(boolean editable) {
        textField.setEditable(editable);
        btnPick.setEnabled(editable);
        // Hidden as well as disabled, so a read-only pane shows only the field.
        btnPick.setVisible(editable);
    }

    public JComponent cloneComponent() throws Exception {
        // The copy is always a plain AddressBrowserPickPane, so an override of picked is not
        // carried over. valueAsArray is copied by hand because this constructor leaves it false.
        AddressBrowserPickPane pane = new AddressBrowserPickPane(canSelectedMultiple, isFocus, types);
        pane.valueAsArray = valueAsArray;
        pane.setText(getText());
        return pane;
    }
}
