/*
 * Edits a PurchaseOrderVO's comments, private notes and boilerplate lines as one wizard step,
 * reading the order in the constructor and writing it back in beforeLeave. The boilerplate table
 * holds OrderBoilerplateVO rows; typing an ID fires an element property change that fetches that
 * boilerplate's text from the server and stores it in the same row. New rows, whether added with
 * the button or taken from the server's defaults for a new order, get a line number one past the
 * highest in the table. beforeFinish runs the same write-back, so finishing from this step saves
 * it too.
 */
package bb.gui.pur.po;

import bb.common.OrderBoilerplatePK;
import bb.common.OrderBoilerplateVO;
import bb.common.PurchaseOrderBoilerplateVO;
import bb.common.PurchaseOrderVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.BB2Node;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.AddButton;
import bb.gui.swing.DeleteButton;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.UpdateStep;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import calralia.Element;
import calralia.ElementAttribute;

/**
 * Wizard step of a purchase order's comments, private notes and boilerplates. A boilerplate line
 * takes its text from the purchase order boilerplate of the ID typed in; lines without an ID are
 * dropped when the step is left.
 */
@SuppressWarnings("serial")
public class UWPurchaseOrderDescriptionPane extends JPanel implements UpdateStep {

	PurchaseOrderVO vo = null;

	JTextArea txtComments = new JTextArea();

	JTextArea txtPrivateNotes = new JTextArea();

	HyperElementTable table = new HyperElementTable();

	AddButton btnAdd = new AddButton();

	DeleteButton btnDelete = new DeleteButton();

	/**
	 * Decides both whether the boilerplate table is shown and whether beforeLeave replaces the
	 * order's boilerplates.
	 */
	private boolean showBoilerplate = true;

	/**
	 * showBoilerplate: the boilerplates are edited here too; isAdd: a new order, which gets the
	 * default boilerplates.
	 */
	public UWPurchaseOrderDescriptionPane(PurchaseOrderVO vo, boolean showBoilerplate, boolean isAdd) {
		this.vo = vo;
		this.showBoilerplate = showBoilerplate;
		init();
		// With no order the text areas and table start empty.
		if (vo != null) {
			txtComments.setText(vo.getPurchaseOrderComments());
			txtPrivateNotes.setText(vo.getPurchaseOrderPrivateNotes());
			// A new order starts from the server's default boilerplates; an existing one shows the
			// lines it already has.
			if (isAdd) {
				addDefaultBoilerplates();
			} else {
				table.installTableData(vo.getBoilerplates());
			}
		}
	}

	private void init() {
		// The row count matches the panes added below: comments, private notes and, only when
		// shown, the boilerplate pane.
		setLayout(new GridLayout(showBoilerplate ? 3 : 2, 1, 0, 5));
		txtComments.setLineWrap(true);
		txtComments.setWrapStyleWord(true);
		txtPrivateNotes.setLineWrap(true);
		txtPrivateNotes.setWrapStyleWord(true);
		add(createPane(PurchasingUtil.getString("UWPurchaseOrderDescriptionPane.Comments"), new JScrollPane(txtComments), null));
		add(createPane(PurchasingUtil.getString("UWPurchaseOrderDescriptionPane.PrivateNotes"), new JScrollPane(txtPrivateNotes), null));
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		attributes.add(HyperElementTable.createClientProperty("bb2.bpId", PurchasingUtil.getString("UWPurchaseOrderDescriptionPane.BPID"), true));
		ElementAttribute text = HyperElementTable.createClientProperty("bb2.bplate", PurchasingUtil.getString("UWPurchaseOrderDescriptionPane.Boilerplate"));
		text.setExtraWidthAssignable(true);
		attributes.add(text);
		table.registerElementClassAttributes(BB2Node.class, attributes);
		table.initExtendColumn();
		table.setEditable(true);
		// The listener sits on the data box, so it sees property changes of every row, both typed
		// and set in code.
		table.getDataBox().addElementPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				// The event name is the client property key with a CP: prefix. A cleared ID (null)
				// leaves the text unchanged, while an ID with no boilerplate behind it empties the
				// text.
				if (evt.getPropertyName().equalsIgnoreCase("CP:bb2.bpId") && evt.getNewValue() != null) {
					((Element) evt.getSource()).putClientProperty("bb2.bplate", getBoilerplate(evt.getNewValue().toString()));
				}
			}
		});
		// The table is still built and filled when hidden; only its pane and buttons are left out.
		if (showBoilerplate) {
			JPanel btnPane = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			btnPane.add(btnAdd);
			btnPane.add(btnDelete);
			JScrollPane scroll = new JScrollPane(table);
			scroll.setPreferredSize(new Dimension(500, 100));
			add(createPane(PurchasingUtil.getString("UWPurchaseOrderDescriptionPane.BP"), scroll, btnPane));
		}
		btnAdd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OrderBoilerplateVO bp = new OrderBoilerplateVO();
				bp.setPk(new OrderBoilerplatePK(vo.getPurchaseOrderNumber(), new Byte((byte) getMaxItemId())));
				table.addElement(bp);
			}
		});
		btnDelete.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Remaining rows keep their numbers, so gaps may appear; getMaxItemId takes the
				// maximum, so new numbers still do not collide.
				table.getDataBox().removeSelectedElements();
			}
		});
	}

	private JPanel createPane(String title, java.awt.Component center, java.awt.Component south) {
		JPanel pane = new JPanel(new BorderLayout(0, 5));
		pane.add(new JLabel(title), BorderLayout.NORTH);
		pane.add(center, BorderLayout.CENTER);
		if (south != null)
			pane.add(south, BorderLayout.SOUTH);
		return pane;
	}

	private void addDefaultBoilerplates() {
		try {
			Collection defaults = PurchasingServerActionManager.getInstance().getAllDefaultBP();
			// A null result leaves the table empty without a message.
			if (defaults == null)
				return;
			for (Iterator it = defaults.iterator(); it.hasNext();) {
				PurchaseOrderBoilerplateVO bpVO = (PurchaseOrderBoilerplateVO) it.next();
				OrderBoilerplateVO bp = new OrderBoilerplateVO();
				bp.setBpId(bpVO.getBoilerplateId());
				bp.setBplate(bpVO.getPoBoilerplate());
				// getMaxItemId is run again for each default, after the previous one was added, so
				// on the empty table of a new order the defaults are numbered 1, 2, 3 in server
				// order.
				bp.setPk(new OrderBoilerplatePK(vo.getPurchaseOrderNumber(), new Byte((byte) getMaxItemId())));
				table.addElement(bp);
			}
		} catch (ServerActionException e) {
			// Defaults added before a failure stay in the table.
			ClientUtil.showException(this, e);
		}
	}

	/**
	 * The text of the purchase order boilerplate, or empty when there is none of that ID.
	 */
	private String getBoilerplate(String id) {
		try {
			// Runs a server lookup each time an ID is changed.
			PurchaseOrderBoilerplateVO bp = PurchasingServerActionManager.getInstance().getPurchaseOrderBPByPk(id);
			return bp == null ? "" : bp.getPoBoilerplate();
		} catch (ServerActionException e) {
			ClientUtil.showException(this, e);
			return "";
		}
	}

	/**
	 * One more than the greatest line number; 1 for no lines.
	 */
	private int getMaxItemId() {
		// Line numbers 1, 2 and 5 give 6; the cast in the callers stores the result as a byte.
		int result = 0;
		for (Iterator it = table.getAllObject().iterator(); it.hasNext();) {
			OrderBoilerplateVO bp = (OrderBoilerplateVO) it.next();
			result = Math.max(result, bp.getPk().getIi().intValue());
		}
		return result + 1;
	}

	public void afterActive() {
	}

	public boolean beforeLeave() {
		// Text fields are trimmed before anything is read from them.
		ClientUtil.trimWindowTextFields(this);
		if (vo != null) {
			vo.setPurchaseOrderComments(txtComments.getText());
			vo.setPurchaseOrderPrivateNotes(txtPrivateNotes.getText());
			if (showBoilerplate) {
				// A LinkedHashSet keeps the rows in table order.
				Set<OrderBoilerplateVO> bps = new LinkedHashSet<OrderBoilerplateVO>();
				for (Iterator it = table.getAllObject().iterator(); it.hasNext();) {
					OrderBoilerplateVO bp = (OrderBoilerplateVO) it.next();
					if (!ClientUtil.isNullString(bp.getBpId())) {
						bps.add(bp);
					}
				}
				// The order's whole boilerplate set is replaced by what remains in the table.
				vo.setBoilerplates(bps);
			}
		}
		// Never blocks leaving the step.
		return true;
	}

	public boolean beforeFinish() {
		return beforeLeave();
	}

	public void doHelp() {
	}

	public boolean isCancelable() {
		return true;
	}

	public boolean isFinishable() {
		return true;
	}

	public String getTitle() {
		return PurchasingUtil.getString("UWPurchaseOrderDescriptionPane.ReturnText");
	}

	public String getDescription() {
		// The header text is formatted with the order number, or with an empty string when there
		// is no order.
		return PurchasingUtil.getString("UWPurchaseOrderDescriptionPane.HeaderDescription", vo == null ? "" : vo.getPurchaseOrderNumber());
	}
}
