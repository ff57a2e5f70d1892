/*
 * Wraps an image icon loaded through CalraLiaUtil and reports the width and height given at
 * construction, not the image's own size, so layouts reserve that box.
 */
package calralia.base.impl.icon;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import calralia.CalraLiaUtil;

/**
 * An image icon drawn scaled to a fixed size.
 */
public class SizedIcon implements Icon {

    private ImageIcon icon;
    private int width;
    private int height;

    public SizedIcon(String url, int width, int height) {
        this.icon = CalraLiaUtil.getImageIcon(url);
        this.width = width;
        this.height = height;
    }

    public int getIconWidth() {
        return width;
    }

    public int getIconHeight() {
        return height;
    }

    /**
     * Paints nothing when getImageIcon gave null; otherwise drawImage stretches the image to width
     * by height, with the component as image observer.
     */
    public void paintIcon(Component c, Graphics g, int x, int y) {
        if (icon != null) {
            Image image = icon.getImage();
            g.drawImage(image, x, y, width, height, c);
        }
    }
}
