/*
 * Modal dialog that lists parts in an editable table and hands the chosen part's key back to the
 * receipt UI. setVO fills the table and preselects the first row. Pressing OK or double-clicking a
 * row calls selectPart, which reads the last selected element and passes its PartPK to
 * parent.setPartPK.
 */
package pos.receipt;

import bb.common.PartPK;
import bb.common.PartVO;
import bb.gui.ClientUtil;
import bb.gui.WindowUtil;
import bb.gui.base.BB2Node;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.HyperElementTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JDialog;
import javax.swing.JScrollPane;

import calralia.Element;
import calralia.ElementAttribute;

/**
 * 选择配品式的Dialog
 */
public class SelectPartDialog extends JDialog{
	private HyperElementTable table = new HyperElementTable();
	private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("help|ok,addCancel");
	private AbstractReceiptUI parent;
    
	/**
	 * Does no setup: no owner, no parent, no table columns and no listeners.
	 */
	public SelectPartDialog(){
		
	}
	
	public SelectPartDialog(AbstractReceiptUI paren) {
		super(ClientUtil.getWindowForComponent(paren));
		setModal(true);
		parent=paren;
		setLayout(new BorderLayout());
		setTitle(CompanySettingsUtil.getString("SelectPartDialog.SelectPart"));
		table.registerElementClassAttributes(getElementAttributes());
		table.initExtendColumn();
		table.setEditable(true);
		add(new JScrollPane(table));
		add(buttonPane,BorderLayout.SOUTH);
		
		buttonPane.getOkButton().addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event) {
				selectPart();
			}
        });
		//双击按钮
		table.addElementDoubleClickedActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event) {
				buttonPane.getOkButton().doClick();
			}
        });
		setSize(new Dimension(500,300));
		WindowUtil.setupWindow(this);
	}
	
	/**
	 * Column property paths are built as "bb2." plus the field, for example "bb2.pk.partNumber".
	 */
	private ArrayList<ElementAttribute> getElementAttributes(){
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		String prefix = "bb2.";
		attributes.add(HyperElementTable.createClientProperty(prefix+"pk.partNumber", CompanySettingsUtil.getString("SelectPartDialog.PartNumber")));
		attributes.add(HyperElementTable.createClientProperty(prefix+"pk.partType", CompanySettingsUtil.getString("SelectPartDialog.PartType")));
		attributes.add(HyperElementTable.createClientProperty(prefix+"description",CompanySettingsUtil.getString("SelectPartDialog.Description"),false,true));
		return attributes;
	}
	public void setVO(Collection<PartVO> list){
		table.installTableData(list);
		// Preselecting row 0 lets OK work without the user clicking a row first.
		table.getDataBox().getSelectionModel().setSelection(table.getElementByRowIndex(0));
	}
	/**
	 * 选择一个配品，设置到PartPK中
	 */
	public void selectPart(){
		Element element = table.getDataBox().getSelectionModel().lastElement();
		// With no selection, a message is shown and the dialog stays open with the parent
		// unchanged.
		if(element == null){
			ClientUtil.showMessage(this,CompanySettingsUtil.getString("SelectPartDialog.MustBeChoiceaPartPK"));
			return;
		}
		// Expects every row to be a BB2Node whose user object is a PartVO, as installed by setVO.
		BB2Node node = (BB2Node)element;
		PartVO vo = (PartVO)(node.getUserObject());
		PartPK pk = vo.getPk();
		parent.setPartPK(pk);
	}
}
