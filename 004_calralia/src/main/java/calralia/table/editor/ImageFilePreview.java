/*
 * Accessory component for a JFileChooser that shows a thumbnail of the selected file. It listens
 * to the chooser's property changes: a directory change clears the file, a selection change
 * records the new file, and either change drops the cached icon. The icon is loaded right away
 * when the component is showing, otherwise on the next paint. Images wider than 90 pixels are
 * scaled to 90 wide with proportional height.
 */
package calralia.table.editor;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * 用于预览图片标签编辑器的缩略图。
 * @see calralia.table.editor.ImageFileFilter
 * @see calralia.table.editor.ImageURLEditor
 */
public class ImageFilePreview 
    extends JComponent 
    implements PropertyChangeListener
{
    ImageIcon icon = null;
    File file = null;
    /**
     * Registers on fc, so property changes from that chooser drive the preview; the preferred size
     * reserves a 100 by 50 area.
     */
    public ImageFilePreview(JFileChooser fc)
    {
        setPreferredSize(new Dimension(100, 50));
        fc.addPropertyChangeListener(this);
    }
    public void loadImage()
    {
        if (file == null)
        {
            icon = null;
            return;
        }
        ImageIcon tmpIcon = new ImageIcon(file.getPath());
        if (tmpIcon != null)
        {
            if (tmpIcon.getIconWidth() > 90)
            {
                // A height of -1 keeps the aspect ratio; for example, a 180x120 image becomes
                // 90x60.
                icon = new ImageIcon(tmpIcon.getImage()
                        .getScaledInstance(90, -1, Image.SCALE_DEFAULT));
            }
            else
            {
                icon = tmpIcon;
            }
        }
    }
    public void propertyChange(PropertyChangeEvent e)
    {
        boolean update = false;
        String prop = e.getPropertyName();
        //If the directory changed, don't show an image.
        if (JFileChooser.DIRECTORY_CHANGED_PROPERTY.equals(prop))
        {
            file = null;
            update = true;
            //If a file became selected, find out which one.
        }
        else if (JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(prop))
        {
            file = (File) e.getNewValue();
            update = true;
        }

        //Update the preview accordingly.
        if (update)
        {
            icon = null;
            // When the component is not showing, loading waits until paintComponent finds icon
            // null.
            if (isShowing())
            {
                loadImage();
                repaint();
            }
        }
    }
    protected void paintComponent(Graphics g)
    {
        if (icon == null)
        {
            loadImage();
        }
        if (icon != null)
        {
            // Centers the icon, but clamps y to at least 0 and x to at least 5, so an icon larger
            // than the component is drawn from the top edge and 5 px from the left.
            int x = getWidth() / 2 - icon.getIconWidth() / 2;
            int y = getHeight() / 2 - icon.getIconHeight() / 2;
            if (y < 0)
            {
                y = 0;
            }
            if (x < 5)
            {
                x = 5;
            }
            icon.paintIcon(this, g, x, y);
        }
    }
}
