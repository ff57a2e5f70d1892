/*
 * Provides a contacts step that lists an address's contacts in a table with add, edit and remove
 * buttons. Add opens a new-contact tab in the main UI, given the address object and this pane.
 * Edit opens a contact dialog for this pane. Remove deletes the selected table row. Table edits
 * stay in the table until beforeLeave copies every row back into the address object, so that step
 * must run for the changes to reach the object. The other step callbacks always allow finishing
 * and cancelling.
 */
package bb.app.lite2.addr;

import bb.common.Constant;
import bb.common.CustomerVendorAddressVO;
import bb.common.CustomerVendorContactVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.addr.AddressContactsTable;
import bb.gui.addr.AddressUtil;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.AddButton;
import bb.gui.swing.DeleteButton;
import bb.gui.swing.EditWithoutCloseButton;
import bb.gui.swing.UpdateStep;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import calralia.Element;
import calralia.VisibleFilter;

public class UWCVAddressContactTablePane extends JPanel implements UpdateStep {

	BorderLayout layout = new BorderLayout();
	JTabbedPane  tab = new JTabbedPane();
	JPanel generalPane = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JScrollPane scroll = new JScrollPane();
	JPanel operationButtonPane = new JPanel();
	JButton btnAdd = new AddButton();
	DeleteButton btnRemove = new DeleteButton();
	EditWithoutCloseButton btnEdit = new EditWithoutCloseButton();

	AddressContactsTable table = new AddressContactsTable(true, false);
	CustomerVendorAddressVO vo = null;

	FlowLayout flowLayout1 = new FlowLayout(FlowLayout.RIGHT, 0, 0);

	String type = "";

	/**
	 * With a null vo the table starts empty, and beforeLeave skips the write-back.
	 */
	public UWCVAddressContactTablePane(CustomerVendorAddressVO vo,String type) {
		this.type = type;
		init();

		this.vo = vo;
		if (vo != null)
			table.installTableData(vo.getContacts());
	}

	private void init() {
		this.setLayout(layout);
		layout.setHgap(10);
		generalPane.setLayout(borderLayout1);

		btnAdd.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnAdd_actionPerformed(e);
			}
		});

		btnRemove.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnRemove_actionPerformed(e);
			}
		});

		btnEdit.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// With no row selected the click does nothing, so the edit dialog always opens
				// with a selection.
				if(table.getSelectedRowCount()!=0)
				btnEdit_actionPerformed(e);
			}
		});
		// Both buttons are registered with the table, which receives them for its own use.
		table.setUpdateButton(btnEdit);
		table.setDeleteButton(btnRemove);

		operationButtonPane.setLayout(flowLayout1);
		this.add(tab, BorderLayout.CENTER);
		tab.add(generalPane, AddressUtil.getString("UWCVAddressContactTablePane.Contacts"));
		generalPane.add(scroll, BorderLayout.CENTER);
		scroll.getViewport().add(table, null);
		generalPane.add(operationButtonPane, BorderLayout.SOUTH);
		operationButtonPane.add(btnAdd);
		operationButtonPane.add(btnEdit);
		operationButtonPane.add(btnRemove);

		// The extra visible filter is installed only when the company setting keeps customer and
		// vendor addresses separate.
		if(CompanySettingsUtil.isSeparateCVAddress(this)){
		table.addVisibleFilter(new VisibleFilter() {
			public boolean isVisible(Element e) {
				CustomerVendorContactVO vo = (CustomerVendorContactVO) e.getUserObject();
				if(!vo.getType().equals(type))
				{
				if (vo.getType().equals(Constant.CVAddressType.ALL))
					return true;
				else
					return true;}
				return true;
			}
		});}

	}
	/**
	 * The new-contact UI opens as a main-window tab and receives both the address object and this
	 * pane.
	 */
	void btnAdd_actionPerformed(ActionEvent e) {
		AbstractMainUI.getInstance().showTab(
				new AddCVAddressContactUI(vo, this));
	}
	/**
	 * This removes the row from the table only; the address object changes when beforeLeave copies
	 * the rows back.
	 */
	void btnRemove_actionPerformed(ActionEvent e) {
		this.table.deleteSelectedRow();
	}

	void btnEdit_actionPerformed(ActionEvent e) {
		AddressContactUI ui = new AddressContactUI(this);
		ui.setVisible(true);
	}

	@Override
	public void afterActive() {

	}

	@Override
	public boolean beforeFinish() {
		return true;
	}

	@Override
	public void doHelp() {
	}

	@Override
	public boolean isCancelable() {
		return true;
	}

	@Override
	public boolean isFinishable() {
		return true;
	}

	@Override
	public boolean beforeLeave() {
		// Trims this pane's text fields before the contacts are read from the table.
		ClientUtil.trimWindowTextFields(this);
		// Replaces the object's contacts with every row now in the table, so additions, edits and
		// removals are all applied together.
		if(vo!=null)
			vo.setContacts(table.getAllObject());
		return true;
	}

	public String getTitle() {
		return AddressUtil.getString("UWCVAddressContactTablePane.Contacts");
	}
}
