package bb.gui.swing;

import bb.gui.ClientUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import calralia.ElementAttribute;

/**
 * A text field that suggests values while the user types: a moment after the typing stops it
 * asks getObjects for the records like the text and lists what getResults makes of them below
 * the field; clicking one puts it into the field.
 */
public abstract class NoteTextField extends JTextField {

    private static final long serialVersionUID = 1L;

    /**
     * Number of records asked of getObjects in each lookup.
     */
    private static final int COUNT = 20;

    private JPopupMenu popup = new JPopupMenu();

    private DefaultListModel model = new DefaultListModel();

    private JList list = new JList(model);

    private boolean adjusting = false;

    /**
     * Fires once, 400 ms after the last change, since changed restarts it on every edit.
     */
    private Timer timer = new Timer(400, new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            suggest();
        }
    });

    public NoteTextField() {
        super();
        timer.setRepeats(false);
        popup.add(new JScrollPane(list));
        // The list must not take the focus from the field while the user types.
        popup.setFocusable(false);
        getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                changed();
            }

            public void removeUpdate(DocumentEvent e) {
                changed();
            }

            public void changedUpdate(DocumentEvent e) {
            }
        });
        list.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                Object value = list.getSelectedValue();
                if (value != null) {
                    // Set while a picked value is written, so that change starts no new lookup.
                    adjusting = true;
                    setText(value.toString());
                    adjusting = false;
                }
                popup.setVisible(false);
            }
        });
    }

    /**
     * The columns a record of this field has (for showing it in a table).
     */
    public abstract ArrayList<ElementAttribute> getAttribute();

    public abstract Collection getObjects(String input, int count) throws Exception;

    /**
     * The text a record puts into the field, or null for none.
     */
    public abstract String getResults(Object obj);

    /**
     * Only edits made while the field has the focus start a lookup; text the program sets while
     * the focus is elsewhere does not.
     */
    private void changed() {
        if (!adjusting && isFocusOwner())
            timer.restart();
    }

    private void suggest() {
        String input = getText().trim();
        model.clear();
        if (input.length() == 0) {
            popup.setVisible(false);
            return;
        }
        try {
            Collection objects = getObjects(input, COUNT);
            if (objects != null) {
                for (Iterator it = objects.iterator(); it.hasNext();) {
                    // Null texts are skipped, and equal texts are listed once.
                    String result = getResults(it.next());
                    if (result != null && !model.contains(result))
                        model.addElement(result);
                }
            }
        } catch (Exception ex) {
            // The error is shown and the lookup ends here.
            ClientUtil.showException(this, ex);
            return;
        }
        if (model.isEmpty()) {
            popup.setVisible(false);
            return;
        }
        // At most 8 rows show; the popup is as wide as the field but at least 150 pixels.
        list.setVisibleRowCount(Math.min(8, model.size()));
        popup.setPopupSize(Math.max(getWidth(), 150), list.getPreferredScrollableViewportSize().height + 6);
        popup.show(this, 0, getHeight());
        // Gives the focus back to the field so typing can go on.
        requestFocus();
    }
}
