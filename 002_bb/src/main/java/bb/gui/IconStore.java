/*
 * Loads each button icon once, when the class is first used, into a shared constant, so screens
 * reuse one ImageIcon instead of reading the file again. All loading goes through
 * ClientUtil.getImageIcon with a bare file name, and getIcon serves names that have no constant.
 */
package bb.gui;

import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * The icons of the screens' buttons, loaded once from the icon folder of the class path
 * (ClientUtil.ICON_PATH).
 */
public class IconStore {

	/**
	 * Loaded during class initialization, together with every constant below.
	 */
	public static final ImageIcon ADD_ICON = ClientUtil.getImageIcon("add.png");

	public static final ImageIcon BB2UIBUTTON_ICON = ClientUtil.getImageIcon("bb2uibutton.png");

	public static final ImageIcon BROWSE_ICON = ClientUtil.getImageIcon("browse.png");

	public static final ImageIcon CANCEL_ICON = ClientUtil.getImageIcon("cancel.png");

	public static final ImageIcon COPY_ICON = ClientUtil.getImageIcon("copy.png");

	public static final ImageIcon DELETE_ICON = ClientUtil.getImageIcon("delete.png");

	public static final ImageIcon EXPANED_ICON = ClientUtil.getImageIcon("expaned.png");

	public static final ImageIcon EXPAND_ICON = ClientUtil.getImageIcon("expand.png");

	public static final ImageIcon FORWARD_ICON = ClientUtil.getImageIcon("forward.png");

	public static final ImageIcon GOTO_ICON = ClientUtil.getImageIcon("goto.png");

	public static final ImageIcon HIDE_ICON = ClientUtil.getImageIcon("hide.png");

	public static final ImageIcon NEW_ICON = ClientUtil.getImageIcon("new.png");

	public static final ImageIcon OK_ICON = ClientUtil.getImageIcon("ok.png");

	public static final ImageIcon OPEN_ICON = ClientUtil.getImageIcon("open.png");

	public static final ImageIcon PICK_PN_ICON = ClientUtil.getImageIcon("pick_pn.png");

	public static final ImageIcon PRINT_ICON = ClientUtil.getImageIcon("print.png");

	public static final ImageIcon REFRESH_ICON = ClientUtil.getImageIcon("refresh.png");

	public static final ImageIcon RESET_ICON = ClientUtil.getImageIcon("reset.png");

	public static final ImageIcon SAVE_ICON = ClientUtil.getImageIcon("save.png");

	public static final ImageIcon SEARCH_ICON = ClientUtil.getImageIcon("search.png");

	public static final ImageIcon SIGNATURE_ICON = ClientUtil.getImageIcon("signature.png");

	public static final ImageIcon UPDATE_ICON = ClientUtil.getImageIcon("update.png");

	public static final ImageIcon USER_ICON = ClientUtil.getImageIcon("user.png");

	/**
	 * Kept as an Image, the type Window.setIconImage takes, taken from the ImageIcon while the
	 * class initializes.
	 */
	public static final Image BB2_FRAME_ICON = ClientUtil.getImageIcon("bb2_frame.png").getImage();

	/**
	 * Asks the loader on every call and keeps nothing, unlike the constants above, which load only
	 * once.
	 */
	public static ImageIcon getIcon(String name) {
		return ClientUtil.getImageIcon(name);
	}
}
