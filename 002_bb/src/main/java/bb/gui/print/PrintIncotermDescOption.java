package bb.gui.print;

/**
 * Whether the document prints the description of its incoterm, and the incoterm.
 */
public class PrintIncotermDescOption {

	private boolean printDescription;

	private String incoterm;

	public PrintIncotermDescOption(boolean printDescription, String incoterm) {
		this.printDescription = printDescription;
		this.incoterm = incoterm;
	}

	public boolean isPrintDescription() {
		// The description prints only when asked and an incoterm is set; a null or empty incoterm
		// prints nothing.
		return printDescription && incoterm != null && incoterm.length() > 0;
	}

	public String getIncoterm() {
		return incoterm;
	}

	public String getDescription() {
		return incoterm == null ? "" : incoterm;
	}
}
