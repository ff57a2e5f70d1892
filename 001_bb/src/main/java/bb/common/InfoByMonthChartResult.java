/*
 * Same two-map layout as the fiscal chart result, except each date maps to an InfoByMonthResult
 * object rather than a bare amount; totals stay one BigDecimal per string key.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class InfoByMonthChartResult implements Serializable {

    private Map<String, HashMap<Date, InfoByMonthResult>> infoByMonthMap = new HashMap<String, HashMap<Date, InfoByMonthResult>>();

    private Map<String, BigDecimal> infoTotalMap = new HashMap<String, BigDecimal>();
    
	

	/**
	 * Returns the live map, so callers can fill it in place; setInfoByMonthMap replaces it
	 * wholesale.
	 */
	public Map<String, HashMap<Date, InfoByMonthResult>> getInfoByMonthMap() {
		return infoByMonthMap;
	}

	public void setInfoByMonthMap(Map<String, HashMap<Date, InfoByMonthResult>> infoByMonthMap) {
		this.infoByMonthMap = infoByMonthMap;
	}

	public Map<String, BigDecimal> getInfoTotalMap() {
		return infoTotalMap;
	}

	public void setInfoTotalMap(Map<String, BigDecimal> infoTotalMap) {
		this.infoTotalMap = infoTotalMap;
	}
		
	
}
