/*
 * A serializable part rule identified by ruleNumber, holding the rule text, a name, comments and
 * the last user. equals, hashCode and toString all read ruleNumber only, so two rules with the
 * same number but different text count as the same rule.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent sg part rule; PVFactory copies it to and from SGPartRuleVO.
 */
public class SGPartRule extends PO implements Serializable {

    /**
     * Free text stored as given; the class neither parses nor validates it.
     */
    private String rule = "";
    /**
     * Defaults to "", so newly built rules compare equal to one another until each is numbered.
     */
    private String ruleNumber = "";
    private String ruleName = "";
    private String lastUser = "";
    private String comments = "";

    public SGPartRule() {
    }

    public String getRule() {
        return this.rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getRuleNumber() {
        return this.ruleNumber;
    }

    public void setRuleNumber(String ruleNumber) {
        this.ruleNumber = ruleNumber;
    }

    public String getRuleName() {
        return this.ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public String getLastUser() {
        return this.lastUser;
    }

    public void setLastUser(String lastUser) {
        this.lastUser = lastUser;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("ruleNumber", getRuleNumber())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof SGPartRule)) return false;
        SGPartRule castOther = (SGPartRule) other;
        // Compares ruleNumber only; rule, ruleName and comments play no part.
        return new EqualsBuilder()
            .append(this.getRuleNumber(), castOther.getRuleNumber())
            .isEquals();
    }

    /**
     * Hashes ruleNumber to agree with equals; renumbering a rule held in a HashSet leaves it filed
     * under its old hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getRuleNumber())
            .toHashCode();
    }
}
