package bb.gui.print;

/**
 * A printable screen whose document type names the print template the user may choose.
 */
public interface TemplatePrintableDetailUI extends PrintableDetailUI {

	/**
	 * The print type whose templates are offered when this screen is printed.
	 */
	public String getTemplatePrintType();
}
