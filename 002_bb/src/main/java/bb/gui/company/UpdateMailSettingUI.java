/*
 * Shows a window for editing the system email account: a settings pane filled from the given
 * object, above a button bar. Pressing OK has the pane write its fields back into that object and
 * sends it to the server. On success it closes the window, saves the pane's checkbox state as a
 * client property, and opens a new tab showing the object the server returned. A server failure is
 * reported in a message.
 */
package bb.gui.company;

import bb.common.SmtpServerVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientConst;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *
 * <p>Title: the window for updating the system email account</p>
 *
 */
public class UpdateMailSettingUI extends ClientUI{

    MailSettingGeneralPane generalPane = new MailSettingGeneralPane(true);
    SmtpServerVO vo;

    public UpdateMailSettingUI(SmtpServerVO vo, boolean isAdd) {
        this.vo = vo;
        generalPane.setVO(vo);
        add(generalPane, BorderLayout.CENTER);

        ButtonPane windowButtonPane = ButtonPaneFactory.createButtonPane("help|okWithoutclose,addCancel");
        add(windowButtonPane, BorderLayout.SOUTH);

        // OK is wired only to showDetail, which decides whether the window closes.
        windowButtonPane.getOkButton().addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e){
                showDetail();
            }
        });

        setTitle(CompanySettingsUtil.getString("PrintLogoAddPane.UpdateEMailAccountSettings"));

        ClientUtil.setupWindow(this);
        ClientUtil.setUpdateHighlightBorder(this);

    }

    private void showDetail(){
        try {
            // When the pane rejects its input nothing is sent and the window stays as it is.
            if(generalPane.getVO() == false)
                return;
            // The object sent is the one the pane was given and has just filled; the new tab below
            // shows the server's returned copy, not this one.
            SmtpServerVO result =
                    CompanySettingServerActionManager.getInstance().updateSmtpServer(vo);
            // The window closes only once the server has taken the settings; on a failure it
            // stays open with the edits.
            dispose();
            // remember whether the system email account is required as the client default
            ClientUtil.saveClientProperty(ClientConst.SYSTEM_EMAILASSCOUT,
                String.valueOf(generalPane.txtRequireSystemEmailAccount.isSelected()));

            MailSettingUI ui = new MailSettingUI();
            ui.setVO(result);

            AbstractMainUI.getInstance().showTab(ui);
        } catch(ServerActionException e){
            ClientUtil.showException(this, e);
        }
    }
}
