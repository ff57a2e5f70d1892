/*
 * Base for handlers linked in a single chain. Subclasses do their work in handle and isHandling,
 * and call forward or test to pass the graph to the successor set by setNext; apply and accepts
 * only delegate to those two.
 */
package calralia.base.layout.handler;

public abstract class ChainedHandler implements HandlerLink{

  private LayoutHandler next;

  public ChainedHandler(){}

  public void setNext(LayoutHandler successor){
    next = successor;
  }

  public LayoutHandler getNext(){
    return next;
  }

  public void apply(NodeLayoutBase layout){
    handle(layout);
  }

  public boolean accepts(NodeLayoutBase layout){
    return isHandling(layout);
  }

  protected void forward(NodeLayoutBase layout){
    if(next != null) next.handle(layout); 
  }

  protected boolean test(NodeLayoutBase layout){
    if(next != null) return next.isHandling(layout); 
    return true; 
  }
}
