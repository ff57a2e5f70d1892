/*
 * A combo box of the VO class names that a data filter can target, shown through localized labels.
 * getVOs builds the item list once, when the combo is constructed. It always includes three names
 * and adds others only when the license data contains specific flag text. The renderer looks up
 * each name under a "VO." key, so the items stay raw class names while the user sees translated
 * text.
 */
package custom;

import bb.common.BB2Util;
import bb.gui.ClientUtil;
import bb.gui.base.GeneralUtil;
import bb.gui.company.license.LicenseUtil;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

public class VOComboBox extends JComboBox {

    public VOComboBox() {
        super(getVOs());
        setRenderer(new DefaultListCellRenderer() {

            public Component getListCellRendererComponent(JList list, Object value,
                    int index, boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                if (value instanceof String) {
                    // Only String items are relabelled; any other value keeps the default renderer
                    // text.
                    setText(getRendererText(value.toString()));
                }
                return this;
            }
        });
    }

    private String getRendererText(String text) {
        // For example "QuoteVO" is looked up as "VO.QuoteVO"; a null or empty value renders as a
        // blank label.
        return text != null && !text.isEmpty() ? GeneralUtil.getString("VO." + text.trim()) : "";
    }

    protected static String[] getVOs() {
        ArrayList<String> vos = new ArrayList<String>();
        vos.add("SalesOrderVO");
        vos.add("CustomerVendorAddressVO");
        vos.add("CustomerVendorAddressInfoVO");
        try {
            // Starts empty, so with no license data none of the optional entries are added.
            String data = "";
            if (LicenseUtil.getLicenseData() != null) {
                 // The license bytes are decoded as UTF-8 so they can be searched for flag text.
                 data = new String(LicenseUtil.getLicenseData(), "UTF8");
            }
            // contains is case-sensitive: the first two flags must read "=TRUE" and the later four
            // "=true", exactly as written.
            if (BB2Util.isNotEmptyString(data) && (data.contains("po_data_filter=TRUE"))) {
                vos.add("PurchaseOrderVO");
            }
            if (BB2Util.isNotEmptyString(data) && data.contains("po_receiver_data_filter=TRUE")) {
                vos.add("ReceiverVO");
                vos.add("ReceiverInfoVO");
            }
            if (BB2Util.isNotEmptyString(data) && data.contains("quote_data_filter=true")) {
                vos.add("QuoteVO");
            }
            if (BB2Util.isNotEmptyString(data) && data.contains("shipper_data_filter=true")) {
                vos.add("ShipperVO");
            }
            if (BB2Util.isNotEmptyString(data) && data.contains("ar_data_filter=true")) {
                vos.add("AccountsReceivableVO");
            }
            if (BB2Util.isNotEmptyString(data) && data.contains("ccp_data_filter=true")) {
                vos.add("ContractPriceVO");
            }
        } catch (Exception e) {
            // On any exception the error is shown and the list keeps the entries added so far, so
            // at least the three base names are returned.
            ClientUtil.showException(e);
        }
        int size = vos.size();
        return vos.toArray(new String[size]);
    }
}
