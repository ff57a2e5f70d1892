/*
 * Shows a modal, borderless VIP authentication prompt drawn over a background image, with a title
 * row, a message and two action buttons. init builds the whole component tree once, from the
 * constructor, and wires every button. The window has no title bar, so a mouse adapter on the
 * background label lets the user drag it across the screen. The authenticate button opens a web
 * page and leaves the dialog open, while the later and close buttons both dispose it.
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

public class VIPAuthenticationDialog extends JDialog {
	
	/**
	 * Serves as the container for the whole layout, not just a label: its icon paints the
	 * background image and its BorderLayout children hold the three rows.
	 */
	private final JLabel lbContent = new JLabel();
	
	/**
	 * The DPI-scaled value 10 is passed as a string argument to the localized text lookup, so the
	 * text follows the display scale.
	 */
	private BB2UIButton btnAuthentication = new BB2UIButton(GeneralUtil.getString("VIPAuthenticationDialog.NowAuthentication", String.valueOf(ClientUtil.getDpiScaledSize(10))), ClientUtil.getImageIcon("/free/images/vip_logo.png"));
	private BB2UIButton btnAuthenticationLater = new BB2UIButton(GeneralUtil.getString("VIPAuthenticationDialog.AuthenticationLater", String.valueOf(ClientUtil.getDpiScaledSize(10))), IconStore.OK_ICON);
	private JButton btnClose = new JButton();
	private JLabel lbContentMessage = new JLabel();
	
	
	/**
	 * Modal over a frame owner, so the caller blocks until the dialog is disposed.
	 */
	public VIPAuthenticationDialog(Frame frame) {
		super(frame, true);		
		// moveWindowListener is declared further down but is already assigned here, because field
		// initializers run before the constructor body calls init.
		init();
	}
	
	public VIPAuthenticationDialog(Dialog frame) {
		super(frame, true);		
		init();
	}
	
	private void init() {		
		
		// Without decorations or an opaque background, only the image's own shape shows and there
		// is no title bar to move the window by.
		setUndecorated(true);
		ClientUtil.setWindowOpaque(this, false);
		
		
		setSize(ClientUtil.getDpiScaledSize(500), ClientUtil.getDpiScaledSize(200));
		CalraLiaUtil.centerWindow(this);
		
		JPanel pane = new JPanel(new BorderLayout());
		
		pane.setOpaque(false);
		
		// A JLabel has no layout manager by default, so one must be set before children are added.
		lbContent.setLayout(new BorderLayout(0,0));
		lbContent.setOpaque(false);
		lbContent.setIcon(ClientUtil.getImageIcon("/free/images/vip_2.png"));
		
		pane.add(lbContent, BorderLayout.CENTER);
		
		// Make this worked as a window.
        lbContent.addMouseListener(moveWindowListener);
        // Both registrations are needed: mousePressed arrives through the MouseListener and
        // mouseDragged only through the MouseMotionListener.
        lbContent.addMouseMotionListener(moveWindowListener);
        
        btnClose.setIcon(ClientUtil.getImageIcon("/free/images/vip_2_close.png"));
        btnClose.setToolTipText(GeneralUtil.getString("FreeLoginUI.Close"));
        // Casting to int truncates, so at a scale of 1.25 the width 92 becomes 115 and 82 becomes
        // 102.
        btnAuthentication.setPreferredSize(new Dimension((int)(92 * ClientConst.DPI_SCALE), (int)(30 * ClientConst.DPI_SCALE)));
        btnAuthenticationLater.setPreferredSize(new Dimension((int)(82 * ClientConst.DPI_SCALE), (int)(30 * ClientConst.DPI_SCALE)));
       
        btnAuthentication.setToolTipText(GeneralUtil.getString("VIPAuthenticationDialog.NowAuthentication"));
        btnAuthenticationLater.setToolTipText(GeneralUtil.getString("VIPAuthenticationDialog.AuthenticationLater"));
        JLabel lbAuthentionTop = new JLabel();
        JLabel lbAuthentionCenter = new JLabel();
        JLabel lbAuthentionBottom = new JLabel();        
        
        lbAuthentionBottom.setOpaque(false);
        lbAuthentionCenter.setOpaque(false);
        lbAuthentionTop.setOpaque(false);
        
        // The top and bottom rows align right and the center row aligns left, each with DPI-scaled
        // gaps.
        lbAuthentionTop.setLayout(new FlowLayout(FlowLayout.RIGHT, ClientUtil.getDpiScaledSize(10), 0));
        lbAuthentionCenter.setLayout(new FlowLayout(FlowLayout.LEFT, ClientUtil.getDpiScaledSize(20), ClientUtil.getDpiScaledSize(10)));
        lbAuthentionBottom.setLayout(new FlowLayout(FlowLayout.RIGHT, ClientUtil.getDpiScaledSize(10), 0));
        lbContent.add(lbAuthentionTop, BorderLayout.NORTH);
        lbContent.add(lbAuthentionCenter, BorderLayout.CENTER);
        lbContent.add(lbAuthentionBottom, BorderLayout.SOUTH);
        
        // add the Top JOmponents
        JLabel lbTitle = new JLabel(GeneralUtil.getString("VIPAuthenticationDialog.Title", String.valueOf(ClientUtil.getDpiScaledSize(12))));
        lbTitle.setOpaque(false);
		JLabel lbClose = new JLabel();
		JLabel lbTopCenter = new JLabel();
        // These rows use FlowLayout, which ignores the BorderLayout constraints, so the order of
        // the add calls sets left-to-right placement: title, then spacer, then close.
        lbAuthentionTop.add(lbTitle, BorderLayout.WEST);
        lbAuthentionTop.add(lbTopCenter, BorderLayout.CENTER);
        lbAuthentionTop.add(lbClose, BorderLayout.EAST);
        // The wide empty spacer pushes the close holder to the right edge of the top row.
        lbTopCenter.setPreferredSize(new Dimension((int)(300 * ClientConst.DPI_SCALE), (int)(30 * ClientConst.DPI_SCALE)));
        
        lbTitle.setPreferredSize(new Dimension((int)(110 * ClientConst.DPI_SCALE), (int)(30 * ClientConst.DPI_SCALE)));
        
        lbClose.setLayout(new FlowLayout(FlowLayout.RIGHT, ClientUtil.getDpiScaledSize(5), ClientUtil.getDpiScaledSize(8)));
        lbClose.setPreferredSize(new Dimension((int)(45 * ClientConst.DPI_SCALE), (int)(30 * ClientConst.DPI_SCALE)));
      
       
        lbAuthentionTop.setPreferredSize(new Dimension((int)(400 * ClientConst.DPI_SCALE), (int)(30 * ClientConst.DPI_SCALE)));
      
       
        // add the Center Components
        lbAuthentionCenter.setPreferredSize(new Dimension((int)(500 * ClientConst.DPI_SCALE), (int)(100 * ClientConst.DPI_SCALE)));
        lbContentMessage.setText(GeneralUtil.getString("VIPAuthenticationDialog.NotVIPAuthentication", String.valueOf(ClientUtil.getDpiScaledSize(10))));
        lbAuthentionCenter.add(lbContentMessage, BorderLayout.CENTER);
        
       
        
        // add the bottom buttons
        lbAuthentionBottom.setPreferredSize(new Dimension((int)(174 * ClientConst.DPI_SCALE), (int)(40 * ClientConst.DPI_SCALE)));
        // The close button goes into the holder in the top row, not into the bottom row with the
        // other two buttons.
        lbClose.add(btnClose);
        lbAuthentionBottom.add(btnAuthentication);
        lbAuthentionBottom.add(btnAuthenticationLater);
        // With no border, focus ring or background, only the close icon is painted.
        btnClose.setOpaque(false);
        btnClose.setFocusPainted(false);
        btnClose.setBorder(null);
        
        setContentPane(pane);
		
		// Opens the web page through ClientUtil but does not dispose, so the dialog stays up after
		// the user authenticates.
		btnAuthentication.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent actionevent) {
				ClientUtil.openHttpUrl(VIPAuthenticationDialog.this, "http://www.vendor.example/v");
			}
		});
		
		btnAuthenticationLater.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent actionevent) {
				dispose();
			}
		});
		
		
		btnClose.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent actionevent) {
				dispose();
			}
		});
		
		// Pressing Enter triggers the later button, which disposes the dialog.
		getRootPane().setDefaultButton(btnAuthenticationLater);
		
	}
	
	// Make this worked as a window.
	private MouseAdapter moveWindowListener = new MouseAdapter() {
        // Screen position of the previous press or drag event; each drag moves the window by the
        // change since this point.
        private Point lastPoint = null;
        @Override
        public void mousePressed(MouseEvent e) {
            lastPoint = e.getLocationOnScreen();
        }

        @Override
        public void mouseDragged(MouseEvent e) {
            // Screen coordinates are used because coordinates relative to the label shift as the
            // window moves. For example, a press at (100,100) followed by a drag to (110,95) moves
            // the bounds by +10 and -5.
            Point point = e.getLocationOnScreen();
            int offsetX = point.x - lastPoint.x;
            int offsetY = point.y - lastPoint.y;
            //获取这个窗体的边界
            Rectangle bounds = VIPAuthenticationDialog.this.getBounds();
            bounds.x += offsetX;
            bounds.y += offsetY;
            VIPAuthenticationDialog.this.setBounds(bounds);
            // Resetting the point makes each later drag event apply only its own increment.
            lastPoint = point;
        }
    };

	
}
