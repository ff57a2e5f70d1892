/*
 * Builds the PDF of one vendor contract price for the print template base. The contract is taken
 * from the setting pane at construction; getHeardTableData gives label and value pairs for the
 * head table, and addCustomInfo writes a centred underlined title, the head table, then the item
 * table and the vendor table. Both tables are filled from the purchasing server by the contract
 * number at print time, and each is turned into a full-width iText table.
 */
package bb.gui.pur.vcp;

import bb.common.VendorContractPriceVO;
import bb.gui.ClientUtil;
import bb.gui.pur.PurchasingUtil;
import bb.gui.print.ItextTableBuilder;
import bb.gui.print.PrintConstant;
import bb.gui.print.TemplateGenerator;
import bb.gui.sales.SalesUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.HyperElementTable;

import java.util.ArrayList;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

/**
 * Prints a vendor contract price: its general fields, then its items and its vendors in the
 * columns of the two tables given (which are filled here).
 */
public class VendorContractPricePrintGenerator extends TemplateGenerator {

	private VendorContractPriceVO vo = null;

	private HyperElementTable itemTable = null;

	private HyperElementTable vendorTable = null;

	public VendorContractPricePrintGenerator(VendorContractPricePrintSettingPane settingPane, HyperElementTable itemTable, HyperElementTable vendorTable) {
		// The contract is read once here; a contract the window loads later is not seen by this
		// generator.
		this.vo = settingPane.getVo();
		this.itemTable = itemTable;
		this.vendorTable = vendorTable;
	}

	protected String getHeadTableTitle() {
		return PurchasingUtil.getString("VendorContractPricePrintGenerator.Title");
	}

	/**
	 * Entries alternate label then value, so the six fields give twelve entries.
	 */
	protected ArrayList<String> getHeardTableData() {
		ArrayList<String> data = new ArrayList<String>();
		data.add(SalesUtil.getString("ContractPriceUIGeneralPane.ContractNumber"));
		data.add(vo.getContractNumber());
		data.add(SalesUtil.getString("ContractPriceUIGeneralPane.ContractName"));
		data.add(vo.getContractName());
		data.add(SalesUtil.getString("ContractPriceUIGeneralPane.Currency"));
		data.add(vo.getCurrency());
		data.add(SalesUtil.getString("ContractPriceUIGeneralPane.Status"));
		data.add(vo.getStatus());
		data.add(PurchasingUtil.getString("VendorContractPriceUIGeneralPane.LastChangeDate"));
		// Only the last change date needs formatting; the other values are strings already.
		data.add(ClientUtil.getTimeLocalString(vo.getLastChangeDate(), false));
		data.add(PurchasingUtil.getString("VendorContractPriceUIGeneralPane.LastChangeUser"));
		data.add(vo.getLastChangeUser());
		return data;
	}

	protected void addCustomInfo(PdfWriter writer, Document document) throws Exception {
		Paragraph title = new Paragraph();
		title.setAlignment(Element.ALIGN_CENTER);
		// The title is upper-cased and followed by two line breaks before the head table.
		title.add(getPhraseFromTextUnderline(getHeadTableTitle().toUpperCase() + "\n\n", PrintConstant.TITLE_FONT));
		document.add(title);
		addHeadTable(writer, document);
		// 0 and Integer.MAX_VALUE ask for every item in one read, so the print is not cut at a
		// list page size.
		itemTable.installTableData(PurchasingServerActionManager.getInstance().findVendorContractItemsByContractNumber(vo.getContractNumber(), 0, Integer.MAX_VALUE));
		addTable(document, SalesUtil.getString("ContractPriceUI.ContractItems"), itemTable);
		// Vendors are read the same way, after the item table is in the document.
		vendorTable.installTableData(PurchasingServerActionManager.getInstance().findContractVendorsByContractNumber(vo.getContractNumber(), 0, Integer.MAX_VALUE));
		addTable(document, PurchasingUtil.getString("VendorContractPriceUI.Vendors"), vendorTable);
	}

	private void addTable(Document document, String title, HyperElementTable table) throws Exception {
		Paragraph p = new Paragraph();
		// The leading newline puts a line break between the previous content and each section
		// title.
		p.add(getPhraseFromText("\n" + title, PrintConstant.COLUMN_FONT));
		document.add(p);
		PdfPTable pdfTable = new ItextTableBuilder(document, table).getItextTable();
		// 100 is a percentage, so the table spans the page's text width, with 5 points of space
		// above it.
		pdfTable.setWidthPercentage(100);
		pdfTable.setSpacingBefore(5);
		document.add(pdfTable);
	}
}
