package bb.common;

import java.io.Serializable;

/**
 * Value object of the sg part rule, copied to and from bb.access.po.SGPartRule by PVFactory.
 */
public class SGPartRuleVO extends VO implements Serializable {

    private String rule = "";
    private String ruleNumber = "";
    private String ruleName = "";
    private String lastUser = "";
    private String comments = "";

    public SGPartRuleVO() {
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
}
