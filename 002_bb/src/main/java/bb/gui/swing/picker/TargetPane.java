/*
 * Lays out one picker tab. At the top is inputPane, holding the search field and button, which a
 * target may extend through getInputPane. In the centre is a table showing the current page of
 * records, and at the bottom are previous and next buttons with a page label. Enter or the search
 * button goes back to the first page and reloads; the arrow buttons move pageCount by one and
 * reload. A double click on a row asks the owning PickerUI to pick. updateData is where the target
 * is queried: first the total count, then one page of records for the trimmed input.
 */
package bb.gui.swing.picker;

import bb.gui.ClientUtil;
import bb.gui.i18n.BB2Translator;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.HyperElementTable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

/**
 * The pane of one target in a picker: the search text, the target's own inputs, the page of
 * matching records and the paging buttons.
 */
public class TargetPane extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * Rows per page; every query and all the page arithmetic use it.
     */
    public static final int PAGE_SIZE = 50;

    private PickerTarget target;

    private PickerUI pickerUI;

    private JTextField txtInput = new JTextField(15);

    /**
     * Holds the search row in its CENTER, leaving the other border regions free for a target's own
     * inputs.
     */
    private JPanel inputPane = new JPanel(new BorderLayout(5, 0));

    private HyperElementTable table = new HyperElementTable();

    private JButton btnPrior = new BB2UIButton("<");

    private JButton btnNext = new BB2UIButton(">");

    private JLabel lbPage = new JLabel();

    /**
     * Zero-based index of the shown page, passed to getObjects as its page number.
     */
    private int pageCount = 0;

    /**
     * Total number of matches from the last updateData; the next button's guard compares against
     * it.
     */
    private int totalCount = 0;

    public TargetPane(PickerUI pickerUI, PickerTarget target, boolean multiple) {
        super(new BorderLayout(5, 5));
        this.pickerUI = pickerUI;
        this.target = target;
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        JPanel searchPane = new JPanel(new BorderLayout(5, 0));
        JButton btnSearch = new BB2UIButton(BB2Translator.getString("ListOperationPane.Search"));
        searchPane.add(txtInput, BorderLayout.CENTER);
        searchPane.add(btnSearch, BorderLayout.EAST);
        inputPane.add(searchPane, BorderLayout.CENTER);
        add(inputPane, BorderLayout.NORTH);

        table.registerElementClassAttributes(target.getColumns());
        table.initExtendColumn();
        // Several rows can be selected only when the picker was built for multiple results;
        // otherwise one row at a time.
        table.setSelectionMode(multiple ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
        add(new JScrollPane(table), BorderLayout.CENTER);

        JPanel pagePane = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
        pagePane.add(btnPrior);
        pagePane.add(lbPage);
        pagePane.add(btnNext);
        add(pagePane, BorderLayout.SOUTH);

        ActionListener search = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // A new search always starts at the first page, because the old index may lie past
                // the end of the new result.
                resetPageCount();
                updateData();
            }
        };
        btnSearch.addActionListener(search);
        txtInput.addActionListener(search);
        btnPrior.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Keeps the index from going below 0; the button is also disabled on page 0 after
                // each load.
                if (pageCount > 0) {
                    pageCount--;
                    updateData();
                }
            }
        });
        btnNext.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Moves on only if the next page starts before totalCount. With 120 matches at
                // pageCount 1, (1+1)*50 = 100 < 120, so index 2 (rows 100 to 119) loads. At
                // pageCount 2, 150 is not below 120, so nothing happens.
                if ((pageCount + 1) * PAGE_SIZE < totalCount) {
                    pageCount++;
                    updateData();
                }
            }
        });
        table.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // Picks straight away on a double click over a selected row; pick reads the
                // selection from the current pane, which is this one while its table is being
                // clicked.
                if (e.getClickCount() == 2 && table.getSelectedRow() >= 0)
                    TargetPane.this.pickerUI.pick();
            }
        });
    }

    public PickerTarget getTarget() {
        return target;
    }

    public JPanel getInputPane() {
        return inputPane;
    }

    public JTextField getInputTextField() {
        return txtInput;
    }

    public HyperElementTable getTable() {
        return table;
    }

    /**
     * Only resets the index; the caller must then call updateData to reload.
     */
    public void resetPageCount() {
        pageCount = 0;
    }

    /**
     * Loads the current page of records that match the input.
     */
    public void updateData() {
        String input = txtInput.getText().trim();
        try {
            // If the page query then throws, totalCount is already updated, but the table, label
            // and buttons keep their previous state and the exception is shown.
            totalCount = target.getObjectsCount(input);
            Collection objects = target.getObjects(input, pageCount, PAGE_SIZE);
            table.installTableData(objects);
            // Ceiling division with a floor of 1: 0 matches give 1 page, 50 give 1, 51 give 2.
            int pages = Math.max(1, (totalCount + PAGE_SIZE - 1) / PAGE_SIZE);
            lbPage.setText((pageCount + 1) + " / " + pages);
            btnPrior.setEnabled(pageCount > 0);
            // Enabled only when a later page exists, matching the next button's own guard.
            btnNext.setEnabled(pageCount + 1 < pages);
        } catch (Exception ex) {
            ClientUtil.showException(this, ex);
        }
    }

    /**
     * The records of the selected rows.
     */
    public List getSelectedObjects() {
        return table.getSelectedObjects();
    }
}
