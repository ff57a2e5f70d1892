/*
 * Read-only detail window for one ECR priority that shows its priority code and description. setVO
 * fills the fields, the retrieveVO methods refetch the record from the engineering server by
 * priority code, and the edit button opens an edit tab for the current record. The parameterless
 * retrieveVO and the null-key path read vo, so a record must be set before they run.
 */
package bb.gui.eng.ecr;

import bb.common.ECRPriorityVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.JTextAreaLabel;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ECRPriorityUI extends ClientUI implements DetailUI {
  BorderLayout layout = new BorderLayout();
  JPanel mainPane = new JPanel();
  ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("help,refresh,edit|close");
  BorderLayout mainPaneLayout = new BorderLayout();
  JPanel pane = new JPanel();
  TableLayout paneLayout = new TableLayout();
  JLabel lbPriority = new JLabel();
  DisplayTextField txtPriority = new DisplayTextField();
  JLabel lbDescription = new JLabel();
  JTextAreaLabel txtDescription = new JTextAreaLabel();

  /**
   * Current record; it stays null until setVO or a successful retrieveVO(key) stores one, and the
   * edit button and the keyless refresh both read it.
   */
  ECRPriorityVO vo = null;
  public ECRPriorityUI() {
    init();
    ClientUtil.setHighlightComponent(txtPriority);
     ClientUtil.setupWindow(this);
  }

  private void init() {
    setTitle(EngineeringUtil.getString("ECRPriorityUI.Title"));
    setLayout(layout);
    mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
    mainPane.setLayout(mainPaneLayout);
    pane.setLayout(paneLayout);
    lbPriority.setText(EngineeringUtil.getString("ECRPriorityEditUI.Priority"));
    lbDescription.setText(EngineeringUtil.getString(
        "ECRPriorityEditUI.Description"));
    add(mainPane, BorderLayout.CENTER);
    mainPane.add(pane, BorderLayout.CENTER);
    pane.add(lbPriority, null);
    pane.add(txtPriority, null);
    pane.add(lbDescription, null);
    pane.add(new JScrollPane(txtDescription), null);
    add(buttonPane, BorderLayout.SOUTH);
    // The listener reads the vo field when clicked, so the edit tab gets whatever record is
    // current at that moment, not the one present at construction.
    buttonPane.getUpdateButton().addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        AbstractMainUI.getInstance().showTab(new ECRPriorityEditUI(null, vo));
      }
    });
  }

  public Object retrieveVO() throws ServerActionException {
    // Refetches by the current priority code but, unlike retrieveVO(Object), does not store the
    // result in vo.
    return EngServerActionManager.getInstance().getECRPriorityByPriority(vo.
        getPriority());
  }

  public void setVO(ECRPriorityVO vo) {
    // A null argument is ignored, so the previous record and the displayed text stay in place.
    if (vo != null) {
      this.vo = vo;
      txtPriority.setText(vo.getPriority());
      txtDescription.setText(vo.getDescription());
    }
  }

  public Object retrieveVO(Object key) throws ServerActionException{
    ECRPriorityVO temp;
    // A null key refreshes the current record; any other key is turned into a priority code with
    // toString, such as the text returned by getLookUpPK.
    if (key == null)
      temp = EngServerActionManager.getInstance().
          getECRPriorityByPriority(vo.getPriority());
    else
      temp = EngServerActionManager.getInstance().getECRPriorityByPriority(key.
          toString());
    // Only a found record replaces vo; the text fields are not updated here, and a null result
    // leaves the old record and returns null.
    if (temp != null) {
      vo = temp;
      return vo;
    }
    else
      return null;
  }

    /**
     * Lookup text is used unchanged as the key for retrieveVO(Object).
     */
    public Object getLookUpPK(String text) {
       return text;
    }

}
