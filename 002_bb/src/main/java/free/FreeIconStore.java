/*
 * Loads the frame's fixed icons once, when the class is initialised, by file name through
 * FreeUtil. BB2_FRAME_ICON is kept as a plain Image rather than an icon. getIcon resolves any
 * other name through the same lookup on each call.
 */
package free;

import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * Icons of the window frame, from /free/images/.
 */
public class FreeIconStore {

	public static final ImageIcon ADD_ICON = FreeUtil.getImageIcon("add.png");

	public static final ImageIcon EXPAND_ICON = FreeUtil.getImageIcon("expand.png");

	public static final ImageIcon HIDE_ICON = FreeUtil.getImageIcon("hide.png");

	public static final ImageIcon OPEN_ICON = FreeUtil.getImageIcon("open.png");

	public static final ImageIcon PRINT_ICON = FreeUtil.getImageIcon("print.png");

	public static final ImageIcon SAVE_ICON = FreeUtil.getImageIcon("save.png");

	public static final ImageIcon SEARCH_ICON = FreeUtil.getImageIcon("search.png");

	public static final Image BB2_FRAME_ICON = FreeUtil.getImage("bb2_frame.png");

	public static ImageIcon getIcon(String name) {
		return FreeUtil.getImageIcon(name);
	}
}
