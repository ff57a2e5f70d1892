/*
 * Searches customer and vendor addresses by address ID, name and a zip range, with the zip fields
 * pre-filled from the constructor. The pane holds a quality-editable flag and exposes it through
 * QualityEditable. The flag goes to the result list, and the pane itself goes to the first
 * column's renderer. The list's count and its paged query read the same four inputs and call
 * matching server methods.
 */
package pos.report;

import bb.gui.ServerActionException;
import bb.gui.addr.AddressUtil;
import bb.gui.addr.cv.CVAddressListUI;
import bb.gui.addr.cv.QualityEditable;
import bb.gui.base.ClientUI;
import bb.gui.server.AddressServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;
import bb.gui.swing.renderer.CVAddressQualityEditableRenderer;

import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JTextField;

import calralia.table.TTable;

public class CVAddressHomePageSearchPane extends HomePageMultiRowSearchPane implements QualityEditable{
	private String type;
    /**
     * Stays false unless the three-argument constructor is given true; the two-argument
     * constructor passes false.
     */
    private boolean qualityEditable=false;
	
	@Override
	public boolean isQualityEditable(){
		return qualityEditable;
	}
	
	public CVAddressHomePageSearchPane(String zipStart,String zipEnd) {
		this(false,zipStart,zipEnd);

	}
	
	public CVAddressHomePageSearchPane(boolean qualityEditable,String zipStart,String zipEnd) {
		super(new String[] { AddressUtil.getString("CVAddressHomePageSearchPane.AddressID"),
		        AddressUtil.getString("CVAddressHomePageSearchPane.Name"),
		        AddressUtil.getString("CVAddressHomePageSearchPane.ZipStart"),
		        AddressUtil.getString("CVAddressHomePageSearchPane.ZipEnd") }, new JComponent[] {
		        new AddressBrowserPickPane(), new JTextField(), new JTextField(), new JTextField()}, 
		        AddressUtil.getString("CVAddressHomePageSearchPane.SearchCustomerVendorAdress"));
		
		// The next lines pre-fill the zip start and zip end inputs, which sit at indices 2 and 3,
		// from the constructor arguments.
		this.qualityEditable=qualityEditable;
		
		((JTextField)getInputComponent(2)).setText(zipStart);
		((JTextField)getInputComponent(3)).setText(zipEnd);
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		// The list UI receives the same quality-editable flag that this pane reports.
		CVAddressListUI ui = new CVAddressListUI(qualityEditable) {

			private String getAddressID() {
				return (String) getValue(0);
			}

			private String getCVName() {
				return (String) getValue(1);
			}

			private String getZipStart() {
				return (String) getValue(2);
			}
			
			private String getZipEnd() {
				return (String) getValue(3);
			}

			@Override
			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
				// Passes the list's paging window through. getTotalCount sends the same four
				// filters without it.
				return AddressServerActionManager.getInstance().findCustomerVendors(getAddressID(), getCVName(),
						getZipStart(), getZipEnd(),firstIndex, length);
			}

			@Override
			public int getTotalCount() throws ServerActionException {
				return AddressServerActionManager.getInstance().getCustomerVendorsCount(getAddressID(),
						getCVName(),getZipStart(),getZipEnd());
			}

			@Override
			public String getQuickSearchTitle(String searchText) {
				return AddressUtil.getString("CVAddressHomePageSearchPane.SearchCustomerVendorAdress");
			}

			@Override
			public String getHeaderTitle() {
				return AddressUtil.getString("CVAddressHomePageSearchPane.SearchCustomerVendorAdress");
			}
			
			@Override
			protected TTable createTable() {
				
				TTable table = super.createTable();
				// The renderer is given the outer pane, so it reads isQualityEditable from this
				// search pane.
				table.getColumnByIndex(0).setCellRenderer(new CVAddressQualityEditableRenderer(CVAddressHomePageSearchPane.this));
				return table;
			}
			
		};
		return ui;
	}
}
