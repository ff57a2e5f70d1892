package calralia;

public interface PopupMenuFactory {
}
