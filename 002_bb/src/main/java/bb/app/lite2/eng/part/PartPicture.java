/*
 * Shows a part's picture as a clickable 100-pixel square thumbnail. While the mouse is over it,
 * the cursor of the owning PartUIGeneralPane switches to the hyper cursor, and a click opens the
 * picture window. setImageIcon stores the icon both in the label and in a field that
 * paintComponent draws from.
 */
package bb.app.lite2.eng.part;

import bb.gui.ClientUtil;
import bb.gui.eng.EngineeringUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class PartPicture
    extends JLabel {
    /**
     * Preferred edge of the square and the largest width or height drawn.
     */
    private static final int SIZE = 100;
    private ImageIcon icon = null;

    public PartPicture(final PartUIGeneralPane parent) {
        this.setBorder(BorderFactory.createLineBorder(Color.gray));
        this.setToolTipText(EngineeringUtil.getString("PartUIGeneralPane.ToolTip"));
        this.setPreferredSize(new Dimension(SIZE, SIZE));
        this.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                ClientUtil.showHyperCursor(parent);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                ClientUtil.showDefaultCursor(parent);

            }

            @Override
            public void mouseClicked(MouseEvent e) {
                parent.showPartPictureUI();
            }
        });
    }

    public void setImageIcon(ImageIcon icon) {
        super.setIcon(icon);
        this.icon = icon;
    }

    /**
     * The white fill paints over what the label itself drew, so only the drawing below shows; with
     * no icon the box stays white.
     */
    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        g.setColor(Color.white);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
        if (icon == null) {
            return;
        }
        int x = 0;
        int y = 0;
        // Each side is capped at SIZE on its own, so the aspect ratio is not kept. Example: a 240
        // by 80 icon in a 100 by 100 box is drawn 100 by 80 at x 0, y 10.
        int width = Math.min(SIZE, icon.getIconWidth());
        int height = Math.min(SIZE, icon.getIconHeight());
        //DrawImage current image
        x += (getWidth() - width) / 2;
        y += (getHeight() - height) / 2;
        g.drawImage(icon.getImage(), x, y, width, height, null);
    }

}
