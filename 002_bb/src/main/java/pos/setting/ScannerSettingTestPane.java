/*
 * Shows a test window for checking how a barcode scanner's keystrokes arrive. Each key pressed in
 * the upper text area is stored in a 20-character buffer, its key code is recorded per character,
 * and a line with the character and its modifiers is logged to the lower text area. Pressing the
 * button looks for a fixed barcode string in the buffer, logs the key names typed before and after
 * it as the prefix and suffix, then empties the buffer for the next scan.
 */
package pos.setting;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.nio.CharBuffer;
import java.util.Arrays;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ScannerSettingTestPane extends JFrame {
	/**
	 * Holds at most 20 typed characters; characters of a scan beyond that are not kept.
	 */
	private CharBuffer charQueue =CharBuffer.allocate(20);
	private JTextArea txtDebug = new JTextArea();
	public ScannerSettingTestPane() {
		this.setDefaultCloseOperation(EXIT_ON_CLOSE);
		this.setSize(800, 600);
		this.setTitle("Scanner Setting Test");
		this.setLocation(50, 50);
		this.setExtendedState(MAXIMIZED_BOTH);
		JTextArea txtScan = new JTextArea();
		JButton btnButton = new JButton("start test");
		
		txtDebug.setEditable(false);
		
		// keyPressed fires once per physical key, so each scanner keystroke adds one log line and
		// at most one buffered character.
		txtScan.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// Remembers the last key code seen for each character, so checkPrefixAndSuffix can
				// turn buffered characters back into key names such as "Enter".
				map.put(e.getKeyChar(), e.getKeyCode());
				// Once 20 characters are stored, further characters are only logged.
				if (charQueue.hasRemaining())
					charQueue.append(e.getKeyChar());
				
				txtDebug.setText(txtDebug.getText() + getKeyString(e) + "\n");
			}
			
		});
		
		// Two equal rows: the scan area on top, the debug log with the button below.
		this.setLayout(new GridLayout(2,1));
		JPanel scanPane = new JPanel(new BorderLayout());
		scanPane.add(new JLabel("1. Scan a barcode. Barcode will display in below text field"),BorderLayout.NORTH);
		scanPane.add(new JScrollPane(txtScan),BorderLayout.CENTER);
		this.add(scanPane);
		
		JPanel southPane = new JPanel(new BorderLayout());
		JPanel debugPane = new JPanel(new BorderLayout());
		debugPane.add(new JLabel("2. Select all below debug info, press Ctrl+C copy text. Paste text in the email."), BorderLayout.NORTH);
		debugPane.add(new JScrollPane(txtDebug),BorderLayout.CENTER);
		southPane.add(debugPane, BorderLayout.CENTER);
		
		southPane.add(btnButton, BorderLayout.EAST);
		this.add(southPane);
		
		
		btnButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				checkPrefixAndSuffix();
				// clear() only resets the position, so the backing array is zeroed first;
				// otherwise characters from a longer earlier scan would remain in the slots read
				// by the next check.
				Arrays.fill(charQueue.array(), '\0');
				charQueue.clear();
				
			}
		});
	}
	
	private HashMap<Character, Integer> map = new HashMap<Character, Integer>();
	private void checkPrefixAndSuffix(){
		// Reads the whole 20-slot backing array, so unwritten slots contribute '\0' characters and
		// scanString is always 20 characters long.
		char[] scanChars = charQueue.array();
		String scanContent = "9771672325111";
		String scanString ="";
		for(char c : scanChars)
			scanString +=c ;
		// The position of the fixed barcode text gives the prefix length; indexOf returns -1 when
		// it is absent.
		int index = scanString.indexOf(scanContent);
		// For example, one prefix character gives index 1, so the suffix starts at 13 + 1 = 14 and
		// spans slots 14 to 19.
		int suffixStartIndex = scanContent.length()+index;
		
		//prefix
		if(index>0){
			char[] prefixChar = new char[index];
			for(int i=0;i<scanChars.length;i++){
				if(i<index){
					prefixChar[i] = scanChars[i];
				}
			}
			String prefix ="";
			for(char c: prefixChar)
				prefix += (prefix.equals("")?KeyEvent.getKeyText(map.get(c)):"+"+KeyEvent.getKeyText(map.get(c)));
			txtDebug.setText(txtDebug.getText() + "prefix = " + prefix +"\n");
		}else{
			txtDebug.setText(txtDebug.getText() + "prefix nothing " +"\n");
		}
		
		
		char[] suffixChar = new char[scanChars.length-suffixStartIndex];
		for(int i=suffixStartIndex;i<scanChars.length;i++){
			if(i>=suffixStartIndex){
				suffixChar[i-suffixStartIndex] = scanChars[i];
			}
		}
		
		String suffix ="";
		for(Character c : suffixChar){
			if(c==null) continue;
			// Characters with no recorded key code, such as the '\0' padding left when nothing was
			// typed with that character, are left out of the suffix.
			if(map.get(c)!=null)
			suffix += (suffix.equals("")?KeyEvent.getKeyText(map.get(c)):"+"+KeyEvent.getKeyText(map.get(c)));
		}
		txtDebug.setText(txtDebug.getText() + "suffix = " + suffix +"\n");
	}
	
	/**
	 * Builds one tab-separated log entry: the character, its numeric value in parentheses, and the
	 * modifier keys held, such as Shift.
	 */
	private String getKeyString(KeyEvent e){
		char c = e.getKeyChar();  
		String result = "";

		result = result + "keyChar(char)=" + c + "("+(int)c+")" + "\t";
		result = result + "KeyModifiersText=" + KeyEvent.getKeyModifiersText(e.getModifiers())+ "\t";
		return result;
	}
	
	public static void main(String[] args) {
		ScannerSettingTestPane test = new ScannerSettingTestPane();
		test.setVisible(true);

	}

}
