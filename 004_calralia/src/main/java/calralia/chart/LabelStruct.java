package calralia.chart;

import java.awt.Color;
import java.awt.Font;

/**
 * Mutable holder for one label's text, color, font, x and y offsets, position and orientation; it
 * does no layout or drawing itself.
 */
public class LabelStruct {

	/**
	 * Orientation defaults to 1, the same value the six-argument constructor passes; x, y and
	 * position default to 0.
	 */
	private int orientation = 1;
	private String text = null;
	private Color color = null;
	private Font font = null;
	private int x = 0;
	private int y = 0;
	private int position = 0;

	/**
	 * Shorthand that fixes orientation at 1.
	 */
	public LabelStruct(String text, Color color, Font font, int x, int y, int position) {
		this(1, text, color, font, x, y, position);
	}

	/**
	 * Values are stored as given, with no range check on orientation or position; null text, color
	 * or font are kept.
	 */
	public LabelStruct(int orientation, String text, Color color, Font font, int x, int y, int position) {
		this.orientation = orientation;
		this.text = text;
		this.color = color;
		this.font = font;
		this.x = x;
		this.y = y;
		this.position = position;
	}

	public int getOrientation() {
		return orientation;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public Font getFont() {
		return font;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}

/*
<method title="LabelStruct"
desc="创建一标签数据结构"
comment="Create a label data struct"
>
<params>
<param name="text" type="String"
desc="标签显示字符串"
comment="the text"/>
<param name="color" type="Color"
desc="标签颜色"
comment="the color"/>
<param name="font" type="Font"
desc="标签字体"
comment="the font"/>
<param name="x" type="int"
desc="x轴位移"
comment="the x"/>
<param name="y" type="int"
desc="y轴位移"
comment="the y"/>
<param name="position" type="int"
desc="标签位置"
comment="the position"/>
</params>
</method>

<method title="LabelStruct"
desc="创建一标签数据结构"
comment="Create a label data struct"
>
<params>
<param name="orientation" type="int"
desc="标签方向"
comment="the orientation"/>
<param name="text" type="String"
desc="标签显示字符串"
comment="the text"/>
<param name="color" type="Color"
desc="标签颜色"
comment="the color"/>
<param name="font" type="Font"
desc="标签字体"
comment="the font"/>
<param name="x" type="int"
desc="x轴位移"
comment="the x"/>
<param name="y" type="int"
desc="y轴位移"
comment="the y"/>
<param name="position" type="int"
desc="标签位置"
comment="the position"/>
</params>
</method>
*/
