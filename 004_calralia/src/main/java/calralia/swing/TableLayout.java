package calralia.swing;

public class TableLayout extends info.clearthought.layout.TableLayout {
}
