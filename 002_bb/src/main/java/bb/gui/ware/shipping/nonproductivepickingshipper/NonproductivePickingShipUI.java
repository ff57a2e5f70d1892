/*
 * Dialog for shipping a nonproductive picking order. setVO fills the header fields and builds one
 * NonproductivePickingShipItemPane per shipping item inside a scrollable panel, registering each
 * item with a part search pane. On OK, getAgent gathers an item agent from every pane and keeps
 * only lines with location details and a non-zero shipped total. The click handler then checks the
 * picker against the company settings, sends the agent to makeNonproductivePickingShipper, opens a
 * parts-issued search for the new number and closes. The result field, set by setVO, must be
 * present before OK, getAgent or retrieveVO are used.
 */
package bb.gui.ware.shipping.nonproductivepickingshipper;

import bb.common.CompanyVO;
import bb.common.ShipperAgent;
import bb.common.ShipperItemAgent;
import bb.common.ShippingItemResult;
import bb.common.ShippingResult;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.WindowUtil;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.ReceiverSearchPartTabPane;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.VerticalLayout;
import bb.gui.swing.browserpane.NonproductivePickingBrowserPane;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class NonproductivePickingShipUI extends ClientUI implements DetailUI {
	private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("help,refresh|okWithoutClose,addCancel");
	/**
	 * Loaded order; getAgent and retrieveVO read its order number.
	 */
	private ShippingResult result = null;
	private NonproductivePickingBrowserPane txtPickingNumber = new NonproductivePickingBrowserPane();
	private JTextField txtName = new DisplayTextField();
	private JTextField txtID = new DisplayTextField();
	private JPanel itemsPane = new JPanel(new VerticalLayout(5));
	private JTextField txtPicker = new JTextField();
	/**
	 * Shared with the search pane, which receives both this scroll pane and itemsPane.
	 */
	JScrollPane scroll = new JScrollPane();
	ReceiverSearchPartTabPane searchPane;
	
	public NonproductivePickingShipUI() {
		init();
		ClientUtil.setupWindow(this);
	}

	private void init() {
		// The search pane works on the same scroll pane and item container as the dialog and sits
		// on the left of the button bar.
		searchPane = new ReceiverSearchPartTabPane(scroll, itemsPane, true);
		buttonPane.getLeftButtonPane().add(searchPane);
		JPanel generalInfoPane = new JPanel(new TableLayoutEx(4, 1, 5, 5));
		generalInfoPane.setBorder(ClientUtil.createTitleBorder(WareHouseUtil
				.getString("OnLoanShipUI.General"),  new Insets(0, 10, 7, 10)));
		
		generalInfoPane.add(new JLabel(WareHouseUtil.getString("UWNonproductivePickingGeneralPane.NPNumber")), "0,0");
		generalInfoPane.add(txtPickingNumber, "1,0");
		
		generalInfoPane.add(new JLabel(WareHouseUtil
				.getString("NonproductivePickingShipUI.DepartmentId")), "2,0");
		generalInfoPane.add(txtID, "3,0");

		generalInfoPane.add(new JLabel(WareHouseUtil
				.getString("NonproductivePickingShipUI.DepartmentName")), "4,0");
		generalInfoPane.add(txtName, "5,0");
		
		
		// If the settings cannot be loaded the error is shown and the picker label falls back to
		// the plain, not required, form.
		CompanyVO company = null;
		try {
			company = CompanySettingServerActionManager
			.getInstance().getCompanySettings();
		} catch (ServerActionException e) {
			ClientUtil.showException(this, e);
		}
		if (company != null && company.isNeedPickerforIssuingWO()) {
			generalInfoPane.add(
					new JLabel(
							ClientUtil
									.getRequisiteLabelString(
													WareHouseUtil
															.getString("InventoryHomePagePartsIssuedPane.picker"))), "6,0");
		} else {
			generalInfoPane.add(new JLabel(WareHouseUtil
							.getString("InventoryHomePagePartsIssuedPane.picker")), "6,0");
		}
		generalInfoPane.add(txtPicker, "7,0");
		
		JPanel mainPane = new JPanel(new BorderLayout());
		mainPane.setBorder(BorderFactory.createEmptyBorder(3, 10, 0, 10));
		itemsPane.setBackground(Color.gray);
		itemsPane
				.setBorder(BorderFactory.createEmptyBorder(5, 10, 10, 10));

		mainPane.add(generalInfoPane, BorderLayout.NORTH);
		mainPane.add(scroll, BorderLayout.CENTER);
		scroll.getViewport().add(itemsPane, null);
		scroll.getVerticalScrollBar().setUnitIncrement(10);

		setLayout(new BorderLayout());
		add(mainPane, BorderLayout.CENTER);
		add(buttonPane, BorderLayout.SOUTH);
		// Moves focus to OK as soon as the pointer enters it, so focus has left the item panes
		// before the click is handled.
		buttonPane.getOkButton().addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				buttonPane.getOkButton().requestFocus();
			}
		});
		buttonPane.getOkButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The button stays disabled while the shipment is built and sent; the finally
				// block enables it again on every path, including the early returns.
				buttonPane.getOkButton().setEnabled(false);
				try {
					ShipperAgent agent = getAgent();
					// No sendable lines means nothing goes to the server; only a message is shown.
					if (agent.getItems().isEmpty()) {
						CommonUI.showMessage(
								NonproductivePickingShipUI.this,
								WareHouseUtil
										.getString("OnLoanShipUI.NoItemstoShip"));
						return;
					} 
					// Settings are read again at click time rather than reused from init.
					CompanyVO company = CompanySettingServerActionManager
							.getInstance().getCompanySettings();
					// getAgent has already trimmed the fields, so a picker entry made only of
					// spaces counts as empty here.
					if (company.isNeedPickerforIssuingWO()
							&& (txtPicker.getText() == null
								|| "".equals(txtPicker.getText()))) {
							CommonUI
									.showMessage(
											NonproductivePickingShipUI.this,
											WareHouseUtil
													.getString("WorkOrderIssueUI.PickerCannotbeempty"));
							return;
					}
					int orderNumber = WarehouseServerActionManager.getInstance().makeNonproductivePickingShipper(agent);
					// The returned shipper number is passed as text together with the picking
					// order number, and clicking the pane's search button runs its search before
					// this dialog closes.
					NonproductivePickingHomePagePartsIssuedPane p = new NonproductivePickingHomePagePartsIssuedPane(orderNumber+"", result.getOrderNumber(), null, null, null);
					p.getSearchButton().doClick();
					dispose();
				} catch (ServerActionException se) {
					// On a server error the dialog stays open with its entries intact.
					CommonUI.showException(NonproductivePickingShipUI.this, se);
					return;
				} finally {
					buttonPane.getOkButton().setEnabled(true);
				}
			}
		});
	}
	
	/**
	 * A null result is ignored and the previous contents stay on screen.
	 */
	public void setVO(ShippingResult result) {
		if (result == null) {
			return;
		}
		this.result = result;
		setTitle(WareHouseUtil.getString(
				"NonproductivePickingShipUI.ShipNonproductivePicking",result.getOrderNumber()));
		txtID.setText(result.getCustomerId());
		txtName.setText(result.getCustomerName());
		txtPickingNumber.setText(result.getOrderNumber());
		// Existing parts and item panes are cleared first so that loading a second order does not
		// add to the first one's entries.
		searchPane.clearPart();
		// Sorted and de-duplicated, so a part used on several lines is passed to initData only
		// once.
		TreeSet<String> partNumbers = new TreeSet<String>();
		itemsPane.removeAll();
		Collection items = result.getShippingItems();

		for (Iterator it = items.iterator(); it.hasNext();) {
			ShippingItemResult item = (ShippingItemResult) it.next();
			NonproductivePickingShipItemPane itemPane = new NonproductivePickingShipItemPane();
			itemPane.setUIData(item);
			itemsPane.add(itemPane);
			// Each search entry reads "item , part , type"; for item 3, part AB-1 and type X that
			// gives "3 , AB-1 , X".
			searchPane.addPart(item.getItemNumber()
					+ " , "
					+ item.getPartPk().getPartNumber()
					+ " , "
					+ item.getPartPk().getPartType());
			partNumbers.add(item.getPartPk().getPartNumber());
		}
		
		searchPane.initData(partNumbers);
		itemsPane.revalidate();
		itemsPane.repaint();
		ClientUtil.scrollOnTop(scroll); 
		WindowUtil.setBackground(scroll);
	}
	
	/**
	 * Builds the shipment from the current screen; the picker text is stored in the agent's
	 * carrier field.
	 */
	public ShipperAgent getAgent() {
		ClientUtil.trimWindowTextFields(this);
		ShipperAgent agent = new ShipperAgent();
		agent.setOrderNumber(result.getOrderNumber());
		agent.setCarrier(txtPicker.getText());
		Set<ShipperItemAgent> items = new HashSet<ShipperItemAgent>();
		for (int i = 0; i < itemsPane.getComponentCount(); i++) {
			// The cast relies on itemsPane holding only item panes, which setVO ensures.
			NonproductivePickingShipItemPane itemPane = (NonproductivePickingShipItemPane) itemsPane
					.getComponent(i);
			ShipperItemAgent item = itemPane.getItemFromUI();
			// compareTo ignores scale, so a total of 0.000 matches 0 and the line is skipped,
			// whereas BigDecimal.equals would treat them as different.
			if (item.getShipperItemDetails().isEmpty()
					|| item.getTotalShippedQty().compareTo(new BigDecimal(0)) == 0) {
				continue;
			}
			items.add(item);
		}
		
		agent.setItems(items);
		agent.refresh();
		return agent;
	}
	
	/**
	 * Lookup by text is not supported here; it always returns null.
	 */
	@Override
	public Object getLookUpPK(String text) {
		return null;
	}

	/**
	 * The key is ignored; the order is fetched again by the number of the result set in setVO, so
	 * setVO must have run first.
	 */
	@Override
	public Object retrieveVO(Object key) throws ServerActionException {
		return WarehouseServerActionManager
			.getInstance().getNonproductivePickingShippingResult(result.getOrderNumber());
	}
}
