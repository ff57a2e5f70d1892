/*
 * Home-page search that filters RFQ items by date type, date range, part number, part type and
 * vendor, and shows the matches as a paged item list. The constructor pairs six labels with six
 * input components, and the result list reads the inputs back by position through getValue.
 * Changing the order in either array therefore means changing the index in every getter below.
 * Normal paging uses the part-number input, while quick search swaps in the typed text and keeps
 * the other filters.
 */
package bb.app.lite2.pur.rfq;

import bb.common.Constant;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.GeneralUtil;
import bb.gui.eng.part.PartTypeWithAllComboBox;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.DateTypeComboBox;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.Collection;
import java.util.Date;

import javax.swing.JComponent;

public class RfqHomePageByPNAndDateSearchPane extends HomePageMultiRowSearchPane
{

    public RfqHomePageByPNAndDateSearchPane()
    {
        // Positions are 0 date type, 1 from date, 2 to date, 3 part number, 4 part type and 5
        // vendor; labels and components must stay index-aligned.
        super(new String[]
                {
                    PurchasingUtil.getString("RfqHomePageByPNSearchPane.DateType"),
                    GeneralUtil.getString("General.FromDateSemicolon"),
                    GeneralUtil.getString("General.ToDateSemicolon"),
                    PurchasingUtil.getString("RfqHomePageByPNSearchPane.Part"),
                    PurchasingUtil.getString("RfqHomePageByPNSearchPane.Type"),
                    PurchasingUtil.getString("RfqHomePageByPNAndDateSearchPane.VendorID")
                }, new JComponent[]
                {
                    new DateTypeComboBox(new String[]
                        {
                            "RFQ DATE",
                            "SHIP DATE"
                        }),
                    new JDatePicker(ClientUtil.getMonthFirstDay()),
                    new JDatePicker(),
                    new PartNumberBrowsePane(),
                    new PartTypeWithAllComboBox(),
                    new AddressBrowserPickPane(Constant.CVAddressType.VENDOR)
                },
                PurchasingUtil.getString("RfqHomePageByPNSearchPane.2SearchbyPNAndDate"));
    }

    @Override
    public ClientUI getSearchResultUI() throws ServerActionException
    {
        RfqItemListUI ui = new RfqItemListUI(false)
        {

            // Index 3 is the PartNumberBrowsePane, so its value is cast to String and used as the
            // part-number pattern.
            private String getNumberRegex()
            {
                return (String) getValue(3);
            }

            private String getPartType()
            {
                return (String) getValue(4);
            }

            private String getDateType()
            {
                return (String) getValue(0);
            }

            private Date getDateBigin()
            {
                return (Date) getValue(1);
            }

            private Date getDateEnd()
            {
                return (Date) getValue(2);
            }

            private String getVendorId()
            {
                return (String) getValue(5);
            }

            @Override
            public int getCountOnQuickSearch(String searchText) throws ServerActionException
            {
                // The count and the data for quick search must pass identical filters, or the page
                // total would not match the rows shown.
                return PurchasingServerActionManager.getInstance().getRequestForQuoteItemListResultsCountByPartNumberAndDateLike(searchText, getPartType(), getDateType(), getDateBigin(), getDateEnd(), getVendorId(),"","","");
            }

            @Override
            public Collection getDataOnQuickSearch(String searchText, int firstIndex, int length) throws ServerActionException
            {
                // Same filters as the count above, plus the firstIndex and length window for the
                // current page.
                return PurchasingServerActionManager.getInstance().findRequestForQuoteItemListResultsByPartNumberAndDateLike(searchText, getPartType(), getDateType(), getDateBigin(), getDateEnd(), getVendorId(),"","","",firstIndex, length);
            }

            @Override
            public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException
            {
                // Normal paging uses the part-number input at index 3 where quick search uses the
                // typed text; everything after it matches getTotalCount.
                return PurchasingServerActionManager.getInstance().findRequestForQuoteItemListResultsByPartNumberAndDateLike(getNumberRegex(), getPartType(), getDateType(), getDateBigin(), getDateEnd(), getVendorId(),"","","",firstIndex, maxLength);
            }

            @Override
            public int getTotalCount() throws ServerActionException
            {
                return PurchasingServerActionManager.getInstance().getRequestForQuoteItemListResultsCountByPartNumberAndDateLike(getNumberRegex(), getPartType(), getDateType(), getDateBigin(), getDateEnd(), getVendorId(),"","","");
            }

            @Override
            public String getHeaderTitle()
            {
                // Vendor, from date and to date are appended only when set; with vendor V100 and
                // only a from date, the title is the base text, the for-vendor text, V100, the
                // from label and the localized date.
                String title = PurchasingUtil.getString("RfqHomePageByPNAndDateSearchPane.RFQOrdersItems");
                if (!ClientUtil.isNullObject(getVendorId()))
                {
                    title = title + " " + PurchasingUtil.getString("PurchaseOrderHomePageByDateSearchPane.ForVendor") + " " + getVendorId();
                }
                if (!ClientUtil.isNullObject(getDateBigin()))
                {
                    title = title + " " + GeneralUtil.getString("General.FromDateSemicolon") + " " + ClientUtil.getDateLocalString(getDateBigin());
                }
                if (!ClientUtil.isNullObject(getDateEnd()))
                {
                    title = title + " " + GeneralUtil.getString("General.ToDateSemicolon") + " " + ClientUtil.getDateLocalString(getDateEnd());
                }
                return title;
            }
        };
        return ui;
    }
}
