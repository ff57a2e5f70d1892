/*
 * Stores the prefix, minimum length and per-year flag that an identifier generator works from.
 */
package bb.biz;

public class BaseIdentifierGenerator extends Systemable implements IdentifierGenerator
{    
    private String identifierPrefix = "";  
    private int identifierMinDigit = 0;
    private boolean generatedByYear = true;
    
    public BaseIdentifierGenerator(String identifierPrefix, int identifierMinDigit, boolean generatedByYear)
    {
        this.identifierPrefix = identifierPrefix;
        // The minimum length is raised to fit the prefix, plus two more characters when
        // generatedByYear is true. For example, prefix "WO" with 3 and true gives max(3, 4) = 4,
        // while false gives max(3, 2) = 3. A null prefix throws NullPointerException here.
        this.identifierMinDigit = Math.max(identifierMinDigit, 
		                	identifierPrefix.length() + (generatedByYear ? 2 : 0));
        this.generatedByYear = generatedByYear;
    }
    
    public BaseIdentifierGenerator(String identifierPrefix, int identifierMinDigit)
    {
        this(identifierPrefix, identifierMinDigit, true);
    }

    /* (non-Javadoc)
     * @see bb.biz.IdentifierGenerator#getIdentifierMinDigit()
     */
    public int getIdentifierMinDigit()
    {
        return identifierMinDigit;
    }

    /* (non-Javadoc)
     * @see bb.biz.IdentifierGenerator#getIdentifierPrefix()
     */
    public String getIdentifierPrefix()
    {
        return identifierPrefix;
    }

    /* (non-Javadoc)
     * @see bb.biz.IdentifierGenerator#getNewIdentifier()
     */
    public String getNewIdentifier()
    {
        return null;
    }
    
    public boolean isGeneratedByYear()
    {
        return generatedByYear;
    }
}
