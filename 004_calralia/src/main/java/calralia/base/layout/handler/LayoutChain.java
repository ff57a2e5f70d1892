/*
 * Runs a layout through a fixed line of handlers that ends in the subclass's applyLayout or
 * checkLayout. The three handlers are created once and relinked by buildChain on every handle or
 * isHandling call, so the current enabled flag decides each time whether the grouping step is in
 * the line.
 */
package calralia.base.layout.handler;

public abstract class LayoutChain implements LayoutHandler {

  private HandlerLink jointHandler; 
  private HandlerLink nodeHandler;
  private HandlerLink linkHandler; 

  boolean enabled = true; 

  public LayoutChain(){
    jointHandler = new GroupingHandler();
    nodeHandler = new NodeHandler();
    linkHandler = new LayoutCommand();
  }

  abstract protected void applyLayout(NodeLayoutBase graph);
  abstract protected boolean checkLayout(NodeLayoutBase graph);

  public void setEnabled(boolean enabled){
    this.enabled = enabled;
  }

  /**
   * Chaining all the handlers into a line.
   */
  private LayoutHandler buildChain(){
    // Built back to front. With enabled true the order is NodeHandler, LayoutCommand,
    // GroupingHandler, then the terminal; with it false GroupingHandler is left out and
    // LayoutCommand passes straight to the terminal.
    LayoutHandler startHandler = new ChainTerminal();
    if(enabled){
      jointHandler.setNext(startHandler);
      startHandler = jointHandler;
    }
    linkHandler.setNext(startHandler);
    startHandler = linkHandler;
    nodeHandler.setNext(startHandler);
    startHandler = nodeHandler;
    return startHandler;
  }

  public void handle(NodeLayoutBase graph){
    buildChain().handle(graph);
  }

  public boolean isHandling(NodeLayoutBase graph){
    return buildChain().isHandling(graph);
  }

  public void apply(NodeLayoutBase graph){
    handle(graph);
  }

  public boolean accepts(NodeLayoutBase graph){
    return isHandling(graph);
  }

  /**
   * Last link of the line; it has no successor and hands the graph to the enclosing chain's
   * abstract methods.
   */
  class ChainTerminal implements LayoutHandler{
    public void handle(NodeLayoutBase graph){
      applyLayout(graph);
    }

    public boolean isHandling(NodeLayoutBase graph){
      return checkLayout(graph);
    }

    public void apply(NodeLayoutBase graph){
      handle(graph);
    }

    public boolean accepts(NodeLayoutBase graph){
      return isHandling(graph);
    }
  }
}
