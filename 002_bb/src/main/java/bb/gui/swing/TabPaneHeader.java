/*
 * Shows a screen title in a bold label two points larger than the default label font, padded 5
 * pixels above and below and 10 at the sides.
 */
package bb.gui.swing;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The bold title line at the top of a screen.
 */
public class TabPaneHeader extends JPanel {

    private static final long serialVersionUID = 1L;

    private JLabel lbTitle = new JLabel();

    public TabPaneHeader() {
        super(new BorderLayout());
        // deriveFont with a float size keeps the font family while changing style and size
        // together.
        lbTitle.setFont(lbTitle.getFont().deriveFont(Font.BOLD, lbTitle.getFont().getSize2D() + 2));
        setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
        add(lbTitle, BorderLayout.CENTER);
    }

    public void setTitle(String title) {
        lbTitle.setText(title);
    }

    public String getTitle() {
        return lbTitle.getText();
    }
}
