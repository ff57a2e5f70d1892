/*
 * Wraps a collection of quote line manufacturers so that a table cell shows them as one
 * comma-separated text.
 */
package bb.gui.base;

import bb.common.QuoteItemManufacturerVO;

import java.util.Collection;
import java.util.Iterator;

/**
 * The manufacturers of a quote line with their part numbers, shown in one table cell:
 * "ACME:X-100, BETA:B7".
 */
public class MfgAndMpnCollection {

	private Collection manufacturers;

	public MfgAndMpnCollection(Collection manufacturers) {
		this.manufacturers = manufacturers;
	}

	public Collection getManufacturers() {
		return manufacturers;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		if (manufacturers != null) {
			Iterator it = manufacturers.iterator();
			while (it.hasNext()) {
				Object o = it.next();
				// A separator goes before every element except the first, judged by whether the
				// buffer already holds text.
				if (sb.length() > 0) {
					sb.append(", ");
				}
				if (o instanceof QuoteItemManufacturerVO) {
					QuoteItemManufacturerVO vo = (QuoteItemManufacturerVO) o;
					// A manufacturer entry shows as name:partNumber, and any other element falls
					// back to its toString. A null collection gives an empty string.
					sb.append(vo.getManufacturerName()).append(":").append(vo.getManufacturerPartNumber());
				} else {
					sb.append(o);
				}
			}
		}
		return sb.toString();
	}
}
