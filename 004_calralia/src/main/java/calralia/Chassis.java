package calralia;

/**
 * Equipment that holds other equipment; a view drills down into it.
 */
public interface Chassis extends Equipment {
}
