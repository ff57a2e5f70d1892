/*
 * Text field with the POS key handling from PosUtil whose border shows focus: a 5-pixel line in
 * the review background colour while focused, and the normal underline after focus leaves. Until
 * then it keeps its default border.
 */
package pos.swing;

import bb.gui.ThemeManager;
import bb.gui.swing.UnderlineBorder;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.JTextField;

import pos.PosUtil;

/**
 * 带POS按键处理的文本框, 获得焦点时显示高亮边框
 */
public class PosTextField extends JTextField {
	public PosTextField() {
		this.addKeyListener(PosUtil.getTextFieldKeyAdapter(this));
		this.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent e) {
				setBorder(BorderFactory.createLineBorder(ThemeManager.getReviewBackground(),5));
			}

			@Override
			public void focusLost(FocusEvent e) {
				setBorder(UnderlineBorder.INSTANCE_NORMAL);
			}
		});
	}
	
}
