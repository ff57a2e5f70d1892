/*
 * Paints a border from eight images loaded through FreeUtil. The four corners are drawn at their
 * natural size, and the four edges are stretched to fill the space between the corners. The insets
 * come only from corner image sizes, so the edge images are expected to match them. One shared
 * INSTANCE can serve every component.
 */
package free;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.border.Border;

public class FreeAddUIBorder implements Border {

	private Image imageLeftTop = FreeUtil.getImage("add_border_left_top.png");
	private Image imageTopMiddle = FreeUtil.getImage("add_border_top_middle.png");
	private Image imageLeftMiddle = FreeUtil.getImage("add_border_left_middle.png");
	private Image imageRightTop = FreeUtil.getImage("add_border_right_top.png");
	private Image imageRightMiddle = FreeUtil.getImage("add_border_right_middle.png");
	private Image imageLeftBottom = FreeUtil.getImage("add_border_left_bottom.png");
	private Image imageBottomMiddle = FreeUtil.getImage("add_border_bottom_middle.png");
	private Image imageRightBottom = FreeUtil.getImage("add_border_right_bottom.png");

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		g.drawImage(imageLeftTop, x, y, null);
		// Example: width 200, left-top corner 10 wide, right-top corner 12 wide. The top edge
		// starts at x+10 and is stretched to 178 pixels, at its own image height.
		g.drawImage(imageTopMiddle, x + imageLeftTop.getWidth(null), y, width - imageRightTop.getWidth(null) - imageLeftTop.getWidth(null),
				imageTopMiddle.getHeight(null), null);
		g.drawImage(imageRightTop, x + width - imageRightTop.getWidth(null), y, null);
		g.drawImage(imageLeftMiddle, x, y + imageLeftTop.getHeight(null), imageLeftMiddle.getWidth(null), height - imageLeftTop.getHeight(null)
				- imageLeftBottom.getHeight(null), null);
		g.drawImage(imageRightMiddle, x + width - imageRightMiddle.getWidth(null), y + imageRightTop.getHeight(null),
				imageRightMiddle.getWidth(null), height - imageRightTop.getHeight(null) - imageRightBottom.getHeight(null), null);
		g.drawImage(imageLeftBottom, x, y + height - imageLeftBottom.getHeight(null), null);
		// The bottom edge takes its y from the left-bottom corner's height, which assumes both
		// bottom corners are equally tall.
		g.drawImage(imageBottomMiddle, x + imageLeftBottom.getWidth(null), y + height - imageLeftBottom.getHeight(null), width
				- imageRightBottom.getWidth(null) - imageLeftBottom.getWidth(null), imageBottomMiddle.getHeight(null), null);
		g.drawImage(imageRightBottom, x + width - imageRightBottom.getWidth(null), y + height - imageRightBottom.getHeight(null), null);
	}

	public Insets getBorderInsets(Component c) {
		// Insets order is top, left, bottom, right: the left-top height and width, the left-bottom
		// height, then the right-top width.
		return new Insets(imageLeftTop.getHeight(null), imageLeftTop.getWidth(null), imageLeftBottom.getHeight(null), imageRightTop.getWidth(null));
	}

	/**
	 * Reporting the border as opaque tells Swing that the border paints its whole area itself.
	 */
	public boolean isBorderOpaque() {
		return true;
	}

	public static final FreeAddUIBorder INSTANCE = new FreeAddUIBorder();

}
