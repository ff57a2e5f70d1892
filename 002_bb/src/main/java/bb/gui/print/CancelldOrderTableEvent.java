package bb.gui.print;

import java.util.ArrayList;

import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPTableEvent;

/**
 * Strikes through the rows of a printed item table that belong to cancelled items
 * (getStrikeList names the rows).
 */
public class CancelldOrderTableEvent implements PdfPTableEvent {

	/**
	 * Returns no rows here, so nothing is struck unless a subclass overrides this.
	 */
	public ArrayList<Integer> getStrikeList() {
		return new ArrayList<Integer>();
	}

	public void tableLayout(PdfPTable table, float[][] widths, float[] heights, int headerRows, int rowStart, PdfContentByte[] canvases) {
		ArrayList<Integer> strikes = getStrikeList();
		PdfContentByte cb = canvases[PdfPTable.LINECANVAS];
		for (int i = 0; i < strikes.size(); i++) {
			// the lists count the rows from 1, the header being row 1 (the first item row is 2)
			int row = strikes.get(i).intValue() - 1 - rowStart;
			// Rows outside the part being laid out are skipped.
			if (row < 0 || row + 1 >= heights.length) {
				continue;
			}
			float[] rowWidths = widths[Math.min(row, widths.length - 1)];
			// The line runs through the vertical middle of the row.
			float y = (heights[row] + heights[row + 1]) / 2;
			cb.moveTo(rowWidths[0], y);
			cb.lineTo(rowWidths[rowWidths.length - 1], y);
		}
		// All lines are stroked together at the end.
		cb.stroke();
	}
}
