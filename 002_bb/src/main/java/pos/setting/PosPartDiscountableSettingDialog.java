/*
 * A modal dialog for editing two point-of-sale flags on one part: discountable and tax-exempt. The
 * constructor keeps the owning settings pane and the PartVO, copies the part's number, type,
 * description and flags into the fields, and then lays them out. Only the two check boxes affect
 * what is saved. Pressing OK runs updatePart. It writes the check-box states into the same PartVO,
 * sends the part to the server, refreshes the owner's list and closes the dialog. If the server
 * call fails, the exception is shown and the dialog stays open.
 */
package pos.setting;

import bb.common.PartVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.JTextAreaLabel;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class PosPartDiscountableSettingDialog extends JDialog {

	/**
	 * The OK button here does not close the dialog by itself; updatePart disposes it only after a
	 * successful save.
	 */
	private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("help|okWithoutClose,close");
	
	/**
	 * The owning pane; its listUI is refreshed after a save.
	 */
	private PosPartDiscountableSettingPane parent = null;
	private PartVO part = null;
	private DisplayTextField txtPartNumber = new DisplayTextField();
	private JTextField txtType = new DisplayTextField();
	private JTextAreaLabel txtDecription = new JTextAreaLabel();
	private JCheckBox cbDiscountable = new JCheckBox();
	private JCheckBox cbTaxExempt = new JCheckBox();
	
	public PosPartDiscountableSettingDialog(PosPartDiscountableSettingPane parent, PartVO part) {
		// The owner window is found from the parent component, and the dialog is modal, so the
		// caller blocks until it is disposed.
		super(ClientUtil.getWindowForComponent(parent));
		this.setModal(true);
		this.setSize(new Dimension(500, 250));
		// The title is built from the part's key, so part must not be null.
		this.setTitle(CompanySettingsUtil.getString("PosPartDiscountableSettingDialog.Title", part.getPk().toString()));
		
		this.parent = parent;
		this.part = part;
		// setVO only sets values on field objects created with the instance, so it can run before
		// init adds them to the layout.
		setVO(part);
		init();
		ClientUtil.setupWindow(this);
	}
	
	private void init() {
		JPanel mainPane = new JPanel(new TableLayout());
		mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
	
		mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		
		mainPane.add(new JLabel(EngineeringUtil.getString("PartUIGeneralPane.PartNumber")),null);
		mainPane.add(txtPartNumber, null);
		mainPane.add(new JLabel(EngineeringUtil.getString("PartUIGeneralPane.PartType")),null);
		mainPane.add(txtType, null);
		mainPane.add(new JLabel(EngineeringUtil.getString("PartUIGeneralPane.Part_Description")),null);
		
		// The description wraps and shows three rows, inside a scroll pane for longer text.
		txtDecription.setLineWrap(true);
		txtDecription.setRows(3);
		JScrollPane description = new JScrollPane(txtDecription);
		mainPane.add(description, null);
		mainPane.add(new JLabel(CompanySettingsUtil.getString("PosPartDiscountableSettingDialog.Discountable")), null);
		mainPane.add(cbDiscountable, null);
		mainPane.add(new JLabel(CompanySettingsUtil.getString("PosPartDiscountableSettingDialog.TaxExempt")), null);
		mainPane.add(cbTaxExempt, null);
		
		this.setLayout(new BorderLayout());
		this.add(mainPane, BorderLayout.CENTER);
		this.add(buttonPane, BorderLayout.SOUTH);
		
		buttonPane.getOkButton().addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						updatePart();
					}
				}
		);
	}
	
	/**
	 * Copies only values into the fields; just the two check boxes are read back on save.
	 */
	private void setVO(PartVO part) {
		this.txtPartNumber.setText(part.getPk().getPartNumber());
		this.txtType.setText(part.getPk().getPartType());
		this.txtDecription.setText(part.getDescription());
		this.cbDiscountable.setSelected(part.isDiscountable());
		this.cbTaxExempt.setSelected(part.isTaxExempt());
	}
	
	
	
	private void updatePart() {
		// The flags are written into the passed-in PartVO itself before the server call, so that
		// object keeps the new flags even if the update fails.
		part.setDiscountable(cbDiscountable.isSelected());
		part.setTaxExempt(cbTaxExempt.isSelected());
		try {
			EngServerActionManager.getInstance().updatePart(this.part);
			// The owner's list is refreshed so it shows the new flags; dispose runs only after
			// both the update and the refresh succeed.
			parent.listUI.refresh();
			this.dispose();
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
		}
	}
}
