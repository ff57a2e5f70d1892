/*
 * Builds the POS window's menu bar: a menu that switches to the main UI, an operations menu whose
 * items click the matching POS main pane buttons, and a cashier menu of radio items. The cashier
 * list comes from CashierActionManage. Picking a cashier stores it through PosUtil and shows its
 * id as the menu title. The cashier menu is built during field initialisation and rebuilt from the
 * server each time it opens. cashierMenuItems indexes the current items by id.
 */
package pos.swing;

import bb.common.CashierVO;
import bb.gui.company.CompanySettingsUtil;

import free.FreeMainUILogo;
import free.FreeMenuBar;
import free.FreeRootMenu;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import pos.POSMainUI;
import pos.PosUtil;
import pos.setting.CashierActionManage;

public class PosMenuBar extends FreeMenuBar {
	private POSMainUI								parent			= null;
	
	private FreeRootMenu							mnMain			= new FreeRootMenu(CompanySettingsUtil.getString("PosMenuBar.ExitToMain"));
	
	private JMenuItem								miMain			= new JMenuItem(CompanySettingsUtil.getString("PosMenuBar.ExitToMain"));
	
	private FreeRootMenu							mnTool			= new FreeRootMenu(CompanySettingsUtil.getString("PosButtonPane.Operation"));
	
	private JMenuItem								miCash			= new JMenuItem(CompanySettingsUtil.getString("PosButtonPane.CashRegister"));
	
	private JMenuItem								miReturn		= new JMenuItem(CompanySettingsUtil.getString("PosButtonPane.CashReturn"));
	
	private JMenuItem								miReport		= new JMenuItem(CompanySettingsUtil.getString("PosButtonPane.Report"));
	
	private JMenuItem								miClosing		= new JMenuItem(CompanySettingsUtil.getString("PosButtonPane.ClosingEntry"));

	private JMenuItem								miImportPO		= new JMenuItem(CompanySettingsUtil.getString("POSMainUI.ImportPO"));
	
	/**
	 * Must be declared above mnCashier. Field initialisers run in order, and createCashierMenu
	 * fills this map while mnCashier is being initialised.
	 */
	private HashMap<String, JRadioButtonMenuItem>	cashierMenuItems= new HashMap<String, JRadioButtonMenuItem>();
	
	/**
	 * Built before the constructor body runs, so parent is still null here; createCashierMenu does
	 * not use it.
	 */
	private FreeRootMenu							mnCashier		= createCashierMenu();

	public PosMenuBar(POSMainUI parent) {
		this.parent = parent;

		initMenu();
	}

	private void initMenu() {
		add(mnMain);
		mnMain.add(miMain);
		add(mnTool);
		mnTool.add(miCash);
		mnTool.add(miReturn);
		mnTool.add(miReport);
		mnTool.add(miClosing);
		mnTool.add(miImportPO);

		add(mnCashier);
		// The cashiers are read again each time the menu opens, so one added or deleted in the
		// settings since shows at once.
		mnCashier.addMenuListener(new MenuListener() {
			public void menuSelected(MenuEvent e) {
				reloadCashierMenu();
			}

			public void menuDeselected(MenuEvent e) {
			}

			public void menuCanceled(MenuEvent e) {
			}
		});

		addMenuBarLogo();

		miMain.addActionListener(new ActionListener() {
		
			@Override
			public void actionPerformed(ActionEvent e) {			
				// Leaves the point of sale for the regular client; its Point of Sale menu comes back.
				((POSMainUI) POSMainUI.getInstance()).switchMainUI();
			}
	    });
		
		miCash.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {			
				// doClick runs the pane button's own listeners, so the menu item and the button
				// share one code path.
				parent.getPosMainPane().getCashRegisterButton().doClick();
			}
	    });
		
		miReturn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {			
				parent.getPosMainPane().getReturnButton().doClick();
			}
	    });
		
		miReport.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {			
				parent.getPosMainPane().getReportButton().doClick();
			}
	    });
		
		miClosing.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				parent.getPosMainPane().getClosingEntry().doClick();
			}
		});
		
		miImportPO.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				parent.getPosMainPane().getImportPOButton().doClick();
			}
		});
	}

	private void addMenuBarLogo() {
		// The glue takes up the free space, so the logo panel sits at the right end of the bar.
		add(Box.createGlue());

		FreeMainUILogo label = new FreeMainUILogo();
		JPanel logoPane = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		logoPane.setOpaque(false);
		logoPane.add(label);

		add(logoPane);

		setLogoComponent(logoPane);
		setLbLogo(label);
	}

	private FreeRootMenu createCashierMenu() {
		// This red placeholder title stays until a listed cashier matches the stored one.
		FreeRootMenu menu = new FreeRootMenu("<html><font color=red>&lt;" + CompanySettingsUtil.getString("PosMenuBar.SelectCashier") + "&gt;");
		Icon icon = PosUtil.getImageIcon("cashier-user.png");
		menu.setIcon(icon);

		ButtonGroup group = new ButtonGroup();

		Collection<CashierVO> data = CashierActionManage.findCashier();
		// With no cashier list, the stored cashier is cleared and the menu is left empty.
		if (data == null ) {
			PosUtil.setCashier(null);
			return menu;
		}
		
		CashierVO cashierVO = null;
		if(PosUtil.getCashierWithoutCheck() != null) {
			// The stored id is checked against the server. If it no longer exists it is cleared,
			// so no item is selected below.
			cashierVO = CashierActionManage.getCashierByPk(PosUtil.getCashierWithoutCheck());
		}
		
		if(cashierVO == null) {
			PosUtil.setCashier(null);
		}
		
		for (CashierVO vo : data) {
			String id = vo.getCashier();
			JRadioButtonMenuItem item = new JRadioButtonMenuItem(id);
			item.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					JRadioButtonMenuItem selectedItem = (JRadioButtonMenuItem) e.getSource();
					String selectedCashierID = selectedItem.getText();
					PosUtil.setCashier(selectedCashierID);
					// Writes to the field, not the local menu. When a click arrives the item sits
					// in mnCashier, after either the first build or a reload.
					mnCashier.setText(selectedCashierID);
				}
			});
			group.add(item);
			
			cashierMenuItems.put(id, item);
			
			menu.add(item);
			// Only the matching item is selected and titles the menu. For example, a stored "C01"
			// selects item "C01" and sets the title to "C01".
			if(id.equals(PosUtil.getCashierWithoutCheck())) {
				item.setSelected(true);
				menu.setText(id);
			}
			
		}
		return menu;
	}
	
	/**
	 * Puts the items of a cashier menu made again from the server in place of the old ones.
	 */
	private void reloadCashierMenu() {
		cashierMenuItems.clear();
		FreeRootMenu menu = createCashierMenu();
		mnCashier.removeAll();
		// Adding each component to mnCashier takes it out of the temporary menu; the new
		// ButtonGroup still links the radio items.
		Component[] items = menu.getMenuComponents();
		for (int i = 0; i < items.length; i++) {
			mnCashier.add(items[i]);
		}
		mnCashier.setText(menu.getText());
	}

	public void selectCashier(String id) {
		// Only marks the item and the title; PosUtil.setCashier is not called. The id must be one
		// that the last build put into cashierMenuItems.
		JRadioButtonMenuItem item = cashierMenuItems.get(id);
		item.setSelected(true);
		mnCashier.setText(id);
	}

}
