/*
 * Shows one scheduled task read-only in a TaskGeneralPane, with buttons to update it, run it now
 * and list its FTP files. setVO stores a TaskResult and loads the full task-definition map from
 * the server to attach the task's parameter format. It then fills the pane and shows the FTP
 * button only for tasks outside a fixed name list. Every server call identifies the task by
 * vo.getIi(), so setVO must come before any button action, retrieveVO or refresh. The nested field
 * class displays text with any ftpPassword value masked while keeping the real text for getText.
 */
package bb.gui.company;

import bb.common.BB2Task;
import bb.common.TaskFileResult;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.UpdateUIFactory;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class TaskDetailUI extends ClientUI implements DetailUI {
    private ButtonPane windowButtonPane = ButtonPaneFactory.createButtonPane("help,refresh,editWithoutClose|close");

    private TaskGeneralPane pane = new TaskGeneralPane();

    /**
     * Null until setVO; every method except getTitle reads it without a null check.
     */
    private TaskResult vo = null;

    private BB2UIButton btnRun = new BB2UIButton(CompanySettingsUtil.getString("TaskUI.Run"));

    private BB2UIButton btnFTPFile = new BB2UIButton(CompanySettingsUtil.getString("TaskUI.listFTPFile"));

    public TaskDetailUI() {
        setLayout(new BorderLayout());
        pane.setTextFiledEditable(false);
        add(windowButtonPane, BorderLayout.SOUTH);
        JPanel centerPane = new JPanel(new BorderLayout());
        centerPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        JScrollPane scrollPane = new JScrollPane(pane);
        scrollPane.setBorder(null);
        centerPane.add(scrollPane, BorderLayout.CENTER);

        pane.setBorder(ClientUtil.createTitleBorder("", new Insets(10, 10, 10, 10)));
        add(centerPane, BorderLayout.CENTER);
        windowButtonPane.getUpdateButton().setText(CompanySettingsUtil.getString("TaskUI.Update"));

        windowButtonPane.getLeftButtonPane().add(btnRun);
        windowButtonPane.getLeftButtonPane().add(btnFTPFile);
        // The update button opens a TaskUpdateUI seeded with the current vo and given this view as
        // setTaskUI. It is wrapped by UpdateUIFactory as the only step, and the same object is
        // passed again as the factory's last argument.
        windowButtonPane.getUpdateButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                TaskUpdateUI ui = new TaskUpdateUI();
                ui.setVO(vo);
                ui.setTaskUI(TaskDetailUI.this);
                AbstractMainUI.getInstance()
                        .showTab(
                                UpdateUIFactory.createUpdateUI(CompanySettingsUtil.getString("TaskUpdateUI.Title"),
                                        new UpdateStep[] { ui }, ui));
            }
        });

        btnRun.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                runManually();
            }

        });

        btnFTPFile.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listFTPFile();
            }

        });

        ClientUtil.setupWindow(this);
    }

    /**
     * The lookup key is the typed text itself.
     */
    public Object getLookUpPK(String text) {
        return text;
    }

    @Override
    public Object retrieveVO(Object key) throws ServerActionException {
        // Ignores the key: reloads the task by the current vo's id, updates that same object in
        // place and returns it.
        vo.setVO(CompanySettingServerActionManager.getInstance().getTask(vo.getIi()));
        return vo;
    }

    public void setVO(TaskResult vo) {
        this.vo = vo;
        try {
            // The task map is keyed by task name. If loading it fails, the error is shown and the
            // pane is still filled, without a parameter format.
            Map<String, BB2Task> bb2Task = CompanySettingServerActionManager.getInstance().getAllTasksList();
            BB2Task task = bb2Task.get(vo.getName());
            vo.setParamsFormat(task.getParams());
        } catch (ServerActionException e) {
            ClientUtil.showException(e);
        }
        this.pane.setVO(vo);
        this.setBtnFTPFileVisible();
    }

    @Override
    public String getTitle() {

        // Looks up a localized task name under "TaskEditPane." plus the task name; with no vo yet,
        // an empty string is passed.
        return CompanySettingsUtil.getString("TaskConcretGenerator.DetailTitle",
                vo != null ? CompanySettingsUtil.getString("TaskEditPane." + vo.getName()) : "");
    }

    /**
     * Shows the text with the ftpPassword value masked; getText returns the original text.
     */
    public static class DisplayWithPassWordTextField extends DisplayTextField {
        /**
         * Keeps the unmasked text that getText returns.
         */
        String t = "";

        /**
         * Only the first "ftpPassword=" value is masked, up to the next ";" or the end of the
         * text. For example, "host=a;ftpPassword=secret;port=21" shows as
         * "host=a;ftpPassword=********;port=21". The mask is always eight characters, whatever the
         * real length.
         */
        public void setText(String t) {
            this.t = t;
            String tt = "ftpPassword=";
            String text = "";
            int i = t.indexOf(tt);
            if (i == -1) {
                super.setText(t);
                return;
            }
            int j = t.indexOf(";", i);
            if (j == -1)
                j = t.length();
            text = t.substring(0, i + tt.length()) + "********" + t.substring(j, t.length());
            super.setText(text);
        }

        public String getText() {
            return t;
        }
    }

    public void refresh() {
        try {
            // A new TaskResult is built from the reloaded task, and the current vo's taskClass is
            // copied onto it.
            TaskResult result = new TaskResult();
            result.setVO(CompanySettingServerActionManager.getInstance().getTask(vo.getIi()));
            if (this.vo != null) {
                result.setTaskClass(this.vo.getTaskClass());
            }
            // setVO reloads the task map and refills the pane; if the reload throws
            // ServerActionException, the view stays as it was.
            setVO(result);
            repaint();
        } catch (ServerActionException e) {

        }
    }

    private void runManually() {
        try {
            // Run calls the server's exportEngSharingPart with this task's id, then reports
            // completion; a server error is shown instead.
            CompanySettingServerActionManager.getInstance().exportEngSharingPart(vo.getIi());
            CommonUI.showMessage(this, CompanySettingsUtil.getString("TaskEditPane.Operatefinished"));
        } catch (ServerActionException e) {
            ClientUtil.showException(e);
        }
    }

    private void listFTPFile() {
        TaskFileListUI ui = new TaskFileListUI();
        try {
            // The file list for the task's id is passed to the list view along with that id; on
            // failure the error is shown and no tab opens.
            Collection<TaskFileResult> list = CompanySettingServerActionManager.getInstance().getAllFileByTaskId(vo.getIi());
            ui.setVO(list, vo.getIi());
            AbstractMainUI.getInstance().showTab(ui);
        } catch (ServerActionException e) {
            ClientUtil.showException(e);
        }
    }

    private void setBtnFTPFileVisible() {
        String name = vo.getName();
        // Names are trimmed and compared without regard to case, so " backupinventory " also hides
        // the FTP button. Only these seven tasks hide it; every other task shows it.
        boolean aFlag = name.trim().equalsIgnoreCase("BackupInventory")
                || name.trim().equalsIgnoreCase("UnReadMessageNotify")
                || name.trim().equalsIgnoreCase("SOShipNotifyTask")
                || name.trim().equalsIgnoreCase("WOReceiveNotifyTask")
                || name.trim().equalsIgnoreCase("WOIssueNotifyTask")
                || name.trim().equalsIgnoreCase("POReceiveNotifyTask")
                || name.trim().equalsIgnoreCase("MaintainEquipmentTask");
        btnFTPFile.setVisible(!aFlag);
    }
}
