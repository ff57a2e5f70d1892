package calralia.swing;

public class TExpandPane {
}
