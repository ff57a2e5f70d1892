package bb.gui.print;

import com.lowagie.text.Font;

/**
 * An extra line printed under each item of a table: a label and the value of a property of the
 * item ("bb2." path), on the same line or under the label. The manufacturer form prints each
 * manufacturer of the item's collection with its part number.
 */
public class PrintItemOption {

	private boolean print;

	private String label;

	private String key;

	/**
	 * By default the value follows the label on the same line; newLine puts it under the label.
	 */
	private boolean newLine = false;

	private Font font = null;

	private boolean manufacturer = false;

	private boolean printMpn = false;

	private String nameProperty;

	private String mpnProperty;

	/**
	 * Plain options start as not manufacturer, on the same line and with no font of their own.
	 */
	public PrintItemOption(boolean print, String label, String key) {
		this.print = print;
		this.label = label;
		this.key = key;
	}

	public PrintItemOption(boolean print, String label, String key, boolean newLine) {
		this(print, label, key);
		this.newLine = newLine;
	}

	public PrintItemOption(boolean print, String label, String key, boolean newLine, Font font) {
		this(print, label, key, newLine);
		this.font = font;
	}

	/**
	 * The manufacturers of the item (the collection of key), with their part numbers when
	 * printMpn.
	 */
	public PrintItemOption(boolean print, boolean printMpn, String key, String nameProperty, String mpnProperty) {
		// The manufacturer form has no label; nameProperty and mpnProperty name the properties
		// read from each manufacturer of the key's collection.
		this(print, "", key);
		this.manufacturer = true;
		this.printMpn = printMpn;
		this.nameProperty = nameProperty;
		this.mpnProperty = mpnProperty;
	}

	public boolean isPrint() {
		return print;
	}

	public String getLabel() {
		return label;
	}

	public String getKey() {
		return key;
	}

	public boolean isNewLine() {
		return newLine;
	}

	public Font getFont() {
		return font;
	}

	public boolean isManufacturer() {
		return manufacturer;
	}

	public boolean isPrintMpn() {
		return printMpn;
	}

	public String getNameProperty() {
		return nameProperty;
	}

	public String getMpnProperty() {
		return mpnProperty;
	}
}
