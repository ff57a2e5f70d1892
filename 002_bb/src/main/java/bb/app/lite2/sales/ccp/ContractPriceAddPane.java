/*
 * An add form for a new contract price with name, currency, start and expire dates, and
 * description. add() rejects an empty name, builds a ContractPriceVO from the fields and sends it
 * to the server, storing the returned contract number in cp. getFollowingUI uses cp to open the
 * general edit UI, so it depends on add() having run first.
 */
package bb.app.lite2.sales.ccp;

import bb.common.ContractPriceVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.base.CurrencyComboBox;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.TableLayout;

import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ContractPriceAddPane extends AddActionPane{

    public static final String TITLE =
       "";


    TableLayout layout = new TableLayout(10, 5);
    JLabel jLabel2 = new JLabel();
    JTextField txtContractName = new JTextField();
    JLabel jLabel1 = new JLabel();
    JComboBox txtCurrency = new CurrencyComboBox(false);
    JLabel jLabel3 = new JLabel();
    JDatePicker txtStartDate = new JDatePicker();
    JLabel jLabel4 = new JLabel();
    JDatePicker txtExpireDate = new JDatePicker();
    JLabel jLabel5 = new JLabel();
    JScrollPane jScrollPane1 = new JScrollPane();
    JTextArea txtDescription = new JTextArea();
    /**
     * Null until add() stores the contract number the server returns.
     */
    String cp;

    public ContractPriceAddPane() {
        try {
            init();

        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    private void init() {
        this.setLayout(layout);

        jLabel2.setText(SalesUtil.getString("ContractPriceAddPane.ContractName"));
        txtContractName.setText("");
        txtContractName.setPreferredSize(new Dimension(150, 22));
        jLabel1.setText(SalesUtil.getString("ContractPriceAddPane.Currency"));
        jLabel3.setText(SalesUtil.getString("ContractPriceAddPane.StartDate"));

        jLabel4.setText(SalesUtil.getString("ContractPriceAddPane.ExpireDate"));

        jLabel5.setText(SalesUtil.getString("ContractPriceAddPane.Description"));

        txtDescription.setText("");
        txtDescription.setLineWrap(true);
        txtDescription.setRows(3);
        txtDescription.setWrapStyleWord(true);
        this.add(jLabel2, null);
        this.add(txtContractName, null);
        this.add(jLabel1, null);
        this.add(txtCurrency, null);
        this.add(jLabel3, null);
        this.add(txtStartDate, null);
        this.add(jLabel4, null);
        this.add(txtExpireDate, null);
        this.add(jLabel5, null);
        this.add(jScrollPane1, null);
        // The description area sits inside the scroll pane's viewport, so long text scrolls
        // instead of growing the form.
        jScrollPane1.getViewport().add(txtDescription, null);

        // Marks the name as required; it is the only field add() checks.
        ClientUtil.setRequisiteLabel(jLabel2);
    }

    public boolean add()
    throws Exception {
        // Trims first, so a name made only of spaces is rejected as empty.
        ClientUtil.trimWindowTextFields(this);
        String name = txtContractName.getText();

        if(name.equals("")) {
            CommonUI.showMessage(this, SalesUtil.getString("ContractPriceAddPane.MissingContractNameMessage"));
            txtContractName.requestFocus();
            return false;
        }

        ContractPriceVO vo = new ContractPriceVO();
        vo.setContractName(name);
        vo.setCurrency(txtCurrency.getSelectedItem().toString());
        vo.setExpireDate(txtExpireDate.getSelectedDate());
        vo.setStartDate(txtStartDate.getSelectedDate());
        vo.setDescription(txtDescription.getText());

        // Also stored in the field so getFollowingUI can open the edit UI for the new contract.
        cp= SalesServerActionManager.getInstance().addContractPrice(vo);

        // Success depends only on whether the server returned a number.
        if (cp!= null)
        return true;
        else return false;
    }



    /**
     * Returns null if add() never produced a contract number.
     */
    public ClientUI getFollowingUI() throws Exception {
        if (cp!= null)
        return ContractPriceActionManager.createUpdateUI(ContractPriceAddPane.this, cp);
        else return null;
    }

    /**
     * The localized title is looked up once, when the class loads.
     */
    public static final String ADD_TITLE =
       SalesUtil.getString("ContractPriceActionManager.AddNewContractPrice");
}
