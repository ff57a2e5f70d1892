/*
 * Loads a supplier text file into a preview table, then sends the table rows to the server as
 * temporary MPN parts and opens the next purchase-order pane. The user picks a company first. The
 * file button clears the shared datas list, reads the chosen file into it and installs it in the
 * table. Handy lines go one at a time through a rule-driven line parser, and failures are written
 * to the Log tab. Orgill files use a fixed-width layout grouped by HD invoice lines, and the user
 * picks one invoice when the file holds more than one. On OK the rows are read back from the
 * table, not from datas.
 */
package pos.importpo;

import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.IconStore;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.GeneralUtil;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.FileChooserManager;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.TableLayout;

import free.FreeIconStore;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import calralia.ElementAttribute;
import calralia.list.TList;

@SuppressWarnings("serial")
public class PurchaseOrderAddFromFileByMPNPane extends ClientUI {
	JTabbedPane tab = new JTabbedPane();
	HyperElementTable table = initTable();
	/**
	 * The leading blank entry leaves no company chosen at start; the file button rejects any
	 * selection whose text trims to empty.
	 */
	private JComboBox<String> cbCompany = new JComboBox<String>(new String[] { " ", "Handy", "Orgill" });
	private JTextField txtFile = new DisplayTextField();
	private JPanel rulePane = new JPanel(new BorderLayout());
	private JPanel ruleDetailPane = new JPanel(new TableLayout(0, 0));
	private JTextArea  txtRules = new JTextArea("");
	private BB2UIButton btnShowOrHideRulePane = new BB2UIButton(IconStore.EXPANED_ICON);
	/**
	 * Rows parsed from the current file, one map per row keyed by the same names the table columns
	 * use; cleared at the start of each openFile.
	 */
	private ArrayList<Map> datas = new ArrayList<Map>();
	private JPanel mainPane = new JPanel(new BorderLayout());
	private JTextArea txtLog = new JTextArea();
	private BB2UIButton btnFile = new BB2UIButton(IconStore.OPEN_ICON);
	private ButtonPane buttonPane = ButtonPaneFactory.createStandardEditWithoutCloseUIButtonPane();
	/**
	 * Client property key under which the rule text is saved after each file open and restored in
	 * init.
	 */
	private static String rule_key = "PurchaseOrderAddFromFileByMPNPaneRule";

	/**
	 * Set only when the user agrees in add() to continue with parts left from an earlier import;
	 * getFollowingUI passes it to the next pane, once inverted and once as is.
	 */
	private boolean  importpo = false;
	
	public PurchaseOrderAddFromFileByMPNPane() {
		init();
	
	}
	

	private void init() {
		setLayout(new BorderLayout());
		JPanel topPane = new JPanel(new TableLayout());
		JLabel lbFile = new JLabel(PurchasingUtil.getString("PurchaseOrderAddFromFilePane.File"));
		
		ClientUtil.setRequisiteLabel(lbFile);
		
		

		btnFile.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if(String.valueOf(cbCompany.getSelectedItem()).trim().isEmpty()){
					CommonUI.showMessage(PurchaseOrderAddFromFileByMPNPane.this, "Select the Company");
					return;
				}
				// The combo stays disabled during the read so the company cannot change mid-parse;
				// readDataFromFile also re-enables it in its finally block.
				cbCompany.setEnabled(false);
				openFile();
				cbCompany.setEnabled(true);
			}
		});
		
		cbCompany.setRenderer(new DefaultListCellRenderer(){
			@Override
			public Component getListCellRendererComponent(JList list,
					Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				
				  // Orgill gets a yellow background only when the row is not selected, so the
				  // normal selection colour still shows.
				  if(value!=null && value.toString().equals("Orgill"))  {
					  if(!isSelected){
						  setBackground(Color.YELLOW);
					  }
				  }
				return this;				
			}
		});

		btnFile.setText(GeneralUtil.getString("PurchaseOrderAddFromFileByMPNPane.OPENFile"));
		btnFile.setMnemonic('O');
		topPane.add(new JLabel(ClientUtil.getRequisiteLabelString("Select Company:")));
		topPane.add(cbCompany);
		topPane.add(lbFile);
		JPanel filePane = new JPanel(new BorderLayout());
		filePane.add(txtFile);
		filePane.add(btnFile, BorderLayout.EAST);
		topPane.add(filePane);

		JPanel northPane = new JPanel(new BorderLayout());
		JPanel ruleButtonPane = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		ruleButtonPane.add(btnShowOrHideRulePane, BorderLayout.EAST);
		ClientUtil.setPreferredHeight(btnShowOrHideRulePane, 10);
		rulePane.add(ruleButtonPane, BorderLayout.WEST);
		rulePane.add(ruleDetailPane);
		ruleDetailPane.add(new JLabel(GeneralUtil.getString("PurchaseOrderAddFromFileByMPNPane.Rule") + GeneralUtil.getColon()));

		txtRules.setRows(5);
		txtRules.setBackground(Color.white);
		ruleDetailPane.add(new JScrollPane(txtRules));
		// The detail pane starts hidden; the toggle button flips its visibility and swaps the icon
		// to match.
		ruleDetailPane.setVisible(false);

		northPane.add(topPane, BorderLayout.NORTH);
		northPane.add(rulePane);
		add(northPane, BorderLayout.NORTH);
		add(mainPane);
		rulePane.setBorder(ClientUtil.createTitleBorder(
				GeneralUtil.getString("PurchaseOrderAddFromFileByMPNPane.Rule"), new Insets(-5, 0, 0, 0)));
		northPane.setBorder(ClientUtil.createEmptyBorder());
		mainPane.setBorder(ClientUtil.createEmptyBorder());

		mainPane.add(tab);
		tab.addTab(GeneralUtil.getString("PurchaseOrderAddFromFileByMPNPane.Data"), new JScrollPane(table));
		tab.addTab(GeneralUtil.getString("PurchaseOrderAddFromFileByMPNPane.Log"), new JScrollPane(txtLog));
		txtLog.setForeground(Color.red);
		table.installTableData(new ArrayList<BB2Node>());
		add(buttonPane, BorderLayout.SOUTH);
		buttonPane.getOkButton().addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				okAction();
			}
		});

		btnShowOrHideRulePane.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (ruleDetailPane.isVisible()) {
					ruleDetailPane.setVisible(false);
					 btnShowOrHideRulePane.setIcon(IconStore.EXPANED_ICON);
				} else {
					ruleDetailPane.setVisible(true);
					btnShowOrHideRulePane.setIcon(FreeIconStore.HIDE_ICON);
				}
			}
		});
		setTitle(CompanySettingsUtil.getString("POSMainUI.ImportOrignalData"));
		// Null means no rules were saved before, and the text area stays empty.
		String rule = ClientUtil.getClientProperty(rule_key);
		if(rule !=null) {
			txtRules.setText(rule);
		}
	}

	

	/**
	 * If add() returns false, nothing else happens and the pane stays open; any exception from add
	 * or from building the next UI is shown to the user.
	 */
	private void okAction() {
		try {
			if(add()){
				ClientUI ui = getFollowingUI();
				ui.setVisible();
				dispose();
			}
		} catch (Exception e) {
			ClientUtil.showException(e);
		}

	}
	
	private void openFile() {
		// The list and log are cleared before the chooser opens, so cancelling the chooser still
		// leaves the table empty; the rule text is saved even then.
		datas.clear();
		txtLog.setText("");
		File f = FileChooserManager.getSelectedFile(this, FileChooserManager.TXT_FILTER);
		if (f != null) {
			txtFile.setText(f.getName());
			readDataFromFile(f);
		}
		table.installTableData(datas);
		ClientUtil.saveClientProperty(rule_key, txtRules.getText());
	}
	
	protected void readDataFromBufferdReader(BufferedReader br) throws Exception {
		// Any company other than the two named ones, such as the blank entry, reads nothing.
		String company = cbCompany.getSelectedItem().toString();
		if(company.equals("Handy")){
			String line = "";
			// One-based line counter passed to parseLine, where it shows up as the row number in
			// error messages.
			int i = 1;
			while ((line = br.readLine()) != null) {
				parseLine(i, line);
				i++;
			}		
		}else if(company.equals("Orgill")) {
			// HD lines start an invoice; DT1 lines hold fixed-width item fields,
			// optionally followed by a DE1 description line
			String line = "";
			int i=1;
			// Holds the whole last HD line and serves as the grouping key; DT1 lines that come
			// before any HD line are grouped under the empty string.
			String invoice="";
			// Insertion order keeps the invoices in file order for the selection list.
			Map map = new LinkedHashMap();
			// Points at the list of the first invoice created; it is used only when exactly one
			// invoice exists, so it is that invoice's list.
			List tempList = null;
			// Holds the line read ahead after a DT1 line when it is not DE1, so the next pass
			// handles that line instead of reading a new one.
			String pending = null;
			while ((line = (pending != null ? pending : br.readLine())) != null) {
				pending = null;
				if(line.startsWith("HD")) {
					invoice = line;
				}
				if(line.startsWith("DT1")) {
		
					
					// Column offsets are end-exclusive: quantity runs from 7 to 14, cost from 17
					// to 28, MPN from 29 to 36. A DT1 line shorter than 79 characters throws, and
					// readDataFromFile catches and shows the exception.
					String qtyStr = line.substring(7, 15);
					String costStr = line.substring(17, 29);
					String mpn = line.substring(29,37);
					//only U
					String itemQualifer1 = line.substring(37,38);
					String itemQualifer2 = line.substring(53, 54);
					String upc="";
					// The UPC is the 15 characters after whichever qualifier is U, checking
					// position 37 first and then 53. For example, U at 37 takes characters 38 to
					// 52. If neither is U, the UPC stays empty.
					if(itemQualifer1.equalsIgnoreCase("U")) {
					upc = line.substring(38, 53);
					}else if(itemQualifer2.equalsIgnoreCase("U")){
					 upc = line.substring(54,69);
					}
					
					String priceStr = line.substring(69,79);
					// The next line is read here. A DE1 line is consumed and not counted in i, so
					// row numbers can differ from file line numbers. Any other line is handed back
					// to the outer loop.
					String newLine = br.readLine();
					String description = "";
					if(newLine != null && newLine.startsWith("DE1")) {
						// The description is the 30 characters from 3 to 32 of the DE1 line.
						description = newLine.substring(3, 33);					
					} else {
						pending = newLine;
					}
					Map data =new HashMap();
					data.put("row", i);
					data.put("qty", ClientUtil.getStringBigDeciaml(qtyStr));
					data.put("mpn",  mpn+"  ");
					data.put("mpn_cost",ClientUtil.getStringBigDeciaml( costStr));
					data.put("mpn_price",  ClientUtil.getStringBigDeciaml(priceStr));
					data.put("mpn_des",  description);
					data.put("pn",  "");
					data.put("upc", upc);
					// Rows are grouped by invoice so the user can import a single invoice.
					List list = (List)map.get(invoice);
					if(list == null){
						list = new ArrayList();
						map.put(invoice, list);
						tempList = list;
					}
					list.add(data);					
				}					
				i++;					
			}
			// With no DT1 lines at all the map is empty, and that case also reaches the dialog,
			// with an empty list.
			if(map.size()==1){
				datas.addAll(tempList);
			}else{
				TList list = new TList();
				list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				list.setIconVisible(false);
				for (Object obj:map.keySet()) {
					BB2Node node = new BB2Node();
					node.setUserObject(obj);
					node.setName(obj+"");
					list.getDataBox().addElement(node);
				}
				// The dialog is modal, so the selection is read only after the user closes it.
				JOptionPane.showMessageDialog(this, list, "Select one invoice to import :", JOptionPane.PLAIN_MESSAGE);
				// Single selection makes this the chosen invoice; a null node or an empty key adds
				// nothing to datas.
				BB2Node node = (BB2Node) list.getDataBox().getSelectionModel().lastElement();
				if(node!=null) {
					String inv = (String)node.getUserObject();
					if(inv!=null && !inv.isEmpty()) {
						List result = (List) map.get(inv);
						if(result!=null) {
							datas.addAll(result);
						}
					}
				}
			}
			
		}
	}
	
	/**
	 * Exceptions are shown, not thrown. Handy rows parsed before a failure stay in datas, while
	 * Orgill rows join datas only after the whole file is read, so an Orgill failure leaves datas
	 * empty.
	 */
	protected void readDataFromFile(File f) {
		FileReader reader = null;
		BufferedReader br = null;
		try {
			reader = new FileReader(f);
			br = new BufferedReader(reader);
			readDataFromBufferdReader(br);
		
		} catch (Exception  e) {
			ClientUtil.showException(e);
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
				if (br != null) {
					br.close();
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}			
			cbCompany.setEnabled(true);						
		}
	}


	/**
	 * A new parser is built for each line. Its parseLine returns an Exception object instead of
	 * throwing, and the filled map is kept only when no exception comes back.
	 */
	private void parseLine(int lineNumber, String line) {
		POMPNFileLineParser lineParser = new CoopPOMPNFileLineParser();
		
		HashMap data = new HashMap();
		String rules = txtRules.getText();
		Object obj = lineParser.parseLine(lineNumber, line, data, rules);
		if (!(obj instanceof Exception)) {
			datas.add(data);
		} else {
			Exception ex = (Exception) obj;
			// The first error is written without a leading newline, so the log never starts with a
			// blank line.
			if (txtLog.getText().isEmpty()) {
				txtLog.append(
						GeneralUtil.getString("PurchaseOrderAddFromFileByMPNPane.Erroratrow", lineNumber + "") + " "
								+ ex.getMessage());
			} else {
				txtLog.append("\n" + GeneralUtil.getString("PurchaseOrderAddFromFileByMPNPane.Erroratrow", lineNumber + "")
						+ " " + ex.getMessage());
			}
		}

	}

	
	/**
	 * The local list shadows the datas field and is rebuilt from the table elements in the order
	 * getAllElementsReverse gives. The row number is not copied, so the server gets only upc, mpn,
	 * description, cost, price, quantity and pn.
	 */
	public boolean add()throws Exception{
		ArrayList<Map> datas = new ArrayList<Map>();
		Collection<BB2Node> lst = table.getDataBox().getAllElementsReverse();
		for (Iterator<BB2Node> it = lst.iterator(); it.hasNext();) {
			BB2Node node = it.next();
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("upc", node.getClientProperty("upc"));
			map.put("mpn", node.getClientProperty("mpn"));
			map.put("mpn_des", node.getClientProperty("mpn_des"));
			map.put("mpn_cost", node.getClientProperty("mpn_cost"));
			map.put("mpn_price", node.getClientProperty("mpn_price"));
			map.put("qty", node.getClientProperty("qty"));
			map.put("pn", node.getClientProperty("pn"));
			datas.add(map);
		}
		
	    CompanySettingServerActionManager companySettingManager = CompanySettingServerActionManager.getInstance();
		// Counts this user's MPN parts that have a PO value but are still flagged as not added to
		// a PO.
		String sql = "select count(*) from mpn_part where user_name = :USERNAME and add_to_po = 0  and po != '' ";
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("USERNAME", ClientContext.getUserName());		
		int notAddToPoMNPPartCount = companySettingManager.getAppDataCountBySql(sql, parameters);
		if(notAddToPoMNPPartCount > 0) {
			boolean  option =  CommonUI.showYesNoConfirm(this, "No all item there imported the last time,Continue?");
			// Confirming returns at once without importing the new table rows. Declining falls
			// through to a normal import of the new rows.
			if(option) {
				importpo = true;
				return true;
			}
		}
		// This check comes after the leftover check, so continuing with earlier parts works even
		// when no file was loaded.
		if(datas.isEmpty()) {
			CommonUI.showNoData(this);
			return false;
		}
		PurchasingServerActionManager manager  =  PurchasingServerActionManager.getInstance();
		manager.importTempMpn(datas);
		return true;
	}
	
	/**
	 * Loads every MPN part from the server, which includes the rows just imported by add(), and
	 * passes the importpo flag to the next pane.
	 */
	public ClientUI getFollowingUI()throws Exception {
		PurchasingServerActionManager manager  =  PurchasingServerActionManager.getInstance();
		Collection<Map> datas = manager.findAllMPNParts();
		PurchaseOrderAddFromMPNPane ui = new PurchaseOrderAddFromMPNPane(!importpo,importpo);
				ui.setVO(datas);
				return ui;
	}
	
	/**
	 * Each column is a client property keyed by the same name that add() reads back from the
	 * nodes; the overridden putNodeUserObject loads each row map through putNodeMapUserObject.
	 */
	private HyperElementTable initTable() {
		HyperElementTable table = new HyperElementTable() {

			@Override
			protected void putNodeUserObject(BB2Node element, Object vo) {
				putNodeMapUserObject(element, vo);
			}

		};
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		
		attributes.add(HyperElementTable.createClientProperty("row", " " + CompanySettingsUtil.getString("PurchaseOrderAddFromFileByMPNPane.Row") + " ", false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("upc", CompanySettingsUtil.getString("PurchaseOrderAddFromFileByMPNPane.UPC"), false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("mpn", EngineeringUtil.getString("PartManufacturerTable.Column.Mfr_PartNumber"), false,new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("mpn_des", CompanySettingsUtil.getString("PurchaseOrderAddFromFileByMPNPane.MPNDescription"), false,true));	
		
		attributes.add(HyperElementTable.createClientProperty("qty", CompanySettingsUtil.getString("RunningAccountItemOrderListUI.Quantity")));
		attributes.add(HyperElementTable.createClientProperty("mpn_cost", CompanySettingsUtil.getString("PurchaseOrderAddFromFileByMPNPane.MPNCost")));
		attributes.add(HyperElementTable.createClientProperty("mpn_price", CompanySettingsUtil.getString("PurchaseOrderAddFromFileByMPNPane.MPNPrice")));
		table.registerElementClassAttributes(attributes);
		table.initExtendColumn();
		return table;
	}


}
