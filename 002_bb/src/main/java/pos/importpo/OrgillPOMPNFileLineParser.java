/*
 * Line parser whose parseLine returns null for every line, leaving data untouched.
 */
package pos.importpo;

import java.util.Map;

public class OrgillPOMPNFileLineParser implements POMPNFileLineParser {

    @Override
    public Object parseLine(int lineNumber, String line, Map data, String rules) {
        return null;
    }

}
