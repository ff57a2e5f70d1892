/*
 * Serializable holder for a chart marker: a numeric value, a line colour and stroke name, label
 * text with its font and colour, label offsets and a shape code. Markers sort by value through
 * compareTo.
 */
package calralia.chart;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;

import calralia.TUIManager;

public class Marker implements Serializable, Comparable {

    private Color color = null;
    private Font textFont = null;
    private Color textColor = Color.black;
    private String text = null;
    private double value = 0;
    private String stroke = "solid.1";

    private int xOffset = 5;
    private int yOffset = 0;
    private int shape = 2;

    public Marker() {
    }

    public Marker(double value, Color color) {
        this.value = value;
        this.color = color;
    }

    public int getXOffset() {
        return xOffset;
    }

    public void setXOffset(int offset) {
        this.xOffset = offset;
    }

    public int getYOffset() {
        return yOffset;
    }

    public void setYOffset(int offset) {
        this.yOffset = offset;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Color getTextColor() {
        return textColor;
    }

    public void setTextColor(Color color) {
        this.textColor = color;
    }

    /**
     * Falls back to TUIManager's default 10-size font when none is set, so callers never get the
     * null field.
     */
    public Font getTextFont() {
        if (textFont == null) {
            return TUIManager.getDefault10SizeFont();
        }
        return textFont;
    }

    public void setTextFont(Font textFont) {
        this.textFont = textFont;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public String getStroke() {
        return stroke;
    }

    public void setStroke(String stroke) {
        this.stroke = stroke;
    }

    /**
     * Orders by value with Double.compare. Values 2.0 and 5.0 give a negative result, NaN sorts
     * above every number, and any non-Marker argument returns -1.
     */
    public int compareTo(Object obj) {
        if (obj instanceof Marker) {
            return Double.compare(this.getValue(), ((Marker) obj).getValue());
        } else {
            return -1;
        }
    }

    public int getShape() {
        return shape;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

}
