/*
 * Four names for one icon lookup: each passes the string to CalraLiaUtil.getImageIcon, and
 * getIcon, loadIcon and load only widen the result to Icon.
 */
package calralia.base.util;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import calralia.CalraLiaUtil;

/**
 * Loads icons from the class path, files or URLs.
 */
public class IconLoader {

    private IconLoader() {
    }

    public static ImageIcon getImageIcon(String url) {
        return CalraLiaUtil.getImageIcon(url);
    }

    public static Icon getIcon(String url) {
        return getImageIcon(url);
    }

    public static Icon loadIcon(String url) {
        return getImageIcon(url);
    }

    public static Icon load(String url) {
        return getImageIcon(url);
    }
}
