package calralia.network;

import java.awt.Graphics2D;

/**
 * Canvas 组件绘制的标记.
 * 接口只提供了一个 mark 方法，具体由实现者进行 Graphic 的绘制。
 * 
 */
public interface CanvasMarker {

    /**
     * Called with the canvas graphics; what is drawn and when is up to the canvas.
     */
    void mark(Graphics2D g);
}
