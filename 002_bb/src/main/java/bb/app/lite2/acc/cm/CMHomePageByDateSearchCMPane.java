/*
 * Builds a home-page search form for credit memos and turns its values into a paged, titled result
 * list. The constructor passes nine labels and nine input components in matching order. In
 * getSearchResultUI, an anonymous CMInvoiceListUI reads those components back by position through
 * getValue. Its count query, page query and header title all re-read the form on each call, so
 * they reflect the values present at that moment. The count and page queries send the same filter
 * set to the accounting server action manager.
 */
package bb.app.lite2.acc.cm;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.base.GeneralUtil;
import bb.gui.eng.part.PartTypeWithAllComboBox;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.CompanyUnitAccountPickPane;
import bb.gui.swing.DateTypeComboBox;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.StatusTextField;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class CMHomePageByDateSearchCMPane
    extends HomePageMultiRowSearchPane {

  public CMHomePageByDateSearchCMPane() {
    // The label array and the component array are parallel: label i describes component i, and the
    // private getters below read component i with getValue(i). Inserting or reordering a field
    // shifts every later index. The date-type literals here must also match the one compared in
    // getDateType.
    super(new String[] {
          AccountingUtil.getString("ARHomePageByDateSearchPane.DateType")
          , GeneralUtil.getString("General.FromDateSemicolon")
          , GeneralUtil.getString("General.ToDateSemicolon")
          , AccountingUtil.getString("ARHomePageByDateSearchPane.PartNumber")
          , AccountingUtil.getString("ARHomePageByDateSearchPane.PartType")

          , AccountingUtil.getString("ARHomePageByDateSearchPane.Invoice")
          , AccountingUtil.getString("ARHomePageByDateSearchPane.CustomerID")
          , AccountingUtil.getString("ARHomePageByDateSearchPane.Status")
          , AccountingUtil.getString("APHomePageByDateSearchPane.ACCT")

    },

          new JComponent[] {
          new DateTypeComboBox(new String[] {

          "CM DATE",

          "DUEDATE"

    }


              )
          , new JDatePicker(ClientUtil.getMonthFirstDay())
          , new JDatePicker()
          , new PartNumberBrowsePane()
          , new PartTypeWithAllComboBox()

          , new JTextField()
          , new AddressBrowserPickPane()
          , new GeneralStatusComboBox(new String[] {
          "OPEN"
          , "CLOSED"
          , "ALL"}
    )
          , new CompanyUnitAccountPickPane()
    },
    AccountingUtil.getString("ARHomePageByDateSearchPane.2SearchCMByDate")
    );

  }

  public ClientUI getSearchResultUI() throws
      ServerActionException {

    // The instance initializer removes the quick-search pane, so only this form's filters drive
    // the rows shown.
    CMInvoiceListUI ui = new CMInvoiceListUI() {
      {
        getOperationPane().deleteQuickSearchPane();
      }

      // Returns true only when the date-type combo holds "CM DATE". Any other choice, such as
      // "DUEDATE", gives false, so the server receives a flag rather than the chosen name.
      private boolean getDateType() {
        return "CM DATE".equals(getValue(0));
      }


      private Date getFromDate() {
        return (Date) getValue(1);
      }

      private Date getToDate() {
        return (Date) getValue(2);
      }

      private String getPartNumber() {
        return (String) getValue(3);
      }

      private String getPartType() {
        return (String) getValue(4);
      }

      private String getInvoiceNumber() {
        return (String) getValue(5);
      }

      private String getCustomerID() {
        return (String) getValue(6);
      }

      private String getStatus() {
        return (String) getValue(7);
      }

      // The account picker at index 8 yields a String array holding the company unit at [0] and
      // the account number at [1]. Both getters cast to that shape and need at least two entries.
      private String getAccountNumber() {
        return ( (String[]) getValue(8))[1];
      }

      private String getCompanyUnit() {
        return ( (String[]) getValue(8))[0];
      }

      // The part filters go to the server in this map: a memo is listed when one of its lines
      // has the part.
      private Map getMoreParameters() {
        // A fresh map is built on every call, so the count and page queries each carry the part
        // filters current at that moment.
        HashMap map = new HashMap();
        map.put("partNumber", getPartNumber());
        map.put("partType", getPartType());
        return map;
      }

      // The argument list mirrors findCMByDate without the paging arguments, so the total and the
      // pages describe the same filter set. A filter added to one call must be added to the other,
      // or paging will disagree with the rows.
      public int getTotalCount() throws
          ServerActionException {

        return AccountingServerActionManager.getInstance().getCMByDateCount(
            getInvoiceNumber(),
            getCustomerID(),
            getStatus(),
            getAccountNumber(),
            getCompanyUnit(),
            getDateType(),

            getFromDate(),
            getToDate(),
            getMoreParameters());
      }

      // Fetches up to length rows starting at firstIndex under the same filters as getTotalCount.
      public Collection queryFromServer(int firstIndex,
                                        int length) throws ServerActionException {

        return AccountingServerActionManager.getInstance().findCMByDate(
            getInvoiceNumber(),
            getCustomerID(),
            getStatus(),
            getAccountNumber(),
            getCompanyUnit(),

            getDateType(),
            getFromDate(),
            getToDate(),
            getMoreParameters(), firstIndex, length);
      }

      // Starts from the fixed header label. It then appends " label value" for each of from date,
      // to date, part number, part type, customer and status that ClientUtil.isNullObject does not
      // flag; invoice number and account are never shown. With only a from date set, the result is
      // the header, the From label and that date in local format. Status is shown through
      // StatusTextField.getShowingText rather than as the raw value.
      public String getHeaderTitle() {
        String title = AccountingUtil.getString("ARHomePageByDateSearchPane.CMHeaderTitle");
        if (!ClientUtil.isNullObject(getFromDate())) {
          title += " " + GeneralUtil.getString("General.FromDateSemicolon") + " " +
              ClientUtil.getDateLocalString(getFromDate());
        }
        if (!ClientUtil.isNullObject(getToDate())) {
          title += " " + GeneralUtil.getString("General.ToDateSemicolon") + " " +
              ClientUtil.getDateLocalString(getToDate());
        }
        
        if (!ClientUtil.isNullObject(getPartNumber())) {
            title += " " + AccountingUtil.getString("ARHomePageByDateSearchPane.PartNumber") + " " + getPartNumber();
          }

          if (!ClientUtil.isNullObject(getPartType())) {
            title += " " + AccountingUtil.getString("ARHomePageByDateSearchPane.PartType") + " " + getPartType();
          }

          if (!ClientUtil.isNullObject(getCustomerID())) {
              title += " " + AccountingUtil.getString("ARHomePageByDateSearchPane.CustomerID") + " " +
                  getCustomerID();
            }
        if (!ClientUtil.isNullObject(getStatus())) {
          title += " " + AccountingUtil.getString("ARHomePageByDateSearchPane.Status") + " " + StatusTextField.
              getShowingText(
              getStatus());
        }
        return title;
      }
    };
    return ui;
  }



}
