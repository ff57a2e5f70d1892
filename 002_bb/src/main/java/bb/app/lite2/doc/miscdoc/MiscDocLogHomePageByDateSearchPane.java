/*
 * Home-page pane that searches the miscellaneous document log by twelve filters, from document
 * type through a date range. The constructor pairs each label with an input component by position.
 * getSearchResultUI then builds a log list whose private getters read those inputs by the same
 * index. The list fetches one page of log rows with findMiscDocLog and the total with
 * getMiscDocLogCount, both on CompanySettingServerActionManager, and passes the same filters to
 * each.
 */
package bb.app.lite2.doc.miscdoc;

import bb.app.lite2.base.MiscDocTypeWithAllCombobox;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.doc.DocumentUtil;
import bb.gui.doc.miscdoc.MiscDocumentLogListUI;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.DocumentActionComboBox;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.Collection;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class MiscDocLogHomePageByDateSearchPane extends HomePageMultiRowSearchPane {
    /**
     * Action codes offered by the action combobox at filter index 2; the trailing comma after the
     * last entry is legal in a Java array initializer and adds no element.
     */
    public static final String[] MISC_DOC_ACTION = new String[]{
        "UPLOAD", 
        "DELETE", 
        "DOWNLOAD_SO_DOC",
        "DOWNLOAD_PO_DOC",
        "DOWNLOAD_QT_DOC",
        "DOWNLOAD_PART_PICTURE",
        "DOWNLOAD_BALANCE_SHEET_DOC",
        "DOWNLOAD_BALANCE_SHEET_SIDE_BY_SIDE_DOC",    
        "DOWNLOAD_PROFIT_LOSS_DOC",
        "DOWNLOAD_CLOSING_STATEMENT_DOC",
        
    };
	/**
	 * Labels and components must keep the same length and order, because index i of one belongs
	 * with index i of the other and the result list reads values by that index. For example, index
	 * 10 is the DateFrom label and the first JDatePicker, seeded with
	 * ClientUtil.getMonthFirstDay(), while the DateTo picker at index 11 starts with no date.
	 */
	public MiscDocLogHomePageByDateSearchPane() {
		super(new String[]{
				DocumentUtil.getString("MiscDocLogHomePageByDateSearchPane.DocType"), 
				DocumentUtil.getString("MiscDocLogHomePageByDateSearchPane.FileName"), 
				DocumentUtil.getString("MiscDocLogHomePageByDateSearchPane.Action"),
				DocumentUtil.getString("MiscDocLogHomePageByDateSearchPane.Operater"),
				DocumentUtil.getString("MiscDocLogHomePageByDateSearchPane.WanIP"),
				DocumentUtil.getString("MiscDocLogHomePageByDateSearchPane.LanIP"),
				DocumentUtil.getString("MiscDocLogHomePageByDateSearchPane.MacAddress"),
				DocumentUtil.getString("MiscDocLogHomePageByDateSearchPane.Description"),
				DocumentUtil.getString("MiscDocLogHomePageByDateSearchPane.Extension"),
				DocumentUtil.getString("MiscDocLogHomePageByDateSearchPane.Order"),
				DocumentUtil.getString("MiscDocLogHomePageByDateSearchPane.DateFrom"),
				DocumentUtil.getString("MiscDocLogHomePageByDateSearchPane.DateTo")},
				new JComponent[]{
				new MiscDocTypeWithAllCombobox(),
				new JTextField(),
				new DocumentActionComboBox(MISC_DOC_ACTION),
				new JTextField(),
				new JTextField(),
				new JTextField(),
				new JTextField(),
				new JTextField(),
				new JTextField(),
				new JTextField(),
				new JDatePicker(ClientUtil.getMonthFirstDay()),
				new JDatePicker()},
				DocumentUtil.getString("MiscDocLogHomePageByDateSearchPane.2SearchbyDate"));
	}
	
    public ClientUI getSearchResultUI() throws ServerActionException {
        MiscDocumentLogListUI ui = new MiscDocumentLogListUI(){
            {
               // Instance initializer of the anonymous list: it runs once while the list is built
               // and removes the quick-search pane from its operation pane.
               getOperationPane().deleteQuickSearchPane();
            }
            // The number passed to getValue is the filter's position in the constructor arrays;
            // every result is cast to String except the two date filters, which are cast to Date.
            private String getDocType(){
            	return (String)getValue(0);
            }
            private String getFileName(){
            	return (String)getValue(1);
            }
            private String getAction(){
            	return (String)getValue(2);
            }
            private String getOperater(){
            	return (String)getValue(3);
            }
            private String getWanIP(){
            	return (String)getValue(4);
            }
            private String getLanIp(){
            	return (String)getValue(5);
            }
            private String getMacAddress(){
            	return (String)getValue(6);
            }
            private String getDescription(){
            	return (String)getValue(7);
            }
            private String getExtension(){
            	return (String)getValue(8);
            }
            private String getOrderNumber(){
            	return (String)getValue(9);
            }
            private Date getDateFrom(){
            	return (Date)getValue(10);
            }
            private Date getDateTo(){
            	return (Date)getValue(11);
            }
            // "All" document type is sent to the server as an empty filter
            public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
                // Fetches length rows starting at firstIndex; getTotalCount below sends the same
                // filters in the same order, so the total counts the same rows that paging walks
                // through.
                return CompanySettingServerActionManager.getInstance().findMiscDocLog(
                		getDocType().equals("All")?"":getDocType(), getFileName(), getAction(), getOperater(), getWanIP(), getLanIp(),
                        getMacAddress(), getDescription(), getExtension(), getOrderNumber(), getDateFrom(), getDateTo(), firstIndex, length);
            }
            public int getTotalCount() throws ServerActionException {
            	return CompanySettingServerActionManager.getInstance().getMiscDocLogCount(
                		getDocType().equals("All")?"":getDocType(), getFileName(), getAction(), getOperater(), getWanIP(), getLanIp(),
                        getMacAddress(), getDescription(), getExtension(), getOrderNumber(), getDateFrom(), getDateTo());
            }
            // The title uses the DocumentLog resource key, the same key the part document home
            // page uses for its log heading.
            public String getHeaderTitle(){
            	return DocumentUtil.getString("DocumentHomePage.DocumentLog");
            }
        };
        return ui;
    }
}
