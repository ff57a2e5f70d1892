/*
 * Builds a list of part-number patterns. A combo picks the match mode: exact mode reads the
 * part-number browse pane, while the starts-with, ends-with and includes modes read a plain text
 * field. That text is trimmed, upper-cased and wrapped in % wildcards. The add button merges each
 * pattern into the collected-text field through Util.extendValue, and callers read the result
 * through getValue or getPartNumbers. Changing the mode swaps which input sits in the center of
 * the operation pane.
 */
package bb.app.dashboard;

import bb.gui.swing.BB2UIButton;
import bb.gui.swing.ClassGenerateComboBox;
import bb.gui.swing.PartNumberBrowsePane;

import free.FreeIconStore;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PartNumberOptionPane extends JPanel {
    private SearchOptionComboBox searchOption = new SearchOptionComboBox();
    private PartNumberBrowsePane browsePane = new PartNumberBrowsePane(true);
    /**
     * Free-text input for the wildcard modes; it is not in the layout until a non-exact mode is
     * chosen.
     */
    private JTextField textField = new JTextField();
    private BB2UIButton btnAdd = new BB2UIButton(FreeIconStore.ADD_ICON);
    /**
     * Holds the collected patterns; this text is what both getValue and getPartNumbers return.
     */
    private JTextField showPartNumbers = new JTextField();

    private JPanel operationPane = new JPanel(new BorderLayout());

    public PartNumberOptionPane() {
        super();
        showPartNumbers.setColumns(15);
        textField.setColumns(6);
        // The browse pane starts in the center, to match exact mode.
        operationPane.add(searchOption, BorderLayout.WEST);
        operationPane.add(browsePane, BorderLayout.CENTER);
        operationPane.add(btnAdd, BorderLayout.EAST);

        this.setLayout(new BorderLayout());
        this.add(showPartNumbers, BorderLayout.CENTER);
        this.add(operationPane, BorderLayout.EAST);

        searchOption.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                searchOptionAction();
            }
        });

        btnAdd.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                addAction();
            }
        });
    }

    private void addAction() {
        String pns = getPns();
        // Empty input leaves the collected list unchanged.
        if (pns == null || "".equals(pns)) {
            return;
        }

        String value = showPartNumbers.getText();
        value = value == null ? "" : value;
        // Merging is left to Util.extendValue, and its result replaces the whole field text.
        value = Util.extendValue(value, pns);
        showPartNumbers.setText(value);
        // Both inputs are cleared after adding, so the next pattern starts blank whichever mode is
        // active.
        browsePane.getTextField().setText("");
        textField.setText("");
    }

    private String getPns() {
        String option = searchOption.getSelectedItem().toString();
        String newValue = "";
        if (option.equals(Util.SearchOption.EQUAL)) {
            // Exact mode returns the browse pane text as typed, without trimming or upper-casing.
            return browsePane.getText();
        } else {
            newValue = textField.getText();
            if (newValue == null || "".equals(newValue)) {
                return "";
            }
            // For example, " ab12 " becomes "%AB12%" with includes, "AB12%" with starts-with and
            // "%AB12" with ends-with.
            newValue = newValue.trim().toUpperCase();
            if (option.equals(Util.SearchOption.STARTWITH)) {
                return newValue + "%";
            } else if (option.equals(Util.SearchOption.ENDWITH)) {
                return "%" + newValue;
            } else if (option.equals(Util.SearchOption.INCLUDE)) {
                return "%" + newValue + "%";
            }
        }
        // An option matching none of the four modes yields "", which addAction treats as no input.
        return "";
    }

    private void searchOptionAction() {
        if (searchOption.getSelectedItem().toString()
                .equals(Util.SearchOption.EQUAL)) {
            textField.setVisible(false);
            browsePane.setVisible(true);
            // Adding to CENTER replaces whatever held that position in the BorderLayout.
            // Visibility is also toggled so the other input stays hidden.
            operationPane.add(browsePane, BorderLayout.CENTER);
        } else {
            browsePane.setVisible(false);
            textField.setVisible(true);
            operationPane.add(textField, BorderLayout.CENTER);
        }
    }

    public String getValue() {
        return showPartNumbers.getText();
    }

    public String getPartNumbers() {
        return showPartNumbers.getText();
    }

    /**
     * Combo of search modes whose list shows sample patterns instead of the raw option values.
     */
    class SearchOptionComboBox extends ClassGenerateComboBox {
        public SearchOptionComboBox() {
            translate();
        }

        public void translate() {
            // Known modes are shown as examples: "=ABC", "ABC%", "%ABC" and "%ABC%". Unknown
            // values show their own text, and a null value keeps the default rendering.
            this.setRenderer(new DefaultListCellRenderer() {
                @Override
                public Component getListCellRendererComponent(JList list,
                                                              Object value, int index, boolean isSelected,
                                                              boolean cellHasFocus) {
                    super.getListCellRendererComponent(list, value, index,
                            isSelected, cellHasFocus);
                    if (value != null) {
                        setText(translateSearchOtion(value.toString()));
                    }
                    return this;
                }
            });
        }

        private String translateSearchOtion(String option) {
            if (option.equals(Util.SearchOption.EQUAL)) {
                return "=ABC";
            } else if (option.equals(Util.SearchOption.STARTWITH)) {
                return "ABC%";
            } else if (option.equals(Util.SearchOption.ENDWITH)) {
                return "%ABC";
            } else if (option.equals(Util.SearchOption.INCLUDE)) {
                return "%ABC%";
            } else {
                return option;
            }
        }

        @Override
        protected Class getClazz() {
            // Passes Util.SearchOption.class to the ClassGenerateComboBox base class.
            return Util.SearchOption.class;
        }
    }
}
