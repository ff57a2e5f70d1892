/*
 * Edits the comments, private notes and boilerplate list of one QuoteVO, as a step panel that
 * implements UpdateStep. The constructor builds the components through init and then copies the
 * quote's boilerplates, comments and notes into the table and the two text areas. beforeLeave
 * trims the text, drops boilerplate rows that have no id, and writes everything back into the same
 * quote. The boilerplate table and its add and delete buttons are always built but only shown when
 * isShowBp is true. Even when hidden, the table's rows are still written back to the quote.
 */
package bb.app.lite2.sales.quote;

import bb.common.OrderBoilerplatePK;
import bb.common.OrderBoilerplateVO;
import bb.common.QuoteVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.sales.SalesUtil;
import bb.gui.sales.quote.boilerplate.QuoteBoilerPlateActionManager;
import bb.gui.swing.AddButton;
import bb.gui.swing.DeleteButton;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.TableLayout;
import bb.gui.swing.UpdateStep;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import calralia.Element;

public class UWQuoteDescriptionPane extends JPanel implements UpdateStep {
    private BorderLayout layout = new BorderLayout();
    private JPanel commentsPane = new JPanel();
    private JPanel bpPane = new JPanel();
    private JPanel notesPane = new JPanel();
    private BorderLayout bpPaneLayout = new BorderLayout();
    private BorderLayout notesPaneLayout = new BorderLayout();
    private GridLayout commentsPaneLayout = new GridLayout(1, 2);
    private JLabel commentsLabel = new JLabel();
    private JScrollPane commentsScroll = new JScrollPane();
    private JTextArea txtComments = new JTextArea();
    private JTextArea txtPrivateNotes = new JTextArea();
    private JScrollPane notesScroll = new JScrollPane();
    private JLabel notesLabel = new JLabel();
    /**
     * Rows of this table are cast to OrderBoilerplateVO by getMaxItemId and checkTable, so rows of
     * any other type would make those casts fail.
     */
    private HyperElementTable table = new HyperElementTable(
            "/bb/gui/conf/resource/QuoteBP.xml");
    private JPanel btnPane = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0,
            0));
    private AddButton btnAdd = new AddButton();
    private DeleteButton btnDelete = new DeleteButton();
    private JScrollPane bpScroll = new JScrollPane();
    private JLabel bpLabel = new JLabel();
    /**
     * Quote read in the constructor and updated in beforeLeave. When it is null the panel starts
     * blank and beforeLeave writes nothing back.
     */
    private QuoteVO vo = null;
    private TableLayout tableLayout = new TableLayout(10, 1);
    private JPanel commentsInputPane = new JPanel();
    private JPanel notesInputPane = new JPanel();
    /**
     * Chooses only whether bpPane is placed in the panel; the boilerplate table is filled and
     * saved either way.
     */
    private boolean isShowBp = false;

    /**
     * constructor method
     * 
     * @param vo
     *            QuoteVO
     */
    public UWQuoteDescriptionPane(QuoteVO vo) {
        this(vo, false);
    }

    /**
     * constructor method
     * 
     * @param vo
     *            QuoteVO
     * @param isShowBp
     *            boolean
     */
    public UWQuoteDescriptionPane(QuoteVO vo, boolean isShowBp) {
        this.isShowBp = isShowBp;
        try {
            // init must run before the quote values are copied in, so that the labels, areas and
            // table are already configured. Any exception is only printed, which can leave a
            // partly built panel.
            init();
            this.vo = vo;
            if (vo != null) {
                table.installTableData(vo.getBoilerplates());
                txtComments.setText(vo.getQuoteComments());
                txtPrivateNotes.setText(vo.getQuotePrivateNotes());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void init() {
        // One TableLayout instance is shared by both input panes, so it manages the comments pane
        // and the notes pane alike.
        this.commentsInputPane.setLayout(tableLayout);
        this.notesInputPane.setLayout(tableLayout);
        layout.setHgap(10);
        this.setLayout(layout);
        bpPane.setLayout(bpPaneLayout);
        notesPane.setLayout(notesPaneLayout);
        commentsPane.setLayout(commentsPaneLayout);
        commentsPaneLayout.setHgap(10);
        commentsLabel.setText(SalesUtil
                .getString("UWQuoteDescriptionPane.Comments"));
        txtComments.setText("");
        txtComments.setLineWrap(true);
        txtComments.setWrapStyleWord(true);
        txtComments.setRows(4);
        txtPrivateNotes.setWrapStyleWord(true);
        txtPrivateNotes.setText("");
        txtPrivateNotes.setLineWrap(true);
        txtPrivateNotes.setRows(4);
        notesLabel.setText(SalesUtil
                .getString("UWQuoteDescriptionPane.PrivateNotes"));
        bpLabel.setText(SalesUtil.getString("UWQuoteDescriptionPane.BP"));
        this.add(commentsPane, BorderLayout.NORTH);
        commentsPane.add(commentsInputPane);
        commentsPane.add(notesInputPane);
        commentsInputPane.add(commentsLabel, BorderLayout.NORTH);
        commentsInputPane.add(commentsScroll, BorderLayout.CENTER);
        commentsScroll.getViewport().add(txtComments, null);
        notesInputPane.add(notesLabel, BorderLayout.NORTH);
        notesInputPane.add(notesScroll, BorderLayout.CENTER);
        notesScroll.getViewport().add(txtPrivateNotes, null);
        // bpPane and its children are still assembled below when this is false; they are just
        // never added to the panel.
        if (isShowBp) {
            this.add(bpPane, BorderLayout.CENTER);
        }
        bpPane.add(bpScroll, BorderLayout.CENTER);
        bpPane.add(btnPane, BorderLayout.SOUTH);
        btnPane.add(btnAdd);
        btnPane.add(btnDelete);
        bpPane.add(bpLabel, BorderLayout.NORTH);
        bpScroll.getViewport().add(table, null);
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
        // Row cells can be edited, so a user can choose a boilerplate id directly in the table.
        table.setEditable(true);
        // keep the boilerplate object in sync with the chosen boilerplate id
        table.getDataBox().addElementPropertyChangeListener(
                new PropertyChangeListener() {

                    // When a row's bpId client property changes, the boilerplate found for the new
                    // id is stored on that same element under bb2.bplate, keeping the two in step.
                    // The property name is compared without regard to case.
                    public void propertyChange(PropertyChangeEvent evt) {
                        if (evt.getPropertyName().equalsIgnoreCase(
                                "CP:bb2.bpId")) {
                            Element element = (Element) evt.getSource();
                            element.putClientProperty("bb2.bplate",
                                    QuoteBoilerPlateActionManager
                                            .getBPFromID(evt.getNewValue()
                                                    .toString()));
                        }
                    }
                });
    }

    /**
     * button add event handler
     * 
     * @param e
     *            ActionEvent
     */
    void btnAdd_actionPerformed(ActionEvent e) {
        OrderBoilerplateVO bpVo = new OrderBoilerplateVO();
        // The key pairs the quote number with the next item id, e.g. rows with ids 1 and 3 give id
        // 4. The int is narrowed to a byte, so a value of 128 would become -128.
        OrderBoilerplatePK bpPk = new OrderBoilerplatePK(vo.getQuoteNumber(),
                new Byte((byte) this.getMaxItemId()));
        bpVo.setPk(bpPk);
        table.addElement(bpVo);
    }

    /**
     * get the next item id, one above the max id of existing table items
     * 
     * @return int
     */
    private int getMaxItemId() {
        // Scans every row for the largest key id, starting from 0, so an empty table gives 1 and
        // ids left by deleted rows below the maximum are not reused.
        int result = 0;
        for (Iterator it = table.getAllObject().iterator(); it.hasNext();) {
            OrderBoilerplateVO itemVo = (OrderBoilerplateVO) it.next();
            result = itemVo.getPk().getIi().intValue() > result ? itemVo.getPk()
                    .getIi().intValue()
                    : result;
        }
        return result + 1;
    }

    /**
     * button remove event handler
     * 
     * @param e
     *            ActionEvent
     */
    void btnRemove_actionPerformed(ActionEvent e) {
        // Only the rows selected in the table are removed; with no selection nothing changes.
        table.getDataBox().removeSelectedElements();
    }

    public void afterActive() {
    }

    public boolean beforeCancel() {
        // The step may be cancelled only if the user confirms the warning with OK.
        int answer = CommonUI.showCancelWarningMessage(this);
        return answer == JOptionPane.OK_OPTION;
    }

    public boolean beforeFinish() {
        // There is no validation, so finishing is never blocked by this step.
        return true;
    }

    public String getDescription() {
        return SalesUtil.getString(
                "UWQuoteDescriptionPane.ReturnTextMessage", vo.getQuoteNumber());
    }

    public String getTitle() {
        return SalesUtil.getString("UWQuoteDescriptionPane.ReturnText");
    }

    public void doHelp() {

    }

    public boolean isCancelable() {
        return true;
    }

    public boolean isFinishable() {
        return true;
    }

    public boolean beforeLeave() {
        // Text fields are trimmed first, so the comments and notes read below are stored without
        // surrounding whitespace.
        ClientUtil.trimWindowTextFields(this);
        if (vo != null) {
            // Blank rows are removed before the table's objects are copied, so boilerplates
            // without an id never reach the quote.
            checkTable();
            vo.setBoilerplates(table.getAllObject());
            vo.setQuoteComments(txtComments.getText());
            vo.setQuotePrivateNotes(txtPrivateNotes.getText());
        }
        return true;
    }

    /**
     * remove boilerplate entries without a boilerplate id from the table
     */
    void checkTable() {
        // A row is dropped if it is null or its bpId is null or empty, e.g. a row added by the add
        // button whose id was never chosen. Removal goes through the iterator of the set returned
        // by getAllObject.
        Set items = table.getAllObject();
        boolean isEmpty = false;
        for (Iterator it = items.iterator(); it.hasNext();) {
            OrderBoilerplateVO bpVo = (OrderBoilerplateVO) it.next();
            if (bpVo == null
                    || (bpVo.getBpId() == null || bpVo.getBpId().equalsIgnoreCase(
                            ""))) {
                it.remove();
                isEmpty = true;
            }
        }
        // If any row was dropped, the table model's raw data is cleared and the table is rebuilt
        // from the filtered set, so what is shown matches what is saved.
        if (isEmpty) {
            table.getTableModel().clearRawData();
            table.installTableData(items);
        }
    }
}
