/*
 * Fills the print template with one gate card, taken from the setting pane's data when the
 * generator is built. The head table is a flat list of five label and value pairs. The item table
 * has six columns: one header row, then one row per gate card item. Every cell goes through
 * addCell, which turns null text into an empty string and picks the header or the value font.
 */
package bb.gui.ware.warehouse;

import bb.common.GateCardItemVO;
import bb.common.GateCardVO;
import bb.gui.ClientUtil;
import bb.gui.print.PrintConstant;
import bb.gui.print.TemplateGenerator;
import bb.gui.ware.WareHouseUtil;

import java.util.ArrayList;
import java.util.Iterator;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

/**
 * Prints a gate card: its head (number, date, department, contact, status) and its items.
 */
public class GateCardPrintGenerator extends TemplateGenerator
{
	private GateCardVO vo;

	public GateCardPrintGenerator(GateCardPrintSettingPane settingPane)
	{
		// The data is read once, here, so the pane's checkInputAndGetData must have set it first;
		// otherwise vo is null.
		this.vo = (GateCardVO) settingPane.getData();
	}

	protected String getHeadTableTitle()
	{
		return WareHouseUtil.getString("GateCardPrintGenerator.Title");
	}

	protected ArrayList<String> getHeardTableData()
	{
		// Entries alternate between label and value, so adding one entry without its partner
		// shifts every later pair.
		ArrayList<String> data = new ArrayList<String>();
		data.add(WareHouseUtil.getString("GateCardPrintGenerator.GateCard"));
		data.add(vo.getGateCardNumber());
		data.add(WareHouseUtil.getString("GateCardPrintGenerator.Date"));
		data.add(ClientUtil.getDateLocalString(vo.getOriginal()));
		data.add(WareHouseUtil.getString("GateCardPrintGenerator.Department"));
		data.add(vo.getDepartmentID());
		data.add(WareHouseUtil.getString("GateCardPrintGenerator.Contact"));
		// Contact and phone share one value, joined by a space; a null phone adds nothing after
		// that space.
		data.add(vo.getContact() + " " + (vo.getPhone() == null ? "" : vo.getPhone()));
		data.add(WareHouseUtil.getString("GateCardPrintGenerator.Status"));
		data.add(vo.getStatus());
		return data;
	}

	protected void addItemTable(Document document) throws Exception
	{
		// The relative widths add up to 12.5, so Comments gets 5/12.5 = 40% of the table width and
		// Item gets 8%.
		PdfPTable table = new PdfPTable(new float[] { 1f, 3f, 1f, 5f, 1.5f, 1f });
		table.setWidthPercentage(100);
		table.setSpacingBefore(10f);
		// These names are also the key suffixes of the header texts that GateCardUITablePane uses;
		// their order must match the cells of each row below.
		String[] heads = new String[] { "Item", "PartNumber", "PartType", "Comments", "OutQty", "Unit" };
		for (int i = 0; i < heads.length; i++)
			addCell(table, WareHouseUtil.getString("GateCardUITablePane." + heads[i]), true);
		// With no items, only the header row is printed.
		if (vo.getGateCardItem() != null)
		{
			for (Iterator it = vo.getGateCardItem().iterator(); it.hasNext();)
			{
				GateCardItemVO item = (GateCardItemVO) it.next();
				addCell(table, item.getPk().getGateCardItemNumber(), false);
				addCell(table, item.getPartNumber(), false);
				addCell(table, item.getPartType(), false);
				addCell(table, item.getGateCardItemComments(), false);
				addCell(table, ClientUtil.getNumberString(item.getOutQuantity()), false);
				addCell(table, item.getOutUnit(), false);
			}
		}
		document.add(table);
	}

	private void addCell(PdfPTable table, String text, boolean head)
	{
		// A null text still adds an empty cell, so each row keeps exactly six cells and the
		// columns stay aligned.
		table.addCell(new PdfPCell(getPhraseFromText(text == null ? "" : text, head ? PrintConstant.COLUMN_FONT : PrintConstant.VALUE_FONT)));
	}
}
