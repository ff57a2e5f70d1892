package calralia.base.layout.handler;

public interface HandlerLink {
}
