/*
 * Custom-painted button. On each paint it tiles a fixed gray background image over the whole
 * button and grays the image while pressed, then centres the optional icon and the label text on
 * it. A click and the 't' key both call onClick, an empty hook for subclasses; onPress forwards to
 * it. The preferred size comes from the background image, and the layout is based on that size,
 * not on the real width.
 */
package pos.swing;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.GrayFilter;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

import pos.PosUtil;

public class PosButton extends JButton {

	// 按钮上的字符串
	String text = "";

	// 按钮icon
	ImageIcon icon = null;

	// 按钮背景的图标
	ImageIcon backgroudIcon = PosUtil.getImageIcon("button_model_gray.png");

	// 按钮的构造方法
	public PosButton() {
		this("");
	}

	public PosButton(String text) {
		this(text, null);
	}

	public PosButton(ImageIcon icon) {
		this("", icon);
	}

	public PosButton(String text, ImageIcon icon) {
		super(text, icon);
		this.text = text;
		this.icon = icon;
		init();
	}

	/**
	 * The background is required here; a button built without an icon paints only its text.
	 */
	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		// Saved so the texture paint does not carry over into the icon and text drawing.
		Paint oldPaint = g2d.getPaint();
		// 创建一个TexturePaint，通过读取背景图片
		BufferedImage bi = new BufferedImage(backgroudIcon.getIconWidth(),
				backgroudIcon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics biGraphics = bi.createGraphics();
		
		if (getModel().isPressed()) {
			biGraphics.drawImage(GrayFilter.createDisabledImage(backgroudIcon.getImage()), 0, 0, null);
		} else {
			biGraphics.drawImage(backgroudIcon.getImage(), 0, 0, null);
		}
		
		biGraphics.dispose();
		TexturePaint paint = new TexturePaint(bi, new Rectangle(0, 0,
				backgroudIcon.getIconWidth(), backgroudIcon.getIconHeight()));
		// 设置Paint，fillRect(此时使用paint填充)
		g2d.setPaint(paint);
		// The texture repeats from the origin, so a button larger than the image is still covered.
		g2d.fill(new Rectangle(0, 0, getWidth(), getHeight()));
		g2d.drawImage(backgroudIcon.getImage(), 0, 0, null);
		// 将paint再设回原样
		g2d.setPaint(oldPaint);
		// 画上 icon 和 文本
		int iconW = icon == null ? 0 : icon.getIconWidth();
		int iconH = icon == null ? 0 : icon.getIconHeight();
		// Example: a 100x80 background and a 32x32 icon give x = 50 - 16 = 34 and y = 40 - 16 - 10
		// = 14.
		int x = backgroudIcon.getIconWidth() / 2 - iconW / 2;
		int y = backgroudIcon.getIconHeight() / 2 - iconH / 2 - 10;
		// 画按钮上的图标
		if (icon != null) {
			g2d.drawImage(icon.getImage(), x, y, null);
		}
		FontMetrics fm = getFontMetrics(getFont());
		// 图标上文字的位置
		int fontX = backgroudIcon.getIconWidth() / 2 - fm.stringWidth(text) / 2;
		// With the same sizes the baseline is 40 + 16 + 8 = 64; with no icon it is 48.
		int fontY = backgroudIcon.getIconHeight() / 2 + iconH / 2 + 8;
		// 消除文字锯齿
		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
		RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		// 画文字
		g2d.drawString(text, fontX, fontY);
	}

	private void init() {
		setBorder(null);
		setOpaque(true);
		setPreferredSize(new Dimension(backgroudIcon.getImage().getWidth(null),
				backgroudIcon.getImage().getHeight(null)));
		setHorizontalAlignment(SwingConstants.LEFT);
		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onClick();
			}
		});
		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// Matches the key character, so only a lower-case t fires, and onClick runs
				// without an action event.
				if (e.getKeyChar() == 't') {
					onClick();
				}
			}
		});
		Insets oldInsets = getMargin();
		setMargin(new Insets(oldInsets.top, oldInsets.top, oldInsets.bottom,
				oldInsets.bottom));
		setContentAreaFilled(false);
		setFocusPainted(false);
		setRolloverEnabled(true);
	}

	public void onClick() {
	}

	public void onPress() {
		onClick();
	}
}
