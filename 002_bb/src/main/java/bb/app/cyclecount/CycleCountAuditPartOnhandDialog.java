/*
 * A modal dialog that loads every on-hand audit result from the server into a selectable table and
 * records whether the user confirmed. The caller shows it, and after setVisible returns it reads
 * getCode and the table's selected rows. Loading runs on an AbstractDetailThread started during
 * construction. The OK button stores OK_CODE and hides the dialog, which ends the modal wait.
 */
package bb.app.cyclecount;

import bb.common.AuditOnDemandResult;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.AbstractDetailThread;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberRenderer;
import bb.gui.swing.renderer.PartRenderer;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import calralia.ElementAttribute;

@SuppressWarnings("serial")
public class CycleCountAuditPartOnhandDialog extends JDialog {

	public static final int OK_CODE = 1;
	public static final int CANCEL_CODE = 0;

	private ButtonPane buttonPane = ButtonPaneFactory.createStandardEditWithoutCloseUIButtonPane();
	private HyperElementTable table = new HyperElementTable();
	private JLabel lbNote = new JLabel();

	/**
	 * Starts at CANCEL_CODE, so closing the window without pressing OK reads as a cancel.
	 */
	private int code = 0;

	public CycleCountAuditPartOnhandDialog(Component parent) {
		super(ClientUtil.getWindowForComponent(parent));
		this.setModal(true);
		initSwing();
	}

	private void initSwing() {
		this.setLayout(new BorderLayout());
		add(lbNote, BorderLayout.NORTH);
		lbNote.setText(WareHouseUtil.getString("CycleCountAuditPartOnhandDialog.PartsNeedToAudit")); //$NON-NLS-1$
		JPanel mainPane = new JPanel(new BorderLayout());
		mainPane.setBorder(ClientUtil.createEmptyBorder());
		// lbNote was added to the dialog just above; adding it here moves it, because a Swing
		// component has only one parent.
		mainPane.add(lbNote, BorderLayout.NORTH);
		mainPane.add(new JScrollPane(table));
		this.add(mainPane);
		this.add(buttonPane, BorderLayout.SOUTH);
		// The columns are registered before initExtendColumn runs and before the thread delivers
		// any rows.
		table.registerElementClassAttributes(createAttributes());
		table.initExtendColumn();
		table.setEditable(true);
		AbstractDetailThread t = new AbstractDetailThread(this) {
			public void actionPerformed(Object vo) throws Exception {
				Collection<AuditOnDemandResult> result = (Collection<AuditOnDemandResult>) vo;
				table.installTableData(result);
			}

			@SuppressWarnings("unchecked")
			public Object queryFromServer() throws ServerActionException {
				// Empty filters and the range 0 to Integer.MAX_VALUE request all audit results in
				// a single call.
				Collection<AuditOnDemandResult> result = WarehouseServerActionManager.getInstance()
						.findAllOnHandAudit("", "", 0, Integer.MAX_VALUE); //$NON-NLS-1$ //$NON-NLS-2$
				return result;
			}
		};
		t.execute();
		this.setSize(700, 700);
		ClientUtil.setupWindow(this);
		this.setTitle(WareHouseUtil.getString("CycleCountAuditPartOnhandDialog.Selectparts")); //$NON-NLS-1$
		buttonPane.getOkButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				code = OK_CODE;
				setVisible(false);
			}
		});
		buttonPane.getCancelButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only records CANCEL_CODE; this listener does not hide the dialog itself.
				code = CANCEL_CODE;
			}
		});
	}

	public int getCode() {
		return this.code;
	}

	public HyperElementTable getTable() {
		return table;
	}

	private ArrayList<ElementAttribute> createAttributes() {
		// Starts from the table's selectable attributes, then adds columns for part, description,
		// system on-hand quantity and audited on-hand quantity.
		ArrayList<ElementAttribute> attributes = table.getSelectableAttributes(true, false);
		// The part column joins partPk.partNumber and partPk.partType of each result for
		// PartRenderer.
		attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.common.PartPK:partPk.partNumber+partPk.partType", WareHouseUtil.getString("PartOnHandAuditTable.Part"), false, new PartRenderer()));//$NON-NLS-1$//$NON-NLS-2$
		attributes.add(HyperElementTable.createClientProperty("bb2.description", WareHouseUtil.getString("PartOnHandAuditTable.Description"), false, true));//$NON-NLS-1$ //$NON-NLS-2$
		attributes.add(HyperElementTable.createClientProperty("bb2.onhandQty", WareHouseUtil.getString("PartOnHandAuditTable.SystemOnhand"), false, new NumberRenderer()));//$NON-NLS-1$//$NON-NLS-2$
		attributes.add(HyperElementTable.createClientProperty("bb2.auditOnhandQty", WareHouseUtil.getString("PartOnHandAuditTable.AuditOnhand"), false, new NumberRenderer()));//$NON-NLS-1$//$NON-NLS-2$
		return attributes;
	}
}
