package bb.gui.swing.homepage;

import java.awt.GridLayout;

import javax.swing.JPanel;

/**
 * The content of one home page tab: a grid of group panes, rows by columns, numbered row by row.
 */
public class HomePageTabPane extends JPanel {

    private static final long serialVersionUID = 1L;

    private HomePageGroupPane[] groupPanes;

    public HomePageTabPane(int rows, int columns) {
        super(new GridLayout(rows, columns, 10, 10));
        setOpaque(false);
        // There is one group pane per cell, numbered row by row: in a 2 x 3 tab, row 1 column 2 is
        // index 1*3+2 = 5.
        groupPanes = new HomePageGroupPane[rows * columns];
        for (int i = 0; i < groupPanes.length; i++) {
            JPanel cell = new JPanel(new java.awt.BorderLayout());
            cell.setOpaque(false);
            groupPanes[i] = new HomePageGroupPane();
            // NORTH keeps the group at its preferred height at the top of its cell, rather than
            // stretched to the grid row's height.
            cell.add(groupPanes[i], java.awt.BorderLayout.NORTH);
            add(cell);
        }
    }

    public HomePageGroupPane getGroupPane(int index) {
        return groupPanes[index];
    }

    public int getGroupCount() {
        return groupPanes.length;
    }
}
