/*
 * Edit screen for one ECR priority where the priority code is shown read-only and only the
 * description can be changed. The OK button calls update, which checks the description length,
 * saves it, reloads the priority from the server, refreshes the list when one was given, and
 * replaces this screen with a read-only ECRPriorityUI tab. When update rejects the input, the OK
 * handler opens a fresh edit screen for the same object and closes this one.
 */
package bb.gui.eng.ecr;

import bb.common.BB2Util;
import bb.common.ECRPriorityVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ECRPriorityEditUI
        extends ClientUI
{
    BorderLayout layout = new BorderLayout();
    JPanel mainPane = new JPanel();
    ButtonPane buttonPane = ButtonPaneFactory.createStandardEditUIButtonPane();
    BorderLayout mainPaneLayout = new BorderLayout();
    JPanel pane = new JPanel();
    TableLayout paneLayout = new TableLayout();
    JLabel lbPriority = new JLabel();
    DisplayTextField txtPriority = new DisplayTextField();
    JLabel lbDescription = new JLabel();
    JTextArea txtDescription = new JTextArea();
    /**
     * Set only by setVO; update writes the new description into this same object before saving it.
     */
    ECRPriorityVO vo = null;
    /**
     * May be null, as when the screen is opened after an add; update then skips the list refresh.
     */
    ECRPriorityListUI listUI = null;

    public ECRPriorityEditUI(ECRPriorityListUI listUI, ECRPriorityVO vo)
    {
        this.listUI = listUI;

        try
        {
            init();
            setVO(vo);
            ClientUtil.setHighlightComponent(txtPriority);
            ClientUtil.setupWindow(this);
        }
        catch (Exception ex)
        {
            // Setup failures are only printed; the object is still constructed.
            ex.printStackTrace();
        }
    }

    private void init()
    {
        txtDescription.setRows(3);
        setTitle(EngineeringUtil.getString("ECRPriorityEditUI.Title"));
        setLayout(layout);
        mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        mainPane.setLayout(mainPaneLayout);
        pane.setBorder(ClientUtil.createTitleBorder("", new Insets(10, 10, 10, 10)));
        pane.setLayout(paneLayout);
        lbPriority.setText(EngineeringUtil.getString("ECRPriorityEditUI.Priority"));
        lbDescription.setText(EngineeringUtil.getString("ECRPriorityEditUI.Description"));
        this.add(mainPane, BorderLayout.CENTER);
        mainPane.add(pane, BorderLayout.CENTER);
        pane.add(lbPriority, null);
        pane.add(txtPriority, null);
        pane.add(lbDescription, null);
        // The description area sits in a scroll pane, with setRows(3) above giving it a preferred
        // height of three lines.
        pane.add(new JScrollPane(txtDescription));

        add(buttonPane, BorderLayout.SOUTH);

        buttonPane.getOkButton().addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // False means the description was too long; the replacement screen is built from
                // vo, which already holds the rejected text, so the user sees it again with focus
                // in the description.
                if (!update())
                {
                    ECRPriorityEditUI ui = new ECRPriorityEditUI(listUI, vo);
                    AbstractMainUI.getInstance().showTab(ui);
                    ui.txtDescription.requestFocus();
                    dispose();
                }
            }
        });

        ClientUtil.setUpdateHighlightBorder(this);
    }

    private void setVO(ECRPriorityVO vo)
    {
        // A null argument leaves both the fields and vo unchanged.
        if (vo != null)
        {
            this.vo = vo;
            txtPriority.setText(vo.getPriority());
            // A missing or empty description shows as an empty area.
            if (BB2Util.isNotEmptyString(vo.getDescription()))
            {
                txtDescription.setText(vo.getDescription());
            }
            else
            {
                txtDescription.setText("");
            }
        }
    }

    private boolean update()
    {
        ClientUtil.trimWindowTextFields(this);
        // Trimming comes first so surrounding whitespace does not count toward the limit, and the
        // text goes into vo before the check, so a rejected value stays in vo.
        vo.setDescription(txtDescription.getText());
        try
        {
            // Descriptions of 255 characters or more are refused, so 254 is the longest accepted;
            // for example, a 300-character text shows the out-of-range message quoting 255 and
            // update returns false.
            if (vo.getDescription().length() >= 255)
            {
                CommonUI
                        .showMessage(
                                this,
                                EngineeringUtil
                                        .getString(
                                                "ECRPriorityEditPane.InputWordNumberOutRange",
                                                "255"));
                return false;
            }
            else
            {
                EngServerActionManager.getInstance().updateECRPriority(vo);
                // The priority is read back from the server after saving, so the view tab shows
                // the stored values rather than the local object.
                ECRPriorityVO priorityVo = EngServerActionManager
                        .getInstance().getECRPriorityByPriority(vo.getPriority());
                if (listUI != null)
                {
                    // A new action manager is created for the list only to run its refresh action.
                    listUI.createActionManager().getRefreshAction().actionPerformed(null);
                }
                ECRPriorityUI ui = new ECRPriorityUI();
                ui.setVO(priorityVo);
                AbstractMainUI.getInstance().showTab(ui);
                dispose();
            }
        }
        catch (ServerActionException ex)
        {
            // Server errors are printed and shown here, and update still returns true, so the OK
            // handler does not reopen the edit screen.
            ex.printStackTrace();
            CommonUI.showException(this, ex);
        }
        return true;
    }

}
