/*
 * Single-method contract that produces a string for a given key.
 */
package bb.mobile;

public interface Generator
{
	public String generate(String key);
}
