/*
 * Shows the custom columns of one database table in a list, with add, delete and edit buttons.
 * Each pane is built from an AppColumnVO that carries the table name, display name and persistence
 * class. initData asks the server manager for the table's columns and turns each returned map into
 * a row object. Every successful add, delete or edit goes to the manager, reloads the rows with
 * initData and then tells the owning CustomPropertyUI that a server restart is needed. Type names
 * are shown through the static typeDescs map, both in the add dialog's combo box and in the
 * table's type column.
 */
package custom;

import bb.common.AppColumnVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.base.BB2Node;
import bb.gui.base.GeneralUtil;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.i18n.BB2Translator;
import bb.gui.man.ManufacturingUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.AddButton;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.DeleteButton;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.EditButton;
import bb.gui.swing.HyperElementTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import calralia.ElementAttribute;

public class CustomPropertyPane extends JPanel {
	
	/**
	 * Describes the table this pane manages. Its table name, display name and persistence class
	 * are read here, while the row objects loaded into the table are separate instances.
	 */
	AppColumnVO vo = null;

	private JLabel  lbCustomPropertyNumber = new JLabel(GeneralUtil.getString("CustomPropertyUI.CustomPropertyName"));
	private JLabel  lbCustomPropertyType = new JLabel(GeneralUtil.getString("CustomPropertyUI.CustomPropertyType"));
	private JLabel  lbCustomerPropertyDisplayName= new JLabel(GeneralUtil.getString("CustomPropertyUI.DisplayName"));
	
	JTextField txtColumn = new JTextField(12); 
	JTextField txtDisplayName = new JTextField(12);
	JComboBox cbTypes = new JComboBox();
	
	private JPanel buttonPane = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	private JPanel northPane = new JPanel(new BorderLayout());
	private JPanel tablePane = new JPanel(new BorderLayout());
	
	private static Map<String, String> types = new HashMap<String, String>();
	/**
	 * Maps a short type name such as "BigDecimal" to its translated description. It is static, so
	 * every pane and every TypeRenderer reads the same entries, and initTypes refills it each time
	 * a pane is built.
	 */
	private static Map<String, String> typeDescs = new HashMap<String, String>();
	
	private HyperElementTable table = new HyperElementTable(); 
	private AddButton btnAdd = new AddButton();
	private CompanySettingServerActionManager manager = CompanySettingServerActionManager.getInstance();
	private static String appDefault = "default_string_column";  
	/**
	 * Joins a column name and a fully qualified type with '#', giving
	 * "default_string_column#java.lang.String".
	 */
	public static String appDefaultWithType = appDefault + "#" + String.class.getName();
	
	private CustomPropertyUI parent = null;
	
	private String delete =  "text:" + BB2Translator.getString("DeleteButton.Delete");
	private String edit = "text:" + ManufacturingUtil.getString("UWToolDescriptionPane.Edit");
	
	private DeleteButton btnDelete = new DeleteButton();
	private EditButton btnEdit = new EditButton();
	private JLabel lbNote = new JLabel(GeneralUtil.getString("CustomPropertyUI.PleaseClickOKButtontorestartserveraftermodify"));
	/**
	 * Runs in this order: layout first, then the type combo model, then the column attributes are
	 * registered and the extended columns initialised on the table, and only then initData loads
	 * rows from the server.
	 */
	public CustomPropertyPane(AppColumnVO vo,CustomPropertyUI parent){
		this.vo = vo;
		this.parent = parent;
			
		init();
		initTypes();
		table.registerElementClassAttributes(initTableAttributes());
		table.initExtendColumn();

		initData();
	}
	
	/**
	 * Puts the table's display name above, the scrolling table in the centre and the note with the
	 * three buttons below. Each button only forwards to its own handler.
	 */
	private void init(){
		setLayout(new BorderLayout());
		northPane.setBorder(ClientUtil.createEmptyBorder());
		northPane.add(new JLabel(vo.getDisplayName()));
		
		buttonPane.add(lbNote);
		buttonPane.add(btnAdd);
		buttonPane.add(btnDelete);
		buttonPane.add(btnEdit);
		
		tablePane.add(new JScrollPane(table));
		tablePane.setBorder(ClientUtil.createEmptyBorder());
		add(northPane,BorderLayout.NORTH);
		add(tablePane,BorderLayout.CENTER);
		add(buttonPane,BorderLayout.SOUTH);
		
		btnAdd.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				addCustomProperty();
			}
		});
		
		btnDelete.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				deleteCustomProperty();
			}
		});
		
		btnEdit.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				editCustomProperty();
			}
		});
		
	}
	
	/**
	 * Builds a one-off dialog from fresh text fields plus the shared labels and the shared type
	 * combo box, then validates the input and sends the new column to the server.
	 */
	private void addCustomProperty(){
		JTextField txtCustomPropertyNumber = new JTextField(10);
		JTextField txtCustomerPropertyDisplayName = new JTextField(10);
		Object[] obj = new Object[] { lbCustomPropertyNumber, txtCustomPropertyNumber,
				lbCustomPropertyType, cbTypes,lbCustomerPropertyDisplayName,txtCustomerPropertyDisplayName };
		
		int option = JOptionPane.showOptionDialog(this, obj,CompanySettingsUtil.getString("CustomPropertyAddPane.AddTitle"),
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,
				new ImageIcon(), null, null);
			if (option == JOptionPane.OK_OPTION) {
				String columnName = txtCustomPropertyNumber.getText();
				String displayName = txtCustomerPropertyDisplayName.getText();
				// Rejects names that already exist in the table, or that use characters other than
				// letters, digits and underscore, before the required-field checks run.
				if(!isValidColumnName(columnName)){
					return;
				}
				if (columnName==null||columnName.isEmpty()) {
					CommonUI.showInputRequied(txtCustomPropertyNumber,
							GeneralUtil.getString("CustomPropertyUI.CustomPropertyName"));
					return;
				}
				
				if(displayName==null||displayName.isEmpty()){
					CommonUI.showInputRequied(txtCustomerPropertyDisplayName,
							GeneralUtil.getString("CustomPropertyUI.DisplayName"));
					return;
				}
				
				// The name is stored in lower case. The duplicate check already ignored case, so
				// "Price" is refused when "price" exists.
				columnName=columnName.toLowerCase();

				// The combo holds the short keys from typeDescs (for example "BigDecimal"), not
				// the translated text, so that key is what is sent as the type.
				String type = (String)cbTypes.getSelectedItem();
				
				// The new column takes its table name and persistence class from this pane's
				// descriptor.
				AppColumnVO appColumn = new AppColumnVO();
				appColumn.setTableName(vo.getTableName());
				appColumn.setName(columnName);
				appColumn.setDisplayName(displayName);
				appColumn.setType(type);
				appColumn.setPoClass(vo.getPoClass());
				
				// A server error is shown to the user, but the rows are still reloaded and the
				// restart flag is still set afterwards.
				try {
					manager.addCustomColumn(appColumn);
				} catch (ServerActionException e) {
					ClientUtil.showException(e);
				}
				
				initData();
				parent.setNeedRestartServer(true);
			}

	}
	
	/**
	 * Removes the selected column after a yes/no confirmation. With no selection nothing happens.
	 */
	private void deleteCustomProperty(){
		// This local vo shadows the field, so this.vo below still refers to the pane's table
		// descriptor.
		AppColumnVO vo = (AppColumnVO)getTable().getSelectedObject();
		
		if(vo!=null){
			boolean option = CommonUI.showYesNoConfirm(this,
					CompanySettingsUtil.getString("CompanyHomepageUpdatePane.Areyousuretodeleteselecteditem"));
			
			if(!option){
				return;
			}
			try{
				vo.setTableName(this.vo.getTableName());
				manager.deleteCustomColumn(vo);
				initData();
				// Unlike adding, a failed delete skips the reload and leaves the restart flag
				// unchanged.
				parent.setNeedRestartServer(true);
			}catch(ServerActionException e){
				ClientUtil.showException(e);
			}
		}
	}
	
	/**
	 * Lets the user change only the display name. The name and type are shown in the dialog, but
	 * the only value read back is the display-name field, which is written onto the selected row
	 * object before updateCustomColumn.
	 */
	private void editCustomProperty(){
		AppColumnVO vo = (AppColumnVO)getTable().getSelectedObject();
		JTextField txtCustomPropertyName = new DisplayTextField(10);
		JTextField txtCustomerPropertyDisplayName = new JTextField(10);
		JTextField txtType = new DisplayTextField(10);
		if(vo!=null){
			txtCustomPropertyName.setText(vo.getName());
			String str = vo.getType();
			if(str!=null){
				// Keeps the text after the last dot, so "java.math.BigDecimal" becomes
				// "BigDecimal". A value without a dot is kept whole, because lastIndexOf gives -1
				// and the substring starts at 0.
				str = str.substring(str.lastIndexOf(".")+1);
				// "Date" has no key in typeDescs, so it is shown with the DateTime description.
				if(str.equals("Date")){
					txtType.setText(GeneralUtil.getString("AppDataType.DateTime"));
				}else
					txtType.setText(typeDescs.get(str));
			}
			txtCustomerPropertyDisplayName.setText(vo.getDisplayName());
			Object[] obj = { lbCustomPropertyNumber, txtCustomPropertyName,
					lbCustomPropertyType, txtType,lbCustomerPropertyDisplayName,txtCustomerPropertyDisplayName };

			int option = JOptionPane.showOptionDialog(this, obj,CompanySettingsUtil.getString("CustomPropertyAddPane.AddTitle"),
					JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,
					new ImageIcon(), null, null);
			if(option==JOptionPane.OK_OPTION){
				try{
					// The selected row object itself is changed before the server call, so it
					// keeps the new name even if the call fails.
					vo.setDisplayName(txtCustomerPropertyDisplayName.getText());
					manager.updateCustomColumn(vo);
					initData();
					parent.setNeedRestartServer(true);
				}catch(ServerActionException e){
					ClientUtil.showException(e);
				}
			}
		}
	}
	
	/**
	 * Returns false after showing a message. It first checks whether any row already has the name,
	 * ignoring case. It then checks the name against the pattern, which allows only ASCII letters,
	 * digits and underscore: "my_col2" passes, "my-col" fails.
	 */
	private boolean isValidColumnName(String columnName){
		Collection<AppColumnVO> objects = table.getAllObject();
		for (AppColumnVO appColumn : objects) {
			if (appColumn.getName().equalsIgnoreCase(columnName)) {
				CommonUI.showHasExist(this, GeneralUtil.getString("CustomPropertyUI.CustomPropertyName")+columnName+" ");
				return false;
			}
		}
		
		String regex="[_A-Za-z0-9]+";
		if(!columnName.matches(regex)){
			CommonUI.showMessage(this, GeneralUtil.getString("CustomPropertyUI.InvalidCustomPropertyName"));
			return false;
		}
		return true;
	}
	
	/**
	 * Rebuilds all rows. The table is cleared, then each map from getTableAppColumns becomes an
	 * AppColumnVO filled from the keys column_name, column_type and display_name and wrapped in a
	 * BB2Node. If the server call fails, the table is left empty. It is called after every change
	 * and by the refresh button in CustomPropertyUI.
	 */
	public void initData(){
		try {
			table.getDataBox().clear();
			if(vo!=null){
				Collection<Map> columns = manager.getTableAppColumns(vo.getTableName());
				Iterator<Map> it = columns.iterator();
				while (it.hasNext()) {
					Map map= it.next();
					BB2Node node = new BB2Node();
	
					AppColumnVO columnVo = new AppColumnVO();
					columnVo.setTableName(vo.getTableName());
					columnVo.setName((String)map.get("column_name"));
					columnVo.setType((String)map.get("column_type"));
					columnVo.setDisplayName((String)map.get("display_name"));
	
					node.setUserObject(columnVo);
					table.getDataBox().addElement(node);
				}
			}
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
		}		
		
	}

	/**
	 * Fills typeDescs with four keys and uses those keys as the combo model. The key order follows
	 * HashMap iteration, not the order of the put calls.
	 */
	private void initTypes(){
		typeDescs.put("DateTime", GeneralUtil.getString("AppDataType.DateTime"));
		typeDescs.put("BigDecimal", GeneralUtil.getString("AppDataType.BigDecimal"));
		typeDescs.put("String", GeneralUtil.getString("AppDataType.String"));
		typeDescs.put("boolean", GeneralUtil.getString("AppDataType.Boolean"));
		String[] keys = new String[typeDescs.size()];
		typeDescs.keySet().toArray(keys);
		DefaultComboBoxModel aModel = new DefaultComboBoxModel(keys);
		cbTypes.setModel(aModel);
		
		// The combo stores keys, but its renderer shows each key's translated description from
		// typeDescs.
		cbTypes.setRenderer(new DefaultListCellRenderer(){
			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus){
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				String text = typeDescs.get(value);
				setText(text);
				return this;
			}
		});
	}
	

	/**
	 * Renders the type column. It strips a qualified class name to its simple name and shows the
	 * typeDescs description, with "Date" mapped to the DateTime text as in editCustomProperty. A
	 * simple name missing from typeDescs gets null text.
	 */
	public static class TypeRenderer extends CenteredRenderer{
		public Component getTableCellRendererComponent(JTable table,
	            Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if(value!=null){
			String str = value.toString();
			str = str.substring(str.lastIndexOf(".")+1);
			String text = typeDescs.get(str);
			if(str.equals("Date")){
				text = GeneralUtil.getString("AppDataType.DateTime");
			}
			setText(text);
		}
				
		return this;
		}
	}
	
	/**
	 * Defines the three table columns, bound to the name, displayName and type properties under
	 * the "bb2." prefix. The header texts have any trailing colon removed, and only the type
	 * column gets a TypeRenderer.
	 */
	private List<ElementAttribute> initTableAttributes(){
		ArrayList<ElementAttribute> eas = new ArrayList<ElementAttribute>();	
		String prefix = "bb2.";
		eas.add(HyperElementTable.createClientProperty(prefix + "name", StringUtil.removeLastColon(GeneralUtil.getString("CustomPropertyUI.CustomPropertyName"))));
		eas.add(HyperElementTable.createClientProperty(prefix + "displayName", StringUtil.removeLastColon(GeneralUtil.getString("CustomPropertyUI.DisplayName")),true));
		eas.add(HyperElementTable.createClientProperty(prefix + "type", StringUtil.removeLastColon(GeneralUtil.getString("CustomPropertyUI.CustomPropertyType")),false,new TypeRenderer()));
		return eas;
	}
	
	public HyperElementTable getTable(){
		return table;
	}
}
