/*
 * Shows a modal, undecorated notice window with a transparent background, drawn as an image label
 * that carries a title, a message and confirm and close buttons. The title and message text come
 * from resource keys given to the constructor, with DPI-scaled numbers passed as arguments to the
 * lookup. Both buttons only dispose the dialog, and Enter triggers confirm. Because there is no
 * title bar, a mouse listener on the image label lets the user drag the window.
 */
package bb.gui.main;

import bb.gui.ClientConst;
import bb.gui.ClientUtil;
import bb.gui.IconStore;
import bb.gui.base.GeneralUtil;
import bb.gui.swing.BB2UIButton;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import calralia.CalraLiaUtil;

public class MainUINoticeDialog  extends JDialog {
	/**
	 * The DPI-scaled value 10 is passed as an argument to the localized button text.
	 */
	private BB2UIButton btnConfirm = new BB2UIButton(GeneralUtil.getString("MainUINoticeDialog.Continue", String.valueOf(ClientUtil.getDpiScaledSize(10))),IconStore.OK_ICON); //$NON-NLS-1$
	private JButton btnClose=new JButton();
	private JLabel lbContentMessage=new JLabel();
	private final JLabel lbContent=new JLabel();
	/**
	 * The first two constructors leave both keys at their defaults.
	 */
	private String txtTitleKey="";
	private String noticeContentKey="";
	
	/**
	 * Base sizes in unscaled pixels: scaled for the window size and the widths below, but passed
	 * unscaled to the background image load.
	 */
	private int width=530;
    private int height=230;
	public MainUINoticeDialog(Frame frame) {
		super(frame,true);
		init();
	}

	public MainUINoticeDialog(Dialog frame) {
		super(frame,true);
		init();
	}
	public MainUINoticeDialog(String txtTitleKey,String noticeContentKey,Frame frame) {
		super(frame,true);
		this.txtTitleKey=txtTitleKey;
		this.noticeContentKey=noticeContentKey;
		init();
	}
	/**
	 * The size is set before centerWindow so centering uses the final bounds.
	 */
	private void init(){
		this.setUndecorated(true);
	    ClientUtil.setWindowOpaque(this,false);
		this.setSize(ClientUtil.getDpiScaledSize(width), ClientUtil.getDpiScaledSize(height));
		CalraLiaUtil.centerWindow(MainUINoticeDialog.this);
		JPanel pane = new JPanel(new BorderLayout());
		pane.setOpaque(false);
		// The background label doubles as a container: its icon is painted behind the top, center
		// and bottom labels placed on it.
		this.lbContent.setLayout(new BorderLayout(0, 0));
		this.lbContent.setOpaque(false);
		this.lbContent.setIcon(ClientUtil.getImageIcon("/free/images/mainuinotice.png",width,height));  //$NON-NLS-1$
		pane.add(this.lbContent, BorderLayout.CENTER);
		// The listener field is already assigned here, because field initializers run before the
		// constructor body calls init.
		this.lbContent.addMouseListener(moveWindowListener);
		this.lbContent.addMouseMotionListener(moveWindowListener);
		this.btnClose.setIcon(ClientUtil.getImageIcon("/free/images/vip_2_close.png")); //$NON-NLS-1$
		this.btnClose.setToolTipText(GeneralUtil.getString("FreeLoginUI.Close")); //$NON-NLS-1$
		
		JLabel lbTop = new JLabel();
		JLabel lbCenter = new JLabel();
		JLabel lbBottom = new JLabel();
		lbBottom.setOpaque(false);
		lbCenter.setOpaque(false);
		lbTop.setOpaque(false);
		lbTop.setLayout(new FlowLayout(FlowLayout.LEFT, ClientUtil.getDpiScaledSize(17),  ClientUtil.getDpiScaledSize(5)));
        lbCenter.setLayout(new FlowLayout(FlowLayout.LEFT, ClientUtil.getDpiScaledSize(20),  ClientUtil.getDpiScaledSize(0)));
        lbBottom.setLayout(new FlowLayout(FlowLayout.RIGHT, ClientUtil.getDpiScaledSize(10), 0));
        
        this.lbContent.add(lbTop, BorderLayout.NORTH);
        this.lbContent.add(lbCenter, BorderLayout.CENTER);
        this.lbContent.add(lbBottom, BorderLayout.SOUTH);
		
	    JLabel lbTitle=new JLabel();
	    lbTitle.setText(GeneralUtil.getString(this.txtTitleKey,  String.valueOf(ClientUtil.getDpiScaledSize(12))));
	    lbTitle.setOpaque(false);
	    
	    JLabel lbClose=new JLabel();
	    JLabel lbTopCenter=new JLabel();
	    // lbTop uses FlowLayout, which ignores these BorderLayout constraints, so title, spacer
	    // and close holder line up left to right in add order.
	    lbTop.add(lbTitle ,BorderLayout.WEST);
	    lbTop.add(lbTopCenter ,BorderLayout.CENTER);
	    lbTop.add(lbClose ,BorderLayout.EAST);
	    // Example: (530 / 2 - 55) = 210 base pixels for each of the title and spacer, plus 45 for
	    // the close holder, is 465 of the 530-pixel row before DPI scaling.
	    lbTopCenter.setPreferredSize(new Dimension((int)((width/2-55)*ClientConst.DPI_SCALE), (int)(30*ClientConst.DPI_SCALE)));
	    lbTitle.setPreferredSize(new Dimension((int)((width/2-55)*ClientConst.DPI_SCALE), (int)(30f*ClientConst.DPI_SCALE)));
	    lbClose.setLayout(new FlowLayout(FlowLayout.RIGHT, ClientUtil.getDpiScaledSize(5), ClientUtil.getDpiScaledSize(8)));
	    lbClose.setPreferredSize(new Dimension((int)(45f*ClientConst.DPI_SCALE), (int)(30f*ClientConst.DPI_SCALE)));
	    lbTop.setPreferredSize(new Dimension((int)(width*ClientConst.DPI_SCALE), (int)(30f*ClientConst.DPI_SCALE)));
	    lbCenter.setPreferredSize(new Dimension((int)(width*ClientConst.DPI_SCALE), (int)(250*ClientConst.DPI_SCALE)));
	    
		this.lbContentMessage.setText(GeneralUtil.getString(this.noticeContentKey, String.valueOf(ClientUtil.getDpiScaledSize(10))));
		this.lbContentMessage.setPreferredSize(new Dimension((int)(width*ClientConst.DPI_SCALE), (int)(170*ClientConst.DPI_SCALE)));
		
		lbCenter.add(this.lbContentMessage, BorderLayout.CENTER);
		lbBottom.setPreferredSize(new Dimension((int)(174f*ClientConst.DPI_SCALE),(int) (35f*ClientConst.DPI_SCALE)));
		
	    lbClose.add(this.btnClose);
		lbBottom.add(this.btnConfirm);
		
		
		this.btnClose.setOpaque(false);
		this.btnClose.setFocusPainted(false);
		// Removing the border and focus paint leaves only the close icon visible over the
		// background image.
		this.btnClose.setBorder(null);
		setContentPane(pane);
		btnConfirm.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				MainUINoticeDialog.this.dispose();
			}
		});
		this.btnClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				MainUINoticeDialog.this.dispose();
			}
		});
		// Pressing Enter fires the confirm button, which disposes the dialog.
		getRootPane().setDefaultButton(btnConfirm);
	}
	// Lets the undecorated dialog be dragged by its background.
	private MouseAdapter moveWindowListener = new MouseAdapter() {
		// Screen position of the previous press or drag event; drags compute their offset from it.
		private Point lastPoint = null;

		public void mousePressed(MouseEvent e) {
			// Screen coordinates are used because the label moves with the window, so its local
			// coordinates would shift during the drag.
			lastPoint = e.getLocationOnScreen();
		}

		public void mouseDragged(MouseEvent e) {
			// Example: press at (100, 100), drag to (110, 95), and the window moves by +10, -5;
			// storing the new point makes the next drag event move only by its own increment.
			Point point = e.getLocationOnScreen();
			int offsetX = point.x - lastPoint.x;
			int offsetY = point.y - lastPoint.y;
			Rectangle bounds = MainUINoticeDialog.this.getBounds();
			bounds.x += offsetX;
			bounds.y += offsetY;
			MainUINoticeDialog.this.setBounds(bounds);
			lastPoint = point;
		}

	};
}
