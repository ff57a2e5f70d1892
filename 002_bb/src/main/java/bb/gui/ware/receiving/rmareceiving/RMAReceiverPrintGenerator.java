/*
 * Supplies the parts of the print template for an RMA receiver: the head table as pairs of label
 * and value, the bill-to and ship-to blocks, and an item table of six columns written with iText.
 * The receiver is read from the settings pane once, in the constructor, so every method prints
 * that same object.
 */
package bb.gui.ware.receiving.rmareceiving;

import bb.common.RMAReceiverItemVO;
import bb.common.RMAReceiverVO;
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
 * Prints an RMA receiver: its head (receiver, RMA, customer, date, who received it), the addresses
 * of the customer and the items received.
 */
public class RMAReceiverPrintGenerator extends TemplateGenerator
{
	private RMAReceiverVO vo;

	protected RMAReceiverPrintGenerator(RMAReceiverPrintSettingPane ui)
	{
		// The data is the object the settings pane stored in checkInputAndGetData; data of any
		// other type makes this cast throw ClassCastException.
		this.vo = (RMAReceiverVO) ui.getData();
	}

	public RMAReceiverVO getVo()
	{
		return vo;
	}

	/**
	 * Whether the print comes from the receiver window of the application (rather than a list).
	 */
	public boolean isFromR2()
	{
		return false;
	}

	protected String getHeadTableTitle()
	{
		return WareHouseUtil.getString("RMAReceiverUIGeneralPane.RMAReceiver");
	}

	protected ArrayList<String> getHeardTableData()
	{
		// Entries alternate label and value, label first: five pairs, ten entries in all; the date
		// received goes through ClientUtil.getDateLocalString.
		ArrayList<String> data = new ArrayList<String>();
		data.add(WareHouseUtil.getString("RMAReceiverPrintGenerator.Receiver"));
		data.add(vo.getReceiverNumber());
		data.add(WareHouseUtil.getString("RMAReceiverPrintGenerator.RMA"));
		data.add(vo.getRmaNumber());
		data.add(WareHouseUtil.getString("RMAReceiverPrintGenerator.Customer"));
		data.add(vo.getCustID());
		data.add(WareHouseUtil.getString("RMAReceiverPrintGenerator.DateReceived"));
		data.add(ClientUtil.getDateLocalString(vo.getDateReceived()));
		data.add(WareHouseUtil.getString("RMAReceiverPrintGenerator.ReceivedBy"));
		data.add(vo.getReceivedBy());
		return data;
	}

	protected ArrayList<Object> getAddressTableData()
	{
		// Each address present adds three entries in a row, its label, its id and its info object,
		// so the list holds 0, 3 or 6 entries; a missing info object drops its id as well.
		ArrayList<Object> data = new ArrayList<Object>();
		if (vo.getBillToInfo() != null)
		{
			data.add(WareHouseUtil.getString("RMAReceiverPrintGenerator.BillTo"));
			data.add(vo.getBillToId());
			data.add(vo.getBillToInfo());
		}
		if (vo.getShipToInfo() != null)
		{
			data.add(WareHouseUtil.getString("RMAReceiverPrintGenerator.ShipTo"));
			data.add(vo.getShipToId());
			data.add(vo.getShipToInfo());
		}
		return data;
	}

	protected void addItemTable(Document document) throws Exception
	{
		// Six relative widths for the six headers; they add up to 13.5, so the description column
		// with 5 takes about 37% of the table width.
		PdfPTable table = new PdfPTable(new float[] { 1f, 3f, 1f, 5f, 1.5f, 2f });
		table.setWidthPercentage(100);
		table.setSpacingBefore(10f);
		String[] heads = new String[] { "Item", "PartNumber", "PartType", "Description", "Qty", "Location" };
		for (int i = 0; i < heads.length; i++)
			addCell(table, WareHouseUtil.getString("RMAReceiverPrintGenerator." + heads[i]), true);
		if (vo.getItems() != null)
		{
			for (Iterator it = vo.getItems().iterator(); it.hasNext();)
			{
				RMAReceiverItemVO item = (RMAReceiverItemVO) it.next();
				// Each item adds six cells so that the rows stay in line with the six headers;
				// only the received quantity goes through ClientUtil.getNumberString, the others
				// are printed as they are.
				addCell(table, item.getPk().getItemNumber(), false);
				addCell(table, item.getPartNumber(), false);
				addCell(table, item.getPartType(), false);
				addCell(table, item.getDescription(), false);
				addCell(table, ClientUtil.getNumberString(item.getQuantityRcv()), false);
				addCell(table, item.getLocate(), false);
			}
		}
		document.add(table);
	}

	private void addCell(PdfPTable table, String text, boolean head)
	{
		// Null text becomes an empty cell, so a missing value still takes its place in the row.
		table.addCell(new PdfPCell(getPhraseFromText(text == null ? "" : text, head ? PrintConstant.COLUMN_FONT : PrintConstant.VALUE_FONT)));
	}
}
