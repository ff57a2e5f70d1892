/*
 * Writes one customer or vendor address record as a PDF through the TemplateGenerator hooks. The
 * constructor takes the address value object from the print setting pane and loads its total info,
 * using the record's id and the detail UI's address type. addCustomInfo then adds the sections in
 * a fixed order: head table, centered title, a label/value table of the main fields, address
 * table, incoterm info, contacts table and description. The contacts table is left out when the
 * address has no contacts.
 */
package bb.app.lite2.addr;

import bb.app.lite2.addr.cv.CVAddressActionManager;
import bb.common.Constant;
import bb.common.CustomerVendorAddressTotalInfo;
import bb.common.CustomerVendorAddressVO;
import bb.common.CustomerVendorContactVO;
import bb.common.ManufacturerContactVO;
import bb.gui.ClientUtil;
import bb.gui.addr.AddressUtil;
import bb.gui.print.PrintConstant;
import bb.gui.print.TemplateGenerator;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.util.Iterator;

/**
 * Page content is assembled by addCustomInfo. The title wording depends on the address type
 * reported by the detail UI.
 */
@SuppressWarnings("unused")
public class CVAddressPrintGenerator extends TemplateGenerator {

    // UI where printing is originated
    private CVAddressPrintSettingPane   parent = null;

    /**
     * The record being printed. It is cast from the pane's data, so that data must be a
     * CustomerVendorAddressVO or construction fails with a ClassCastException.
     */
    private CustomerVendorAddressVO     vo     = null;
    /**
     * Totals loaded once in the constructor for the printed record's id and the detail UI's
     * address type.
     */
    private CustomerVendorAddressTotalInfo info = null;

    // ===============================constructor===============================

    /**
     * @param parent
     *            UI where printing is originated
     */
    public CVAddressPrintGenerator(CVAddressDetailUI addressUI, CVAddressPrintSettingPane parent) {
        // The address object is read before the totals lookup because the lookup needs its id. A
        // null pane fails here.
        super();
        this.parent = parent;
        this.vo = (CustomerVendorAddressVO) parent.getData();
        info = CVAddressActionManager.getCVAddressTotalInfo(vo.getId(), addressUI.getAdType());
    }

    // =================================main handler=================================

    protected void addMainTitles(Document document) throws Exception {
        Paragraph title = new Paragraph();
        title.setAlignment(Paragraph.ALIGN_CENTER);
        // Only CUSTOMER gets the customer heading. Every other type, vendor included, prints the
        // vendor heading.
        if (parent.getCVAddressDetailUI().getAdType().equals(Constant.CVAddressType.CUSTOMER)) {
            title.add(getPhraseFromText(AddressUtil.getString("CVAddressPrintGenerator.CustomerAddressBook"),PrintConstant.TITLE_FONT_15));
        } else {
            title.add(getPhraseFromText(AddressUtil.getString("CVAddressPrintGenerator.VendorAddressBook"),PrintConstant.TITLE_FONT_15));
        }
        // The two line breaks leave space between the title and the first table.
        title.add("\n\n");
        document.add(title);
    }

    protected void addMainTable(Document document) throws Exception {
        // Four columns hold two label/value pairs per row. The relative widths 10:20:10:20 give
        // each label one sixth and each value one third of the page width.
        PdfPTable table = new PdfPTable(4);
        table.setWidthPercentage(100.0f);
        table.setWidths(new int[] { 10, 20, 10, 20 });
        // A single right-aligned label cell is reused. Its phrase is reset before each addCell,
        // while every value gets a fresh cell.
        PdfPCell cell = new PdfPCell();
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setPhrase(getPhraseFromText(AddressUtil.getString("CVAddressUIGeneralPane.ID"), PrintConstant.COLUMN_FONT));
        table.addCell(cell);
        table.addCell(new PdfPCell(getPhraseFromText(vo.getId(), PrintConstant.VALUE_FONT)));
        cell.setPhrase(getPhraseFromText(AddressUtil.getString("CVAddressUIGeneralPane.WeightUnit"), PrintConstant.COLUMN_FONT));
        table.addCell(cell);
        table.addCell(new PdfPCell(getPhraseFromText(vo.getWeightUnit(), PrintConstant.VALUE_FONT)));
        cell.setPhrase(getPhraseFromText(AddressUtil.getString("CVAddressUIGeneralPane.Name"), PrintConstant.COLUMN_FONT));
        table.addCell(cell);
        table.addCell(new PdfPCell(getPhraseFromText(vo.getName(), PrintConstant.VALUE_FONT)));
        cell.setPhrase(getPhraseFromText(AddressUtil.getString("CVAddressUIGeneralPane.OfficePhone"), PrintConstant.COLUMN_FONT));
        table.addCell(cell);
        table.addCell(new PdfPCell(getPhraseFromText(vo.getPhone(), PrintConstant.VALUE_FONT)));
        cell.setPhrase(getPhraseFromText(AddressUtil.getString("CVAddressUIGeneralPane.Address1"), PrintConstant.COLUMN_FONT));
        table.addCell(cell);
        table.addCell(new PdfPCell(getPhraseFromText(vo.getAddress(), PrintConstant.VALUE_FONT)));
        cell.setPhrase(getPhraseFromText(AddressUtil.getString("CVAddressUIGeneralPane.OfficePhone2"), PrintConstant.COLUMN_FONT));
        table.addCell(cell);
        table.addCell(new PdfPCell(getPhraseFromText(vo.getPhone2(), PrintConstant.VALUE_FONT)));
        cell.setPhrase(getPhraseFromText(AddressUtil.getString("CVAddressUIGeneralPane.Address2"), PrintConstant.COLUMN_FONT));
        table.addCell(cell);
        table.addCell(new PdfPCell(getPhraseFromText(vo.getAddress2(), PrintConstant.VALUE_FONT)));
        cell.setPhrase(getPhraseFromText(AddressUtil.getString("CVAddressUIGeneralPane.OfficeFax"), PrintConstant.COLUMN_FONT));
        table.addCell(cell);
        table.addCell(new PdfPCell(getPhraseFromText(vo.getFax(), PrintConstant.VALUE_FONT)));
        cell.setPhrase(getPhraseFromText(AddressUtil.getString("CVAddressUIGeneralPane.City"), PrintConstant.COLUMN_FONT));
        table.addCell(cell);
        table.addCell(new PdfPCell(getPhraseFromText(vo.getCity(), PrintConstant.VALUE_FONT)));
        cell.setPhrase(getPhraseFromText(AddressUtil.getString("CVAddressUIGeneralPane.OfficeEmail"), PrintConstant.COLUMN_FONT));
        table.addCell(cell);
        table.addCell(new PdfPCell(getPhraseFromText(vo.getEmail(), PrintConstant.VALUE_FONT)));
        cell.setPhrase(getPhraseFromText(AddressUtil.getString("CVAddressUIGeneralPane.State"), PrintConstant.COLUMN_FONT));
        table.addCell(cell);
        table.addCell(new PdfPCell(getPhraseFromText(vo.getState(), PrintConstant.VALUE_FONT)));
        cell.setPhrase(getPhraseFromText(AddressUtil.getString("CVAddressUIGeneralPane.TaxID"), PrintConstant.COLUMN_FONT));
        table.addCell(cell);
        table.addCell(new PdfPCell(getPhraseFromText(vo.getTaxId(), PrintConstant.VALUE_FONT)));
        cell.setPhrase(getPhraseFromText(AddressUtil.getString("CVAddressUIGeneralPane.Zip"), PrintConstant.COLUMN_FONT));
        table.addCell(cell);
        table.addCell(new PdfPCell(getPhraseFromText(vo.getZip(), PrintConstant.VALUE_FONT)));
        cell.setPhrase(getPhraseFromText(AddressUtil.getString("CVAddressUIGeneralPane.Language"), PrintConstant.COLUMN_FONT));
        table.addCell(cell);
        // The stored language code is printed as its locale display name rather than the raw code.
        table.addCell(new PdfPCell(getPhraseFromText(ClientUtil.getLocaleDisplayNameByCode(vo.getLanguage()), PrintConstant.VALUE_FONT)));
        cell.setPhrase(getPhraseFromText(AddressUtil.getString("CVAddressUIGeneralPane.Country"), PrintConstant.COLUMN_FONT));
        table.addCell(cell);
        table.addCell(new PdfPCell(getPhraseFromText(vo.getCountry(), PrintConstant.VALUE_FONT)));
        cell.setPhrase(getPhraseFromText(AddressUtil.getString("CVAddressUIGeneralPane.Currency"), PrintConstant.COLUMN_FONT));
        table.addCell(cell);
        table.addCell(new PdfPCell(getPhraseFromText(vo.getCurrency(), PrintConstant.VALUE_FONT)));

        // The sixteen pairs above fill exactly eight rows of four cells, so Comments starts a new
        // row. The label plus a value spanning three columns completes that row.
        cell.setPhrase(getPhraseFromText(AddressUtil.getString("CVAddressUIGeneralPane.Comments"), PrintConstant.COLUMN_FONT));
        table.addCell(cell);
        PdfPCell newCell = new PdfPCell(getPhraseFromText(vo.getComments(), PrintConstant.VALUE_FONT));
        newCell.setColspan(3);
        table.addCell(newCell);
        // Leaves 10 points before whatever section follows.
        table.setSpacingAfter(10f);
        document.add(table);
    }

    protected void addContactsTable(Document document) throws Exception {
        // A null or empty contact list produces no table at all, not even its header.
        if (vo.getContacts() == null || vo.getContacts().isEmpty()) {
            return;
        }
        // Seven columns with relative widths summing to 110. Comments gets the widest share, 38 of
        // 110.
        PdfPTable table = new PdfPTable(7);
        table.setWidthPercentage(100.0f);
        table.setWidths(new int[] { 12, 10, 10, 13, 13, 14, 38 });
        PdfPCell cell = new PdfPCell();
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        // The heading cell spans all seven columns to form its own row. Colspan is set back to 1
        // right after, because the same cell object is reused for every later cell.
        cell.setColspan(7);
        cell.setPhrase(getPhraseFromText(AddressUtil.getString("CVAddressUICustomerPane.Contacts"), PrintConstant.COLUMN_FONT));
        table.addCell(cell);
        cell.setColspan(1);
        cell.setPhrase(getPhraseFromText(AddressUtil.getString("AddressContactsTable.Name"), PrintConstant.COLUMN_FONT));
        table.addCell(cell);
        cell.setPhrase(getPhraseFromText(AddressUtil.getString("AddressEmailTable.Title"), PrintConstant.COLUMN_FONT));
        table.addCell(cell);
        cell.setPhrase(getPhraseFromText(AddressUtil.getString("AddressContactsTable.Phone"), PrintConstant.COLUMN_FONT));
        table.addCell(cell);
        cell.setPhrase(getPhraseFromText(AddressUtil.getString("AddressContactsTable.Mobile"), PrintConstant.COLUMN_FONT));
        table.addCell(cell);
        cell.setPhrase(getPhraseFromText(AddressUtil.getString("AddressContactsTable.Fax"), PrintConstant.COLUMN_FONT));
        table.addCell(cell);
        cell.setPhrase(getPhraseFromText(AddressUtil.getString("AddressContactsTable.Email"), PrintConstant.COLUMN_FONT));
        table.addCell(cell);
        // Switching to left alignment here also applies to every data cell below, since the shared
        // cell is never set back to centered.
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setPhrase(getPhraseFromText(AddressUtil.getString("AddressContactsTable.Comments"), PrintConstant.COLUMN_FONT));
        table.addCell(cell);

        // Each contact adds exactly seven cells, one full row. Both contact types print the same
        // fields in the same order.
        for (Iterator iterator = vo.getContacts().iterator(); iterator.hasNext();) {
            Object item = iterator.next();
            if (item instanceof CustomerVendorContactVO) {
                CustomerVendorContactVO desc = (CustomerVendorContactVO) item;
                cell.setPhrase(getPhraseFromText(desc.getName(), PrintConstant.VALUE_FONT));
                table.addCell(cell);
                cell.setPhrase(getPhraseFromText(desc.getTitle(), PrintConstant.VALUE_FONT));
                table.addCell(cell);
                cell.setPhrase(getPhraseFromText(desc.getPhone(), PrintConstant.VALUE_FONT));
                table.addCell(cell);
                cell.setPhrase(getPhraseFromText(desc.getMobile(), PrintConstant.VALUE_FONT));
                table.addCell(cell);
                cell.setPhrase(getPhraseFromText(desc.getFax(), PrintConstant.VALUE_FONT));
                table.addCell(cell);
                cell.setPhrase(getPhraseFromText(desc.getEmail(), PrintConstant.VALUE_FONT));
                table.addCell(cell);
                cell.setPhrase(getPhraseFromText(desc.getComments(), PrintConstant.VALUE_FONT));
                table.addCell(cell);
            } else if (item instanceof ManufacturerContactVO) {
                ManufacturerContactVO desc = (ManufacturerContactVO) item;
                cell.setPhrase(getPhraseFromText(desc.getName(), PrintConstant.VALUE_FONT));
                table.addCell(cell);
                cell.setPhrase(getPhraseFromText(desc.getTitle(), PrintConstant.VALUE_FONT));
                table.addCell(cell);
                cell.setPhrase(getPhraseFromText(desc.getPhone(), PrintConstant.VALUE_FONT));
                table.addCell(cell);
                cell.setPhrase(getPhraseFromText(desc.getMobile(), PrintConstant.VALUE_FONT));
                table.addCell(cell);
                cell.setPhrase(getPhraseFromText(desc.getFax(), PrintConstant.VALUE_FONT));
                table.addCell(cell);
                cell.setPhrase(getPhraseFromText(desc.getEmail(), PrintConstant.VALUE_FONT));
                table.addCell(cell);
                cell.setPhrase(getPhraseFromText(desc.getComments(), PrintConstant.VALUE_FONT));
                table.addCell(cell);
            } else {
                // An item of any other type ends the method at once, so this table is not added to
                // the document.
                return;
            }
        }
        // Leaves 10 points after the contacts table, the same spacing as the main table.
        table.setSpacingAfter(10f);
        document.add(table);
    }

    /**
     * {@inheritDoc}
     */
    protected void addCustomInfo(PdfWriter writer, Document document) throws Exception {
        // Sections are added to the document in this order, so they appear top to bottom as
        // called. Title and main table come right after the head table.
        addHeadTable(writer, document);
        addMainTitles(document);
        addMainTable(document);

        addAddressTable(document);
        addIncotermInfo(document);
        addContactsTable(document);
        addDescription(document);
    }
}
