package bb.gui.swing.homepage;

import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ClientUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A search entry of a home page: a link-like button that, when clicked, checks the input, builds
 * the result screen with getSearchResultUI and opens it as a tab of the main window.
 */
public abstract class HomePageBaseSearchPane extends JPanel implements ActionListener {

    private static final long serialVersionUID = 1L;

    private JButton searchButton = new JButton();

    public HomePageBaseSearchPane(String buttonText) {
        // The gap of 5 pixels lies between the regions of the border layout.
        super(new BorderLayout(5, 0));
        setOpaque(false);
        searchButton.setText(buttonText);
        searchButton.setHorizontalAlignment(SwingConstants.LEFT);
        // With no border, no fill, no focus ring, no margin and blue text, the button looks like a
        // link rather than a button.
        searchButton.setBorderPainted(false);
        searchButton.setContentAreaFilled(false);
        searchButton.setFocusPainted(false);
        searchButton.setMargin(new Insets(0, 0, 0, 0));
        searchButton.setForeground(Color.BLUE);
        searchButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        searchButton.addActionListener(this);
        setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));
        // In the east region the button keeps its preferred width at the right edge instead of
        // stretching across the pane.
        add(searchButton, BorderLayout.EAST);
    }

    public JButton getSearchButton() {
        return searchButton;
    }

    /**
     * The title is the button text, so changing the text also changes the title.
     */
    public String getTitle() {
        return searchButton.getText();
    }

    /**
     * Called before the search; false stops it. Subclasses check their fields here and tell the
     * user what is missing.
     */
    public boolean checkInput() {
        return true;
    }

    /**
     * The screen that shows the result of the search; null opens nothing.
     */
    public ClientUI getSearchResultUI() throws ServerActionException {
        return null;
    }

    public void actionPerformed(ActionEvent e) {
        doSearch();
    }

    /**
     * Runs the search: a null result screen opens nothing; a failure is shown to the user.
     */
    public void doSearch() {
        if (!checkInput())
            return;
        try {
            ClientUI ui = getSearchResultUI();
            // Only a list screen opened from a multi-row pane gets the input components and
            // values; any other screen is opened unchanged.
            if (ui instanceof AbstractListUI && this instanceof HomePageMultiRowSearchPane) {
                HomePageMultiRowSearchPane pane = (HomePageMultiRowSearchPane) this;
                ((AbstractListUI) ui).setCacheComponents(pane.getInputComponents());
                // The list keeps the values of its search, so its later pages and totals don't
                // read fields changed since.
                Object[] values = new Object[pane.getInputCount()];
                for (int i = 0; i < values.length; i++)
                    values[i] = pane.getValue(i);
                ((AbstractListUI) ui).setValues(values);
            }
            if (ui != null)
                AbstractMainUI.getInstance().showTab(ui);
        } catch (Exception ex) {
            // Any exception is shown here rather than passed to the event thread, including one
            // from checkInput or showTab.
            ClientUtil.showException(this, ex);
        }
    }
}
