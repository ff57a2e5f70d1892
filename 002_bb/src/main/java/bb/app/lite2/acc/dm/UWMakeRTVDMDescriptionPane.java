/*
 * Step page that shows the shipper's comments above a private-notes area, both as non-editable
 * wrapped text. The constructor builds the layout and then copies the comments from the
 * RtvShipperVO. getDescription and getTitle supply localized text for the step. Leaving and
 * finishing are never blocked, and cancelling needs the user's confirmation.
 */
package bb.app.lite2.acc.dm;

import bb.common.RtvShipperVO;
import bb.gui.CommonUI;
import bb.gui.swing.UpdateStep;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class UWMakeRTVDMDescriptionPane extends JPanel implements UpdateStep {

  //properties
  GridLayout layout = new GridLayout();
  JPanel commentsPane = new JPanel();
  JPanel notesPane = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  BorderLayout borderLayout3 = new BorderLayout();
  JLabel jLabel1 = new JLabel();
  JScrollPane jScrollPane1 = new JScrollPane();
  JTextArea txtComments = new JTextArea();
  JTextArea txtPrivateNotes = new JTextArea();
  JScrollPane jScrollPane2 = new JScrollPane();
  JLabel jLabel2 = new JLabel();
  /**
   * Kept for getDescription, which reads its shipper number.
   */
  RtvShipperVO vo = null;

  public UWMakeRTVDMDescriptionPane(RtvShipperVO vo) {
    // init runs before vo is stored, so the layout does not depend on vo; any exception is
    // printed, not rethrown, so the constructor always returns a pane.
    try {
      this.init();
      this.vo = vo;
      if (vo != null) {
        txtComments.setText(vo.getComments());
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

//UI managers

  private void init() {
      layout.setColumns(1);
      // Three rows by one column, but only two panes are added, so the third row stays empty
      // space.
      layout.setRows(3);
      layout.setVgap(5);
      this.setLayout(layout);

      notesPane.setLayout(borderLayout2);
      commentsPane.setLayout(borderLayout3);
      borderLayout3.setVgap(5);
      borderLayout2.setVgap(5);
      txtPrivateNotes.setRows(3);
      txtComments.setRows(3);
      jLabel1.setText(WareHouseUtil.getString(
              "UWShipperDescriptionPane.Comments"));
      txtComments.setEditable(false);
      txtComments.setText("");
      txtComments.setWrapStyleWord(true);
      txtPrivateNotes.setWrapStyleWord(true);
      txtPrivateNotes.setEditable(false);
      txtPrivateNotes.setText("");
      jLabel2.setText(WareHouseUtil.getString(
              "UWShipperDescriptionPane.PrivateNotes"));
      this.add(commentsPane, null);
      commentsPane.add(jLabel1, BorderLayout.NORTH);
      commentsPane.add(jScrollPane1, BorderLayout.CENTER);
      jScrollPane1.getViewport().add(txtComments, null);
      this.add(notesPane, null);
      notesPane.add(jScrollPane2, BorderLayout.CENTER);
      notesPane.add(jLabel2, BorderLayout.NORTH);
      jScrollPane2.getViewport().add(txtPrivateNotes, null);
  }

  public void afterActive() {
  }

  public boolean beforeCancel() {
    // Returns true only when the user answers Yes to the cancel warning; any other answer keeps
    // the step open.
    int answer = CommonUI.showCancelWarningMessage(this);
    return answer == JOptionPane.YES_OPTION;
  }

  public boolean beforeFinish() {
    return true;
  }

  public void doHelp() {
  }

  public boolean isCancelable() {
    return true;
  }

  public boolean isFinishable() {
    return true;
  }

   public String getDescription()
  {
    // The shipper number is passed as the argument of the localized description message.
    return WareHouseUtil.getString("UWShipperDescriptionPane.Description",vo.getRtvShipperNumber());
  }

  public String getTitle()
  {
    return WareHouseUtil.getString("UWShipperDescriptionPane.ReturnText");
  }

  public boolean beforeLeave() {
    return true;
  }
}
