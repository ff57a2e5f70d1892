/*
 * Holds the packing boxes received against one proforma invoice for one vendor. Each box and its
 * item list sit under the same PackingBoxPK in two parallel maps that keep insertion order. Both
 * maps start empty and are handed out live, so callers fill and read them directly, and nothing
 * here keeps the two key sets in step.
 */
package bb.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ProformaReceiverPackingBoxAgent implements Serializable {
	private LinkedHashMap<PackingBoxPK, PrPackingBoxVO> pbs = new LinkedHashMap<PackingBoxPK, PrPackingBoxVO>();
	private LinkedHashMap<PackingBoxPK, ArrayList<ProformaReceiverPackingBoxItemAgent>> pbItems = new LinkedHashMap<PackingBoxPK, ArrayList<ProformaReceiverPackingBoxItemAgent>>();

	private String vendorId;
	private ProformaInvoiceVO pfVo;

	public String getVendorId() {
		return vendorId;
	}

	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}

	public LinkedHashMap<PackingBoxPK, ArrayList<ProformaReceiverPackingBoxItemAgent>> getPbItems() {
		return pbItems;
	}

	/**
	 * Replaces the whole map, so a null passed here makes getPbItems return null.
	 */
	public void setPbItems(LinkedHashMap<PackingBoxPK, ArrayList<ProformaReceiverPackingBoxItemAgent>> pbItems) {
		this.pbItems = pbItems;
	}

	public ProformaInvoiceVO getPfVo() {
		return pfVo;
	}

	public void setPfVo(ProformaInvoiceVO pfVo) {
		this.pfVo = pfVo;
	}

	public LinkedHashMap<PackingBoxPK, PrPackingBoxVO> getPbs() {
		return pbs;
	}

	public void setPbs(LinkedHashMap<PackingBoxPK, PrPackingBoxVO> pbs) {
		this.pbs = pbs;
	}
}
