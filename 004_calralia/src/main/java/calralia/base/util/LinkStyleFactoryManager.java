/*
 * Keeps a static, insertion-ordered map from style names to factories that each build an AWT
 * stroke for a given line width, and fills it with seven built-in styles when the class loads.
 * Callers look up a factory by name, add or replace one under a name, or walk the names in their
 * first-insertion order.
 */
package calralia.base.util;

import java.awt.BasicStroke;
import java.awt.Stroke;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import calralia.LinkStyleFactory;
import calralia.base.internal.graphics.geometry.ZigzagStroke;

/**
 * Registry of link stroke factories, keyed by style name in insertion order.
 */
public class LinkStyleFactoryManager {

    /**
     * Values are LinkStyleFactory instances; putting an existing key again keeps that key's
     * original position in the order.
     */
    static private Map styleFactories;

    static{
        styleFactories = new LinkedHashMap();

        styleFactories.put("solid", new LinkStyleFactory(){
        	public Stroke createStroke(int lineWidth){
            	return GraphicsUtils.getCachedStroke(lineWidth);
            }

        });

       styleFactories.put("dash", new LinkStyleFactory(){
            public Stroke createStroke(int lineWidth){
                return GraphicsUtils.createDashedStroke(lineWidth);
            }

        });

        styleFactories.put("broken", new LinkStyleFactory(){
            public Stroke createStroke(int lineWidth){
                // Widths of zero or less become 1, so the dash is four times the width with a
                // floor of 4 and the gap is half the dash; for example, width 3 gives a dash of 12
                // and a gap of 6.
                if (lineWidth <= 0) {
                    lineWidth = 1;
                }
                float d = lineWidth * 4;
                if (d <= 4) {
                    d = 4;
                }
                return new BasicStroke(lineWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 0f, new float[]{d, d / 2}, 0f);
            }

        });

        styleFactories.put("chain", new LinkStyleFactory(){
            public Stroke createStroke(int lineWidth){
                return GraphicsUtils.createDottedStroke(lineWidth);
            }

        });

        styleFactories.put("dot", new LinkStyleFactory(){
        	
            public Stroke createStroke(int lineWidth){
            	// A zero-length dash with round caps paints one dot each period, with gaps of
            	// twice the width minus one; for example, width 2 gives gaps of 3.
            	return new BasicStroke(lineWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 10 , new float[]{0 , lineWidth * 2 - 1} , 0 );
            }

        });
        
        
        styleFactories.put("zigzag", new LinkStyleFactory(){
            public Stroke createStroke(int lineWidth){
                // The third argument is 1.5 times the width, truncated; for example, width 3 gives
                // 4.
                return new ZigzagStroke( GraphicsUtils.getCachedStroke(lineWidth), lineWidth, (int)(lineWidth * 1.5) );
            }

        });

        styleFactories.put("dash.dot", new LinkStyleFactory(){
            public Stroke createStroke(int lineWidth){
                // The dash stays 20 up to width 10 and becomes twice the width above it, and the
                // dot and both gaps are a quarter of the dash; for example, width 12 gives 24 and
                // 6.
                float dash = 20;
                if (lineWidth > 10) {
                    dash = lineWidth * 2;
                }
                float dot = dash / 4;
                return new BasicStroke(lineWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 0f,
                                new float[]{dash, dot, dot, dot},
                                0f);
                
            }

        });

    }
    
    

    static public LinkStyleFactory getStyleFactory(String styleName){
        // Unknown names give null.
        return (LinkStyleFactory)styleFactories.get(styleName);
    }

    static public void setStyleFactory(String styleName , LinkStyleFactory styleFactory){
        styleFactories.put(styleName, styleFactory);
    }

    /**
     * The iterator reads the live key set, so changing the map while iterating makes the next call
     * throw ConcurrentModificationException.
     */
    static public Iterator getStyleNames(){
        return styleFactories.keySet().iterator();
    } 
}
