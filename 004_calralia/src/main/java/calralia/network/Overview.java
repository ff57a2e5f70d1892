/*
 * Floating internal frame, styled as a palette, that hosts an OverviewPane for a network. Its
 * popup menu gets an extra check item that switches the palette style, and so the title bar, on
 * and off. Each move of the frame is passed to the network's adjustComponentPosition.
 */
package calralia.network;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JInternalFrame;
import javax.swing.JPopupMenu;

import calralia.CalraLiaUtil;

public class Overview extends JInternalFrame {

    private OverviewPane overviewPane = null;

    public Overview(final TNetwork network) {
        this(network, new Dimension(160, 160));
    }

    public Overview(final TNetwork network, Dimension preferredSize) {
        this(CalraLiaUtil.getString("Overview.Overview"), network, preferredSize);
    }

    public Overview(String title, final TNetwork network, Dimension preferredSize) {
        // Resizable, but not closable, maximizable or iconifiable.
        super(title, true, false, false, false);
        putClientProperty("JInternalFrame.isPalette", Boolean.TRUE);
        overviewPane = new OverviewPane(network) {
            protected JPopupMenu getPopupMenu() {
                JPopupMenu popup = super.getPopupMenu();
                Object b = Overview.this.getClientProperty("JInternalFrame.isPalette");
                // Checked when the palette flag is FALSE, meaning the full title bar is showing.
                JCheckBoxMenuItem item = new JCheckBoxMenuItem(CalraLiaUtil.getString("Overview.ShowTitle"), Boolean.FALSE.equals(b));
                popup.add(item);
                item.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // Selecting the item clears the palette flag, which shows the title bar;
                        // deselecting sets it again.
                        boolean value = !((JCheckBoxMenuItem)e.getSource()).isSelected();
                        Overview.this.putClientProperty("JInternalFrame.isPalette", value);
                    }
                });
                return popup;
            }
        };
        overviewPane.setPreferredSize(preferredSize);
        setResizable(true);
        getContentPane().add(overviewPane);
        // Sizes the frame around the pane's preferred size, 160 by 160 by default, plus the frame
        // decorations.
        pack();

        addComponentListener(new ComponentAdapter() {
            public void componentMoved(ComponentEvent e) {
                network.adjustComponentPosition(Overview.this);
            }
        });

    }

    public OverviewPane getOverviewPane() {
        return overviewPane;
    }

}
