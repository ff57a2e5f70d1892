/*
 * Carries a starting value for a number sequence, kept as a String, alongside a Long field ii. The
 * no-argument constructor starts the string empty and leaves ii null.
 */
package bb.common;

import java.io.Serializable;

public class PartNumberGenerateRuleVO  extends VO implements Serializable
{
	private Long ii;
    /**
     * Package-private, unlike ii, so other classes in bb.common can read it without the getter.
     */
    String startNumberForSeq;

    public PartNumberGenerateRuleVO()
    {
        startNumberForSeq = "";
    }

    public PartNumberGenerateRuleVO(String startNumberForSeq)
    {
        this.startNumberForSeq = startNumberForSeq;
    }

    public String getStartNumberForSeq()
    {
        return startNumberForSeq;
    }

    public void setStartNumberForSeq(String startNumberForSeq)
    {
        this.startNumberForSeq = startNumberForSeq;
    }

	public Long getIi() {
		return ii;
	}

	public void setIi(Long ii) {
		this.ii = ii;
	}
}
