/*
 * Window for one vendor message on a request for quote. The constructor builds the layout, then
 * load() fetches the message by number and fills the read-only header fields, the earlier comments
 * and the item table. The buyer types new comments in the free text area and in the table's
 * newComments column. The email button and the refresh button both act on the vo kept by the last
 * load. getNewComments, getItemNewComments and refreshParent read that typed input and reload the
 * opening list.
 */
package bb.gui.pur.rfq;

import bb.common.RfqMessageVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.StatusTextField;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import calralia.Element;
import calralia.ElementAttribute;

/**
 * The message exchanged with a vendor about a request for quote (RfqMessageVO): the comments written so far, the
 * new comments of the buyer (for the whole message and for each item) and the mail that sends
 * them to the vendor.
 */
@SuppressWarnings("serial")
public class RfqMessageUI extends ClientUI {

	/**
	 * May be any ClientUI or null; refreshParent() acts on it only when it is an AbstractListUI.
	 */
	ClientUI parent = null;

	/**
	 * Replaced by each load(). A server error leaves the previous value in place. A null reply
	 * sets it to null while the fields still show the old data, so both buttons then do nothing.
	 */
	RfqMessageVO vo = null;

	JTextField txtMessageNumber = new DisplayTextField();

	JTextField txtOrderNumber = new DisplayTextField();

	JTextField txtVendor = new DisplayTextField();

	JTextField txtDate = new DisplayTextField();

	JTextField txtStatus = new StatusTextField();

	JTextArea txtComments = new JTextArea(4, 20);

	JTextArea txtNewComments = new JTextArea(4, 20);

	HyperElementTable itemTable = new HyperElementTable();

	ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("help,refresh|close");

	BB2UIButton btnEmail = new BB2UIButton(PurchasingUtil.getString("RfqMessageUI.Email"));

	/**
	 * parent: the list the message was opened from, read again after the mail is sent.
	 */
	public RfqMessageUI(ClientUI parent, String messageNumber) {
		this.parent = parent;
		// init() must run before load(), because load() writes into the fields and the table that
		// init() creates.
		init();
		load(messageNumber);
		ClientUtil.setupWindow(this);
	}

	private void init() {
		setTitle(PurchasingUtil.getString("RfqMessageUI.Title"));
		setLayout(new BorderLayout());
		JPanel fieldsPane = new JPanel(new GridLayout(1, 2, 10, 0));
		JPanel leftPane = new JPanel(new TableLayout(10, 3));
		JPanel rightPane = new JPanel(new TableLayout(10, 3));
		addField(leftPane, "RfqMessageUI.MessageNumber", txtMessageNumber);
		addField(leftPane, "RfqMessageUI.OrderNumber", txtOrderNumber);
		addField(leftPane, "RfqMessageUI.Vendor", txtVendor);
		addField(rightPane, "RfqMessageUI.Date", txtDate);
		addField(rightPane, "RfqMessageUI.Status", txtStatus);
		fieldsPane.add(leftPane);
		fieldsPane.add(rightPane);
		txtComments.setEditable(false);
		txtComments.setLineWrap(true);
		txtNewComments.setLineWrap(true);
		JPanel commentsPane = new JPanel(new GridLayout(1, 2, 10, 0));
		commentsPane.add(createTextPane("RfqMessageUI.Comments", txtComments));
		commentsPane.add(createTextPane("RfqMessageUI.NewComments", txtNewComments));
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		// Each column reads a client property of a row node; the bb2.* keys come from the item
		// data installed in load().
		attributes.add(HyperElementTable.createClientProperty("bb2.pk.itemNumber", PurchasingUtil.getString("RfqMessageUI.Item"), false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.costPerUnit", PurchasingUtil.getString("RfqMessageUI.CostPerUnit"), false, new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.discount", PurchasingUtil.getString("RfqMessageUI.Discount"), false, new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.leadTime", PurchasingUtil.getString("RfqMessageUI.LeadTime"), false, new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.shipVia", PurchasingUtil.getString("RfqMessageUI.ShipVia"), false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.status", PurchasingUtil.getString("RfqMessageUI.Status"), false, new CenteredRenderer()));
		ElementAttribute comments = HyperElementTable.createClientProperty("bb2.comments", PurchasingUtil.getString("RfqMessageUI.Comments"));
		comments.setExtraWidthAssignable(true);
		attributes.add(comments);
		// The newComments column is the only one created with true. getItemNewComments() reads its
		// values back.
		attributes.add(HyperElementTable.createClientProperty("newComments", PurchasingUtil.getString("RfqMessageUI.NewComments"), true));
		// These columns apply to rows whose element class is BB2Node.
		itemTable.registerElementClassAttributes(BB2Node.class, attributes);
		itemTable.initExtendColumn();
		itemTable.setEditable(true);
		JTabbedPane tab = new JTabbedPane();
		tab.add(new JScrollPane(itemTable), PurchasingUtil.getString("RfqMessageUI.Items"));
		JPanel northPane = new JPanel(new BorderLayout(0, 5));
		northPane.add(fieldsPane, BorderLayout.NORTH);
		northPane.add(commentsPane, BorderLayout.CENTER);
		JPanel mainPane = new JPanel(new BorderLayout(0, 5));
		mainPane.setBorder(BorderFactory.createEmptyBorder(5, 10, 0, 10));
		mainPane.add(northPane, BorderLayout.NORTH);
		mainPane.add(tab, BorderLayout.CENTER);
		add(mainPane, BorderLayout.CENTER);
		add(buttonPane, BorderLayout.SOUTH);
		buttonPane.getLeftButtonPane().add(btnEmail);
		btnEmail.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (vo != null) {
					// Opens the mail tab with this window and the message's quote number, message
					// number, validate code and vendor ID.
					AbstractMainUI.getInstance().showTab(new RfqEmailUI(RfqMessageUI.this, vo.getRfqNumber(), vo.getRfqMessageNumber(), vo.getValidateCode(),
							vo.getVendorId()));
				}
			}
		});
		buttonPane.getRefreshButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (vo != null) {
					// Reloads the same message number. This also clears any new comments typed so
					// far, because load() resets them.
					load(vo.getRfqMessageNumber());
				}
			}
		});
	}

	private void addField(JPanel pane, String key, JTextField field) {
		pane.add(new JLabel(PurchasingUtil.getString(key)));
		pane.add(field);
	}

	private JPanel createTextPane(String key, JTextArea area) {
		JPanel pane = new JPanel(new BorderLayout());
		pane.add(new JLabel(PurchasingUtil.getString(key)), BorderLayout.NORTH);
		pane.add(new JScrollPane(area), BorderLayout.CENTER);
		return pane;
	}

	/**
	 * The order is fetch, then stop on an error or no data, then fill. A failure leaves the screen
	 * as it was.
	 */
	private void load(String messageNumber) {
		try {
			vo = PurchasingServerActionManager.getInstance().getRfqMessage(messageNumber);
		} catch (ServerActionException ex) {
			ClientUtil.showException(this, ex);
			return;
		}
		if (vo == null) {
			CommonUI.showNoData(this);
			return;
		}
		// The title becomes the message number followed by the localized title, e.g. "M100 " plus
		// the title text.
		setTitle(vo.getRfqMessageNumber() + " " + PurchasingUtil.getString("RfqMessageUI.Title"));
		txtMessageNumber.setText(vo.getRfqMessageNumber());
		txtOrderNumber.setText(vo.getRfqNumber());
		txtVendor.setText(vo.getVendorId());
		txtDate.setText(ClientUtil.getDateLocalString(vo.getRfqMessageDate()));
		txtStatus.setText(vo.getStatus());
		txtComments.setText(vo.getComments());
		// The new-comments area is emptied on every load, so text from a previous message never
		// carries over.
		txtNewComments.setText("");
		itemTable.installTableData(vo.getItems());
	}

	/**
	 * The buyer's new comments on the message; type says what is done with them ("wrote",
	 * "accept" or "refuse").
	 */
	public String getNewComments(String type) {
		// Returns the trimmed text whatever the type is, so text made only of spaces becomes "".
		return txtNewComments.getText().trim();
	}

	/**
	 * The buyer's new comments on the items, by item number; items without one are left out.
	 */
	public Hashtable getItemNewComments(String type) {
		// Rows are walked in table order. If two rows share an item number, the later row's
		// comment wins.
		Hashtable<String, String> result = new Hashtable<String, String>();
		for (int row = 0; row < itemTable.getRowCount(); row++) {
			Element element = itemTable.getElementByRowIndex(row);
			// A row with no element, a null value or only spaces is skipped, so untouched items
			// never appear in the map.
			Object comments = element == null ? null : element.getClientProperty("newComments");
			if (comments != null && comments.toString().trim().length() > 0) {
				// The key is the item number of the row's user object, which getItemNumber() casts
				// to RfqMessageItemVO.
				result.put(getItemNumber(element.getUserObject()), comments.toString().trim());
			}
		}
		return result;
	}

	/**
	 * Reads the list this message was opened from again.
	 */
	public void refreshParent() {
		// instanceof is false for null, so a missing parent is ignored quietly.
		if (parent instanceof AbstractListUI) {
			((AbstractListUI) parent).refresh();
		}
	}

	private String getItemNumber(Object item) {
		return ((bb.common.RfqMessageItemVO) item).getPk().getItemNumber();
	}
}
