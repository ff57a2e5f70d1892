/*
 * Contract for producing new identifiers from a prefix, minimum digits and a year flag.
 */
package bb.biz;

/**
 * ID generator
 */
public interface IdentifierGenerator {
	
	String getIdentifierPrefix();
	
	int getIdentifierMinDigit();
	
	boolean isGeneratedByYear();
	
	String getNewIdentifier();
}
