package calralia;

public class EnumTypeManager {
}
