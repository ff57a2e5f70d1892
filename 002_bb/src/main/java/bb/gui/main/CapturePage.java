package bb.gui.main;

import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * <p>Title: CapturePage</p>
 * <p>Description: saves an image (PNG) of the page open in the main window, as it shows (tool bar
 * code VKF4); CaptureContent saves its content whole.</p>
 */
public class CapturePage implements Runnable {

  private final boolean content;

  public CapturePage() {
    this(false);
  }

  protected CapturePage(boolean content) {
    this.content = content;
  }

  public void run() {
    JTabbedPane tabs = AbstractMainUI.getInstance().getTabbedPane();
    Component page = tabs.getSelectedComponent();
    // When no tab is open, nothing is captured and no file dialog shows.
    if (page == null) {
      return;
    }
    Component target = content ? getContent(page) : page;
    // The size is at least 1 by 1, because BufferedImage rejects a zero width or height, as on a
    // component not yet laid out.
    BufferedImage image = new BufferedImage(Math.max(1, target.getWidth()), Math.max(1, target.getHeight()),
        BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    // printAll draws the component at its own size, so a scroll pane's view comes out whole.
    target.printAll(g);
    g.dispose();
    JFileChooser chooser = new JFileChooser();
    // Characters not allowed in Windows file names become "_". For example, the tab "A/B: x" gives
    // "A_B_ x.png".
    chooser.setSelectedFile(new File(tabs.getTitleAt(tabs.getSelectedIndex()).replaceAll("[\\\\/:*?\"<>|]", "_") + ".png"));
    if (chooser.showSaveDialog(AbstractMainUI.getInstance()) != JFileChooser.APPROVE_OPTION) {
      return;
    }
    try {
      // Write failures are shown to the user and not thrown.
      ImageIO.write(image, "png", chooser.getSelectedFile());
    } catch (Exception ex) {
      ClientUtil.showException(AbstractMainUI.getInstance(), ex);
    }
  }

  /**
   * What the first scroll pane of the page holds, at its whole size; the page when it has none.
   */
  private static Component getContent(Component c) {
    if (c instanceof JScrollPane && ((JScrollPane) c).getViewport().getView() != null) {
      return ((JScrollPane) c).getViewport().getView();
    }
    if (c instanceof Container) {
      Component[] children = ((Container) c).getComponents();
      for (int i = 0; i < children.length; i++) {
        Component found = getContent(children[i]);
        // A result other than the child itself means a view was found below it. A JScrollPane with
        // no view is returned as it is, which also ends the search.
        if (found != children[i] || found instanceof JScrollPane) {
          return found;
        }
      }
    }
    return c;
  }
}
