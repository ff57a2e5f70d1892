package calralia.network;

import java.awt.Graphics;

/**
 * Canvas 绘图监听器。
 * beforexx 方法和 afterxx 方法分别在绘制对应部分之前和之后被调用：
 * <BR>beforePaintBackground  和 afterPaintBackground 对应背景的绘制；
 * <BR>beforePaintCushions  和 afterPaintCushions 对应 Cushions 的绘制；
 * <BR>beforePaintElements  和 afterPaintElements 对应 Elements 的绘制；
 * <BR>beforePaintMarkers  和 afterPaintMarkers 对应 Marker 的绘制；
 * <BR>beforePaint  和 afterPaint 对应整个绘图过程。
 * 
 */
public interface CanvasPaintListener {

    void beforePaint(Graphics g);

    void afterPaint(Graphics g);

    void beforePaintBackground(Graphics g);

    void afterPaintBackground(Graphics g);

    void beforePaintCushions(Graphics g);

    void afterPaintCushions(Graphics g);

    void beforePaintElements(Graphics g);

    void afterPaintElements(Graphics g);

    void beforePaintMarkers(Graphics g);

    void afterPaintMarkers(Graphics g);
}
