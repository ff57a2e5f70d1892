/*
 * Shows a modal dialog with the release notes for the current product version, read from a bundled
 * text resource chosen by locale country. Below the text are up to three image buttons that open
 * localized links. A left-side button copies the same resource into a folder the user picks. The
 * OK button and the window-close event both call dontShowAgainForThisVersion, which records the
 * version through ClientUtil.
 */
package bb.gui.main;

import bb.gui.ClientConst;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.GeneralUtil;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.FileChooserManager;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import calralia.CalraLiaUtil;

public class WhatsNewDialog extends JDialog {
	private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("|ok");
	private JTextArea txtContent = new JTextArea();
	private JButton downloadWhatsNewButton = new JButton(GeneralUtil.getString("WhatsNewDialog.DownloadWhatsNew"));

	public WhatsNewDialog(Frame frame) {
		super(frame, true);
		init();
	}

	public WhatsNewDialog(Dialog frame) {
		super(frame, true);
		init();
	}

	private void init() {
		// The title is filled with the product's full name and its database version.
		setTitle(GeneralUtil.getString("WhatsNewDialog.Title", ClientUtil.getBB2ProductFullName(), ClientUtil.getBB2DatabaseVersion()));
		setSize(ClientUtil.getDpiScaledSize(900), ClientUtil.getDpiScaledSize(700));
		CalraLiaUtil.centerWindow(this);

		JPanel pane = new JPanel(new BorderLayout());
		pane.add(buttonPane, BorderLayout.SOUTH);
		// The download button sits in the button pane's left area, apart from OK.
		buttonPane.getLeftButtonPane().add(downloadWhatsNewButton);

		setContentPane(pane);

		JPanel centerPane = new JPanel(new BorderLayout(0, 10));
		centerPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		pane.add(centerPane, BorderLayout.CENTER);

		txtContent.setEditable(false);
		txtContent.setLineWrap(true);
		// The text is read once while the dialog is built; if loading fails, the area is empty.
		txtContent.setText(loadWhatsNew());
		final JScrollPane scroll = new JScrollPane(txtContent);
		centerPane.add(scroll, BorderLayout.CENTER);

		JPanel linkPane = new JPanel(new GridLayout(1, 3, 10, 0));

		String buttonTitle1 = GeneralUtil.getString("WhatsNewDialog.ButtonTitle1");
		String buttonDescription1 = GeneralUtil.getString("WhatsNewDialog.ButtonDescription1");
		// Each label is HTML: a bold, larger title, two line breaks, then the description, all
		// centered.
		String buttonText1 = "<html><center><b><font size=5>" + buttonTitle1 + "</font></b><br><br>" + buttonDescription1;
		final String buttonLink1 = GeneralUtil.getString("WhatsNewDialog.ButtonLink1");

		String buttonTitle2 = GeneralUtil.getString("WhatsNewDialog.ButtonTitle2");
		String buttonDescription2 = GeneralUtil.getString("WhatsNewDialog.ButtonDescription2");
		String buttonText2 = "<html><center><b><font size=5>" + buttonTitle2 + "</font></b><br><br>" + buttonDescription2;
		final String buttonLink2 = GeneralUtil.getString("WhatsNewDialog.ButtonLink2");

		String buttonTitle3 = GeneralUtil.getString("WhatsNewDialog.ButtonTitle3");
		String buttonDescription3 = GeneralUtil.getString("WhatsNewDialog.ButtonDescription3");
		String buttonText3 = "<html><center><b><font size=5>" + buttonTitle3 + "</font></b><br><br>" + buttonDescription3;
		final String buttonLink3 = GeneralUtil.getString("WhatsNewDialog.ButtonLink3");

		// Starts with no text, so outside the default locale this button shows only its default
		// icon.
		JButton btnBook = new JButton("");
		btnBook.setToolTipText("");
		btnBook.setHorizontalTextPosition(SwingConstants.CENTER);
		btnBook.setVerticalTextPosition(SwingConstants.BOTTOM);
		btnBook.setIcon(ClientUtil.getIcon("whats_new_book.png"));
		// Only for the default locale does the book button get its alternate icon and its text,
		// which also becomes its tooltip.
		if (ClientContext.getLanguageCode().equalsIgnoreCase(ClientConst.DEFAULT_LOCALE.toString())) {
			btnBook.setIcon(ClientUtil.getIcon("whats_new_book01.png"));
			btnBook.setText(buttonText1);
			btnBook.setToolTipText(buttonText1);
		}
		
		btnBook.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ClientUtil.openHttpUrl(WhatsNewDialog.this, buttonLink1);
			}
		});
		linkPane.add(btnBook);

		JButton btnCloud = new JButton(buttonText2);
		btnCloud.setHorizontalTextPosition(SwingConstants.CENTER);
		btnCloud.setVerticalTextPosition(SwingConstants.BOTTOM);
		btnCloud.setIcon(ClientUtil.getIcon("whats_new_cloud.png"));
		btnCloud.setToolTipText(buttonText2);
		btnCloud.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ClientUtil.openHttpUrl(WhatsNewDialog.this, buttonLink2);
			}
		});

		JButton btnTraining = new JButton(buttonText3);
		btnTraining.setHorizontalTextPosition(SwingConstants.CENTER);
		btnTraining.setVerticalTextPosition(SwingConstants.BOTTOM);
		btnTraining.setIcon(ClientUtil.getIcon("whats_new_training.png"));
		btnTraining.setToolTipText(buttonText3);
		btnTraining.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ClientUtil.openHttpUrl(WhatsNewDialog.this, buttonLink3);
			}
		});
		
		// The cloud and training buttons are added only for the default locale. GridLayout(1, 3)
		// fixes the row count, so with just the book button the column count becomes (1 + 1 - 1) /
		// 1 = 1 and that button fills the row.
		if (ClientContext.getLanguageCode().equalsIgnoreCase(ClientConst.DEFAULT_LOCALE.toString())) {
			linkPane.add(btnCloud);
			linkPane.add(btnTraining);
		}

		centerPane.add(linkPane, BorderLayout.SOUTH);
		
		ClientUtil.setupWindow(this);
		
		txtContent.setBorder(null);
		// Deferred so it runs after the pending layout, leaving the text scrolled to its first
		// line.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				scroll.getViewport().setViewPosition(new Point(0, 0));
			}
		});
		
		buttonPane.getOkButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dontShowAgainForThisVersion();
			}
		});

		// Closing from the title bar records the version just as OK does, so either way of leaving
		// the dialog counts.
		addWindowListener(new WindowAdapter() {  
		    @Override  
		    public void windowClosing(WindowEvent evt) {  
		    	dontShowAgainForThisVersion();
		    }  
		    
		});  
		
		// Downloading does not record the version; only OK and window closing do.
		downloadWhatsNewButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
            	saveWhatsNew();                
            }
        });
		
	}

	/**
	 * The shared path for both exits, so any change to how the version is recorded applies to
	 * both.
	 */
	private void dontShowAgainForThisVersion() {
		ClientUtil.saveLastWhatsNewVersion();
	}

	/**
	 * Any failure, including a missing resource, is caught below and yields an empty string, so
	 * this never throws.
	 */
	private String loadWhatsNew() {
		try {
			String filename = "/whatsnew_en.txt";
			// A country of "cn", in any case, selects the Chinese notes; every other locale gets
			// English.
			if (ClientContext.getLocale().getCountry().equalsIgnoreCase("cn")) {
				filename = "/whatsnew_cn.txt";
			}
			InputStream in = getClass().getResourceAsStream(filename);
			BufferedReader br = new BufferedReader(new InputStreamReader(in, "utf8"));
		    StringBuilder sb = new StringBuilder();

		    // readLine strips line endings, so each line gets "\n" added back, which also leaves
		    // one trailing newline.
		    String line = br.readLine();

		    while (line != null) {
		        sb.append(line);
		        sb.append("\n");
		        line = br.readLine();
		    }
		    return sb.toString();
		} catch (Exception ex) {
			ex.printStackTrace();
			return "";
		}
	}
	
	/**
	 * A null directory means the user cancelled, and nothing happens.
	 */
	private void saveWhatsNew() {
		File selectedFile = FileChooserManager.getSelectedDirectory(this);
		try {
	        if (selectedFile != null) {
	        	String fileName = "/whatsnew_en.txt";
	        	if (ClientContext.getLocale().getCountry().equalsIgnoreCase("cn")) {
	        		fileName = "/whatsnew_cn.txt";
	        	}
	        	// The resource name keeps its leading slash, so it serves as the separator: a
	        	// folder "/home/u/docs" gives "/home/u/docs/whatsnew_en.txt".
	        	selectedFile = new File(selectedFile.getPath() + fileName);
	        	// An existing file is never overwritten; the user gets a message instead.
	        	if (!selectedFile.exists()) {
	        		selectedFile.createNewFile();
	        		InputStream in = getClass().getResourceAsStream(fileName);
	        		OutputStream out = new FileOutputStream(selectedFile);
	        		ClientUtil.copyFile(in, out);
	        		// After copying, the file opens in the desktop's default application for its
	        		// type.
	        		Desktop.getDesktop().open(selectedFile);
	        	} else {
	        		CommonUI.showMessage(this, GeneralUtil.getString("WhatsNewDialog.FileAlreadyExists"));
	        	}
	        	
	        }
		} catch (IOException e1) {
			e1.printStackTrace();
			ClientUtil.showException(e1);
		}   
	}
}
