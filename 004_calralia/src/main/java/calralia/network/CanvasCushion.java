package calralia.network;

import java.awt.Graphics2D;

/**
 * Canvas 组件绘图的垫片.
 * 接口只提供了一个 paint 方法，具体由实现者进行 Graphic 的绘制。
 * 
 */
public interface CanvasCushion {

    /**
     * Called with the canvas graphics; what is drawn and when is up to the canvas.
     */
    void paint(Graphics2D g);
}
