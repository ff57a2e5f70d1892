package calralia;

public interface ElementLabelEditor {
}
