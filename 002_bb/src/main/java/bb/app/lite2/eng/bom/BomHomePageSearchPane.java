/*
 * Builds a home-page search form for bills of materials and turns its field values into a paged
 * result list. The constructor picks a label array and a matching component array depending on
 * whether the company's BOM approval setting is on. When it is on, a status combo sits at index 2
 * and every later field moves down by one. getSearchResultUI returns an anonymous BomListUI whose
 * getters read the form by position through getValue and pass the values to the engineering server
 * action manager for both the row query and the count. The showMfg flag picks the button caption
 * and is sent to both server calls.
 */
package bb.app.lite2.eng.bom;

import bb.common.BillWithPartInfoResult;
import bb.gui.AbstractMainUI;
import bb.gui.ClientContext;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.part.PartTypeWithAllComboBox;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.BillNumberBrowsePane;
import bb.gui.swing.DateTypeComboBox;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.Collection;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class BomHomePageSearchPane extends HomePageMultiRowSearchPane {

    /**
     * Tells the server queries whether to search manufacturing BOMs; the button caption was
     * already chosen from the constructor parameter before this field is assigned.
     */
    boolean showMfg = false;

    public BomHomePageSearchPane() {
        // Defaults to the ordinary search, which shows the standard search button caption.
        this(false);
    }

    public BomHomePageSearchPane(boolean showMfg) {
        // The labels and components are matched by position, and getValue later reads fields by
        // that same position, so both arrays must keep the same order and length: 8 entries each
        // with approval on, 7 with it off; each ternary reads the approval setting on its own.
        super(CompanySettingsUtil.isUseBomApproval(AbstractMainUI.getInstance()) ? new String[] {
                        EngineeringUtil.getString("BomHomePageByBomSearchPane.BomNumber"),
                        EngineeringUtil.getString("BomHomePageByBomSearchPane.BomType"),
                        EngineeringUtil.getString("BomHomePageByBomSearchPane.Status"),
                        EngineeringUtil.getString("BomHomePageByBomSearchPane.DateType"),
                        EngineeringUtil.getString("BomHomePageByBomSearchPane.DateFrom"),
                        EngineeringUtil.getString("BomHomePageByBomSearchPane.DateTo"),
                        EngineeringUtil.getString("BomHomePageByBomSearchPane.LastChangeUser"),
                        EngineeringUtil.getString("BomHomePageByBomSearchPane.Origin")} :
                new String[] {
                        EngineeringUtil.getString("BomHomePageByBomSearchPane.BomNumber"),
                        EngineeringUtil.getString("BomHomePageByBomSearchPane.BomType"),
                        EngineeringUtil.getString("BomHomePageByBomSearchPane.DateType"),
                        EngineeringUtil.getString("BomHomePageByBomSearchPane.DateFrom"),
                        EngineeringUtil.getString("BomHomePageByBomSearchPane.DateTo"),
                        EngineeringUtil.getString("BomHomePageByBomSearchPane.LastChangeUser"),
                        EngineeringUtil.getString("BomHomePageByBomSearchPane.Origin")}, CompanySettingsUtil.isUseBomApproval(AbstractMainUI.getInstance()) ?
                new JComponent[] {
                        new BillNumberBrowsePane(false),
                        new PartTypeWithAllComboBox(),
                        new GeneralStatusComboBox(new String[] {"NOT APPROVED", "APPROVED", "ALL"}),
                        new DateTypeComboBox(new String[] {"CREATE DATE", "LAST DATE"}),
                        new JDatePicker(null),
                        new JDatePicker(null),
                        new JTextField(),
                        new JTextField()} :
                        new JComponent[] {
                                new BillNumberBrowsePane(false),
                                new PartTypeWithAllComboBox(),
                                new DateTypeComboBox(new String[] {"CREATE DATE", "LAST DATE"}),
                                new JDatePicker(null),
                                new JDatePicker(null),
                                new JTextField(),
                                new JTextField()},
                showMfg ? EngineeringUtil.getString("BomHomePageByBomSearchPane.SearchMfgBOM") :
                        EngineeringUtil.getString("BomHomePageByBomSearchPane.SearchButton"));
        // Set only after the superclass call, because Java allows no assignment before super
        // returns.
        this.showMfg = showMfg;
    }


    @Override
    public ClientUI getSearchResultUI() throws ServerActionException {
        // Each getter below maps a form position to a server filter, so adding or reordering a
        // constructor field means changing these indexes too.
        BomListUI ui = new BomListUI() {
            // offset of the date/user/origin fields when the status field is shown
            private int i = CompanySettingsUtil.isUseBomApproval(AbstractMainUI.getInstance()) ? 1 : 0;

            private String getBomNumber() {
                // Position 0 is the bill number browse pane in both layouts, so no offset applies
                // here or for the type at position 1.
                return (String) getValue(0);
            }

            private String getBomType() {
                return (String) getValue(1);
            }

            private String getStatus() {
                // With approval off there is no status field and position 2 holds the date type,
                // so an empty string is sent instead of reading it.
                return CompanySettingsUtil.isUseBomApproval(AbstractMainUI.getInstance()) ?
                        (String) getValue(2) : "";
            }

            private boolean getDateType() {
                // True only when "CREATE DATE" is chosen; "LAST DATE" or any other value gives
                // false; with approval on, i is 1 and this reads position 3, the date type combo.
                return "CREATE DATE".equals(getValue(i + 2));
            }

            private Date getFromDate() {
                // Example: approval off gives i = 0 and reads position 3, the first date picker;
                // approval on reads position 4.
                return (Date) getValue(i + 3);
            }

            private Date getToDate() {
                return (Date) getValue(i + 4);
            }

            private String getLastChangeUser() {
                return (String) getValue(i + 5);
            }

            private String getOrigin() {
                return (String) getValue(i + 6);
            }

            @Override
            protected AbstractActionManager createActionManager() {
                // Opens the BOM detail for the clicked row by casting the selected object to
                // BillWithPartInfoResult, the value type BomListUI declares, and passing its bill
                // key.
                AbstractActionManager mgr = new BomActionManager(this) {
                    @Override
                    protected ClientUI getDetailUI(Object selectedVO) {
                        BillWithPartInfoResult billResult = (BillWithPartInfoResult) selectedVO;
                        return showBomDetail(getListUI(), billResult.getBillPk());
                    }
                };
                return mgr;
            }

            @Override
            public Collection queryFromServer(int startRow, int numberOfRow) throws ServerActionException {
                // startRow and numberOfRow page the results; getTotalCount sends the same filters
                // without the language code and paging, so any new filter must go into both calls
                // to keep the pager total matching the rows.
                return EngServerActionManager.getInstance().findBillswithPartInfoByBillNumberLike(
                        getDateType(), getFromDate(), getToDate(),
                        getBomNumber(), getBomType(), ClientContext.getLanguageCode(), BomHomePageSearchPane.this.showMfg, getLastChangeUser(),
                        getOrigin(), getStatus(), startRow, numberOfRow);
            }

            @Override
            public int getTotalCount() throws ServerActionException {
                return EngServerActionManager.getInstance().getBillsCountByBillNumberLike(
                        getDateType(), getFromDate(), getToDate(),
                        getBomNumber(), getBomType(), BomHomePageSearchPane.this.showMfg, getLastChangeUser(), getOrigin(), getStatus());
            }

            @Override
            public String getHeaderTitle() {
                // Fills the localized title pattern with the bill number and type the user
                // entered.
                return EngineeringUtil.getString("BomHomePageByBomSearchPane.Title",
                        new String[]{getBomNumber(), getBomType()});
            }
        };
        return ui;
    }
}
