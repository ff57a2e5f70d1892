/*
 * A panel where the user enters a BOM number and part type, then presses the go-to button. check()
 * rejects an empty number and a BOM that does not exist on the server; in tool mode it also
 * rejects a missing tool list. After that, showSelectUI opens an A2BomTreeSelectUI tab. When that
 * tab fires its listener, the subclass's operationAfterCheck runs and the tab is disposed. The
 * selection getters delegate to the current selectUI, so they only work after showSelectUI has
 * run.
 */
package bb.app.lite2.sales;

import bb.app.lite2.eng.bom.A2BomTreeSelectUI;
import bb.app.lite2.eng.bom.BomActionManager;
import bb.common.BB2Part;
import bb.common.BillPK;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ColorStore;
import bb.gui.CommonUI;
import bb.gui.IconStore;
import bb.gui.WindowUtil;
import bb.gui.eng.part.PartTypeComboBox;
import bb.gui.man.toollist.ToolListActionManager;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.BillNumberBrowsePane;
import bb.gui.swing.BrowserButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class AddA2BomItemPane extends JPanel {

    JPanel mainPane = new JPanel();
    JPanel pickPartPane = new JPanel();
    JPanel partPane = new JPanel();
    BillNumberBrowsePane txtBomNumber = new BillNumberBrowsePane();
    JButton btnGotoBom = new BrowserButton(IconStore.GOTO_ICON);

    Component parent = null;
    A2BomTreeSelectUI selectUI = null;
    /**
     * Defaults that the four-argument constructor overwrites from its arguments.
     */
    boolean showSpare = true;
    boolean replace = false;

    /**
     * Read by init, check and showSelectUI. When true, it hides the browse button, requires an
     * existing tool list, and makes the select UI take parts from "TOOL ROOM" rather than
     * "INVENTORY".
     */
    boolean isTool;
    PartTypeComboBox txtPartType = new PartTypeComboBox();


    /**
     * The shorter constructors pass these defaults down the chain: isTool false, showSpare true,
     * replace false.
     */
    public AddA2BomItemPane(Component parent) {
       this(parent, false);
    }

    public AddA2BomItemPane(Component parent, boolean isTool) {
	this(parent, isTool, true);
    }

    public AddA2BomItemPane(Component parent, boolean isTool, boolean showSpare) {
	this(parent, isTool, showSpare, false);
    }

    public AddA2BomItemPane(Component parent, boolean isTool, boolean showSpare, boolean replace) {
        this.showSpare = showSpare;
        this.replace = replace;
	this.parent = parent;
	this.isTool = false;
        init();
	WindowUtil.setBackgroundColor(this, ColorStore.BACKGROUND_ADD_PANE);
    }

    private void init() {
	this.setLayout(new BorderLayout());
        this.setBorder(ClientUtil.createTitleBorder(SalesUtil.getString("AddBomItemPane.AddBOMItem"), new Insets(0, 5, 5, 5)));
        this.add(mainPane, BorderLayout.CENTER);
        mainPane.setLayout(new BorderLayout());

        mainPane.add(partPane, BorderLayout.SOUTH);
	// Two grid rows: the "BOM number" label on top, and the number field, part type box and go-to
	// button below it.
	partPane.setLayout(new GridLayout(2, 1));
	partPane.add(new JLabel(SalesUtil.getString("AddBomItemPane.BomNumber")), null);
	partPane.add(pickPartPane, null);

	JPanel bomPane = new JPanel(new BorderLayout());
	bomPane.add(txtBomNumber, BorderLayout.CENTER);
	bomPane.add(txtPartType, BorderLayout.EAST);
	if(isTool) {
	    txtBomNumber.getButton().setVisible(false);
	}

        // Sets the default width of the number field to 12 columns; subclasses can change it
        // through setBomTextFieldColumnLength.
        setBomTextFieldColumnLength(12);
	pickPartPane.setLayout(new BorderLayout());
	pickPartPane.add(bomPane, BorderLayout.CENTER);
	pickPartPane.add(btnGotoBom, BorderLayout.EAST);
        btnGotoBom.addActionListener(new ActionListener() {
	   public void actionPerformed(ActionEvent e) {
	       doGoToBom();
	   }
	});
        btnGotoBom.setToolTipText(SalesUtil.getString("AddBomItemPane.ClicktogotoBOM"));
        ClientUtil.setupEnterKey(mainPane, btnGotoBom);
    }

    protected void doGoToBom() {
	if(check()){
            showSelectUI();
        }
    }

    private boolean check() {
        // Trims first, so a number made only of spaces becomes "" and is caught by the empty check
        // below.
        ClientUtil.trimWindowTextFields(this);
	String pn = txtBomNumber.getText();
	String pa = (String)txtPartType.getSelectedItem();
        boolean isTool = isTool();
	// An empty number stops here, before any server call.
	if (pn.equals("")) {
	    CommonUI.showMessage(parent, SalesUtil.getString("AddBomItemPane.MissingBOMnumberpleaseinputit"));
	    txtBomNumber.requestFocus();
	    return false;
	}

        // Existence is checked with the trimmed number and the selected part type. The message
        // gets both joined by a comma: number "A100" with type "X" gives "A100,X".
        if(!BomActionManager.isBomExistent(getBillPK())){
            CommonUI.showMessage(parent,
            SalesUtil.getString("AddBomItemPane.BOM0doesnotexist",pn + "," + pa));
            txtBomNumber.getTextField().selectAll();
            txtBomNumber.requestFocus();
            return false;
        } else if(isTool && !ToolListActionManager.isToolListExistent(getBillPK())){
            CommonUI.showMessage(parent,
                                 SalesUtil.getString("AddBomItemPane.ToolList0doesnotexist",pn + "," + pa));
            txtBomNumber.getTextField().selectAll();
            txtBomNumber.requestFocus();
            return false;
        }
        // On success the number text is left selected, so the next thing typed replaces it.
        txtBomNumber.getTextField().selectAll();
        return true;
    }

    /**
     * Builds a new key from the current field contents on every call, trimming the text fields
     * first.
     */
    public BillPK getBillPK() {
       ClientUtil.trimWindowTextFields(this);
       BillPK pk = new BillPK();
       pk.setBillNumber(txtBomNumber.getText().trim());
       pk.setBillType((String)txtPartType.getSelectedItem());
       return pk;
    }

    public boolean isTool() {
       return isTool;
    }

    private void showSelectUI(){
	ActionListener l = new ActionListener() {
	    public void actionPerformed(ActionEvent event) {
		try {
		    operationAfterCheck();
                    // The tab is disposed only after operationAfterCheck returns normally. If it
                    // throws, the tab stays open and the exception is shown over this pane.
                    selectUI.dispose();
		} catch (Exception e) {
		    ClientUtil.showException(AddA2BomItemPane.this, e);
		}

	    }
	};

	// Each go-to replaces selectUI. The listener reads the field when it fires, so it always
	// disposes the most recent select UI.
	selectUI = new A2BomTreeSelectUI(getBillPK(), l, showSpare, replace);
	selectUI.setTitle(getTitle());
	selectUI.setPartFrom(isTool ? "TOOL ROOM" :"INVENTORY");
        AbstractMainUI.getInstance().showTab(selectUI);
    }

    /**
     * Subclass hook that runs when the select UI confirms; it can read the choices through the
     * getters below.
     */
    public abstract void operationAfterCheck() throws Exception;

    /**
     * Requires showSelectUI to have run; until then selectUI is null.
     */
    public Map getSelectedItem(){
	return selectUI.getSelectedItem();
    }

    public LinkedHashMap<BB2Part, BigDecimal> getSelectedBB2PartItem(){
	return selectUI.getSelectedBB2PartItem();
    }

    public LinkedHashMap<BB2Part, String> getSelectedBB2Replacement(){
	return selectUI.getSelectedBB2Replacement();
    }

    public A2BomTreeSelectUI getSelectUI() {
	return selectUI;
    }

    public String getTitle() {
	return SalesUtil.getString("AddBomItemPane.AddBOM");
    }

    public void setBomTextFieldColumnLength(int length){
        txtBomNumber.getTextField().setColumns(length);
    }
}
