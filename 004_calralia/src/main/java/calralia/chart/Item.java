package calralia.chart;

import java.awt.Color;
import java.text.NumberFormat;
import java.util.List;

import calralia.BaseElement;
import calralia.CalraLiaConst;
import calralia.base.impl.util.ColorUtil;

/**
 * Chart data item whose color, value, format and value list live in BaseElement's chart
 * properties; these accessors read and write those properties.
 */
public class Item extends BaseElement {

	public static final NumberFormat DEFAULT_INT_FORMATER = CalraLiaConst.DEFAULT_INT_FORMATER;
	public static final NumberFormat DEFAULT_DOUBLE_FORMATER = CalraLiaConst.DEFAULT_DOUBLE_FORMATER;

	public Item() {
		this(null);
	}

	/**
	 * The name doubles as tooltip text; the value starts at 0 with a default color and no number
	 * format.
	 */
	public Item(String name) {
		this(name, 0, ColorUtil.getDefaultColor(), name, null);
	}

	public Item(String name, Color color) {
		this(name, 0, color, name, null);
	}

	public Item(String name, double value, Color color) {
		this(name, value, color, name, null);
	}

	public Item(String name, double value, Color color, String toolTipText) {
		this(name, value, color, toolTipText, null);
	}

	/**
	 * Setters run in this order on a new item, so each fires through the element's chart
	 * properties.
	 */
	public Item(String name, double value, Color color, String toolTipText, NumberFormat format) {
		setName(name);
		setValue(value);
		setColor(color);
		setToolTipText(toolTipText);
		setFormat(format);
	}

	public Color getColor() {
		return getChartColor();
	}

	public void setColor(Color color) {
		putChartColor(color);
	}

	public NumberFormat getFormat() {
		return getChartFormat();
	}

	public void setFormat(NumberFormat format) {
		putChartFormat(format);
	}

	public double getValue() {
		return getChartValue();
	}

	public void setValue(double value) {
		putChartValue(value);
	}

	/**
	 * Appends to the stored list in place, then fires "chart.values" with a null old value, since
	 * no earlier copy of the list is kept.
	 */
	public void addValue(double value) {
		List list = getChartValues();
		list.add(new Double(value));
		firePropertyChange("chart.values", null, list);
	}

	public List getValueList() {
		return getChartValues();
	}

	public void setValueList(List valueList) {
		putChartValues(valueList);
	}
}

/*
<properties>

<property name="color" type="Color"
desc="图例颜色"
comment="The chart color"/>

<property name="format" type="NumberFormat"
desc="图例提示信息的数字格式化"
comment="The number format of chart item tooltip text"/>

<property name="value" type="double"
desc="图例点的值"
comment="The value of the chart item"/>

</properties>

<method title="getValueList"
desc="得到图形值列表"
comment="Get the value list of the chart"
>
<return type="List"
desc="返回图形值列表"
comment="The value list" />
</method>

<method title="addValue"
desc="增加一图形值"
comment="Add the chart value"
>
<params>
<param name="value" type="double"
desc="增加的值"
comment="the new value"/>
</params>
</method>

<method title="Item"
desc="创建一图形点"
comment="Create a chart item"
>
<params>
<param name="name" type="String"
desc="图形点的名字"
comment="The name of the item"/>
<param name="value" type="double"
desc="图形点的值"
comment="The value of the item"/>
<param name="color" type="Color"
desc="图形点的颜色"
comment="The color of the item"/>
<param name="toolTipText" type="String"
desc="图形点的提示信息"
comment="The toolTipText of the item"/>
<param name="format" type="NumberFormat"
desc="图形点显示数字的格式"
comment="The format of the item"/>
</params>
</method>

*/
