/*
 * A wizard step that edits a sales order's comments and private notes. The constructor builds the
 * two text areas and copies the order's text into them. beforeLeave trims the window's text fields
 * and writes both areas back to the same SalesOrderVO. Cancelling asks the user to confirm, while
 * finishing is always allowed. With a null order the areas stay empty and nothing is written back.
 */
package bb.app.lite2.sales.so;

import bb.common.SalesOrderVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.UpdateStep;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class UWSalesOrderDescriptionPane
extends JPanel implements UpdateStep
{
    private GridLayout layout = new GridLayout();
    private JPanel commentsPane = new JPanel();
    private JPanel notesPane = new JPanel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private BorderLayout borderLayout3 = new BorderLayout();
    private JLabel jLabel1 = new JLabel();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTextArea txtComments = new JTextArea();
    private JTextArea txtPrivateNotes = new JTextArea();
    private JScrollPane jScrollPane2 = new JScrollPane();
    private JLabel jLabel2 = new JLabel();

    private SalesOrderVO vo = null;

    /**
     * init runs before the order is stored. Any exception here, from layout or from the order's
     * getters, is printed and swallowed, so the pane can come up partly filled.
     */
    public UWSalesOrderDescriptionPane(SalesOrderVO vo)
    {
        try
        {
            init();
            this.vo = vo;
            if (vo != null)
            {
                txtComments.setText(vo.getSalesOrderComments());
                txtPrivateNotes.setText(vo.getSalesOrderPrivateNotes());
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void init()
    {
        layout.setColumns(1);
        // With rows set to 3, GridLayout ignores the column count and gives each row a third of
        // the height. Only two panels are added, so the bottom third stays blank.
        layout.setRows(3);
        layout.setVgap(5);
        this.setLayout(layout);

        notesPane.setLayout(borderLayout2);
        commentsPane.setLayout(borderLayout3);
        borderLayout3.setVgap(5);
        borderLayout2.setVgap(5);
        
        jLabel1.setText(SalesUtil.getString("UWSalesOrderDescriptionPane.Comments"));
        txtComments.setRows(3);
        txtPrivateNotes.setRows(3);
        // The areas start empty so that a null order shows blank text; the constructor overwrites
        // them when an order is given.
        txtComments.setText("");
        txtComments.setLineWrap(true);
        txtComments.setWrapStyleWord(true);
        txtPrivateNotes.setWrapStyleWord(true);
        txtPrivateNotes.setText("");
        txtPrivateNotes.setLineWrap(true);
        jLabel2.setText(SalesUtil.getString("UWSalesOrderDescriptionPane.PrivateNotes"));
        this.add(commentsPane, null);
        commentsPane.add(jLabel1, BorderLayout.NORTH);
        commentsPane.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(txtComments, null);
        this.add(notesPane, null);
        notesPane.add(jScrollPane2, BorderLayout.CENTER);
        notesPane.add(jLabel2, BorderLayout.NORTH);
        jScrollPane2.getViewport().add(txtPrivateNotes, null);
    }

    public void afterActive()
    {

    }

    public boolean beforeCancel()
    {
        // Only a YES answer to the cancel warning returns true; any other answer, including
        // closing the dialog, returns false.
        int answer = CommonUI.showCancelWarningMessage(this);
        return (answer == JOptionPane.YES_OPTION);
    }

    public boolean beforeFinish()
    {
        return true;
    }

    public boolean beforeLeave()
    {
        // ClientUtil.trimWindowTextFields is run on the pane before the areas are read, so the
        // values stored are those left after that pass.
        ClientUtil.trimWindowTextFields(this);
        // With no order there is nothing to write to, but leaving is still allowed.
        if(vo!=null)
        {
            vo.setSalesOrderComments(txtComments.getText());
            vo.setSalesOrderPrivateNotes(txtPrivateNotes.getText());
        }
        return true;
    }

    public String getDescription()
    {
        // The message is formatted with the order number, so it needs a non-null order.
        return SalesUtil.getString("UWSalesOrderDescriptionPane.ReturnTextMessage", vo.getSalesOrderNumber());
    }

    public String getTitle()
    {
        return SalesUtil.getString("UWSalesOrderDescriptionPane.ReturnText");
    }

    public void doHelp()
    {

    }

    public boolean isCancelable()
    {
        return true;
    }

    public boolean isFinishable()
    {
        return true;
    }
}
