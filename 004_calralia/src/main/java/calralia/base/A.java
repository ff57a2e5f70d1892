/*
 * Declares an empty public class with no fields or methods.
 */
package calralia.base;

public class A {
}
