/*
 * Lets the user pick an image file for one part, shows the image's type and pixel size, and
 * uploads it to the server as a part picture. The button listener sets the shared fields file and
 * image, which add() requires before building a PartPictureVO. add() wraps that VO in an agent,
 * attaches the file's bytes and sends it through EngServerActionManager. Afterwards getFollowingUI
 * refreshes the owning part detail window instead of supplying a next pane.
 */
package bb.app.lite2.eng.part;

import bb.common.MiscDocAgent;
import bb.common.PartPK;
import bb.common.PartPictureVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.FileChooserManager;
import bb.gui.swing.OpenFileButton;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * < AddPartPicPane > adds a picture to a part
 */
public class AddPartPicPane extends AddActionPane {
    JLabel lbPartNumber = new JLabel();
    DisplayTextField txtPartNumber = new DisplayTextField();
    JLabel lbType = new JLabel();
    DisplayTextField txtType = new DisplayTextField();
    JLabel lbWidth = new JLabel();   //width
    DisplayTextField txtWidth = new DisplayTextField();
    JLabel lbHeight = new JLabel();  //height
    DisplayTextField txtHeight = new DisplayTextField();
    JLabel lbExtension = new JLabel();
    DisplayTextField txtExtension = new DisplayTextField();  // File extension
    JLabel lbPic = new JLabel();
    JTextField txtPic = new JTextField(15);  //image file path
    OpenFileButton btnPic = new OpenFileButton();
    JPanel picPane = new JPanel(new BorderLayout());  // Image panel
    JCheckBox cbMainPicture = new JCheckBox(EngineeringUtil.getString("AddPartPicPane.MainPicture"));

    /**
     * The part the picture belongs to; the constructor dereferences it, so it must be non-null.
     */
    PartPK pk = null;  
    PartDetailUI partUI = null;

    ImageIcon image;
    /**
     * Set by the picture button's listener and reset to null whenever a chosen file is rejected or
     * cannot be read.
     */
    File file = null;

    public AddPartPicPane(PartDetailUI partUI, PartPK pk) {
        this.pk = pk;
        this.partUI = partUI;

        init();
        txtPartNumber.setText(pk.getPartNumber());
        txtType.setText(pk.getPartType());
    }

	private void init() {
        lbPartNumber.setText(EngineeringUtil.getString("AddPartUI.PartNumber"));
        lbType.setText(EngineeringUtil.getString("AddPartUI.PartType"));
        lbWidth.setText(EngineeringUtil.getString("AddPartPicPane.Width"));
        lbHeight.setText(EngineeringUtil.getString("AddPartPicPane.Height"));
        lbExtension.setText(EngineeringUtil.getString("AddPartPicPane.FileType"));
        lbPic.setText(EngineeringUtil.getString("AddPartPicPane.Picture"));

        // Components are added in label/value order; the empty JLabel takes the place of a label
        // before the checkbox.
        setLayout(new TableLayout());
        add(lbPartNumber);
        add(txtPartNumber);
        add(lbType);
        add(txtType);
        add(lbExtension);
        add(txtExtension);
        add(lbWidth);  // Width
        add(txtWidth);
        add(lbHeight);
        add(txtHeight);
        add(lbPic);
        add(picPane);
        add(new JLabel(""));
        add(cbMainPicture);

        picPane.add(txtPic);
        picPane.add(btnPic, BorderLayout.EAST);
        
        ClientUtil.setRequisiteLabel(lbPic);

        btnPic.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
             {
                // A null result leaves every field as it was.
                file = FileChooserManager.getSelectedImageFile(btnPic);

                if (file != null) {
                    String type = ClientUtil.getFileExtension(file);

                    // Only these four extensions pass; any other shows a message and clears file
                    // so the reading step below is skipped.
                    if(!"jpeg".equals(type) && !"jpg".equals(type) && !"gif".equals(type) && !"png".equals(type)) {
                        ClientUtil.showMessage(AddPartPicPane.this, EngineeringUtil.getString("AddPartPicPane.SelectImage"));
                        file = null;
                    }
                }

                if (file != null) {
                    try {
                        // Width and height come from the decoded image; a 640 by 480 picture fills
                        // in 640 and 480 as formatted by getNumberString. Any exception while
                        // reading clears file and shows the error.
                        image =new ImageIcon(ImageIO.read(file)); 
                        txtExtension.setText(ClientUtil.getFileExtension(file));
                        txtWidth.setText(ClientUtil.getNumberString(Integer.valueOf(image.getIconWidth())));
                        txtHeight.setText(ClientUtil.getNumberString(Integer.valueOf(image.getIconHeight())));
                        txtPic.setText(file.getAbsolutePath());
                    }
                    catch (Exception ex) {
                        file = null;
                        ClientUtil.showException(AddPartPicPane.this, ex);
                    }
                }
            }
        });
    }
    
    public boolean add() throws Exception {
        // Both must be set, which only happens after a successful pick through the button.
        if (file == null || image == null) {
            CommonUI.showMessage(this, EngineeringUtil.getString("AddPartPicPane.MissingPictureFile"));
            txtPic.requestFocus();
            return false;
        }

        PartPictureVO vo = new PartPictureVO();
        vo.setPartNumber(pk.getPartNumber());
        vo.setPartType(pk.getPartType());
        // The displayed numbers may carry grouping commas, so "1,024" becomes 1024 before parsing.
        // A value beyond the Short range (over 32767) throws NumberFormatException, which leaves
        // add() through its throws clause.
        vo.setWidth(new Short(txtWidth.getText().replaceAll(",", "")));
        vo.setHeight(new Short(txtHeight.getText().replaceAll(",", "")));
        vo.setExtension(txtExtension.getText());
        vo.setMainPicture(cbMainPicture.isSelected());
        
        MiscDocAgent agent = PartActionManager.createAgent(vo);
        
        // The file is read at upload time, so the bytes sent are those on disk when add() runs,
        // not when the file was picked.
        FileInputStream fin = new FileInputStream(file);
        byte[] stream = new byte[fin.available()];
        fin.read(stream);
        agent.setDocument(stream);
        agent.setDocLength(stream.length);
        fin.close();

        // true is returned only after the upload call returns without throwing.
        EngServerActionManager.getInstance().uploadPartPicture(agent);
        return true;
    }

    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        // Adds 10 pixels of height to whatever the layout asks for.
        size.height += 10;

        return size;
    }

	public ClientUI getFollowingUI() throws Exception
	{		
        // Clicks the part detail window's refresh button so the new picture shows there; returning
        // null supplies no following UI.
        partUI.windowButtonPane.getRefreshButton().doClick();
        return null;
	}
}
