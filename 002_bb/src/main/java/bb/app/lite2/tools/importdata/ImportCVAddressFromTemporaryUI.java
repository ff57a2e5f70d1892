/*
 * Defines the column list for the customer/vendor address import's temporary view. Each column is
 * built with the inherited createColumn and labelled from the CustomerVendorAddressInfoVO
 * resources in AddressUtil. Property names are unprefixed, unlike the bb2. names in
 * ImportCVAddressFromFileUI. The order also differs after country: phone, fax, phone2, email,
 * webSite, weight unit, currency, then taxId. No sheet is read here, so this order is not tied to
 * any file column index.
 */
package bb.app.lite2.tools.importdata;

import bb.gui.StringUtil;
import bb.gui.addr.AddressUtil;
import bb.gui.swing.CurrencyEditor;
import bb.gui.swing.LanguageEditor;
import bb.gui.swing.LanguageRenderer;
import bb.gui.tools.importdata.WeightUnitEditor;

import java.util.ArrayList;

import calralia.ElementAttribute;

public class ImportCVAddressFromTemporaryUI extends bb.gui.tools.importdata.ImportCVAddressFromTemporaryUI {

    @Override
    public ArrayList<ElementAttribute> getElementAttributes() {
        ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
        attributes.add(createColumn("id", AddressUtil.getString("CustomerVendorAddressInfoVO.ID")));
        // Name, address and address2 pass an extra true to createColumn; they are the same three
        // fields that take an extra true in the file view.
        attributes.add(createColumn("name", AddressUtil.getString("CustomerVendorAddressInfoVO.Name"), true));
        // Language uses the same renderer and editor pair as the file view, so codes display the
        // same way in both tables.
        ElementAttribute attribute = createColumn("language", AddressUtil.getString("CustomerVendorAddressInfoVO.Language"));
        attribute.setRendererClass(LanguageRenderer.class.getName());
        attribute.setEditorClass(LanguageEditor.class.getName());
        attributes.add(attribute);
        attributes.add(createColumn("address", AddressUtil.getString("CustomerVendorAddressInfoVO.Address"), true));
        attributes.add(createColumn("address2", AddressUtil.getString("CustomerVendorAddressInfoVO.Address2"), true));
        attributes.add(createColumn("city", AddressUtil.getString("CustomerVendorAddressInfoVO.City")));
        attributes.add(createColumn("state", AddressUtil.getString("CustomerVendorAddressInfoVO.State")));
        attributes.add(createColumn("zip", AddressUtil.getString("CustomerVendorAddressInfoVO.Zip")));
        attributes.add(createColumn("country", AddressUtil.getString("CustomerVendorAddressInfoVO.Country")));
        attributes.add(createColumn("phone", AddressUtil.getString("CustomerVendorAddressInfoVO.Phone")));
        attributes.add(createColumn("fax", AddressUtil.getString("CustomerVendorAddressInfoVO.Fax")));
        attributes.add(createColumn("phone2", AddressUtil.getString("CustomerVendorAddressInfoVO.Phone2")));
        attributes.add(createColumn("email", AddressUtil.getString("CustomerVendorAddressInfoVO.Email")));
        attributes.add(createColumn("webSite", AddressUtil.getString("CustomerVendorAddressInfoVO.WebSite")));
        // Weight unit uses the top-level bb.gui.tools.importdata.WeightUnitEditor, whereas the
        // file view names the class nested in its superclass; labels again drop the trailing
        // colon.
        attribute = createColumn("weightUnit", StringUtil.removeLastColon(AddressUtil.getString("UWCVAddressGeneralPane.WTUnit")));
        attribute.setEditorClass(WeightUnitEditor.class.getName());
        attributes.add(attribute);
        attribute = createColumn("currency", StringUtil.removeLastColon(AddressUtil.getString("UWCVAddressGeneralPane.Currency")));
        attribute.setEditorClass(CurrencyEditor.class.getName());
        attributes.add(attribute);
        // Tax id is added last, after currency, unlike its position before weight unit in the file
        // view.
        attributes.add(createColumn("taxId", AddressUtil.getString("CustomerVendorAddressInfoVO.TaxId")));
        return attributes;
    }

}
