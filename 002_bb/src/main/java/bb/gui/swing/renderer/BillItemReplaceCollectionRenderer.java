/*
 * Renders a collection of bill item replacements as one multi-line text, which is shown through
 * CollectionRenderer and exported to Excel and PDF with the same joining.
 */
package bb.gui.swing.renderer;

import bb.common.BillItemReplacementVO;
import bb.gui.ClientUtil;
import bb.gui.print.TemplateGenerator;
import bb.gui.swing.PrintInfoRenderer;

import com.lowagie.text.Font;
import com.lowagie.text.pdf.PdfPCell;

import java.util.Collection;
import java.util.Iterator;

import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;

public class BillItemReplaceCollectionRenderer extends CollectionRenderer
		implements PrintInfoRenderer {

	@Override
	protected String getItemString(Object obj) {
		// Each replacement becomes "partNumber,partType : ratio", with the ratio formatted by
		// ClientUtil.getNumberStringWithoutEndZero; any other object gives an empty string.
		if (obj instanceof BillItemReplacementVO) {
			BillItemReplacementVO v = (BillItemReplacementVO) obj;
			return v.getReplacePartNumber() + ","
					+ v.getReplacePartType() + " : " + ClientUtil.getNumberStringWithoutEndZero(v.getRatio());
		}
		return "";
	}

	@Override
	public void addPrintExcelCell(int colums, int row, Object valueObject,
			Object o, WritableCellFormat format, WritableSheet sheet)
			throws Exception {
		String sumString = "";
		// Items are joined with newlines, and a value that is not a Collection still produces a
		// cell, just an empty one. If the first item gives an empty string, sumString stays empty
		// and the next item takes its place without a leading newline.
		if (o instanceof Collection) {
			Iterator it = ((Collection) o).iterator();
			while (it.hasNext()) {
				Object obj = it.next();
				if (sumString.isEmpty()) {
					sumString = getItemString(obj);
				} else {
					sumString += "\n" + getItemString(obj);
				}
			}
		}
		Label label = new Label(colums, row, sumString, format);
		sheet.addCell(label);
	}

	@Override
	public PdfPCell getPrintCell(Object valueObject, Object value, Font font)
			throws Exception {
		PdfPCell cell = new PdfPCell();
		String sumString = "";
		// Uses the same joining as the Excel export, so the PDF and spreadsheet texts match.
		if (value instanceof Collection) {
			Iterator it = ((Collection) value).iterator();
			while (it.hasNext()) {
				Object obj = it.next();
				if (sumString.isEmpty()) {
					sumString = getItemString(obj);
				} else {
					sumString += "\n" + getItemString(obj);
				}
			}
		}
		cell.setPhrase(TemplateGenerator.getPhraseFromText(sumString, font));
		return cell;
	}
}
