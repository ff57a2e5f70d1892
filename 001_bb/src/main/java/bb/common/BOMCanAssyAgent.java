/*
 * Carries the options and the collected data for checking whether a BOM can be assembled. It holds
 * the part numbers gathered under the BOM, flags that choose whether sales orders, work orders and
 * BOM parts are listed, the bill number of a work order, whether this is the root BOM, and the
 * assembly date. It offers plain getters and setters with no validation.
 */
package bb.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/* ================================================================
 * 功能描述：bom是否可装配过程中需要的搜集数据的对象和传输对象
 * ================================================================ */
public class BOMCanAssyAgent implements Serializable
{
	private List<String> partNums = new ArrayList<String>(); // bom下存在的零件列表
	private boolean listSO = false; // 是否列出SO
	private boolean listWO = false; // 是否列出工单
	private String  billNumber = ""; // 工单对应的bom
	private boolean listBOM = false; // 是否列出bom相关的零件
	// 区分是否是根bom，是对本bom的所有子bom进行穿透分解，否，则直接返回
	private boolean rootBOM = true;
	
	// 使用的装配日期
	private Date usedDate = BB2Util.getDateAfter(-1, 1);
	
	public boolean isListBOM() {
		return listBOM;
	}
	public void setListBOM(boolean listBOM) {
		this.listBOM = listBOM;
	}
	public boolean isListSO()
	{
		return listSO;
	}
	public void setListSO(boolean listSO)
	{
		this.listSO = listSO;
	}
	public boolean isListWO()
	{
		return listWO;
	}
	public void setListWO(boolean listWO)
	{
		this.listWO = listWO;
	}
	/**
	 * Returns the live list, so code walking the BOM can append part numbers straight into it.
	 */
	public List<String> getPartNums()
	{
		return partNums;
	}
	public void setPartNums(List<String> partNums)
	{
		this.partNums = partNums;
	}
	/**
	 * Defaults to true; per the field's comment, only a root BOM has its child BOMs broken down,
	 * otherwise the result returns directly.
	 */
	public boolean isRootBOM()
	{
		return rootBOM;
	}
	public void setRootBOM(boolean rootBOM)
	{
		this.rootBOM = rootBOM;
	}
	/**
	 * The default comes from BB2Util.getDateAfter(-1, 1), evaluated once when the object is
	 * created, so a long-lived instance keeps its creation-time date unless setUsedDate is called.
	 */
	public Date getUsedDate()
	{
		return usedDate;
	}
	public void setUsedDate(Date usedDate) {
		this.usedDate = usedDate;
	}
	public String getBillNumber()
	{
		return billNumber;
	}
	public void setBillNumber(String billNumber)
	{
		this.billNumber = billNumber;
	}
	
	
}
