/*
 * Pairs a GL category with a sequence number and a GL number, and turns the first two into a
 * "category-sequence" label through toString.
 */
package bb.common;

import java.io.Serializable;

public class GLCatAndSequence implements Serializable {
    private String glCategory = "";
    /**
     * The only constructor overwrites all three initial values, so these defaults never survive
     * construction.
     */
    private Integer categorySequence = new Integer(0);
    private String glNumber = "";

    public GLCatAndSequence(String glCategory, Integer categorySequence, String glNumber) {
        this.glCategory = glCategory;
        this.categorySequence = categorySequence;
        this.glNumber = glNumber;
    }

    public Integer getCategorySequence() {
        return categorySequence;
    }

    public void setCategorySequence(Integer categorySequence) {
        this.categorySequence = categorySequence;
    }

    public String getGlCategory() {
        return glCategory;
    }

    public void setGlCategory(String glCategory) {
        this.glCategory = glCategory;
    }
    @Override
    public String toString() {
        // Gives an empty label when the category is empty or the sequence is null or zero, e.g.
        // ("AP", 3) gives "AP-3" but ("AP", 0) gives "". The null check on categorySequence must
        // stay ahead of intValue(). glCategory must be non-null here because isEmpty is called on
        // it first. glNumber is never part of the label.
        if (getGlCategory().isEmpty()||categorySequence == null || categorySequence.intValue() == 0) {
            return "";
        } else {
            return getGlCategory() + "-" + getCategorySequence();
        }
    }


    public String getGlNumber() {
        return glNumber;
    }

    public void setGlNumber(String glNumber) {
        this.glNumber = glNumber;
    }


}
