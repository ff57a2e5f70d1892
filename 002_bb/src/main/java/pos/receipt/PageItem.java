package pos.receipt;

import java.awt.Font;
import java.awt.Image;

/**
 * One thing printed on a receipt page: a text at a position (left aligned from x, or right aligned
 * to x) or an image at a position and print size.
 */
public class PageItem {

	public static final int LEFT = 0;

	public static final int RIGHT = 1;

	private String text = null;

	private Font font = null;

	/**
	 * The direction only applies to text. Image items keep LEFT.
	 */
	private int direction = LEFT;

	private Image image = null;

	private int imagePrintWidth = 0;

	private int imagePrintHeight = 0;

	private int x = 0;

	private int y = 0;

	/**
	 * A text; y is its base line.
	 */
	public PageItem(String text, Font font, int x, int y, int direction) {
		// Null text is stored as "", so a text item always has a string to draw.
		this.text = text == null ? "" : text;
		this.font = font;
		this.x = x;
		this.y = y;
		this.direction = direction;
	}

	/**
	 * An image; (x, y) is its top left corner.
	 */
	public PageItem(Image image, int x, int y, int printWidth, int printHeight) {
		this.image = image;
		this.x = x;
		this.y = y;
		this.imagePrintWidth = printWidth;
		this.imagePrintHeight = printHeight;
	}

	public boolean isText() {
		return image == null;
	}

	public boolean isImage() {
		return image != null;
	}

	public boolean isLeftDirection() {
		return direction == LEFT;
	}

	public boolean isRightDirection() {
		// A direction that is neither LEFT nor RIGHT gives false both here and in isLeftDirection.
		return direction == RIGHT;
	}

	public String getText() {
		return text;
	}

	public Font getFont() {
		return font;
	}

	public Image getImage() {
		return image;
	}

	public int getImagePrintWidth() {
		return imagePrintWidth;
	}

	public int getImagePrintHeight() {
		return imagePrintHeight;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
