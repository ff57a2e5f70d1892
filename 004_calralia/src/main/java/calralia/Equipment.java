package calralia;

/**
 * Marks the elements that are equipment: racks, shelves, slots, cards and their kin.
 */
public interface Equipment extends Element {
}
