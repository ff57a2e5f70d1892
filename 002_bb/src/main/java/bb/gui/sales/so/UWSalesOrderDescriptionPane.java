/*
 * Acts as a wizard step for a sales order's comments, private notes, boilerplate rows and, when
 * company settings allow, customer instruction rows. The constructor fills the views from the
 * order. For a new order it seeds boilerplate rows from the server's default list; otherwise it
 * installs the order's existing boilerplates and instructions. New rows get an id one above the
 * current maximum in their table, and choosing an id in either table fills in the matching text
 * through a property listener. beforeLeave drops rows that have no id or text and writes all
 * values back into the order.
 */
package bb.gui.sales.so;

import bb.common.CompanyVO;
import bb.common.OrderBoilerplatePK;
import bb.common.OrderBoilerplateVO;
import bb.common.OrderInstructionPK;
import bb.common.OrderInstructionVO;
import bb.common.SalesOrderBoilerplateVO;
import bb.common.SalesOrderVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.sales.SalesUtil;
import bb.gui.sales.control.CustomerInstructionActionManager;
import bb.gui.sales.so.boilerplate.SOBoilerPlateActionManager;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.AddButton;
import bb.gui.swing.DeleteButton;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.UpdateStep;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import calralia.Element;

public class UWSalesOrderDescriptionPane
        extends JPanel implements UpdateStep {

    GridLayout layout = new GridLayout();
    JPanel commentsPane = new JPanel();
    JPanel bpPane = new JPanel();
    JPanel notesPane = new JPanel();
    JPanel cusPane = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    BorderLayout borderLayout3 = new BorderLayout();
    BorderLayout borderLayout4 = new BorderLayout();
    JLabel jLabel1 = new JLabel();
    JScrollPane jScrollPane1 = new JScrollPane();
    JTextArea txtComments = new JTextArea();
    JTextArea txtPrivateNotes = new JTextArea();
    JScrollPane jScrollPane2 = new JScrollPane();
    JLabel jLabel2 = new JLabel();
    HyperElementTable table = new HyperElementTable
                              ("/bb/gui/conf/resource/SalesOrderBP.xml");
    HyperElementTable citable = new HyperElementTable
                              ("/bb/gui/conf/resource/CustomerInstruction.xml");
    JPanel btnPane = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JPanel btnPane2 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    AddButton btnAdd = new AddButton();
    DeleteButton btnDelete = new DeleteButton();
    AddButton btnAdd2 = new AddButton();
    DeleteButton btnDelete2 = new DeleteButton();
    JScrollPane jScrollPane3 = new JScrollPane();
    JScrollPane jScrollPane4 = new JScrollPane();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel4 = new JLabel();
    /**
     * Holds the order being edited. When it is null, the constructor fills nothing and beforeLeave
     * writes nothing back. The add buttons and getDescription read it without a null check.
     */
    SalesOrderVO vo = null;

    public UWSalesOrderDescriptionPane(SalesOrderVO vo) {
        this(vo,false);
    }

    public UWSalesOrderDescriptionPane(SalesOrderVO vo,boolean isAdd) {
        try {
            // init does not read vo, so it can run first. Any exception in this constructor,
            // including a server failure, is printed and then swallowed, which can leave the pane
            // only partly filled.
            init();
            this.vo = vo;
            if (vo != null) {
            	if(isAdd){
            		// Add mode seeds one boilerplate row for each default. Each row joins the
            		// table before the next id is computed, so on an empty table the ids climb 1,
            		// 2, 3. Each row is also appended to the order's own boilerplate collection.
            		// Customer instructions are not installed in this mode.
            		List<SalesOrderBoilerplateVO> list = (List<SalesOrderBoilerplateVO>)SalesServerActionManager.getInstance().getAllDefaultSOBP();
            		for(SalesOrderBoilerplateVO sobVO:list){
            			OrderBoilerplateVO obVO = new OrderBoilerplateVO();
            			obVO.setBpId(sobVO.getBoilerplateId());
            			obVO.setBplate(sobVO.getSoBoilerplate());
            			// The id is cast to byte, so values above 127 wrap to negatives: 128
            			// becomes -128.
            			obVO.setPk(new OrderBoilerplatePK(vo.getSalesOrderNumber(), new Byte((byte)getMaxItemId())));
            			
            			vo.getBoilerplates().add(obVO);
            			table.addElement(obVO);
            		}
            	}else{
                    table.installTableData(vo.getBoilerplates());
                    citable.installTableData(vo.getCiDescribeSet());
            	}
                txtComments.setText(vo.getSalesOrderComments());
                txtPrivateNotes.setText(vo.getSalesOrderPrivateNotes());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void init() {
        // The grid gets four rows when customer instructions are enabled and three otherwise. If
        // the settings cannot be read, the error is printed and the grid keeps the rows it was
        // built with.
        layout.setColumns(1);
        try {
        	CompanyVO comvo = CompanySettingServerActionManager.getInstance().getCompanySettings();
            if(comvo.isCustomerInstruction()){
                layout.setRows(4);
            }else{
                layout.setRows(3);
            }
        } catch (ServerActionException e1) {
            e1.printStackTrace();
        }
        layout.setVgap(5);
        this.setLayout(layout);
        bpPane.setLayout(borderLayout1);
        notesPane.setLayout(borderLayout2);
        commentsPane.setLayout(borderLayout3);
        cusPane.setLayout(borderLayout4);
        borderLayout3.setVgap(5);
        borderLayout2.setVgap(5);
        borderLayout1.setVgap(5);
        borderLayout4.setVgap(5);
        jLabel1.setText(SalesUtil.getString("UWSalesOrderDescriptionPane.Comments"));
        txtComments.setText("");
        txtComments.setLineWrap(true);
        txtComments.setWrapStyleWord(true);
        txtPrivateNotes.setWrapStyleWord(true);
        txtPrivateNotes.setText("");
        txtPrivateNotes.setLineWrap(true);
        jLabel2.setText(SalesUtil.getString("UWSalesOrderDescriptionPane.PrivateNotes"));
        jLabel3.setText(SalesUtil.getString("UWSalesOrderDescriptionPane.BP"));
        jLabel4.setText(SalesUtil.getString("UWSalesOrderDescriptionPane.CI"));
        this.add(commentsPane, null);
        commentsPane.add(jLabel1, BorderLayout.NORTH);
        commentsPane.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(txtComments, null);
        this.add(notesPane, null);
        notesPane.add(jScrollPane2, BorderLayout.CENTER);
        notesPane.add(jLabel2, BorderLayout.NORTH);
        jScrollPane2.getViewport().add(txtPrivateNotes, null);

        this.add(bpPane, null);
        bpPane.add(jScrollPane3, BorderLayout.CENTER);
        bpPane.add(btnPane, BorderLayout.SOUTH);
        btnPane.add(btnAdd);
        btnPane.add(btnDelete);
        bpPane.add(jLabel3, BorderLayout.NORTH);
        jScrollPane3.setPreferredSize(new Dimension(500, 100));
        jScrollPane3.getViewport().add(table, null);
        btnAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnAdd_actionPerformed(e);
            }
        });
        btnDelete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnRemove_actionPerformed(e);
            }
        });
        table.setEditable(true);
        // When a row's bb2.bpId client property changes (the event name carries a "CP:" prefix and
        // is compared ignoring case), the boilerplate text for the new id is looked up and stored
        // in bb2.bplate.
        table.getDataBox().addElementPropertyChangeListener(new
                PropertyChangeListener() {
            public void propertyChange(
                    PropertyChangeEvent evt) {
                if (evt.getPropertyName().
                    equalsIgnoreCase("CP:bb2.bpId")) {
                    ((Element) evt.getSource()).
                            putClientProperty("bb2.bplate",
                            SOBoilerPlateActionManager.getBPFromID(evt.
                            getNewValue().toString()));
                }
            }
        });
        // The settings are read a second time here. The instruction panel is placed only when the
        // feature is on, but its table and buttons below are wired either way.
        try {
        	CompanyVO comvo = CompanySettingServerActionManager.getInstance().getCompanySettings();
            if(comvo.isCustomerInstruction()){
                this.add(cusPane, null);
            }
        } catch (ServerActionException e1) {
            e1.printStackTrace();
        }

        cusPane.add(jScrollPane4, BorderLayout.CENTER);
        cusPane.add(btnPane2, BorderLayout.SOUTH);
        btnPane2.add(btnAdd2);
        btnPane2.add(btnDelete2);
        cusPane.add(jLabel4, BorderLayout.NORTH);
        jScrollPane4.setPreferredSize(new Dimension(500, 100));
        jScrollPane4.getViewport().add(citable, null);
        btnAdd2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnAdd2_actionPerformed(e);
            }
        });
        btnDelete2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnRemove_actionPerformed2(e);
            }
        });
        citable.setEditable(true);
        citable.getDataBox().addElementPropertyChangeListener(new
                PropertyChangeListener() {
            public void propertyChange(
                    PropertyChangeEvent ect) {
                // The new instruction id is parsed with Integer.valueOf. A value that is not
                // numeric makes the listener throw instead of filling in bb2.ciDescribes.
                if (ect.getPropertyName().
                    equalsIgnoreCase("CP:bb2.instructid")) {
                    ((Element) ect.getSource()).putClientProperty("bb2.ciDescribes",
                            CustomerInstructionActionManager.getRemarkbydes(Integer.valueOf(ect.getNewValue().toString())));
                }
            }
        });

    }

    /**
     * Creates an empty instruction row keyed by the order number and the next instruction id. Its
     * text is filled in once an id is picked in the table.
     */
    void btnAdd2_actionPerformed(ActionEvent e) {
        OrderInstructionVO cusVo = new OrderInstructionVO();

        OrderInstructionPK ciPk = new OrderInstructionPK(vo.
                                                          getSalesOrderNumber(),
                                                          new Byte((byte)
                getMaxItemIdForCi()));
        cusVo.setPk(ciPk);
        citable.addElement(cusVo);
    }

    void btnAdd_actionPerformed(ActionEvent e) {
        OrderBoilerplateVO bpVo = new OrderBoilerplateVO();

        OrderBoilerplatePK bpPk = new OrderBoilerplatePK(vo.
                getSalesOrderNumber(),
                new Byte((byte) getMaxItemId()));
        bpVo.setPk(bpPk);
        table.addElement(bpVo);
    }

    /**
     * Scans every boilerplate row and returns the largest ii plus one. An empty table gives 1, and
     * ids 1, 2 and 5 give 6, so gaps are never reused.
     */
    private int getMaxItemId() {
        int result = 0;
        Iterator it = table.getAllObject().iterator();
        while (it.hasNext()) {
            OrderBoilerplateVO itemVo = (OrderBoilerplateVO) it.next();
            result = itemVo.getPk().getIi().intValue() > result ?
                     itemVo.getPk().getIi().intValue() : result;
        }
        return ++result;
    }

    private int getMaxItemIdForCi() {
        int result = 0;
        Iterator it = citable.getAllObject().iterator();
        while (it.hasNext()) {
            OrderInstructionVO itemVo = (OrderInstructionVO) it.next();
            result = itemVo.getPk().getIi().intValue() > result ?
                     itemVo.getPk().getIi().intValue() : result;
        }
        return ++result;
    }

    /**
     * Removes the selected boilerplate rows without renumbering the rest. The next new row still
     * takes the maximum plus one.
     */
    void btnRemove_actionPerformed(ActionEvent e) {
        table.getDataBox().removeSelectedElements();
    }

    void btnRemove_actionPerformed2(ActionEvent e) {
        citable.getDataBox().removeSelectedElements();
    }

    public void afterActive() {
    }

    /**
     * Shows the shared cancel warning. The wizard may cancel only when the user answers yes.
     */
    public boolean beforeCancel() {
        int answer = CommonUI.showCancelWarningMessage(this);
        return answer == JOptionPane.YES_OPTION;
    }

    public boolean beforeFinish() {
        return true;
    }

    /**
     * Formats the step's description with the order number, so vo must be set before this is
     * called.
     */
    public String getDescription() {
        return SalesUtil.getString("UWSalesOrderDescriptionPane.ReturnTextMessage",
                                   vo.getSalesOrderNumber());
    }

    public String getTitle() {
        return SalesUtil.getString("UWSalesOrderDescriptionPane.ReturnText");
    }

    public void doHelp() {
    }

    public boolean isCancelable() {
        return true;
    }

    public boolean isFinishable() {
        return true;
    }

    /**
     * Text fields are trimmed through ClientUtil before they are read. Blank rows are dropped
     * before each table's rows are copied into the order, so they are never saved. The method
     * always returns true, so it never blocks leaving the step.
     */
    public boolean beforeLeave() {
        ClientUtil.trimWindowTextFields(this);
        if (vo != null) {
            checkTable();
            vo.setBoilerplates(table.getAllObject());
            checkCiTable();
            vo.setCiDescribeSet(citable.getAllObject());
            vo.setSalesOrderComments(txtComments.getText());
            vo.setSalesOrderPrivateNotes(txtPrivateNotes.getText());
        }
        return true;
    }
    /**
     * Drops boilerplate rows whose bpId is null or empty, using the iterator of the set that
     * getAllObject returns. If anything was dropped, the raw data is cleared and the filtered set
     * is reinstalled, so the view matches what gets saved. For example, rows with ids "A" and ""
     * leave only "A".
     */
    void checkTable() {
        Set s = table.getAllObject();
        boolean isEmpty = false;
        Iterator it = s.iterator();
        while (it.hasNext()) {
            OrderBoilerplateVO vo1 = (OrderBoilerplateVO) it.next();
            if ((vo1 == null) || (vo1.getBpId() == null) ||
                (vo1.getBpId().equalsIgnoreCase(""))) {
                it.remove();
                isEmpty = true;
            }
        }
        if (isEmpty) {
            table.getTableModel().clearRawData();
            table.installTableData(s);
        }

    }
    /**
     * Works like checkTable, but it tests ciDescribes, the instruction text, rather than the id.
     */
    void checkCiTable() {
        Set s = citable.getAllObject();
        boolean isEmpty = false;
        Iterator it = s.iterator();
        while (it.hasNext()) {
            OrderInstructionVO vo1 = (OrderInstructionVO) it.next();
            if ((vo1 == null) || (vo1.getCiDescribes() == null) ||
                (vo1.getCiDescribes().equalsIgnoreCase(""))) {
                it.remove();
                isEmpty = true;
            }
        }
        if (isEmpty) {
            citable.getTableModel().clearRawData();
            citable.installTableData(s);
        }
    }
 }
