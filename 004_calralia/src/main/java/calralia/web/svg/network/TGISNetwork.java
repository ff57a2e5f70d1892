/*
 * Places network elements on a map view by turning each element's longitude and latitude into
 * pixel coordinates. setNetworkParams has to be called first: it sets the view's top-left
 * geographic point, the degrees per pixel and the view size, and derives the bottom-right corner
 * and the viewport rectangle from them. During export, isOutput keeps elements whose coordinate
 * lies inside the viewport, or that have no coordinate, and projects each one at most once per
 * toSVG run, tracked in calculatedElements. Links use an InterceptedLinkSVGUI; other elements take
 * the parent's UI.
 */
package calralia.web.svg.network;

import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

import calralia.Element;
import calralia.GeoCoordinate;
import calralia.Link;
import calralia.Node;
import calralia.TDataBox;
import calralia.web.svg.network.ui.ElementSVGUI;
import calralia.web.svg.network.ui.InterceptedLinkSVGUI;

/**
 * 按元素的经纬度坐标在地图视图上输出元素的网络
 */
public class TGISNetwork extends MapNetwork {

    //每个像素对应的经度差
    private double xScale;
    //每个像素对应的纬度差
    private double yScale;
    //view左上角的经度
    private double minLongitude;
    //view左上角的纬度
    private double maxLatitude;
    //view的Width
    private int viewWidth;
    //view的高度
    private int viewHeight;
    //viewport右下角的经度
    private double maxLongitude;
    //viewport右下角的纬度
    private double minLatitude;
    //viewport的范围,从(0,0)开始,大小为(Width,高度)
    private Rectangle viewportBounds;
    //已经计算过的投射点,避免反复计算
    private Map calculatedElements = new HashMap();

    /**
     * 经纬度边界参数不被使用,视图参数由setNetworkParams设置
     *
     * @param box 数据盒子
     * @param latitudeNorth 北侧纬度
     * @param latitudeSouth 南侧纬度
     * @param longitudeEast 东侧经度
     * @param longitudeWest 西侧经度
     */
    public TGISNetwork(TDataBox box, double latitudeNorth, double latitudeSouth, double longitudeEast, double longitudeWest) {
        super(box);
        // The geographic bounds in the arguments are not stored; the background is made fully
        // transparent and is not exported.
        this.backgroundFillOpacity = 0.0F;
        this.exportBackground = false;
    }

    //=============================Project===================================
    protected void calculateCoordinate(Element element) {
        // Acts as a memo; toSVG clears it, so each export projects each element anew.
        if (calculatedElements.get(element) == null) {
            if (element instanceof Link) {
                Link link = (Link) element;
                Node from = link.getFromAgent();
                Node to = link.getToAgent();
                // Both end nodes are projected even when they lie outside the viewport, since this
                // method does no viewport check.
                calculateCoordinate(from);
                calculateCoordinate(to);
            }
            GeoCoordinate coord = element.getGeoCoordinate();
            if (coord != null) {
                double longitude = coord.getLongitude();
                double latitude = coord.getLatitude();
                //element到view左侧的X轴偏移量
                double x = (longitude - minLongitude) / xScale;
                //element到view顶部的Y轴偏移量
                double y = (maxLatitude - latitude) / yScale;
                // With minLongitude 100, xScale 0.01 and longitude 100.5, x is 50; with
                // maxLatitude 40, yScale 0.01 and latitude 39.8, y is 20. Y grows downward as
                // latitude falls.
                element.setCenterLocation(x, y);
            }
            // Marked even when the element has no coordinate, so it is not checked again in the
            // same export.
            calculatedElements.put(element, Boolean.TRUE);
        }
    }

    protected boolean isElementInViewPort(Element element) {
        GeoCoordinate coord = element.getGeoCoordinate();
        //判断element的经纬度点是否在viewport范围内
        if (coord != null) {
            double latitude = coord.getLatitude();
            double longitude = coord.getLongitude();
            // Bounds are inclusive, so points on the edge count as inside. An element without a
            // coordinate skips this check and is treated as inside.
            if (longitude < minLongitude || longitude > maxLongitude || latitude > maxLatitude || latitude < minLatitude) {
                return false;
            }
        }
        return true;
    }

    protected boolean isOutput(Element element) {
        if (isElementInViewPort(element)) {
            calculateCoordinate(element);
            return true;
        }
        return false;
    }

    //========================================================================

    /**
     * 返回视图的Width和高度
     */
    public int[] getNetworkViewPortSize(SVGContext context) {
        return new int[]{this.viewWidth, this.viewHeight};
    }

    /**
     * @param viewWidth 视图Width
     * @param viewHeight 视图高度
     * @param mminx 视图左侧的经度
     * @param mminy 视图顶部的纬度
     * @param radioX 每个像素对应的经度差
     * @param radioY 每个像素对应的纬度差
     */
    public void setNetworkParams(int viewWidth, int viewHeight, double mminx, double mminy, double radioX, double radioY) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.minLongitude = mminx;
        this.maxLatitude = mminy;
        this.xScale = radioX;
        this.yScale = radioY;
        // For a width of 800, mminx 100 and radioX 0.01, maxLongitude is 108; for a height of 600,
        // mminy 40 and radioY 0.01, minLatitude is 34.
        this.maxLongitude = mminx + viewWidth * radioX;
        this.minLatitude = mminy - viewHeight * radioY;
        this.viewportBounds = new Rectangle(viewWidth, viewHeight);
    }

    public ElementSVGUI getElementSVGUI(Element element) {
        ElementSVGUI ui = (ElementSVGUI) this.elementUIs.get(element);
        if (ui == null) {
            if (element instanceof Link) {
                // Stored in elementUIs, so each link gets one InterceptedLinkSVGUI and later calls
                // reuse it.
                ui = new InterceptedLinkSVGUI(this, (Link) element);
                this.elementUIs.put(element, ui);
                return ui;
            } else {
                return super.getElementSVGUI(element);
            }
        } else {
            return ui;
        }
    }

    /**
     * 重置已经计算过的元素后输出SVG
     */
    public String toSVG(SVGContext context) {
        // Clears the projection memo so that elements moved or params changed since the last
        // export are projected again.
        calculatedElements.clear();
        return super.toSVG(context);
    }

    /**
     * 返回viewport的范围
     */
    public Rectangle getViewport() {
        return viewportBounds;
    }

}
