/*
 * Window that shows every picture of a part in its own tab, with buttons to make the selected
 * picture the main one, save it as a PNG file or delete it. The pictures vector and the tabs are
 * kept in the same order, so the selected tab index picks the picture for each action. Changes go
 * to the engineering server first; then the local vector and tabs are updated. refresh asks the
 * owning PartDetailUI to refresh and closes this window once no pictures remain. isReset mutes the
 * tab listener while the tabs are rebuilt.
 */
package bb.app.lite2.eng.part;

import bb.common.BB2Picture;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.IconStore;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.part.PartUIData;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DeleteButton;
import bb.gui.swing.RefreshAction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PartPictureUI
    extends ClientUI {

    JPanel mainPane = new JPanel();
    BorderLayout mainPaneLayout = new BorderLayout();
    ButtonPane windowButtonPane = ButtonPaneFactory.createButtonPane(
        "help|close");
    JTabbedPane tabPane = new JTabbedPane();
    /**
     * Shared with the caller. The index of each entry must equal its tab index, which deletePic
     * keeps by removing from both.
     */
    Vector<BB2Picture> pictures = null;
    BB2UIButton btnSave = new BB2UIButton(EngineeringUtil.getString("PartPictureUI.Save"),
                                          IconStore.SAVE_ICON);
    DeleteButton btnDelete = new DeleteButton();
    BB2UIButton btnMasterPic = new BB2UIButton(EngineeringUtil.getString(
        "PartPictureUI.ResetMasterPic"));
    PartDetailUI partUI;

    /**
     * True while setMasterPic rebuilds the tabs, so selection changes caused by removeAll and
     * re-adding are ignored.
     */
    private boolean isReset = false;

    /**
     * init must run before initData so the tab listener and buttons exist when the tabs are added.
     */
    public PartPictureUI(PartDetailUI partUI, String title,
                         Vector<BB2Picture> pictures) {
        this.setTitle(title);
        this.partUI = partUI;
        this.pictures = pictures;
        init();
        initData();
        ClientUtil.setupWindow(this);
    }

    /**
     * Adds one tab per picture in vector order; a null picture list leaves the window with no
     * tabs.
     */
    private void initData() {
        if (pictures == null) {
            return;
        }
        Vector<BB2Picture> largePictures = pictures;
        for (int i = 0; i < largePictures.size(); i++) {
            BB2Picture vo = largePictures.get(i);
            ImageIcon icon = null;
            // Pictures without bytes show the placeholder image. A read error is reported and
            // leaves that tab with no icon.
            if (vo.getContext() != null) {
                ByteArrayInputStream in = new ByteArrayInputStream(vo.
                    getContext());
                try {
                    // ImageIO.read returns null for bytes it cannot decode; those show the
                    // placeholder image too.
                    java.awt.image.BufferedImage img = ImageIO.read(in);
                    icon = img == null ? PartUIData.getNotFoundImage() : new ImageIcon(img);
                } catch (IOException e) {
                    ClientUtil.showException(this, e);
                }
            } else {
                icon = PartUIData.getNotFoundImage();
            }
            JPanel panel = new JPanel(new BorderLayout());
            JLabel label = new JLabel(icon);
            label.setOpaque(true);
            label.setBackground(Color.white);
            panel.add(new JScrollPane(label), BorderLayout.CENTER);
            // Tab title is width*height, such as 640*480, with the main-picture marker added for
            // the main picture.
            String title = vo.getWidth() + "*" + vo.getHeight();
            if (vo.isMainPicture()) {
                title += "(" +
                    EngineeringUtil.getString("AddPartPicPane.MainPicture") + ")";
                // The first tab is the one selected after a build. While isReset mutes the
                // listener, this keeps the button disabled when that tab is the main picture.
                if (i == 0) {
                    btnMasterPic.setEnabled(false);
                }
            }
            tabPane.add(panel, title);
        }
    }

    private void init() {
        mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        mainPane.setLayout(mainPaneLayout);
        this.add(mainPane, BorderLayout.CENTER);
        this.mainPane.add(tabPane, BorderLayout.CENTER);
        this.add(windowButtonPane, BorderLayout.SOUTH);
        windowButtonPane.getLeftButtonPane().add(btnMasterPic);
        windowButtonPane.getLeftButtonPane().add(btnSave);
        windowButtonPane.getLeftButtonPane().add(btnDelete);

        btnMasterPic.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setMasterPic();
            }
        });
        btnSave.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                savePic();
            }
        });
        btnDelete.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                deletePic();
            }
        });

        tabPane.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                if (isReset) {
                    return;
                }
                BB2Picture vo = pictures == null || pictures.isEmpty() ? null :
                    pictures.get(tabPane.getSelectedIndex());
                if (vo != null && vo.isMainPicture()) {
                    btnMasterPic.setEnabled(false);
                } else {
                    btnMasterPic.setEnabled(true);
                }
            }
        });
    }

    /**
     * Sets the flag, asks the server to make the selected picture main, and mirrors the change in
     * the local vector. It then rebuilds every tab so the marker moves, and refreshes the part
     * screen. On a server error the local data stays as it was.
     */
    private void setMasterPic() {
        this.isReset = true;
        BB2Picture vo = pictures.get(tabPane.getSelectedIndex());
        if (vo.isMainPicture()) {
            return;
        }
        try {
            EngServerActionManager.getInstance().resetMainPartPicture(vo.getId());
            resetMainPic(vo);
            this.tabPane.removeAll();
            initData();
            refresh();
            this.revalidate();
        } catch (ServerActionException e) {
            ClientUtil.showException(e);
        }
        this.isReset = false;
    }

    /**
     * Suggests a file name from part number and size: part A100 at 640 by 480 gives
     * A100_640_480.png.
     */
    private void savePic() {
        BB2Picture vo = pictures.get(tabPane.getSelectedIndex());
        JFileChooser chooser = new JFileChooser();
        File file = new File(partUI.vo.getPk().getPartNumber() + "_" +
                             vo.getWidth() + "_" + vo.getHeight() + ".png");
        chooser.setSelectedFile(file);
        // Applies the current look and feel to the chooser before it is shown.
        SwingUtilities.updateComponentTreeUI(chooser);
        int result = chooser.showSaveDialog(this);
        if (result == JFileChooser.APPROVE_OPTION) {
            // Placeholder pictures have no bytes, so there is nothing to save.
            if (vo.getContext() == null) {
                return;
            }
            ByteArrayInputStream in = new ByteArrayInputStream(vo.getContext());
            try {
                // The stored bytes are decoded again and written as PNG, whatever their original
                // format.
                ImageIcon picture = new ImageIcon(ImageIO.read(in));
                ClientUtil.saveImageToFile(picture, chooser.getSelectedFile(),
                                           "png");
            } catch (IOException e) {
                ClientUtil.showException(this, e);
            }
        }
    }

    /**
     * Asks for confirmation, then deletes on the server through an agent built from the picture
     * and the part key. After that it removes the picture from the vector and from the tabs.
     */
    private void deletePic() {
        if (CommonUI.showWarningConfirm(this,
                                        EngineeringUtil.getString(
                "PartPictureUI.Areyousuretodelete")
                                        , JOptionPane.OK_CANCEL_OPTION) !=
            JOptionPane.OK_OPTION) {
            return;
        }
        int i = tabPane.getSelectedIndex();
        BB2Picture vo = pictures.get(i);
        if (vo == null) {
            return;
        }
        try {
            EngServerActionManager.getInstance().deletePartPicture(
                PartActionManager.createAgent(vo,
                                              partUI.vo.getPk()));
            // Vector entry and tab are removed together to keep their indexes aligned.
            pictures.remove(vo);
            tabPane.remove(tabPane.getSelectedIndex());
            refresh();

        } catch (ServerActionException e) {
            ClientUtil.showException(this, e);
        }
    }

    /**
     * The callback runs through invokeRefresh on the part screen; when the last picture has been
     * deleted, it also disposes this window.
     */
    private void refresh() {
        ClientUtil.invokeRefresh(partUI, new RefreshAction() {
            @Override
            public void actionPerformed() {
                setVisible();
                if (pictures.isEmpty()) {
                    dispose();
                }
            }
        });
    }

    /**
     * Clears the main flag on all local pictures and sets it on vo, so exactly one is marked main
     * when vo is in the vector.
     */
    private void resetMainPic(BB2Picture vo) {
        Vector<BB2Picture> largePictures = pictures;
        for (int i = 0; i < largePictures.size(); i++) {
            BB2Picture o = largePictures.get(i);
            if (o.isMainPicture()) {
                o.setMainPicture(false);
            }
        }
        vo.setMainPicture(true);
    }

}
