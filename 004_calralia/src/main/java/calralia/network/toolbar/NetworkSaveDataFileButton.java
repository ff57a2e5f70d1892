/*
 * Lets the user save the network's data box to an XML file after picking options. A click clears
 * the selection and shows a modal options dialog that is built once and reused. Its confirm button
 * copies the five check box states into this button's fields, hides the dialog and calls
 * saveDataFile. That method asks for a file name, appends ".xml" when needed, turns the fields
 * into a DataBoxOutputSetting and writes the box. The chooser and dialog are created lazily and
 * kept, so their state carries over from one save to the next.
 */
package calralia.network.toolbar;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

import calralia.DataBoxOutputSetting;
import calralia.Element;
import calralia.SubNetworkPersistentFilter;
import calralia.TSubNetwork;
import calralia.TUIManager;
import calralia.CalraLiaUtil;
import calralia.base.util.ComponentUtil;
import calralia.network.TNetwork;

/**
 * this button saves the data to an xml file after asking for five options:
 * withElementId , layers , alarm , onlyCurrentSubnetwork , image data;
 * each option is used when its box is checked and confirmed
 */
public class NetworkSaveDataFileButton extends BaseNetworkButton {

    /**
     * This is created on the first save and reused, so later saves open with the same chooser
     * instance and its current directory.
     */
    protected JFileChooser chooser = null;
    /**
     * These five flags are written only by the confirm button and read by saveDataFile, and each
     * value lasts until the next confirm.
     */
    private boolean withElementId;
    private boolean withLayers;
    private boolean withAlarmState;
    private boolean currentSubNetworkOnly;
    private boolean withImages;
    /**
     * This is built on the first click, owned by the network's window.
     */
    private SaveOptionsDialog saveOptionsDialog = null;

    private void saveDataFile() {

        if (chooser == null) {
            chooser = new JFileChooser();
            chooser.setFileFilter(new FileFilter() {

                public boolean accept(File f) {
                    return f.isDirectory() || f.getName().toLowerCase().endsWith(".xml");
                }

                public String getDescription() {
                    return "XML File";
                }
            });
        }

        String fileName = null;
        // Cancelling or closing the chooser leaves fileName null, and the method returns without
        // writing anything.
        int returnVal = chooser.showSaveDialog(ComponentUtil.getWindowAncestor(network));
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            fileName = chooser.getSelectedFile().getAbsolutePath();
        }
        if (fileName == null) {
            return;
        }
        // The check ignores case, so "net" becomes "net.xml" while "Net.Xml" is kept as it is.
        if (!fileName.toUpperCase().endsWith(".XML")) {
            fileName = fileName + ".xml";
        }
        try {
            DataBoxOutputSetting setting = new DataBoxOutputSetting();
            setting.setWithElementId(withElementId);
            setting.setWithAlarmState(withAlarmState);
            setting.setWithLayers(withLayers);
            // When this box is unchecked, no element filter is set on the setting.
            if (currentSubNetworkOnly) {
                TSubNetwork subNetwork = network.getCurrentSubNetwork();
                setting.setElementFilter(new SubNetworkPersistentFilter(subNetwork));
            }
            // Each element adds its image URL and its icon URL. Because the keys are URLs, a URL
            // shared by several elements is stored once, and the later put replaces the earlier
            // one.
            if (withImages) {
                Map images = new HashMap();
                for (Iterator it = network.getDataBox().iterator();it.hasNext();) {
                    Element element = (Element) it.next();
                    putImageData(images, element.getImageURL());
                    putImageData(images, element.getIconURL());
                }
                setting.setImages(images);
            }
            network.getDataBox().output(fileName, setting);
        } catch (IOException ex) {
            // Only IOException is caught here, and it is passed to handleError with no parent
            // component.
            CalraLiaUtil.handleError(null, ex);
        }
    }

    /**
     * Loads the image at url, re-encodes it as PNG bytes and stores the Base64 text under that
     * url; if the url yields no icon, nothing is added.
     */
    private void putImageData(Map map, String url) {

        ImageIcon image = CalraLiaUtil.getImageIcon(url, false);
        if (image != null) {
            byte[] data = CalraLiaUtil.getByteArrayFromImage(image.getImage(), "png");
            map.put(url, CalraLiaUtil.encodeBase64Buffer(data));
        }
    }

    public NetworkSaveDataFileButton(final TNetwork network) {
        super(network);
        addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                network.clearSelection();

                // The owner is the network's window ancestor, and any owner that is not a Frame is
                // cast to Dialog.
                if (saveOptionsDialog == null) {
                    Window parent = ComponentUtil.getWindowAncestor(network);
                    if (parent instanceof Frame) {
                        saveOptionsDialog = new SaveOptionsDialog((Frame) parent);
                    } else {
                        saveOptionsDialog = new SaveOptionsDialog((Dialog) parent);
                    }
                }
                // The dialog is modal, so this call blocks until confirm or the window's close
                // control hides it. Closing hides the dialog without saving, and the check boxes
                // keep their state for the next click.
                saveOptionsDialog.setVisible(true);
            }
        });




    }

    class SaveOptionsDialog extends JDialog {

        private JCheckBox elementIdCheckBox;

        private JCheckBox layersCheckBox;

        private JCheckBox alarmStateCheckBox;

        private JCheckBox currentSubNetworkCheckBox;

        private JCheckBox imagesCheckBox;

        private JButton confirmButton;

        public SaveOptionsDialog(Frame parent) {
            super(parent);
            initComponents();
        }

        public SaveOptionsDialog(Dialog parent) {
            super(parent);
            initComponents();
        }

        private void initComponents() {
            // JDialog has no getToolTipText, so inside this inner class the call resolves to the
            // outer button. The title is therefore the button's tooltip at the time the dialog is
            // built.
            setTitle(getToolTipText());
            setModal(true);
            JPanel container = new JPanel(new BorderLayout());
            container.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            setContentPane(container);
            JPanel p = new JPanel();
            // There are five rows, one per check box, and they show in add order, not in the order
            // the boxes were created.
            p.setLayout(new GridLayout(5, 1));
            currentSubNetworkCheckBox = new JCheckBox(CalraLiaUtil.getString("SAVE_CURRENT_SUBNETWORK"));
            // The element id, layers and alarm state boxes start from TUIManager settings, while
            // the subnetwork and image boxes start unchecked.
            elementIdCheckBox = new JCheckBox(CalraLiaUtil.getString("SAVE_ELEMENT_ID"), TUIManager.getBoolean("xml.output.with.elementid"));
            layersCheckBox = new JCheckBox(CalraLiaUtil.getString("SAVE_LAYERS"), TUIManager.getBoolean("xml.output.with.layers"));
            alarmStateCheckBox = new JCheckBox(CalraLiaUtil.getString("SAVE_ALARM_STATE"), TUIManager.getBoolean("xml.output.with.alarmstate"));
            imagesCheckBox = new JCheckBox(CalraLiaUtil.getString("SAVE_IMAGE_DATA"));
            p.add(elementIdCheckBox);
            p.add(layersCheckBox);
            p.add(alarmStateCheckBox);
            p.add(currentSubNetworkCheckBox);
            p.add(imagesCheckBox);
            
            JPanel command = new JPanel(new BorderLayout());
            confirmButton = new JButton(CalraLiaUtil.getString("CONFIRM"));
            confirmButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The fields must be written before saveDataFile runs, because it reads them
                    // rather than the check boxes.
                    withElementId = elementIdCheckBox.isSelected();
                    withLayers = layersCheckBox.isSelected();
                    currentSubNetworkOnly = currentSubNetworkCheckBox.isSelected();
                    withAlarmState = alarmStateCheckBox.isSelected();
                    withImages = imagesCheckBox.isSelected();
                    // The dialog is hidden before saving, so it is no longer shown while the file
                    // chooser is open or after a cancel.
                    setVisible(false);
                    saveDataFile();
                }
            });
            command.add(confirmButton, BorderLayout.EAST);

            container.add(p, BorderLayout.CENTER);
            container.add(command, BorderLayout.SOUTH);
            // Pressing Enter in the dialog triggers confirm.
            getRootPane().setDefaultButton(confirmButton);

            setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

            // The size is fixed at 250 by 200 pixels and set before centering, so centering uses
            // the final size.
            setSize(250, 200);
            setResizable(false);

            CalraLiaUtil.centerWindow(this);
        }
    }
}
