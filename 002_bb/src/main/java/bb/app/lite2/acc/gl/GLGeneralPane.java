/*
 * Swing panel for the general fields of one general ledger entry. Those fields are record date,
 * transaction number and type, an address or employee ID with its looked-up name, and a
 * description, plus GL category, category sequence and attachment count in China-account mode. The
 * constructor flags pick one of two fixed grid layouts in init. setVO fills every field from a
 * GeneralLedgerVO, saves the loaded category, date and sequence text as a baseline, and only then
 * hooks the date picker and category box to changeSequence. changeSequence either restores that
 * baseline or asks the category box for a new sequence.
 */
package bb.app.lite2.acc.gl;

import bb.common.BB2Util;
import bb.common.Constant;
import bb.common.GeneralLedgerVO;
import bb.gui.ClientUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.acc.gl.GLCategoryComboBox;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.TransactionTypeComboBox;
import bb.gui.hr.EmployeeActionManager;
import bb.gui.swing.AddressAndEmployeeBrowserAndPickPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.NumberTextField;
import bb.gui.swing.TableLayoutEx;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class GLGeneralPane extends JPanel {
    JLabel lbID = new JLabel() ;
    JLabel lbDateofRecord = new JLabel() ;
    JLabel lbTransaction = new JLabel() ;
    JDatePicker txtDateOfRecord=new JDatePicker();
    JLabel lbTransactionType = new JLabel() ;
    JTextField txtTransactionNumber = new DisplayTextField() ;
    /**
     * The picker offers customer, vendor and department addresses; setVO falls back to an employee
     * name lookup for IDs that are not addresses.
     */
    AddressAndEmployeeBrowserAndPickPane txtID = new AddressAndEmployeeBrowserAndPickPane(new String[]{Constant.CVAddressType.CUSTOMER,Constant.CVAddressType.VENDOR,Constant.CVAddressType.DEPARTMENT}) ;
    BorderLayout borderLayout7 = new BorderLayout() ;
    JTextArea txtDescription = new JTextArea() ;
    JTextField txtName = new DisplayTextField() ;
    TransactionTypeComboBox txtTransType = new TransactionTypeComboBox(true);
    JLabel lbDecription = new JLabel() ;
    JPanel jPanel9 = new JPanel() ;
    JLabel lbName = new JLabel() ;
    JPanel jPanel10 = new JPanel() ;
    /**
     * Record last given to setVO; null until then.
     */
    GeneralLedgerVO vo;
    /**
     * Read by init to choose the layout, so it must be set before init runs, as the two-argument
     * constructor does.
     */
    boolean chinaAccount = false;
    GLCategoryComboBox txtGLCategory = new GLCategoryComboBox(false,false);
    NumberTextField txtAttachmentNum = new NumberTextField();
    NumberTextField txtSequence = new NumberTextField();
    JLabel jTypeWarn = new JLabel("");
    /**
     * In China mode, true keeps the category box enabled whatever the record's approval status.
     */
    private boolean isAdd = false;
    /**
     * Baseline captured by setVO; changeSequence compares the current category, ignoring case, and
     * the month of the current date against oldCat and oldDate.
     */
    private String oldCat = "";
    private Date oldDate = null;
    /**
     * Category sequence as loaded from the record.
     */
    private int oldSeq = 0;
    /**
     * Sequence field text right after setVO, put back when the user returns to the original month
     * and category.
     */
    private String oldSeqText = "";

    /**
     * Default: non-China four-row layout, not in add mode.
     */
    public GLGeneralPane(){
        this(false,false);
    }

    /**
     * Flags are stored before init because init reads chinaAccount to choose rows and widgets.
     */
    public GLGeneralPane(boolean chinaAccount,boolean isAdd){
        this.isAdd = isAdd;
        this.chinaAccount = chinaAccount;
        init();
    }

    /**
     * vo must not be null, since every field is read from it. The category box gets the record
     * date first, so any sequence it sets further down uses that date.
     */
    public void setVO(GeneralLedgerVO vo){
        this.vo = vo;
        txtDateOfRecord.setSelectedDate(vo.getTransactionDate());
        txtGLCategory.setTransactionDate(vo.getTransactionDate());
        oldCat = vo.getGlCategory();
        oldSeq = vo.getCategorySequence();
        oldDate = vo.getTransactionDate();
        txtDescription.setText(ClientUtil.getStringWithoutNull(vo.getDescription()));
        txtID.setText(vo.getCustomerId());

        String customerName = "";
        // An ID found as an address takes the address name; any other ID is looked up as an
        // employee.
        boolean isAddressId = CVAddressActionManager.isAddressExistent(vo.getCustomerId());
        if(!isAddressId)
        {
             customerName = EmployeeActionManager.getEmployeeName(vo.getCustomerId());
        }
        else
        {
             customerName = CVAddressActionManager.getNameNotShowDia(vo.getCustomerId());
        }

        // Only China mode locks the category, and only when editing a record whose approval status
        // is not NOT APPROVED (ignoring case); in add mode it stays editable.
        if (chinaAccount&&!vo.getApprovalStatus().equalsIgnoreCase("NOT APPROVED") && !isAdd)
            txtGLCategory.setEnabled(false);

        txtName.setText(customerName);
        txtTransactionNumber.setText(vo.getTransactionNumber());
        txtTransType.setSelectedItem(vo.getTransactionType());
        txtGLCategory.setSelectedItem(vo.getGlCategory());

        txtAttachmentNum.setText(ClientUtil.getNumberString(vo.getAttachmentNum()));
        txtSequence.setText(ClientUtil.getNumberString(vo.getCategorySequence()));

        // A stored sequence of 0 makes the category box set one; a failure is shown to the user
        // and loading continues.
        try {
                if (vo.getCategorySequence()==0)
                    txtGLCategory.setSequence();
            }catch (Exception e){
                ClientUtil.showException(e);
            }
        // Taken after the possible setSequence call, so a sequence written into the linked field
        // there becomes the baseline instead of 0.
        oldSeqText = txtSequence.getText();

        // Listeners are added after all fields are filled, so the setSelectedDate and
        // setSelectedItem calls above do not trigger changeSequence, and oldDate is already set
        // when it first runs.
        txtDateOfRecord.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                changeSequence();
            }
        });

         txtGLCategory.addItemListener(new ItemListener() {
             public void itemStateChanged(ItemEvent e) {
                 changeSequence();
             }
         });
    }

    /**
     * Example: a record dated 15 March in category A moved to 28 March stays in the same month, so
     * the saved sequence text comes back. Moving it to 2 April, or to category B, makes the box
     * take the new date and set a fresh sequence.
     */
    private void changeSequence()
    {
        Date date = txtDateOfRecord.getDate();
        String cat = (String)txtGLCategory.getSelectedItem();

        Date oldMonthFirstDate = BB2Util.getMonthFirstDate(oldDate);
        Date newMonthFirstDate = BB2Util.getMonthFirstDate(date);

        // Dates are compared by their month's first day, so any day in the original month with the
        // original category counts as unchanged.
        if(oldMonthFirstDate.equals(newMonthFirstDate) && cat.equalsIgnoreCase(oldCat))
        {
            txtSequence.setText(oldSeqText);
        }
        else
        {
            try{
            txtGLCategory.setTransactionDate(txtDateOfRecord.getDate());
            txtGLCategory.setSequence();
            }
            catch(Exception ex)
            {
                ClientUtil.showException(ex);
            }
        }
    }

    private void init() {
        txtDescription.setLineWrap(true);
        txtDescription.setWrapStyleWord(true);
        txtDescription.setRows(3);

        // -2.0 = preferred size, -1.0 = fill
        double[] columns = {-2.0,-1.0,-2.0,-1.0,-2.0,-1.0};

        // Every row takes its preferred height; China mode needs a fifth row for the category,
        // sequence and date line placed first.
        double[] rows;

        if(chinaAccount)
        {
            rows = new double[]{-2.0,-2.0,-2.0,-2.0,-2.0};
        }
        else
        {
            rows = new double[]{-2.0,-2.0,-2.0,-2.0};
        }

        // Constraint strings below give column,row. Four numbers span from the first cell to the
        // second, as 3,2,5,2 stretches the name over columns 3 to 5, and l,t aligns left and top.
        TableLayoutEx parent = new TableLayoutEx(columns,rows,5,0);
        this.setLayout(parent);

        lbDecription.setText(AccountingUtil.getString("ExpenseAccountDetailUI.Description"));

        jPanel10.setLayout(new BorderLayout());
        jPanel10.add(lbDecription,BorderLayout.NORTH);

        if(chinaAccount)
        {
           this.add(new JLabel(AccountingUtil.getString("GLDetailUIGeneralPane.GLCategory")),"0,0");
           this.add(txtGLCategory,"1,0");
           // Links the sequence field to the category box so its setSequence calls write there;
           // only China mode makes this link.
           txtGLCategory.setGLSeqTextField(txtSequence);

           this.add(new JLabel(AccountingUtil.getString("GLHomePage.Sequence")),"2,0");
           this.add(txtSequence,"3,0");
           // Read-only, so the sequence changes only through the category box.
           txtSequence.setEditable(false);

           this.add(lbDateofRecord,"4,0");
           this.add(txtDateOfRecord,"5,0");

           this.add(new JLabel(AccountingUtil.getString("GLHomePage.AttachmentNum")),"0,1");
           this.add(txtAttachmentNum,"1,1");

           this.add(lbTransaction,"2,1");
           this.add(txtTransactionNumber,"3,1");

           this.add(lbTransactionType,"4,1");
           this.add(txtTransType,"5,1");

           this.add(lbID,"0,2");
           this.add(txtID,"1,2");

           this.add(lbName,"2,2");
           this.add(txtName,"3,2,5,2");

           this.add(jPanel10,"0,3,l,t");
           this.add(new JScrollPane(txtDescription),"1,3,5,3");
           this.add(jTypeWarn,"0,4,5,4");
        }
        else
        {
           // Without China mode the category, sequence and attachment widgets are never added,
           // though setVO still fills them.
           this.add(lbTransaction,"0,0");
           this.add(txtTransactionNumber,"1,0");

           this.add(lbTransactionType,"2,0");
           this.add(txtTransType,"3,0");

           this.add(lbDateofRecord,"4,0");
           this.add(txtDateOfRecord,"5,0");

           this.add(lbID,"0,1");
           this.add(txtID,"1,1");

           this.add(lbName,"2,1");
           this.add(txtName,"3,1,5,1");

           this.add(jPanel10,"0,2,l,t");
           this.add(new JScrollPane(txtDescription),"1,2,5,2");
           this.add(jTypeWarn,"0,3,5,3");
        }

        lbTransaction.setText(AccountingUtil.getString("GLHomePage.Transaction"));
        lbID.setText(ClientUtil.getRequisiteLabelString(AccountingUtil.getString("GLHomePageSearchBalanceForEmployee.ID")));
        lbName.setText(AccountingUtil.getString("CustomerStatementUIInfoPane.Name"));
        lbDateofRecord.setText(ClientUtil.getRequisiteLabelString(AccountingUtil.getString("GLHomePage.DateofRecord")));
        lbTransactionType.setText(AccountingUtil.getString("GLHomePage.TransactionType"));
        txtTransType.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                txtTransType_actionPerformed(e);
            }
        });
    }

    /**
     * Type J clears the warning row across the bottom; any other type fills it from
     * AccountingUtil.
     */
    void txtTransType_actionPerformed(ActionEvent e) {
        if (txtTransType.getSelectedItem().equals("J")){
            jTypeWarn.setText("");
        }else{
            jTypeWarn.setText(AccountingUtil.getString(""));
        }
    }
}
