/*
 * Builds the printout for one AR payment run: a PDF with one check-style page per payment, and an
 * XLS sheet of the run's tree table. The constructor takes the run number and tree table from the
 * setting pane and loads every payment of that run from the server. addCustomInfo, the
 * TemplateGenerator hook, walks that list and calls addPayment for each entry. addPayment draws
 * the check header at fixed positions in a 150-unit template at the top of the page, then adds an
 * item table and a total row to the document flow. The field vo holds the payment being drawn, and
 * isAR picks between customer-check and prepay labels.
 */
package bb.gui.acc.arcashier;

import bb.common.ARPaymentRunItemVO;
import bb.common.AccountReceivablePaymentVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.print.ItextTableBuilder;
import bb.gui.print.PrintConstant;
import bb.gui.print.TemplateGenerator;
import bb.gui.print.XlsPrintUtil;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberwithTwoRenderer;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import java.util.ArrayList;

import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import calralia.ElementAttribute;

public class ARAddPaymentRunPrintGenarator extends TemplateGenerator {
	/**
	 * Used only by addXLSData, for its column count and sheet content; addPayment declares a local
	 * HyperElementTable of the same name, so inside that method the name means the local.
	 */
	ARSetupWireAndPaymentRunTree table;
	/**
	 * Stays null if the server call in the constructor throws, because the exception is only
	 * printed; addCustomInfo checks it with ClientUtil.isNullObject before iterating.
	 */
	ArrayList<AccountReceivablePaymentVO> list;
	String paymentRunNumber;
	/**
	 * True selects the customer-check label for the header line and the invoice column title;
	 * false selects the prepay labels for both.
	 */
	boolean isAR;

	ARAddPaymentRunTreePrintSettingPane parent = null;

	Font columnFont = PrintConstant.VALUE_FONT_6;
	Font valueFont = PrintConstant.VALUE_FONT_6;

	AccountReceivablePaymentVO vo; // 保存当前AR

	public ARAddPaymentRunPrintGenarator(
			ARAddPaymentRunTreePrintSettingPane parent, boolean isAR) {
		this.parent = parent;
		table = parent.getTable();
		this.isAR = isAR;

		paymentRunNumber = parent.getARPaymentRunVO().getPaymentRunNumber();

		try {
			// Offset 0 and a limit of Integer.MAX_VALUE request every payment in the run in one
			// call.
			list = (ArrayList) AccountingServerActionManager.getInstance()
					.findARPaymentsByPaymentRunNumber(paymentRunNumber, 0,
							Integer.MAX_VALUE);
		} catch (ServerActionException e) {
			e.printStackTrace();
		}
	}

	// 添加支票
	private void addPayment(PdfWriter writer, Document document,
			AccountReceivablePaymentVO vo) throws Exception {
		this.vo = vo; // 保存当前AR信息
		// Items are looked up by run number, payment number and customer id together, so the same
		// payment number under another customer is not mixed in.
		ArrayList<ARPaymentRunItemVO> data = (ArrayList) AccountingServerActionManager
				.getInstance().findPaymentRunItemByPaymentNo(
						vo.getPaymentRunNumber(), vo.getPaymentNumber(),
						vo.getCustomerId());

		PdfContentByte cb = writer.getDirectContent();

		// The template's own y axis starts at the bottom of this strip, so each y below is
		// measured upward from 150 units under the page top; on a 792-unit-high page, y=96 lands
		// at 792 - 150 + 96 = 738.
		PdfTemplate header = cb.createTemplate(document.getPageSize().width(),
				150);

		// 每次在页面顶部定义一个150个单位的区域，在这里添加支票页顶部明细
		cb.addTemplate(header, 0, document.getPageSize().height() - 150);

		// 开始填充支票字段
		String line11;

		if (isAR) {
			line11 = AccountingUtil
					.getString("MakeARWireCheckRunPrintGenarator.ARCUSTOMERCHECK")
					+ " " + vo.getPaymentNumber();
		} else {
			line11 = AccountingUtil
					.getString("MakeARWireCheckRunPrintGenarator.ARPrepayCUSTOMERCHECK")
					+ " " + vo.getPaymentNumber();

		}

		String line12 = ClientUtil.getDateLocalSystemString(vo.getDatePaid());
		String line13 = "";
		// Only the first item's transaction number goes on the header; with no items the field
		// prints empty.
		if (data != null && data.size() > 0) {
			line13 = line13 + data.get(0).getTransactionNo();
		}

		// Commas are removed from the formatted amount, so 1,234.50 prints as 1234.50.
		String line14 = ClientUtil.getNumberStringWithTwoDigits(vo.getPaid())
				.replaceAll(",", "");
		String arPaymentRunNumber = vo.getPaymentRunNumber();
		String money = AccountingUtil
				.getString("MakeARWireCheckRunPrintGenarator.EXACTLY")
				+ " "
				+ StringUtil.convertMoney(vo.getPaid()).toUpperCase();
		String name = vo.getName().toUpperCase();
		String address1 = vo.getAddr1();
		String address2 = vo.getAddr2();
		String City = vo.getCity();
		String state = vo.getState();
		String Zip = vo.getZip();
		String Country = vo.getCountry();

		header.beginText();
		// The first row holds four fields at y=96 (x 82.8, 342, 435.6 and 516); each later row
		// sits 12 units lower, matching the 12-point Courier text.
		header.setTextMatrix(82.8f, 96.0f); // x,y
		showText(header, line11, false, 12, PrintConstant.BASE_FONT_COURIER_EN);
		header.setTextMatrix(342, 96.0f);
		showText(header, line12, false, 12, PrintConstant.BASE_FONT_COURIER_EN);

		header.setTextMatrix(435.6f, 96.0f); // x,y
		showText(header, line13, false, 12, PrintConstant.BASE_FONT_COURIER_EN);
		header.setTextMatrix(516f, 96.0f); // x,y
		showText(header, line14, false, 12, PrintConstant.BASE_FONT_COURIER_EN);
		header.setTextMatrix(82.8f, 84f); // x,y
		showText(header, arPaymentRunNumber, false, 12, PrintConstant.BASE_FONT_COURIER_EN);
		header.setTextMatrix(97.2f, 72f); // x,y

		// 金额大写太长超过一行，所以如果字符达到70个就改为8号字
		if (money.length() >= 70)
			showText(header, money, false, 8, PrintConstant.BASE_FONT_COURIER_EN);
		else
			showText(header, money, false, 12, PrintConstant.BASE_FONT_COURIER_EN);

		header.setTextMatrix(82.8f, 48f); // x,y
		showText(header, name, false, 12, PrintConstant.BASE_FONT_COURIER_EN);
		header.setTextMatrix(82.8f, 36); // x,y
		showText(header, address1, false, 12, PrintConstant.BASE_FONT_COURIER_EN);
		// The address always fills the rows at y=24 and y=12: with no second address line, city,
		// state and zip take y=24 and country takes y=12; otherwise address2 takes y=24 and city,
		// state, zip and country share y=12.
		if (address2 == null || address2.trim().equalsIgnoreCase("")) {
			header.setTextMatrix(82.8f, 24f); // x,y
			showText(header, City + "   " + state + "   " + Zip, false, 12,
					PrintConstant.BASE_FONT_COURIER_EN);
			header.setTextMatrix(82.8f, 12f); // x,y
			showText(header, Country, false, 12, PrintConstant.BASE_FONT_COURIER_EN);
		} else {
			header.setTextMatrix(82.8f, 24f); // x,y
			showText(header, address2, false, 12, PrintConstant.BASE_FONT_COURIER_EN);
			header.setTextMatrix(82.8f, 12f); // x,y
			showText(header, City + "   " + state + "   " + Zip + "  " + Country,
					false, 12, PrintConstant.BASE_FONT_COURIER_EN);
		}
		header.endText();

		// 处理明细
		HyperElementTable table = new HyperElementTable();
		// Four columns, in the same order as the widths 15, 20, 55 and 25 set on the built table
		// below; changing the column count means changing that width array too.
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		attributes.add(HyperElementTable
				.createClientProperty(
						"bb2.transactionNo",
						AccountingUtil
								.getString("MakeARWireCheckRunPrintGenarator.TRANS"),
						false));

		if (isAR) {
			attributes.add(HyperElementTable
					.createClientProperty(
							"bb2.pk.arNumber",
							AccountingUtil
									.getString("MakeARWireCheckRunPrintGenarator.OURINV"),
							false));
		} else {
			attributes.add(HyperElementTable
					.createClientProperty(
							"bb2.pk.arNumber",
							AccountingUtil
									.getString("MakeARWireCheckRunPrintGenarator.ARPrepay"),
							false));

		}
		attributes.add(HyperElementTable
				.createClientProperty(
						"bb2.poNumber",
						AccountingUtil
								.getString("MakeARWireCheckRunPrintGenarator.CUSTOMERPO"),
						false));
		attributes.add(HyperElementTable
				.createClientProperty(
						"bb2.paid",
						AccountingUtil
								.getString("MakeARWireCheckRunPrintGenarator.CHECKAMOUNT"),
						false, new NumberwithTwoRenderer()));
		table.registerElementClassAttributes(BB2Node.class, attributes);
		table.installTableData(data);
		// Both overrides return Courier 12, so column titles and values use the same font as the
		// header text.
		ItextTableBuilder builder = new ItextTableBuilder(document, table) {
			public Font getValueFont() {
				return PrintConstant.VALUE_FONT_COURIER_EN_12;
			};

			public Font getColumnFont() {
				return PrintConstant.VALUE_FONT_COURIER_EN_12;
			};
		};
		builder.setTitleAlingmentSameAsValue(true);
		builder.setPrintLine(false);
		builder.setTopPadding(0f);
		PdfPTable itemsTable = builder.getItextTable();
		// The header template reaches 150 units below the page top while the top margin is only
		// 42, so this 102-unit gap, together with the blank paragraph added first, pushes the item
		// rows below the drawn header text.
		itemsTable.setSpacingBefore(102f);
		itemsTable.setWidths(new int[] { 15, 20, 55, 25 });
		itemsTable.setSpacingAfter(0f);

		// 处理合计
		PdfPTable table1 = new PdfPTable(2);
		// Widths 80 and 25 are relative, so the right-aligned total label sits in the wide left
		// cell and the amount in the narrow right cell.
		table1.setWidthPercentage(100f);
		table1.setWidths(new int[] { 80, 25 });
		PdfPCell cell1 = new PdfPCell();
		cell1.setBorderWidth(0f); // 无边框
		cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
		// 合计:
		cell1.setPhrase(getPhraseFromText(AccountingUtil
				.getString("MakeARWireCheckRunPrintGenarator.TOTAL"),
				PrintConstant.VALUE_FONT_COURIER_EN_12));
		table1.addCell(cell1);
		// 合计值
		cell1.setPhrase(getPhraseFromText(ClientUtil
				.getNumberStringWithTwoDigits(vo.getPaid()),
				PrintConstant.VALUE_FONT_COURIER_EN_12));
		table1.addCell(cell1);
		Paragraph p = new Paragraph();
		p.add(getPhraseFromText(" ", PrintConstant.VALUE_FONT_COURIER_EN_12));
		// The negative spacing pulls the item table up 4 units under the blank line.
		p.setSpacingAfter(-4f);
		// 将当前内容加到文档中并不换页
		document.add(p);
		document.add(itemsTable);
		document.add(table1);

	}

	@Override
	protected void addCustomInfo(PdfWriter writer, Document document)
			throws Exception {
		// 如果没有数据返回提示
		if (ClientUtil.isNullObject(list)) {
			document.add(new Paragraph(
					getPhraseFromText(
							AccountingUtil
									.getString("MakeARWireCheckRunPrintGenarator.SorryNoRecordAvailable"),
							PrintConstant.TITLE_FONT)));
			return;
		}

		// 遍历AR列表，每笔支付一页
		AccountReceivablePaymentVO vo;
		for (int i = 0; i < list.size(); i++) {
			vo = list.get(i);
			addPayment(writer, document, vo);
			// A new page is started only between payments, so the last payment leaves no trailing
			// blank page.
			if (i < list.size() - 1)
				document.newPage();
		}

	}

	@Override
	protected PdfPageEventHelper getPageEvent() {
		// A plain helper adds no header or footer on page events.
		return new PdfPageEventHelper();
	}

	@Override
	public int getMarinBottom() {
		// Margins are in PDF points: 54 at the bottom, 42 at the top and 18 at each side.
		return 54;
	}

	@Override
	public int getMarinLeft() {
		return 18;
	}

	@Override
	public int getMarinRight() {
		return 18;
	}

	@Override
	public int getMarinTop() {
		return 42;
	}

	@Override
	protected String getFileName() {
		return paymentRunNumber;

	}

	/**
	 * printBasicXlsData returns the last row it used; one row is skipped, the run-number label is
	 * written, and the tree table starts on the next row. For example, if it returns 3, the label
	 * goes on row 4 and the table starts on row 5.
	 */
	public void addXLSData(WritableWorkbook workbook) throws Exception {
		WritableSheet sheet = workbook.createSheet(getFileName(), 0);
		int maxColumn = table.getColumnCount() - 1;
		int row = printBasicXlsData(sheet, maxColumn);
		row++;

		WritableCellFormat textCellFormat = new WritableCellFormat(
				new WritableFont(WritableFont.ARIAL, 8));

		// The label text and the run number are joined with no separator.
		Label cell = new Label(0, row, AccountingUtil
				.getString("ARPaymentRunDetailUI.ARPaymentRunnumber")
				+ paymentRunNumber, textCellFormat);

		sheet.addCell(cell);

		row = row + 1;
		XlsPrintUtil.addTreeTableToSheet(sheet, row, table, false);

	}

}
