package bb.gui.print;

/**
 * A range of pages of a list to print, from start to end (counted from 0; an end of 0 is the
 * start page alone).
 */
public class PrintPage {

	private int start;

	/**
	 * The reader treats an end below the start as the start page alone.
	 */
	private int end;

	public PrintPage(int start, int end) {
		this.start = start;
		this.end = end;
	}

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return end;
	}
}
