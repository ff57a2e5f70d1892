package calralia.swing;

public class RotatableLabel {
}
