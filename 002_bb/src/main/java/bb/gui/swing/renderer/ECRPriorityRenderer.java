/*
 * Displays and prints ECR priority values with spaces and slashes removed, and shows a plain
 * string value "0" as "3". The table, Excel and PDF paths each apply this separately.
 */
package bb.gui.swing.renderer;

import bb.gui.ClientUtil;
import bb.gui.print.TemplateGenerator;
import bb.gui.swing.PrintInfoRenderer;

import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPCell;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;

public class ECRPriorityRenderer extends DefaultTableCellRenderer implements
		PrintInfoRenderer
{

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column)
	{
		super
				.getTableCellRendererComponent(table, value, isSelected,
						hasFocus, row, column);
		// The cell is blank when value is null, or when ClientUtil.isNullObject reports it empty
		// and its stripped text is not "0"; a "0" therefore still reaches the mapping below.
		if (value == null || ClientUtil.isNullObject(value) && !value.toString().replaceAll(" ", "").replaceAll("/", "").equals("0"))
		{
			setText("");
		} else
		{
			String text = value.toString().replaceAll(" ", "").replaceAll("/",
					"");
			// text was taken before the mapping, so for "0" the comparison fails and the else
			// branch shows "3". Otherwise text equals the stripped value, so the table shows the
			// unstripped string; for example, "1 / 2" stays "1 / 2".
			if("0".equals(value)){
				value = "3";
			}
			if (text.equals(value.toString().replaceAll(" ", "").replaceAll(
					"/", "")))
			{
				setText(value.toString());
			} else
			{
				if("0".equals(value)){
					value = "3";
				}
				setText(value.toString().replaceAll(" ", "").replaceAll("/",
						""));
			}
		}
		return this;
	}

	@Override
	public void addPrintExcelCell(int colums, int row, Object valueObject,
			Object object, WritableCellFormat format, WritableSheet sheet)
			throws Exception
	{
		// A null value still gets an empty labelled cell, while a value that isNullObject treats
		// as empty adds no cell at all.
		if (object == null)
		{
			sheet.addCell(new Label(colums, row, "", format));
			return;
		}
		if (!ClientUtil.isNullObject(object.toString()))
		{
			if("0".equals(object)){
				object = "3";
			}
			sheet.addCell(new Label(colums, row, object.toString().replaceAll(
					" ", "").replaceAll("/", ""), format));
		}
	}

	@Override
	public PdfPCell getPrintCell(Object valueObject, Object value, Font font)
			throws Exception
	{
		PdfPCell c = new PdfPCell();
		if (value == null)
		{
			return c;
		}
		if (!ClientUtil.isNullObject(value.toString()))
		{
			// Only a String equal to "0" is mapped; other types print their toString with spaces
			// and slashes removed.
			if("0".equals(value)){
				value = "3";
			}
			Phrase p = TemplateGenerator.getPhraseFromText(value.toString()
					.replaceAll(" ", "").replaceAll("/", ""),font);
			c = new PdfPCell(p);
		}
		return c;
	}

}
