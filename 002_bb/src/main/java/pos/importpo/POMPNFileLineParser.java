/*
 * Contract for parsing one numbered text line into a data map using a rules string.
 */
package pos.importpo;

import java.util.Map;

public interface POMPNFileLineParser {

    public Object parseLine(int lineNumber, String line, Map data, String rules);

}
