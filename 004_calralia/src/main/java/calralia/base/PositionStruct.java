package calralia.base;

public class PositionStruct {
}
