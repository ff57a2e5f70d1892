/*
 * Serializable value holder for an axis: a label text, a minimum and a maximum value, and a flag
 * for whether the label is shown. The shorter constructors default the range to 0 to 0 and the
 * flag to true, and every field is set only in the constructors.
 */
package calralia.chart;

import java.io.Serializable;

public class RadarAxis implements Serializable {

    private double minValue = 0;
    private double maxValue = 0;
    private boolean axisTextVisible = true;
    private String text = null;

    public RadarAxis(String text) {
        this(text, 0, 0);
    }

    public RadarAxis(String text, double minValue, double maxValue) {
        this(text,minValue,maxValue,true);
    }

    public RadarAxis(String text, double minValue, double maxValue, boolean isAxisTextVisible) {
        this.text = text;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.axisTextVisible = isAxisTextVisible;
    }

    public double getMinValue() {
        return minValue;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public boolean isAxisTextVisible() {
        return axisTextVisible;
    }

    public String getText() {
        return text;
    }
    
}
