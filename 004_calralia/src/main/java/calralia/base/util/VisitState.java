package calralia.base.util;

public class VisitState {
}
