/*
 * Cash payment tab for a sale, showing the amount due, the amount received and the change, with an
 * optional contact field and signature pane. Enter in the received or contact field opens signing
 * when the signature pane is showing and still empty; otherwise it checks out.
 * beforeLeaveCheckData validates amounts and asks for a signature, beforeAddReceipt copies amounts
 * and any signature bytes into the order, and showSignPaneOnPaymentTab rebuilds the layout.
 */
package pos.receipt;

import bb.common.BB2Util;
import bb.common.Constant;
import bb.common.RunningAccountOrderVO;
import bb.gui.ClientUtil;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.TableLayoutEx;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class ReceiptCashPaymentTab extends AbstractPaymentTab {
	private SigPane sigPane = null;
	private ImageIcon signature = null;
	private TableLayoutEx layout = null;
	public ReceiptCashPaymentTab(AbstractReceiptUI parent) {
		super(parent);
		// The signature pane is given the received-amount field and this tab.
		sigPane = new SigPane(txtRealReceivable,this);
		init();
	}
	
	private void init() {
		initLayout(false);
		txtRealReceivable.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if(e.getKeyCode() == KeyEvent.VK_ENTER) {
					if(sigPane.isShowing() && sigPane.getImageIcon() == null) {
						sigPane.getBtnImage().doClick();
					}else {
						checkout();
					}
				}
			}
		});
		txtContact.getTextField().addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// The contact field also has to be focusable before Enter acts.
				if(e.getKeyCode() == KeyEvent.VK_ENTER && txtContact.isFocusable()) {
					if(sigPane.isShowing() && sigPane.getImageIcon() == null) {
						sigPane.getBtnImage().doClick();
					}else {
						checkout();
					}
				}
			}
		});
	}
	
	/**
	 * Clears the tab and rebuilds it. With show, Change sits on the first row next to the received
	 * amount and the second row holds contact and signature; without it, Change moves to the
	 * second row.
	 */
	private void initLayout(boolean show){
		removeAll();
		layout = show?new TableLayoutEx(thressCol,row,0,0):new TableLayoutEx(twoCol,row,0,0);
		setLayout(layout);
		add(new JLabel(CompanySettingsUtil.getString("CashRegisterUI.AR")),"0,0");
		add(getTotalTextField(),"1,0");
		add(new JLabel(CompanySettingsUtil.getString("CashRegisterUI.RealReceivable")),"2,0");
		add(getRealReceivable(),"3,0");
		if(show){
			add(new JLabel(CompanySettingsUtil.getString("CashRegisterUI.Change")),"4,0");
			add(getChange(),"5,0");
			add(lbContact,"0,1");
			add(txtContact,"1,1,2,1");
			add(sigPane,"3,1,5,1");
		}else{
			add(new JLabel(CompanySettingsUtil.getString("CashRegisterUI.Change")),"0,1");
			add(getChange(),"1,1");
		}
	}
	
	public boolean beforeLeaveCheckData() {
		if(!super.beforeLeaveCheckData())
			return false;
		if(!checkRealReceivedAndChange())
			return false;
		if (this.sigPane.isShowing()) {
			// Kept so that the confirm dialog below can test whether a signature exists.
			this.signature = sigPane.getImageIcon();
			// Choosing Yes opens signing and blocks leaving the tab; No lets checkout go on
			// without a signature.
			if (this.signature == null
					&& JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(parent,
							CompanySettingsUtil
									.getString("AbstractPaymentTab.SureToSign"),CompanySettingsUtil
									.getString("CashRegisterCheckOutPane.Checkout"), JOptionPane.YES_NO_OPTION)) {
				sigPane.getBtnImage().doClick();
				return false;
			}
		}
		return true;
	}
	
	public void beforeAddReceipt(RunningAccountOrderVO raVO) {
		super.beforeAddReceipt(raVO);
		// Both amounts are converted from the field text through ClientUtil with argument 2.
		raVO.setRealReceivable(ClientUtil.getStringBigDeciaml(getRealReceivable().getText(), 2) );
		raVO.setChangeNote(ClientUtil.getStringBigDeciaml(getChange().getText(), 2));
		// Signature bytes are set only when a signature was captured.
		if (sigPane.getImageIcon() != null)
			raVO.setElecSignature(BB2Util.getByteArrayFromImageIcon(sigPane.getImageIcon()));
	}
	
	public void clearData() {
		super.clearData();
		// Clears the signature canvas so the next sale starts unsigned.
		sigPane.resetCanvas();
	}

	public String getPaymentMethod() {
		return Constant.PayableMethod.CASH;
	}

	public void showSignPaneOnPaymentTab(boolean show) {
		initLayout(show);
	}
}
