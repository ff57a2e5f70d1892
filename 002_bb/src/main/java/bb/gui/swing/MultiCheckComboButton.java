/*
 * A button whose popup holds one check box per identifier and description pair, with an OK button
 * below. The items and boxes lists are filled in the same order, so index i in one matches index i
 * in the other, and getSelectedId depends on that. Pressing OK runs preOKButtonClick, hides the
 * popup and rewrites the button text as the checked identifiers joined by commas.
 */
package bb.gui.swing;

import bb.common.BB2DoubleString;
import bb.gui.i18n.BB2Translator;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

/**
 * A button that drops down a list of check boxes (identifier and description pairs) with an OK
 * button; its text lists the checked identifiers. preOKButtonClick runs when OK is pressed.
 */
public class MultiCheckComboButton extends BB2UIButton {

    private static final long serialVersionUID = 1L;

    private List<BB2DoubleString> items = new ArrayList<BB2DoubleString>();

    private List<JCheckBox> boxes = new ArrayList<JCheckBox>();

    private JPopupMenu popup = new JPopupMenu();

    public MultiCheckComboButton(Collection<BB2DoubleString> items, List<String> selectedIds) {
        super();
        JPanel list = new JPanel(new GridLayout(0, 1));
        for (Iterator<BB2DoubleString> it = items.iterator(); it.hasNext();) {
            BB2DoubleString item = it.next();
            this.items.add(item);
            JCheckBox box = new JCheckBox(item.getIdentifier() + " " + (item.getDescription() == null ? "" : item.getDescription()));
            // Boxes are preselected by identifier; a null list leaves every box unchecked.
            box.setSelected(selectedIds != null && selectedIds.contains(item.getIdentifier()));
            boxes.add(box);
            list.add(box);
        }
        JButton btnOK = new BB2UIButton(BB2Translator.getString("ButtonPane.OK"));
        btnOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Runs before the popup closes and the text is rebuilt, so an override still sees
                // the boxes as the user left them.
                preOKButtonClick();
                popup.setVisible(false);
                updateText();
            }
        });
        JPanel pane = new JPanel(new BorderLayout());
        JScrollPane scroll = new JScrollPane(list);
        // The height is 24 pixels per box plus 4, capped at 300. Five boxes give 124, twenty or
        // more give 300, and with no boxes the height of one row is kept.
        scroll.setPreferredSize(new java.awt.Dimension(220, Math.min(300, 24 * Math.max(1, boxes.size()) + 4)));
        pane.add(scroll, BorderLayout.CENTER);
        pane.add(btnOK, BorderLayout.SOUTH);
        popup.add(pane);
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The popup opens on every press, even with no items, when it shows just the OK
                // button.
                popup.show(MultiCheckComboButton.this, 0, getHeight());
            }
        });
        // Sets the first text from the preselected boxes.
        updateText();
    }

    /**
     * Called when OK is pressed, before the list closes.
     */
    public void preOKButtonClick() {
    }

    public String[] getSelectedId() {
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < boxes.size(); i++) {
            if (boxes.get(i).isSelected())
                ids.add(items.get(i).getIdentifier());
        }
        return ids.toArray(new String[ids.size()]);
    }

    private void updateText() {
        String[] ids = getSelectedId();
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < ids.length; i++) {
            if (i > 0)
                text.append(",");
            text.append(ids[i]);
        }
        // With nothing checked, a single space keeps the button text from being empty, while the
        // tooltip gets the empty text.
        setText(text.length() == 0 ? " " : text.toString());
        setToolTipText(text.toString());
    }
}
