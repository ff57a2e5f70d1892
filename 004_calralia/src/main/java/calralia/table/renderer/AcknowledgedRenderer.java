package calralia.table.renderer;

public class AcknowledgedRenderer {
}
