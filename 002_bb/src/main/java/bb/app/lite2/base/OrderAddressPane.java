/*
 * Swing panel that shows an order's customer or vendor address: an ID browser field, a name field
 * and a more-detail button on top, with a collapsible grid of display fields for the address
 * below. Whether the grid starts open comes from the static EXPAND flag, read from a client
 * property when the class loads and shared by every pane. Clicking the button toggles each
 * OrderAddressPane under the same parent, and each toggle writes the new state back to both the
 * flag and the client property.
 */
package bb.app.lite2.base;

import bb.app.lite2.swing.AddressBrowserTextField;
import bb.common.Constant.CVAddressType;
import bb.common.CustomerVendorAddressInfoVO;
import bb.gui.ClientUtil;
import bb.gui.IconStore;
import bb.gui.base.GeneralUtil;
import bb.gui.pur.PurchasingUtil;
import bb.gui.swing.BrowserButton;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.TableLayoutEx;

import free.FreeIconStore;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class OrderAddressPane extends JPanel {
	
	private static String expandAddress = "Expand Address";
	/**
	 * True when the property is missing or exactly "true"; any other stored value, "false"
	 * included, makes new panes start collapsed.
	 */
	public static boolean EXPAND = ClientUtil.readClientProperty(expandAddress) == null || ClientUtil.readClientProperty(expandAddress).equals("true");
	
	private String type = CVAddressType.CUSTOMER;
	/**
	 * Created in init rather than here because it needs the type set by the constructor.
	 */
	private AddressBrowserTextField txtId = null;
	private JTextField 	txtName 	= new DisplayTextField(),
						txtAddress 	= new DisplayTextField(),
						txtAddress2 = new DisplayTextField(),
						txtCity 	= new DisplayTextField(),
						txtState 	= new DisplayTextField(),
						txtZip 		= new DisplayTextField(),
						txtCountry 	= new DisplayTextField();
	private TableLayoutEx idlayout = new TableLayoutEx(new double[]{-2, -2, -2, -1, -2}, new double[]{-2}, 5, 5); 
	private TableLayoutEx detaillayout = new TableLayoutEx(new double[]{-2, -1, -2, -2}, new double[]{-2, -2, -2, -2}, 5, 5); 
	private final String MORE_DETAIL = GeneralUtil.getString("OrderAddressPane.MoreDetail");
	private final String LESS_DETAIL = GeneralUtil.getString("OrderAddressPane.LessDetail");
	private BrowserButton btnMoreDetail = new BrowserButton(IconStore.EXPANED_ICON);
	private JPanel idPane = new JPanel(idlayout);
	private JPanel detailPane = new JPanel(detaillayout);
	
	public OrderAddressPane(){
		this(CVAddressType.CUSTOMER);
	}
	public OrderAddressPane(String type){
		this.type = type;
		init();
	}
	
	private void init(){
		setLayout(new BorderLayout());
		add(idPane, BorderLayout.NORTH);
		add(detailPane);
		idPane.add(new JLabel(PurchasingUtil.getString("PurchaseOrderUIOrganizationPane.ID")), "0,0");
		txtId = new AddressBrowserTextField(type);
		idPane.add(txtId, "1,0");
		idPane.add(new JLabel(PurchasingUtil.getString("PurchaseOrderUIOrganizationPane.Name")), "2,0");
		idPane.add(txtName, "3,0");
		idPane.add(btnMoreDetail, "4,0");
		txtZip.setColumns(3);
		txtCountry.setColumns(3);
		detailPane.add(new JLabel(PurchasingUtil.getString("PurchaseOrderUIOrganizationPane.Address1")), "0,0");
		detailPane.add(txtAddress, "1,0,3,0");
		detailPane.add(new JLabel(PurchasingUtil.getString("PurchaseOrderUIOrganizationPane.Address2")), "0,1");
		detailPane.add(txtAddress2, "1,1,3,1");
		detailPane.add(new JLabel(PurchasingUtil.getString("PurchaseOrderUIOrganizationPane.City")), "0,2");
		detailPane.add(txtCity, "1,2");
		detailPane.add(new JLabel(PurchasingUtil.getString("PurchaseOrderUIOrganizationPane.State")), "2,2");
		detailPane.add(txtState, "3,2");
		detailPane.add(new JLabel(PurchasingUtil.getString("PurchaseOrderUIOrganizationPane.Zip")), "0,3");
		detailPane.add(txtZip, "1,3");
		detailPane.add(new JLabel(PurchasingUtil.getString("PurchaseOrderUIOrganizationPane.Country")), "2,3");
		detailPane.add(txtCountry, "3,3");
		// The start state follows EXPAND: when it is true the grid is shown, the icon switches to
		// the hide icon and the tooltip offers less detail; otherwise the expand icon from the
		// field initializer stays.
		detailPane.setVisible(EXPAND);
		if(EXPAND){
			btnMoreDetail.setIcon(FreeIconStore.HIDE_ICON);
		}
		btnMoreDetail.setToolTipText(EXPAND ? LESS_DETAIL : MORE_DETAIL);
		btnMoreDetail.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				showMoreorLessForAll();
			}
		});
	}
	/**
	 * Flips this pane's grid, then sets EXPAND, the tooltip, the icon and the saved property from
	 * the visibility that results, so the last pane toggled decides the stored value that later
	 * panes start from.
	 */
	public void showMoreorLessDetail(){
		detailPane.setVisible(!detailPane.isVisible());
		if(detailPane.isVisible()){
			EXPAND = true;
			btnMoreDetail.setToolTipText(LESS_DETAIL);
			ClientUtil.saveClientProperty(expandAddress, "true");
			btnMoreDetail.setIcon(FreeIconStore.HIDE_ICON);
		}else{
			EXPAND = false;
			btnMoreDetail.setToolTipText(MORE_DETAIL);
			btnMoreDetail.setIcon(FreeIconStore.EXPAND_ICON);
			ClientUtil.saveClientProperty(expandAddress, "false");
		}
		revalidate();
	}
	/**
	 * Example: two panes share a parent and both are collapsed; one click toggles each of them,
	 * leaving both expanded and EXPAND true.
	 */
	private void showMoreorLessForAll(){
		ArrayList<OrderAddressPane> list = this.searchAllOrderAddressPanes();
		Iterator<OrderAddressPane> it = list.iterator();
		while(it.hasNext()){
			OrderAddressPane pane = it.next();
			pane.showMoreorLessDetail();
		}
	}
	private ArrayList<OrderAddressPane> searchAllOrderAddressPanes(){
		ArrayList<OrderAddressPane> list = new ArrayList<OrderAddressPane>();
		// Only direct children of this pane's parent are found, this pane among them; with no
		// parent, or a parent that is not a JComponent, the list is empty and the click changes
		// nothing.
		Component c = this.getParent();
		if(c instanceof JComponent){
			JComponent jc = (JComponent)c;
			int count = jc.getComponentCount();
			for(int i = 0; i < count; i++){
				Component child = jc.getComponent(i);
				if(child instanceof OrderAddressPane){
					list.add((OrderAddressPane)child);
				}
			}
		}
		return list;
	}
	public void setVO(CustomerVendorAddressInfoVO vo){
		// A null VO, or one whose ID is null or only whitespace, leaves all fields unchanged;
		// otherwise every field is overwritten from the VO, and the ID is shown untrimmed.
		if(vo != null && vo.getId() != null && !vo.getId().trim().equals("")){
			txtId.setText(vo.getId());
			txtName.setText(vo.getName());
			txtAddress.setText(vo.getAddress());
			txtAddress2.setText(vo.getAddress2());
			txtCity.setText(vo.getCity());
			txtState.setText(vo.getState());
			txtZip.setText(vo.getZip());
			txtCountry.setText(vo.getCountry());
		}
	}
	/**
	 * Replaces any existing border with a titled one, then revalidates so the layout accounts for
	 * the new border's insets.
	 */
	public void setTitle(String title){
		setBorder(ClientUtil.createTitleBorder(title));
		revalidate();
	}
}
