/*
 * Holds one bubble-chart point: x and y coordinates, a numeric value and optional text, each
 * readable and writable through its own getter and setter. Every shorter constructor chains down
 * to the four-argument one, which fills in 0 for any missing coordinate or value and null for
 * missing text.
 */
package calralia.chart;

import java.io.Serializable;

public class Bubble implements Serializable {

	private double x = 0;
	private double y = 0;
	private double value = 0;
	private String text = null;

	public Bubble() {
		this(null);
	}

	public Bubble(String text) {
		this(text, 0, 0);
	}

	public Bubble(String text, double x, double y) {
		this(text, x, y, 0);
	}

	public Bubble(double x, double y) {
		this(x, y, 0);
	}

	/**
	 * Text stays null for a bubble built from numbers alone.
	 */
	public Bubble(double x, double y, double value) {
		this(null, x, y, value);
	}

	public Bubble(String text, double x, double y, double value) {
		this.x = x;
		this.y = y;
		this.value = value;
		this.text = text;
	}

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}

/*
<properties>
<property name="x" type="double" />
<property name="y" type="double" />
<property name="text" type="String" />
<property name="value" type="double" />
</properties>
*/
