/*
 * Parses one text line into item fields that it puts in a caller-supplied map. Each field's rule
 * comes from a semicolon-separated key=value string, and parseValue evaluates it as JavaScript
 * after swapping $line$ and $column[n]$ tokens for bound variables. The JavaScript engine is
 * shared by all instances. Each getter falls back to a built-in fixed-position rule when the
 * custom result is missing or unusable. A rejected line is reported by returning an Exception
 * object, not by throwing one.
 */
package pos.importpo;

import bb.gui.ClientUtil;
import bb.gui.base.GeneralUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;

public class CoopPOMPNFileLineParser implements POMPNFileLineParser {

    String error = "";


    /**
     * Rule keys are matched case-insensitively against the keys in the rules string, and the
     * dollar signs are part of each key.
     */
    private static String separator_rule_key = "$separator$";
    private static String qty_rule_key = "$qty$";
    private static String mpn_rule_key = "$mpn$";
    private static String cost_rule_key = "$cost$";
    private static String price_rule_key = "$price$";
    private static String description_rule_key = "$description$";
    private static String pn_rule_key = "$pn$";
    private static String upc_rule_key = "$upc$";

    /**
     * Created lazily by the first parseValue call and then reused by every instance, so variables
     * bound by one evaluation stay in its scope until a later put overwrites them.
     */
    private static ScriptEngine engine = null;
    /**
     * Built-in rules, one per key, filled for each instance by the initializer below; all except
     * the separator read fixed character positions of the line.
     */
    private Map<String, String> defaultRules = new HashMap<String, String>();

    {
        // Runs of two or more whitespace characters separate columns, so single spaces inside a
        // field do not split it.
        defaultRules.put(separator_rule_key, "\\s{2,}");
        defaultRules.put(qty_rule_key, "$line$.substring(74,84)");
        // JavaScript turns the substring into a number before dividing; for example the text
        // 00012345 gives 12.345. The price rule divides by 100 the same way.
        defaultRules.put(cost_rule_key, "$line$.substring(52,60)/1000");
        defaultRules.put(price_rule_key, "$line$.substring(61,67)/100");
        defaultRules.put(description_rule_key, "$line$.substring(183,213)");
        defaultRules.put(mpn_rule_key, "$line$.substring(15,21)");
        defaultRules.put(upc_rule_key, "$line$.substring(149,161)");
        defaultRules.put(pn_rule_key, "$line$.substring(15,21)");
    }

    @Override
    public Object parseLine(int lineNumber, String line, Map data, String rules) {
        // Blank lines are rejected before any rule is read, so the map is left unchanged.
        if (line.trim().isEmpty()) {
            return new Exception(GeneralUtil.getString("CoopPOMPNFileLineParser.Emptyrow"));
        }
        // Columns are only read through $column[n]$ tokens; an absent or empty separator rule
        // falls back to the default regex.
        String regex = parseRule(rules, separator_rule_key);
        if (regex == null || regex.isEmpty()) {
            regex = defaultRules.get(separator_rule_key);
        }
        String[] columns = line.split(regex);
        String mpn = getMPN(line, columns, parseRule(rules, mpn_rule_key));
        BigDecimal cost = getCost(line, columns, parseRule(rules, cost_rule_key));
        BigDecimal listPrice = getListPrice(line, columns, parseRule(rules, price_rule_key));
        String description = getDescription(line, columns, parseRule(rules, description_rule_key));

        // MPN is the only required field; when it is empty the map is not filled, even though
        // cost, price and description were already computed.
        if ((mpn == null) || mpn.trim().isEmpty()) {
            return new Exception(GeneralUtil.getString("CoopPOMPNFileLineParser.ParseMPNError"));
        } else {
            BigDecimal qty = getQty(line, columns, parseRule(rules, qty_rule_key));
            String partNumber = getPartNumber(line, columns, parseRule(rules, pn_rule_key));
            String upc = getUPCNumber(line, columns, parseRule(rules, upc_rule_key));
            // Fields are put even when their parse gave null or an empty string.
            data.put("row", lineNumber);
            data.put("qty", qty);
            data.put("mpn", mpn + "  ");
            data.put("mpn_cost", cost);
            data.put("mpn_price", listPrice);
            data.put("mpn_des", description);
            data.put("pn", partNumber);
            data.put("upc", upc);
        }
        // Null signals success; a rejected line gets an Exception instead.
        return null;
    }

    /**
     * Returns the trimmed value of the first entry whose key matches, or null, and rules must not
     * be null. For example, with rules "$qty$=$column[3]$; $mpn$ = $line$.substring(0,6)" the key
     * $mpn$ yields "$line$.substring(0,6)". Splitting on the first equals sign keeps any later
     * equals signs in the value, and entries without one are skipped.
     */
    private String parseRule(String rules, String key) {
        String[] ruleArr = rules.split(";");
        for (String rule : ruleArr) {
            String[] keyValue = rule.split("=", 2);
            if (keyValue.length == 2) {
                String tempKey = keyValue[0].trim();
                String tempValue = keyValue[1].trim();
                if (key.equalsIgnoreCase(tempKey.trim())) {
                    return tempValue;
                }
            }
        }
        return null;
    }

    /**
     * Returns null when there is no rule, and the JavaScript result as text otherwise. It returns
     * an empty string when a column index is not an integer, when the index is past the last
     * column, or when anything throws.
     */
    private String parseValue(String line, String[] columns, String rule) {
        try {
            if ((rule == null) || rule.isEmpty()) {
                return null;
            }
            if (engine == null) {
                engine = new ScriptEngineManager().getEngineByName("javascript");
            }

            // Each token runs from one dollar sign to the next, such as $line$ or $column[2]$.
            String regex = "\\$[^\\$]*\\$";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(rule);

            Map<String, Object> variables = new HashMap<String, Object>();
            int i = 0;
            while (m.find()) {
                String find = m.group();
                String varKey = "var" + i;
                // String.replace swaps every occurrence of the token, so a repeated token gets one
                // variable, and the matcher is rebuilt because the rule text changed. Example:
                // "$line$.substring(52,60)/1000" becomes "var0.substring(52,60)/1000" with var0
                // bound to the line.
                rule = rule.replace(find, varKey);
                m = p.matcher(rule);

                if (find.equalsIgnoreCase("$line$")) {
                    variables.put(varKey, line);
                    engine.put(varKey, line);
                } else if (find.startsWith("$column[") && find.endsWith("]$")) {
                    String text = find.substring("$column[".length(), find.length() - 2);
                    if (ClientUtil.isInteger(text, false)) {
                        int ii = Integer.valueOf(text);
                        // On a line split into 4 columns, $column[5]$ returns an empty string
                        // without any evaluation.
                        if (ii >= columns.length) {
                            return "";
                        }
                        variables.put(varKey, columns[ii]);
                        engine.put(varKey, columns[ii]);
                    } else {
                        return "";
                    }
                }
                i++;
            }
            // Default substring rules do not throw on short lines, because JavaScript clamps the
            // indices; a line of 15 characters or fewer gives an empty MPN and so a rejected line.
            Object result = engine.eval(rule);
            return result == null ? "" : result.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Tries the custom rule, then the default; each result must be numeric once trimmed, otherwise
     * the next step runs and the last one gives null.
     */
    private BigDecimal getQty(String line, String[] columns, String rule) {
        String qtyStr = parseValue(line, columns, rule);
        if ((qtyStr != null) && !qtyStr.isEmpty() && ClientUtil.isDoubleDigit(qtyStr.trim(), false)) {
            return new BigDecimal(qtyStr.trim());
        }
        qtyStr = parseValue(line, columns, defaultRules.get(qty_rule_key));
        if ((qtyStr != null) && !qtyStr.isEmpty() && ClientUtil.isDoubleDigit(qtyStr.trim(), false)) {
            return new BigDecimal(qtyStr.trim());
        }
        return null;
    }

    /**
     * A custom result is kept only when the rule and its result are both non-empty; otherwise the
     * default fixed-position rule is evaluated, and its result may itself be empty.
     */
    private String getMPN(String line, String[] columns, String rule) {

        String mpn = parseValue(line, columns, rule);
        if ((rule != null) && !rule.isEmpty() && (mpn != null) && !mpn.isEmpty()) {
            return mpn;
        }

        mpn = parseValue(line, columns, defaultRules.get(mpn_rule_key));
        return mpn;
    }

    /**
     * Unlike getQty, the text is checked and converted without trimming, and a non-numeric
     * substring divided by 1000 evaluates to NaN.
     */
    private BigDecimal getCost(String line, String[] columns, String rule) {
        String costStr = parseValue(line, columns, rule);
        if ((costStr != null) && !costStr.isEmpty() && ClientUtil.isDoubleDigit(costStr, false)) {
            return new BigDecimal(costStr);
        }
        costStr = parseValue(line, columns, defaultRules.get(cost_rule_key));
        if ((costStr != null) && !costStr.isEmpty() && ClientUtil.isDoubleDigit(costStr, false)) {
            return new BigDecimal(costStr);
        }

        return null;
    }

    private BigDecimal getListPrice(String line, String[] columns, String rule) {
        String priceStr = parseValue(line, columns, rule);
        if ((priceStr != null) && !priceStr.isEmpty() && ClientUtil.isDoubleDigit(priceStr, false)) {
            return new BigDecimal(priceStr);
        }
        priceStr = parseValue(line, columns, defaultRules.get(price_rule_key));
        if ((priceStr != null) && !priceStr.isEmpty() && ClientUtil.isDoubleDigit(priceStr, false)) {
            return new BigDecimal(priceStr);
        }
        return null;
    }

    /**
     * Any non-null custom result is kept, even the empty string from a failed evaluation; the
     * default applies only when no custom rule is given.
     */
    private String getDescription(String line, String[] columns, String rule) {
        String des = parseValue(line, columns, rule);
        if (des != null) {
            return des;
        }
        des = parseValue(line, columns, defaultRules.get(description_rule_key));
        return des;
    }

    private String getPartNumber(String line, String[] columns, String rule) {

        return "";
    }

    /**
     * Uses the same fallback as getDescription, so the default UPC position applies only when no
     * custom rule exists.
     */
    private String getUPCNumber(String line, String[] columns, String rule) {
        String upc = parseValue(line, columns, rule);
        if (upc != null) {
            return upc;
        }

        upc = parseValue(line, columns, defaultRules.get(upc_rule_key));
        return upc;
    }

}
