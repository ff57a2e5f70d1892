/*
 * Wraps a byte code for a link's port style, with one equality test per code value. valueOf hands
 * out one shared instance for code 1 and one for code 2, and null for every other code, so flags
 * from it can be compared with ==; the constructor makes a new object for any code.
 * findSourceStyle and findTargetStyle read a link's flag from the graph's SOURCE or TARGET style
 * map and return null when that map is missing.
 */
package calralia.base.layout.handler;

import calralia.base.graph.model.Edge;
import calralia.base.graph.model.ItemMap;
import calralia.base.util.VisitState;

public class StateFlag{

  private static final StateFlag NONE_FLAG = new StateFlag((byte)1);
  private static final StateFlag ANY_FLAG = new StateFlag((byte)2);

  private byte code; // 状态值。
  private boolean marked; // 已标记的。

  public StateFlag(byte code){ 
    super();
    this.code = code;
  }

  public boolean isMarked(){ return marked;}
  public byte getCode(){ return code;}

  public boolean isOne(){ return code == 1;}
  public boolean isTwo(){ return code == 2;}
  public boolean isFour(){ return code == 4;}
  public boolean isEight(){ return code == 8;}
  public boolean isZero(){ return code == 0;}

  public static StateFlag findSourceStyle(NodeLayoutBase graph, Edge link){
    ItemMap smp = graph.getStyleMap(VisitState.SOURCE);
    if(smp == null) return null;
    return (StateFlag)smp.get(link);
  }

  public static StateFlag findTargetStyle(NodeLayoutBase graph, Edge link){
    ItemMap tmp = graph.getStyleMap(VisitState.TARGET);
    if(tmp == null) return null;
    return (StateFlag)tmp.get(link);
  }

  public static StateFlag valueOf(byte code){
    switch(code){
      case 1 : return NONE_FLAG;
      case 2 : return ANY_FLAG;
      default: return null;
    }
  }
}
