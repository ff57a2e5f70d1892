/*
 * Holds chart data as two string-keyed maps: amounts by date for each key, and one total per key.
 * Getters hand out the live maps, and setters swap in the caller's map object.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class InfoByFiscalChartResult implements Serializable {

    /**
     * Each string key owns its own date-to-amount table; both maps start empty, not null.
     */
    private Map<String, HashMap<Date, BigDecimal>> infoByMonthMap = new HashMap<String, HashMap<Date, BigDecimal>>();

    private Map<String, BigDecimal> infoTotalMap = new HashMap<String, BigDecimal>();
    
	

	public InfoByFiscalChartResult() {
	}

	public Map<String, BigDecimal> getInfoTotalMap() {
		return infoTotalMap;
	}

	public void setInfoTotalMap(Map<String, BigDecimal> infoTotalMap) {
		this.infoTotalMap = infoTotalMap;
	}

	public Map<String, HashMap<Date, BigDecimal>> getInfoByMonthMap() {
		return infoByMonthMap;
	}

	public void setInfoByMonthMap(Map<String, HashMap<Date, BigDecimal>> infoByMonthMap) {
		this.infoByMonthMap = infoByMonthMap;
	}
		
	
}
