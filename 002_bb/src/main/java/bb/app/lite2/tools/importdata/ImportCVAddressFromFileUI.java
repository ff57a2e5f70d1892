/*
 * Supplies the customer/vendor address import with its table columns and turns each spreadsheet
 * row into a CustomerVendorAddressVO. getElementAttributes fixes the column order.
 * getRowDataFromFile reads sheet columns 0 to 16 in that same order, so adding, removing or moving
 * a column means changing both methods together. While reading a row it also maps the language
 * cell to a locale code. It sets the address type from the inherited type field only when
 * CompanySettingsUtil.isSeparateCVAddress reports true.
 */
package bb.app.lite2.tools.importdata;

import bb.common.CustomerVendorAddressVO;
import bb.gui.ClientConst;
import bb.gui.ClientUtil;
import bb.gui.StringUtil;
import bb.gui.addr.AddressUtil;
import bb.gui.base.GeneralUtil;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.CurrencyEditor;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.LanguageEditor;
import bb.gui.swing.LanguageRenderer;

import java.util.ArrayList;

import jxl.Sheet;

import calralia.ElementAttribute;

public class ImportCVAddressFromFileUI extends bb.gui.tools.importdata.ImportCVAddressFromFileUI {

    public ImportCVAddressFromFileUI() {
    }

    /**
     * Passes the address type up to the superclass; getRowDataFromFile later copies the inherited
     * type field into each VO when separate customer/vendor addresses are enabled.
     */
    public ImportCVAddressFromFileUI(String type) {
        super(type);
    }

    @Override
    public ArrayList<ElementAttribute> getElementAttributes() {
        // Most property names carry the bb2. prefix and are built with createClientProperty;
        // weight unit and currency at the end go through the inherited createAttribute without the
        // prefix and get their own editors.
        ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
        String prefix = "bb2.";
        attributes.add(HyperElementTable.createClientProperty(prefix + "id", getI18NString("ID"), true));
        attributes.add(HyperElementTable.createClientProperty(prefix + "name", getI18NString("Name"), true, true));
        // Language cells are shown through LanguageRenderer and edited through LanguageEditor
        // instead of as plain text.
        ElementAttribute attribute = HyperElementTable.createClientProperty(prefix + "language", getI18NString("Language"), true);
        attribute.setRendererClass(LanguageRenderer.class.getName());
        attribute.setEditorClass(LanguageEditor.class.getName());
        attributes.add(attribute);
        attributes.add(HyperElementTable.createClientProperty(prefix + "address", getI18NString("Address"), true, true));
        attributes.add(HyperElementTable.createClientProperty(prefix + "address2", getI18NString("Address2"), true, true));
        attributes.add(HyperElementTable.createClientProperty(prefix + "city", getI18NString("City"), true));
        attributes.add(HyperElementTable.createClientProperty(prefix + "state", getI18NString("State"), true));
        attributes.add(HyperElementTable.createClientProperty(prefix + "zip", getI18NString("Zip"), true));
        attributes.add(HyperElementTable.createClientProperty(prefix + "country", getI18NString("Country"), true));
        attributes.add(HyperElementTable.createClientProperty(prefix + "webSite", getI18NString("WebSite"), true));
        attributes.add(HyperElementTable.createClientProperty(prefix + "phone", getI18NString("Phone"), true));
        attributes.add(HyperElementTable.createClientProperty(prefix + "phone2", getI18NString("Phone2"), true));
        attributes.add(HyperElementTable.createClientProperty(prefix + "fax", getI18NString("Fax"), true));
        attributes.add(HyperElementTable.createClientProperty(prefix + "email", getI18NString("Email"), true));
        attributes.add(HyperElementTable.createClientProperty(prefix + "taxId", getI18NString("TaxId"), true));
        // Weight unit and currency reuse the address pane label resources, with the trailing colon
        // removed by StringUtil.removeLastColon.
        attribute = createAttribute("weightUnit", StringUtil.removeLastColon(AddressUtil.getString("UWCVAddressGeneralPane.WTUnit")));
        // The editor named here is the WeightUnitEditor nested in the superclass, not a top-level
        // class.
        attribute.setEditorClass(bb.gui.tools.importdata.ImportCVAddressFromFileUI.WeightUnitEditor.class.getName());
        attributes.add(attribute);
        attribute = createAttribute("currency", StringUtil.removeLastColon(AddressUtil.getString("UWCVAddressGeneralPane.Currency")));
        attribute.setEditorClass(CurrencyEditor.class.getName());
        attributes.add(attribute);
        return attributes;
    }

    @Override
    public Object getRowDataFromFile(Sheet sheet, int row) throws Exception {
        CustomerVendorAddressVO vo = new CustomerVendorAddressVO();
        String id = sheet.getCell(0, row).getContents();
        String name = sheet.getCell(1, row).getContents();
        String language = sheet.getCell(2, row).getContents();
        String address = sheet.getCell(3, row).getContents();
        String address2 = sheet.getCell(4, row).getContents();
        String city = sheet.getCell(5, row).getContents();
        String state = sheet.getCell(6, row).getContents();
        String zip = sheet.getCell(7, row).getContents();
        String country = sheet.getCell(8, row).getContents();
        String webSite = sheet.getCell(9, row).getContents();
        String phone = sheet.getCell(10, row).getContents();
        String phone2 = sheet.getCell(11, row).getContents();
        String fax = sheet.getCell(12, row).getContents();
        String email = sheet.getCell(13, row).getContents();
        String taxId = sheet.getCell(14, row).getContents();
        String wtu = sheet.getCell(15, row).getContents();
        String currency = sheet.getCell(16, row).getContents();
        String addr_type = "";
        // With separate customer/vendor addresses enabled, the VO takes the type this UI was built
        // with; otherwise its type is the empty string.
        if (CompanySettingsUtil.isSeparateCVAddress(this)) {
            addr_type = type;
        } else {
            addr_type = "";
        }
        vo.setId(id);
        vo.setName(name);

        // The language cell may hold a locale code or a display name. The Chinese locale string
        // and the localised LanguageComboBox.cn label both become the Chinese locale string, and a
        // value equal to the default locale string is kept. Anything else is looked up with
        // ClientUtil.getLanguageCodeFromDisplayName.
        if (language.equals(ClientConst.CHINESE_LOCALE.toString()) || language.equals(GeneralUtil.getString("LanguageComboBox.cn"))) {
            language = ClientConst.CHINESE_LOCALE.toString();
        } else if (language.equals(ClientConst.DEFAULT_LOCALE.toString())) {
            language = ClientConst.DEFAULT_LOCALE.toString();
        } else {
            language = ClientUtil.getLanguageCodeFromDisplayName(language);
        }

        vo.setLanguage(language);
        vo.setAddress(address);
        vo.setAddress2(address2);
        vo.setCity(city);
        vo.setState(state);
        vo.setZip(zip);
        vo.setCountry(country);
        vo.setWebSite(webSite);
        vo.setPhone(phone);
        vo.setPhone2(phone2);
        vo.setFax(fax);
        vo.setEmail(email);
        vo.setTaxId(taxId);
        // The type comes from addr_type worked out above, not from any sheet cell.
        vo.setType(addr_type);
        vo.setWeightUnit(wtu);
        vo.setCurrency(currency);
        return vo;
    }
}
