/*
 * Read-only detail tab for one cashier, showing its ID, last name and first name on a General tab
 * above a help, refresh, edit and close button bar. setVO must be called before the edit button or
 * retrieveVO is used, since both read the stored VO. Edit opens the cashier update wizard in a new
 * main-window tab.
 */
package pos.setting;

import bb.common.CashierVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Cashiers' main UI.
 */
public class CashierUI extends ClientUI implements DetailUI{
	private ButtonPane windowButtonPane = ButtonPaneFactory.createButtonPane(
			"help,refresh,edit|close");
	
	private DisplayTextField txtCashierID = new DisplayTextField();
	
	private JTextField txtFirstName = new DisplayTextField();
	
	private JTextField txtLastName = new DisplayTextField();
	
	private JPanel centerPane = new JPanel(new TableLayout());
	
	private JTabbedPane tab = new JTabbedPane();
	
	private JPanel mainPane = new JPanel(new BorderLayout());
	
	private CashierVO vo = null;
	
	public CashierUI(){
        init();
        ClientUtil.setupWindow(this);
	}
	
	private void init(){		
		setTitle(CompanySettingsUtil.getString("CashierUI.Cashier"));
		setLayout(new BorderLayout());
		
		//CashierID pane
		centerPane.add(new JLabel(CompanySettingsUtil.getString("CashierAddPane.CashierID")));
		centerPane.add(txtCashierID);
		//LastName pane
		centerPane.add(new JLabel(CompanySettingsUtil.getString("CashierAddPane.LastName")));
		centerPane.add(txtLastName);
		//FirstName pane
		centerPane.add(new JLabel(CompanySettingsUtil.getString("CashierAddPane.FirstName")));
		centerPane.add(txtFirstName);
		
		mainPane.setBorder(BorderFactory.createEmptyBorder(3, 10, 0, 10));
		mainPane.add(tab, BorderLayout.CENTER);
		
		tab.add(centerPane,CompanySettingsUtil.getString("CompanyUI.General"));
		centerPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		add(mainPane,BorderLayout.CENTER);
		add(windowButtonPane,BorderLayout.SOUTH);
		
		windowButtonPane.getUpdateButton().addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// Uses the VO from the last setVO call, so the wizard edits what is displayed
				// here, not a fresh server copy.
				ClientUI ui = CashierActionManage.createUpdateUI(CashierUI.this, vo);
				AbstractMainUI.getInstance().showTab(ui);
			}
		});
		
	}
	
	/**
	 * Fills the three display fields from the VO and keeps it for the edit button and retrieveVO;
	 * a null VO throws here.
	 */
	public void setVO(CashierVO vo) {
		this.vo = vo;
		txtCashierID.setText(vo.getCashier());
		txtFirstName.setText(vo.getFirstName());
		txtLastName.setText(vo.getLastName());
	}
	

	/**
	 * get lookup key
	 * @param text String
	 * @return Object
	 */
	public Object getLookUpPK(String text) {
		// The typed text itself is used as the lookup key, with no conversion.
		return text;
	}

	/**
	 * @see bb.gui.base.DetailUI#retrieveVO(Object)
	 */
	public Object retrieveVO(Object key) throws ServerActionException {
		// The key argument is ignored. The cashier is reloaded by the ID of the VO currently held,
		// so this always refetches the cashier already displayed.
		return CompanySettingServerActionManager.getInstance().getCashier(vo.getCashier());
	}
}
