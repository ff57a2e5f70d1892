/*
 * Wizard step, as an UpdateStep, that edits the comments and private notes of a return material
 * authorization. The constructor builds two labelled, word-wrapping text areas and fills them from
 * the VO when one is given. When the step is left, beforeLeave trims the window's text fields and
 * writes both texts back into that same VO. The other step callbacks accept finish, allow cancel
 * only after the user confirms, and supply a title and a description that uses the RMA number.
 */
package bb.app.lite2.sales.rma;

import bb.common.ReturnMaterialAuthorizationVO;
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

public class UWRmaDescriptionPane extends JPanel implements UpdateStep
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
    /**
     * Same object the caller passed in; beforeLeave writes into it, so the edits show up in the
     * caller's VO.
     */
    private ReturnMaterialAuthorizationVO vo = null;

    public UWRmaDescriptionPane(ReturnMaterialAuthorizationVO vo)
    {
        try
        {
            init();
            // With a null vo the areas stay empty, and beforeLeave later writes nothing back.
            this.vo = vo;
            if (vo != null)
            {
                txtComments.setText(vo.getRmaComments());
                txtPrivateNotes.setText(vo.getRmaPrivateNotes());
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void init()
    {
        // A single column of three rows with 5-pixel vertical gaps; the comments panel is added
        // first and the notes panel second.
        layout.setColumns(1);
        layout.setRows(3);
        layout.setVgap(5);
        this.setLayout(layout);
        notesPane.setLayout(borderLayout2);
        commentsPane.setLayout(borderLayout3);
        borderLayout3.setVgap(5);
        borderLayout2.setVgap(5);
        jLabel1.setText(SalesUtil.getString("UWRmaDescriptionPane.Comments"));
        txtComments.setText("");
        txtComments.setLineWrap(true);
        txtComments.setWrapStyleWord(true);
        txtComments.setRows(3);
        txtPrivateNotes.setWrapStyleWord(true);
        txtPrivateNotes.setText("");
        txtPrivateNotes.setLineWrap(true);
        txtPrivateNotes.setRows(3);
        jLabel2.setText(SalesUtil.getString("UWRmaDescriptionPane.PrivateNotes"));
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
    /**
     * Returns true only for a YES answer to the cancel warning; NO or a closed dialog keeps the
     * step open.
     */
    public boolean beforeCancel()
    {
        int answer = CommonUI.showCancelWarningMessage(this);
        return (answer == JOptionPane.YES_OPTION) ?
            true :
            false;
    }
    public boolean beforeFinish()
    {
        return true;
    }
    /**
     * Dereferences vo directly, so unlike the constructor and beforeLeave it requires a non-null
     * vo.
     */
    public java.lang.String getDescription()
    {
        return SalesUtil.getString("UWRmaDescriptionPane.HeaderDescritption",
                                   vo.getRmaNumber());
    }
    public java.lang.String getTitle()
    {
        return SalesUtil.getString("UWRmaDescriptionPane.ReturnText");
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

      /**
       * ClientUtil.trimWindowTextFields runs on this pane before the texts are read, so any
       * trimming it does is reflected in the stored values. The method always returns true, so
       * leaving the step is never blocked.
       */
      public boolean beforeLeave()
      {
        ClientUtil.trimWindowTextFields(this);
        if (vo != null)
        {
          vo.setRmaComments(txtComments.getText());
          vo.setRmaPrivateNotes(txtPrivateNotes.getText());
        }
        return true;
      }

}
