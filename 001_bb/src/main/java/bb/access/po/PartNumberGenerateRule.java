/*
 * Holds a start-number string, defaulting to empty, and a Long named ii, defaulting to null, each
 * read and written through a plain getter and setter with no checks.
 */
package bb.access.po;

import java.io.Serializable;

public class PartNumberGenerateRule extends PO implements Serializable{
	private Long ii;
    String startNumberForSeq = "";

    public PartNumberGenerateRule() {
	}
    public PartNumberGenerateRule(String startNumberForSeq) {
        this.startNumberForSeq = startNumberForSeq;
    } 
	public String getStartNumberForSeq()		  { 	
		return startNumberForSeq; 
	}
	public void setStartNumberForSeq(String startNumberForSeq) {
		this.startNumberForSeq = startNumberForSeq; 	
	}
	public Long getIi() {
		return ii;
	}
	public void setIi(Long ii) {
		this.ii = ii;
	}
}
