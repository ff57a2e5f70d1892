/*
 * Turns the elements of a TDataBox into an SVG chart document, leaving the chart body and the
 * statistics to subclasses. Setting a box attaches four listeners to it; adds, removals, clears,
 * hierarchy changes, batch ends and relevant property changes all call publishData. publishData
 * rebuilds publishedElements with a breadth-first walk that keeps only elements passing every
 * visible filter, sorts them when a comparator is set, and then calls the subclass calculate.
 * toSVG sets a default size, republishes, reserves room for the legend and asks toSVGContent for
 * the body in what is left, paints the legend into the same buffer, and wraps everything in the
 * root svg element. Most fields are defaults read from TUIManager at construction, and their
 * setters only store the value without republishing.
 */
package calralia.web.svg.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;

import calralia.BatchAdapter;
import calralia.BatchEvent;
import calralia.BatchListener;
import calralia.DataBoxEvent;
import calralia.DataBoxListener;
import calralia.DataBoxSequenceAdapter;
import calralia.DataBoxSequenceListener;
import calralia.Element;
import calralia.TDataBox;
import calralia.TUIManager;
import calralia.CalraLiaConst;
import calralia.VisibleFilter;
import calralia.base.internal.filter.DefaultVisibleFilters;
import calralia.base.svg.SVGPainter;
import calralia.swing.RotatableLabel;
import calralia.web.TWebView;
import calralia.web.WebUtil;
import calralia.web.svg.network.SVGContext;

public abstract class AbstractSVGChart implements TWebView{
	private String type = "chart";
    /**
     * Appended unchanged into the root svg tag right after the height attribute, so it must hold
     * complete attribute text.
     */
    protected String svgXMLNS = TUIManager.getString("web.svg.xmlns");
    protected boolean enableZoomAndPan = TUIManager.getBoolean("web.svg.enable.zoomandpan");
    
	protected TDataBox box = null;
    protected List proportionsOfSum = new ArrayList();
    protected List proportionsOfRange = new ArrayList();
    protected List publishedElements = new ArrayList();
    protected List visibleFilters = new ArrayList();
    protected Comparator sortComparator = null;
    
    protected boolean valueTextVisible = TUIManager.getBoolean("tchart.value.text.visible");
    protected int xGap = TUIManager.getInt("tchart.xgap");
    protected int yGap = TUIManager.getInt("tchart.ygap");
    protected int textGap = TUIManager.getInt("tchart.text.gap");
    protected String stroke = TUIManager.getString("tchart.stroke");
    protected Color backgroundColor = null;
    protected Color foregroundColor = null;
    protected Rectangle backgroundBounds = new Rectangle();	
    protected float backgroundFillOpacity = 1;
    protected String unit = TUIManager.getString("tchart.unit");
    protected NumberFormat format = TUIManager.getNumberFormat("tchart.format");
    protected boolean gradient = TUIManager.getBoolean("tchart.gradient");
    protected int shadowOffset = TUIManager.getInt("tchart.shadow.offset");
    protected boolean valueTextCenter = TUIManager.getBoolean("tchart.value.text.center");
    protected Color valueTextColor = TUIManager.getColor("tchart.value.text.color");
    protected Font valueTextFont = TUIManager.getFont("tchart.value.text.font");
    protected double upperLimit = TUIManager.getDouble("tchart.upper.limit"); 
    protected double lowerLimit = TUIManager.getDouble("tchart.lower.limit");
    /**
     * Three is added to the configured value, so the effective offset is always three more than
     * the TUIManager setting.
     */
    protected int selectedOffset = TUIManager.getInt("tchart.selected.offset") + 3;
    protected String selectedStroke = TUIManager.getString("tchart.selected.stroke");//use TUIManager as default
    protected Color selectedColor = TUIManager.getColor("tchart.selected.color");//use color darker by default
    protected int valueTextPosition = TUIManager.getInt("tchart.value.text.positon");
    protected boolean backgroundVisible = TUIManager.getBoolean("tchart.background.visible");
    protected Color backgroundFillColor = TUIManager.getColor("tchart.background.fill.color");
    protected Color backgroundOutlineColor = TUIManager.getColor("tchart.background.outline.color");
    protected String backgroundStroke = TUIManager.getString("tchart.background.stroke");
    protected boolean backgroundGradient = TUIManager.getBoolean("tchart.background.gradient");
    protected Color backgroundGradientColor = TUIManager.getColor("tchart.background.gradient.color");
    protected int backgroundGradientFactory = TUIManager.getInt("tchart.background.gradient.factory");
    protected Color gradientColor = TUIManager.getColor("tchart.gradient.color");
    protected boolean legendVisible = true;
    /**
     * A value of 5 places the legend in columns at the right edge; every other value places it in
     * rows along the bottom.
     */
    protected int legendPosition = 3;
    protected Font legendFont = TUIManager.getFont("tchart.legend.font");
    /**
     * Captured once from the font; getLegendSize reads the font size directly, so this field
     * changes only through setLegendSize.
     */
    protected int legendSize = legendFont.getSize();
    /**
     * Legend spacing in pixels: labelGap separates swatch and text, entryGap separates stacked
     * entries, legendMargin pads the legend block, and columnGap separates side-by-side entries.
     */
    private int labelGap = 2;
    private int entryGap = 5;
    private int legendMargin = 3;
    private int columnGap = 10;
    /**
     * sum, max, min, range and proportions are not written in this class; they are there for
     * calculate in subclasses.
     */
    protected double sum = 0;
    protected double max = 0;
    protected double min = 0;
    protected double range = 0;
    protected Map proportions = new LinkedHashMap();
    private DataBoxListener dataBoxListener = new DataBoxListener() {
        public void elementAdded(DataBoxEvent e) {
            publishData();
        }
        public void elementRemoved(DataBoxEvent e) {
            publishData();
        }
		public void elementsCleared(DataBoxEvent e){
			publishData();
		}
	};
    private PropertyChangeListener elementPropertyListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            Element element = (Element) evt.getSource();
            // With only the default element-visible filter, a "visible" change always republishes,
            // so an element that was just hidden drops out of publishedElements. Otherwise a
            // property change republishes only when the element passes every filter at that
            // moment.
            if("visible".equals(evt.getPropertyName()) && visibleFilters.size() == 1 && visibleFilters.get(0) == DefaultVisibleFilters.ELEMENT_VISIBLE){
                publishData();
            }else if(isVisible(element)){
                publishData();
            }
        }
    };
    private DataBoxSequenceListener sequenceListener = new DataBoxSequenceAdapter() {
		public void hiberarchyChanged(Element e) {
			publishData();
		}
	};
    private BatchListener batchListener = new BatchAdapter (){		 
		public void batchEnded(BatchEvent batchEvent) {
			publishData();
		}	
    };
    
	/**
	 * Each constructor chains down to init, so every instance gets the default filter, a box and
	 * both colours.
	 */
	public AbstractSVGChart() {
		this(new TDataBox());
	}
	
	public AbstractSVGChart(TDataBox box) {
		this(box,null,null);
	}
	
	public AbstractSVGChart(TDataBox box,String title,Color backgroundColor) {
		this(box,title,backgroundColor,null);
	}
	
	public AbstractSVGChart(TDataBox box,String title,Color backgroundColor,Color foregroundColor) {
        init(box,title,backgroundColor,foregroundColor);
	}
	
    /**
     * Must stay in step with removeListeners: each listener attached here has to be detached there
     * when the box is replaced.
     */
    private void addListeners(){
        box.addBatchListener(batchListener);
        box.addDataBoxListener(dataBoxListener);
        box.addDataBoxSequenceListener(sequenceListener);
        box.addElementPropertyChangeListener(elementPropertyListener);
    }
    
    private void removeListeners(){
        box.removeBatchListener(batchListener);
        box.removeDataBoxListener(dataBoxListener);
        box.removeDataBoxSequenceListener(sequenceListener);
        box.removeElementPropertyChangeListener(elementPropertyListener);
    }
	
	private void init(TDataBox box,String title,Color backgroundColor,Color foregroundColor){
        // The default filter is added before setDataBox, because setDataBox publishes at once and
        // that first publish must already skip hidden elements.
        visibleFilters.add(DefaultVisibleFilters.ELEMENT_VISIBLE);
        setDataBox(box);
        
		//background color
        if(backgroundColor == null){
            setBackgroundColor(Color.WHITE);
        }else{
            setBackgroundColor(backgroundColor);
        }
        if(foregroundColor == null){
            setForegroundColor(Color.BLACK);
        }else{
            setForegroundColor(foregroundColor);
        }
	}
	
	/**
	 * A null box is rejected. Listeners are detached from the old box before the new one is
	 * stored, so the chart never listens to two boxes. Because the constructor calls this,
	 * publishData and the subclass calculate run before the subclass's own field initializers have
	 * run.
	 */
	public void setDataBox(TDataBox box){
	    if(box == null){
	        throw new IllegalArgumentException("DataBox must be non null");
	    }
	    if(this.box != null){
            removeListeners();
        }
        this.box = box;
        addListeners();
        publishData();
    }
	
    /**
     * Rebuilds the list from scratch each time, so its order is breadth-first order unless a
     * comparator is set. Collections.sort is stable, so equal elements keep that order. calculate
     * runs last so it sees the final filtered and sorted list.
     */
    public void publishData(){
        publishedElements.clear();
        
        for(Enumeration e = box.breadthFirstEnumeration(); e.hasMoreElements();){
            Element element = (Element) e.nextElement();
            if(isVisible(element)){
                publishedElements.add(element);
            }
        }
        
        if(sortComparator != null){
            Collections.sort(publishedElements,sortComparator);
        }
        calculate();
    }
    
    /**
     * An element outside the box is never visible. Filters are checked in the order they were
     * added, and the first one that fails ends the check. With no filters, any element in the box
     * counts as visible.
     */
    public boolean isVisible(Element element){
        if(!box.contains(element)){
            return false;
        }
        for(Iterator it = visibleFilters.iterator();it.hasNext();){
            VisibleFilter filter = (VisibleFilter)it.next();
            if(!filter.isVisible(element)){
                return false;
            }
        }
        return true;
    }
    
    /**
     * Registering the id lets appendSVGPreDefine emit the matching gradient definition later; a
     * null id is returned without being registered.
     */
    protected String getGradientID(SVGContext context,int type,Color gradientColor,Color fillColor){
    	String id = WebUtil.getGradientID(type,gradientColor,fillColor);
    	if(id != null){
    		 context.registerGradientID(id);
    	}
        return id;
    }
	
	public TDataBox getDataBox(){
		return box;
	}
	
	public Color getColor(Element element){
	    return element.getChartColor();
	}
	
    protected Color getGradientColor(Element element){
        return gradientColor;
    }
	
    protected String getFormatedText(Element element,double value){
        // Index -1 is passed for callers that have no value index; the base version below ignores
        // the index.
        return getFormatedText(element,value,-1);
    }
    
    /**
     * The unit is appended with no separator: if the format gives "12.5" and the unit is "%", the
     * result is "12.5%". A null unit adds nothing.
     */
    protected String getFormatedText(Element element,double value,int index){
        NumberFormat format = getFormat(element);
        String ret = format.format(value);
        if(unit != null){
            ret = ret + unit;
        }
        return ret;
    }
    
    public NumberFormat getFormat(){
        return format;
    }
    /**
     * Lookup order: the element's "chart.format" client property, then this chart's format, then
     * the TUIManager "chart.format" default.
     */
    public NumberFormat getFormat(Element element){
        NumberFormat format = (NumberFormat)element.getClientProperty("chart.format");
        if(format != null){
            return format;
        }else if(this.format != null){
            return this.format;
        }else{
            return TUIManager.getNumberFormat("chart.format");
        }
    }
	
	public Color getBackgroundColor(){
		return backgroundColor;
	}
	
	public void setBackgroundColor(Color backgroundColor){
		this.backgroundColor = backgroundColor;
	}
	
	public Color getForegroundColor() {
		return foregroundColor;
	}

	public void setForegroundColor(Color foregroundColor) {
		this.foregroundColor = foregroundColor;
	}

    public String getSVGXMLNS() {
        return svgXMLNS;
    }

    public void setSVGXMLNS(String svgXMLNS) {
        this.svgXMLNS = svgXMLNS;
    }

    public boolean isEnableZoomAndPan() {
        return enableZoomAndPan;
    }

    public void setEnableZoomAndPan(boolean enableZoomAndPan) {
        this.enableZoomAndPan = enableZoomAndPan;
    }

    public List getValues(Element element){
	    return element.getChartValues();
	}
	
	Dimension measureLabel(String text,Font font) {
	    // Orientation 1 is the default passed for a plain horizontal measurement.
	    return measureLabel(1,text,font);
	}
	    
	/**
	 * Size comes from the preferred size of the label renderer after its font and text are set, so
	 * results follow the running JVM's font metrics.
	 */
	Dimension measureLabel(int orientation,String text,Font font) {
	    JLabel label = RotatableLabel.getLabelRenderer(orientation);
	    label.setFont(font);
	    label.setText(text);
	    
	    return label.getPreferredSize();
	}
	
	/**
	 * Builds a fresh buffer with the prologue, the root tag carrying the box id, size and context
	 * root attributes, the gradient definitions, and then the body. It must run after all content
	 * and legend painting, because the definitions cover only gradient ids registered before this
	 * call.
	 */
	protected StringBuffer insertSVGHeadBefore(SVGContext context,StringBuffer result,int width,int height){
	    StringBuffer out = new StringBuffer();
	    SVGPainter.appendPrologue(context,out);
	    out.append("<svg boxid='").append(getDataBox().getID()).append("' width='").append(width).append("' height='").append(height).append("' ").append(svgXMLNS);
        SVGPainter.appendRootAttributes(context,out);
        if(!enableZoomAndPan){
            out.append(" zoomAndPan='disable'");
        }
        out.append(">");
        appendSVGPreDefine(context,out);
        out.append(result);
	    return out;
	}
	
	protected void appendSVGPreDefine(SVGContext context,StringBuffer result){
	    context.appendGradientDefinitionSVG(result);
	}
	
	protected void appendSVGBackground(SVGContext context,StringBuffer result){
            paintBackground(context, result);
	}
    
	/**
	 * Nothing is drawn unless backgroundVisible is set. The fill uses a gradient or a solid
	 * colour, and the outline needs both a colour and a stroke name. Drawing uses
	 * backgroundBounds, which stays empty unless a caller changes the rectangle returned by
	 * getBackgroundBounds.
	 */
	protected void paintBackground(SVGContext context,StringBuffer result) {
        if (backgroundVisible) {
            if (backgroundFillColor != null) {
                if (backgroundGradient) {
                    String gradientID = getGradientID(context,backgroundGradientFactory, backgroundGradientColor, backgroundFillColor);
                    SVGPainter.fillRectWithGradient(context,result, backgroundBounds, gradientID);
                } else {
                    SVGPainter.fillRect(context,result,backgroundBounds, backgroundFillColor);
                }
            }
            if (backgroundOutlineColor != null && backgroundStroke != null) {
                SVGPainter.drawRect(context,result,backgroundBounds, backgroundOutlineColor,TUIManager.getStrokeByType(backgroundStroke));
            }
        }
    }
	
    /**
     * Draws a swatch and label for each published element into the strip toSVG left free. The
     * measuring and fitting steps repeat the ones in toSVG and must stay identical, or the legend
     * will overlap the chart body.
     */
    protected void paintLegend(SVGContext context,StringBuffer result,int width,int height) {
        int size = publishedElements.size();
        int maxHeight = 0;
        int maxWidth = 0;
        int legendSize = getLegendSize();
        // Both maxima start at the swatch size, so a short label still gets a cell at least as
        // large as its swatch.
        maxHeight = legendSize;
        maxWidth = legendSize;

        for (int i = 0; i < size; i++) {
            Element element = (Element) publishedElements.get(i);
            Dimension dim = measureLabel(getLegendLabel(element), legendFont);
            if (dim.width > maxWidth) {
                maxWidth = dim.width;
            }
            if (dim.height > maxHeight) {
                maxHeight = dim.height;
            }
        }
        // Counts how many entries fit in one column of the given height. Example: with height 100,
        // maxHeight 14, entryGap 5 and margin 3, entry k needs 1 + 19k ≤ 100, so 5 fit. Twelve
        // entries then give col = 12 / 5 = 2, plus one for the remainder, making 3 columns.
        if (legendPosition == 5) {
            int colHeight = legendMargin;
            int col = 1;
            int colCount = 0;
            int i = 0;
            while (i < size) {
                colHeight += maxHeight;
                if (colHeight + legendMargin <= height) {
                    colHeight += entryGap;
                    i++;
                } else {
                    colCount = i;
                    // If even one entry does not fit, each column still holds one entry, which
                    // also prevents a division by zero.
                    if (colCount == 0) {
                        colCount = 1;
                    }
                    col = size / colCount;
                    if (size % colCount != 0) {
                        col++;
                    }
                    break;
                }
            }

            // Total legend width, equal to the width toSVG removed from the chart body. The
            // example above with maxWidth 60, swatch 12 and labelGap 2 gives 3*74 + 2*10 + 6 =
            // 248.
            double offset = col * (maxWidth + legendSize + labelGap) + (col - 1) * columnGap + legendMargin * 2;

            // colCount is still zero only when every entry fit, so everything goes in a single
            // column.
            if (colCount == 0) {
                colCount = size;
            }

            double x = width - offset + legendMargin;
            double useHeight = colCount * maxHeight + (colCount - 1) * entryGap;
            // Centres the first column vertically; later columns start at the same top, even when
            // they are shorter.
            double startGap = ((double)height) / 2 - useHeight / 2;
            double startPostion = startGap;

            for (int index = 0; index < size; index++) {
                Element element = (Element) publishedElements.get(index);
                int colIndex = index / colCount;
                double xPositon = x + colIndex * (legendSize + maxWidth + labelGap) + columnGap * colIndex;
                Rectangle2D.Double rect = new Rectangle2D.Double(xPositon, startPostion + (maxHeight - legendSize) / 2.0,legendSize, legendSize);
                SVGPainter.fillRect(context,result, rect, getColor(element));
                SVGPainter.drawText(context,result, getLegendLabel(element), getColor(element), legendFont, (int) (xPositon + legendSize + labelGap), (int) (startPostion + (double) maxHeight / 2), 5);
                startPostion += (double) (maxHeight + entryGap);
                // After colCount entries, y returns to the top, and colIndex (index / colCount)
                // moves the next entry one column to the right.
                if ((index + 1) % colCount == 0) {
                    startPostion = startGap;
                }
            }
            return;
        }

        // Counts how many entries fit in one row of the given width. Example: with width 300,
        // maxWidth 60, swatch 12, labelGap 2 and columnGap 10, entry k needs 84k - 4 ≤ 300, so 3
        // fit. Seven entries then give 7 / 3 = 2 rows, plus one for the remainder, making 3.
        int rowWidth = legendMargin;
        int row = 1;
        int rowCount = 0;
        int i = 0;
        while (i < size) {
            rowWidth += maxWidth + legendSize + labelGap;
            if (rowWidth + legendMargin <= width) {
                rowWidth += columnGap;
                i++;
            } else {
                rowCount = i;
                if (rowCount == 0) {
                    rowCount = 1;
                }
                row = size / rowCount;
                if (size % rowCount != 0) {
                    row++;
                }
                break;
            }
        }
        
        // A zero count here means every entry fit, so all entries share one row.
        if (rowCount == 0) {
            rowCount = size;
        }

        // The top of the legend block sits above the bottom edge by the height of all rows, their
        // gaps and both margins.
        double y = height - row * maxHeight - legendMargin * 2 - (row - 1) * entryGap;
        double useWidth = rowCount * (maxWidth + legendSize + labelGap) + (rowCount - 1) * columnGap;
        // Centring is based on a full row, so a shorter last row starts at the same x as the rows
        // above it.
        double startGap = ((double)width - useWidth)/2;
        double startPostion = startGap;
        for (int index = 0; index < size; index++) {
            Element element = (Element) publishedElements.get(index);
            int rowIndex = index / rowCount;
            double ypostion = y + legendMargin + rowIndex * maxHeight + entryGap * rowIndex;
            Rectangle2D.Double rect = new Rectangle2D.Double(startPostion, ypostion + (maxHeight - legendSize) / 2, legendSize,legendSize);
            SVGPainter.fillRect(context,result, rect, getColor(element));
            SVGPainter.drawText(context,result, getLegendLabel(element), getColor(element),
            		legendFont, (int) (startPostion + legendSize + labelGap), (int) (ypostion + (double) maxHeight / 2), 5);
            startPostion += (maxWidth + legendSize + labelGap + columnGap);
            // After rowCount entries the x position returns to the start, and rowIndex (index /
            // rowCount) moves the next entry down a row.
            if ((index + 1) % rowCount == 0) {
                startPostion = startGap;
            } 
        }
    }
    
    public double getLowerLimit(){
        return lowerLimit;
    }
    
    public void setLowerLimit(double lowerLimit){
        this.lowerLimit = lowerLimit;
    }
    
    public double getUpperLimit(){
        return upperLimit;
    }
    
    public void setUpperLimit(double upperLimit){
        this.upperLimit = upperLimit;
    }
    
    public int getXGap(){
        return xGap;
    }
    
    public void setXGap(int gap){
        this.xGap = gap;
    }
    
    public int getYGap(){
        return yGap;
    }
    
    public void setYGap(int gap){
        this.yGap = gap;
    }
    
    public boolean isValueTextVisible(){
        return valueTextVisible;
    }
    
    public void setValueTextVisible(boolean valueTextVisible){
        this.valueTextVisible = valueTextVisible;
    }
    
    public Font getValueTextFont(){
        return valueTextFont;
    }
    
    public void setValueTextFont(Font valueTextFont){
        this.valueTextFont = valueTextFont;
    }
    
    public int getTextGap() {
        return textGap;
    }

    public void setTextGap(int textGap) {
        this.textGap = textGap;
    }
    

    /**
     * Lookup order: the element's "chart.stroke" client property, then this chart's stroke name,
     * then the TUIManager "chart.stroke" name; each one is resolved through getStrokeByType.
     */
    public Stroke getStroke(Element element) {
        String value = (String)element.getClientProperty("chart.stroke");
        if(value != null){
            return TUIManager.getStrokeByType(value);
        }else if(stroke != null){
            return TUIManager.getStrokeByType(stroke);
        }else{
            return TUIManager.getStrokeByType(TUIManager.getString("chart.stroke"));
        }
    }

    public String getStroke(){
        return stroke;
    }
    
    public void setStroke(String stroke) {
        this.stroke = stroke;
    }
    
    public double getValue(Element element){
        return  element.getChartValue();
    }

    public int getShadowOffset() {
        return shadowOffset;
    }

    public void setShadowOffset(int shadowOffset) {
        this.shadowOffset = shadowOffset;
    }

    public boolean isGradient() {
        return gradient;
    }

    public void setGradient(boolean gradient) {
        this.gradient = gradient;
    }

    public double getMax(Element element){
        return  element.getChartMax();
    }
    
    public double getMin(Element element){
        return  element.getChartMin();
    }
    
    public String getLegendLabel(Element element){
        return  element.getName();
    }

    public int getSelectedOffset() {
        return selectedOffset;
    }

    public void setSelectedOffset(int selectedOffset) {
        this.selectedOffset = selectedOffset;
    }
    
    protected void appendElementAttributesSVG(StringBuffer result,Element element){
        result.append(" id='").append(element.getID()).append("' ");
    }
    
    protected void appendElementSelectionAttribute(StringBuffer result){
        result.append("selectstroke='2'");
    }
    
    /**
     * Width and height are defaulted separately, so passing 0 for only one of them keeps the other
     * as given. Every call republishes, so comparator and filter changes made since the last data
     * event apply here.
     */
    public String toSVG(SVGContext context,int width,int height) {
    	StringBuffer result = null;
    	if (width <= 0 || height <= 0) {
            Dimension size = (Dimension) TUIManager.get("web.default.chart.size");
            if (width <= 0) {
                width = size.width;
            }
            if (height <= 0) {
                height = size.height;
            }
        }
        publishData();
        int size = publishedElements.size();
        // Without a legend, or with nothing to list, the body gets the whole area.
        if (!legendVisible || size == 0) {
            result = toSVGContent(context,width, height);
        } else {
            int maxHeight = 0;
            int maxWidth = 0;
            int legendSize = getLegendSize();
            maxHeight = legendSize;
            maxWidth = legendSize;
            // Same measurements as paintLegend; keep them identical so the reserved space matches
            // the drawn legend.
            for (int i = 0; i < size; i++) {
                Element element = (Element) publishedElements.get(i);
                Dimension dim = measureLabel(getLegendLabel(element), legendFont);
                if (dim.height > maxHeight) {
                    maxHeight = dim.height;
                }
                if (dim.width > maxWidth) {
                    maxWidth = dim.width;
                }
            }

            if (legendPosition == 5) {
                int colHeight = legendMargin;
                int col = 1;
                int colCount = 0;
                int i = 0;
                while (i < size) {
                    colHeight += maxHeight;
                    if (colHeight + legendMargin <= height) {
                        colHeight += entryGap;
                        i++;
                    } else {
                        colCount = i;
                        if (colCount == 0) {
                            colCount = 1;
                        }
                        col = size / colCount;
                        if (size % colCount != 0) {
                            col++;
                        }
                        break;
                    }
                }

                // Reserves the right-hand strip, so the body is laid out in width - offset at full
                // height.
                int offset = col * (maxWidth + legendSize + labelGap) + (col - 1) * columnGap + legendMargin * 2;

                result = toSVGContent(context,					// context
                					  width - offset, 	 			// width
                		              height);		 				// height
                
            } else {

                int rowWidth = legendMargin;
                int row = 1;
                int rowCount = 0;
                int i = 0;
                while (i < size) {
                    rowWidth += maxWidth + legendSize + labelGap;
                    if (rowWidth + legendMargin <= width) {
                        rowWidth += columnGap;
                        i++;
                    } else {
                        rowCount = i;
                        if (rowCount == 0) {
                            rowCount = 1;
                        }
                        row = size / rowCount;
                        if (size % rowCount != 0) {
                            row++;
                        }
                        break;
                    }
                }
                
                // Reserves the bottom rows, so the body is laid out at full width in the remaining
                // height.
                result = toSVGContent(context, width, height - maxHeight * row - (row - 1) * columnGap - legendMargin * 2);                
            }
            // The legend is drawn with the full size, after the body, in the buffer toSVGContent
            // returned.
            paintLegend(context,result,width, height);
        }
        // Wrapping happens last so the gradient definitions include ids registered by both the
        // body and the legend.
        result = insertSVGHeadBefore(context,result, width, height);
        result.append("</svg>");
        return result.toString();
    }

    /**
     * The returned buffer receives the legend and is then placed inside the root element written
     * by insertSVGHeadBefore.
     */
    public abstract StringBuffer toSVGContent(SVGContext context,int width,int height);

    /**
     * Paints the chart of the size into the buffer.
     */
    public abstract void paintChart(SVGContext context, StringBuffer result, int width, int height);

    /**
     * Called at the end of every publishData, after filtering and sorting.
     */
    protected abstract void calculate();

    public float getBackgroundFillOpacity() {
        return backgroundFillOpacity;
    }

    public void setBackgroundFillOpacity(float backgroundFillOpacity) {
        this.backgroundFillOpacity = backgroundFillOpacity;
    }
    
    public Comparator getSortComparator() {
        return sortComparator;
    }

    /**
     * Takes effect at the next publishData; toSVG always triggers one.
     */
    public void setSortComparator(Comparator sortComparator) {
        this.sortComparator = sortComparator;
    }

    /**
     * Null and duplicate filters, as judged by equals, are ignored. Neither adding nor removing a
     * filter republishes on its own.
     */
    public void addVisibleFilter(VisibleFilter visibleFilter) {
        if(visibleFilter != null && !visibleFilters.contains(visibleFilter)){
            visibleFilters.add(visibleFilter);
        }
    }

    public void removeVisibleFilter(VisibleFilter visibleFilter) {
        if(visibleFilter != null){
            visibleFilters.remove(visibleFilter);
        }
    }
	
    public String getUnit() {
        return unit;
    }
    public void setUnit(String unit) {
        this.unit = unit;
    }
    
    

    public boolean isValueTextCenter() {
        return valueTextCenter;
    }

    public void setValueTextCenter(boolean valueTextCenter) {
        this.valueTextCenter = valueTextCenter;
    }

    public Color getValueTextColor() {
        return valueTextColor;
    }

    public void setValueTextColor(Color valueTextColor) {
        this.valueTextColor = valueTextColor;
    }
    
    public void setFormat(NumberFormat format){
        this.format = format;
    }

    /**
     * With no stroke name configured, the double-width constant is used; the element argument is
     * not consulted here.
     */
    public Stroke getSelectedStroke(Element element) {
        if(selectedStroke == null){
            return CalraLiaConst.DOUBLE_WIDTH_STROKE;
        }
        return TUIManager.getStrokeByType(selectedStroke);
    }

    /**
     * With no configured colour, each element's selection colour is its chart colour darkened.
     */
    public Color getSelectedColor(Element element) {
        if(selectedColor == null){
            return getColor(element).darker();
        }
        return selectedColor;
    }

    public int getValueTextPosition() {
        return valueTextPosition;
    }

    public void setValueTextPosition(int valueTextPosition) {
        this.valueTextPosition = valueTextPosition;
    }

    public boolean isBackgroundVisible() {
        return backgroundVisible;
    }

    public void setBackgroundVisible(boolean backgroundVisible) {
        this.backgroundVisible = backgroundVisible;
    }

    public Color getBackgroundFillColor() {
        return backgroundFillColor;
    }

    public void setBackgroundFillColor(Color backgroundFillColor) {
        this.backgroundFillColor = backgroundFillColor;
    }

    public Color getBackgroundOutlineColor() {
        return backgroundOutlineColor;
    }

    public void setBackgroundOutlineColor(Color backgroundOutlineColor) {
        this.backgroundOutlineColor = backgroundOutlineColor;
    }

    public String getBackgroundStroke() {
        return backgroundStroke;
    }

    public void setBackgroundStroke(String backgroundStroke) {
        this.backgroundStroke = backgroundStroke;
    }

    public boolean isBackgroundGradient() {
        return backgroundGradient;
    }

    public void setBackgroundGradient(boolean backgroundGradient) {
        this.backgroundGradient = backgroundGradient;
    }

    public Color getBackgroundGradientColor() {
        return backgroundGradientColor;
    }

    public void setBackgroundGradientColor(Color backgroundGradientColor) {
        this.backgroundGradientColor = backgroundGradientColor;
    }

    public int getBackgroundGradientFactory() {
        return backgroundGradientFactory;
    }

    public void setBackgroundGradientFactory(int backgroundGradientFactory) {
        this.backgroundGradientFactory = backgroundGradientFactory;
    }

    public Rectangle getBackgroundBounds() {
        return backgroundBounds;
    }

    public Color getGradientColor() {
        return gradientColor;
    }

    public void setGradientColor(Color gradientColor) {
        this.gradientColor = gradientColor;
    }

    public boolean isLegendVisible() {
        return legendVisible;
    }

    public void setLegendVisible(boolean legendVisible) {
        this.legendVisible = legendVisible;
    }

    public int getLegendPosition() {
        return legendPosition;
    }

    public void setLegendPosition(int legendPosition) {
        this.legendPosition = legendPosition;
    }

    /**
     * Reads the current font size, so this value always follows setLegendFont.
     */
    public int getLegendSize() {
        return legendFont.getSize();
    }

    /**
     * Derives a font of the new point size, so the font and the size field stay in agreement.
     */
    public void setLegendSize(int legendSize) {
    	this.setLegendFont(legendFont.deriveFont((float) legendSize));
        this.legendSize = legendSize;
    }

    public Font getLegendFont() {
        return legendFont;
    }

    public void setLegendFont(Font legendFont) {
        this.legendFont = legendFont;
    }
    
    public void updateTViewUI() {
	}  

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
