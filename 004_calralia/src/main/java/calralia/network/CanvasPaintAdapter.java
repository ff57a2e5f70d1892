/*
 * Implements every CanvasPaintListener callback with an empty body, so a listener can extend this
 * class and override only the before and after hooks for the painting stages it needs; none of
 * these methods draw or change the Graphics.
 */
package calralia.network;

import java.awt.Graphics;

/**
 * Canvas 绘图监听适配器。
 * 
 */
public class CanvasPaintAdapter implements CanvasPaintListener {

    @Override
    public void beforePaint(Graphics g) {
    }

    @Override
    public void afterPaint(Graphics g) {
    }

    @Override
    public void beforePaintBackground(Graphics g) {
    }

    @Override
    public void afterPaintBackground(Graphics g) {
    }

    @Override
    public void beforePaintCushions(Graphics g) {
    }

    @Override
    public void afterPaintCushions(Graphics g) {
    }

    @Override
    public void beforePaintElements(Graphics g) {
    }

    @Override
    public void afterPaintElements(Graphics g) {
    }

    @Override
    public void beforePaintMarkers(Graphics g) {
    }

    @Override
    public void afterPaintMarkers(Graphics g) {
    }
}
