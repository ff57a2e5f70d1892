package calralia.base.layout.handler;

public class NodeHandler {
}
