package bb.access.dao;

import bb.access.po.Part;
import bb.access.po.PartInventory;
import bb.common.BB2DoubleString;
import bb.common.BillItemPK;
import bb.common.BillPK;
import bb.common.BillSalesCostResult;
import bb.common.BillWhereUsedItemResult;
import bb.common.BillWhereUsedResult;
import bb.common.BomItemWithOEMResult;
import bb.common.BomWithOEMResult;
import bb.common.DBAccessException;
import bb.common.PartBasicInfo;
import bb.common.PartPK;
import bb.common.RecursiveBillPath;
import bb.common2.BB2Box;
import bb.common2.BB2BoxNode;
import bb.common2.BillItemPartPK;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class BillDao extends BaseDao{
	
	/**
	 * Header fields stay unset when the bill's own part row is missing. Items come from an inner
	 * join with Part, so items without a matching part are dropped.
	 */
	public BomWithOEMResult getBomWithOEMResult(BillPK pk,String mfgId) throws DBAccessException {
		BomWithOEMResult result =new BomWithOEMResult();
		result.setBillPk(pk);
		result.setMfgID(mfgId);
		PartPK partPk=new PartPK(pk.getBillNumber(),pk.getBillType());
		result.setMpn(getMfrPartNumber(partPk,mfgId));
		
		String hql = new StringBuilder()
				.append("select ps.revision, ps.drawing, ps.partUnit, ps.description, pt.listPrice ")
				.append(" from Part as ps left join ps.partInventory pt where ps.pk.partNumber=:PN ")
				.append("and ps.pk.partType=:PA ").toString();
		HashMap<String,String> map=new HashMap<String, String>();
		map.put("PN", pk.getBillNumber());
		map.put("PA", pk.getBillType());
		Object obj=queryObject(hql,map);
		if(obj!=null){
			Object[] items=(Object[])obj;
			String rev = (String) items[0];
			String dwg = (String) items[1];
			String unit = (String) items[2];
			String desc = (String) items[3];
			BigDecimal listPrice = (BigDecimal) items[4];
			result.setDescription(desc);			
			result.setDwg(dwg);
			result.setListPrice(listPrice);
			result.setRev(rev);
			result.setUnit(unit);		
		}
		String bhql=new StringBuilder()
				.append("select bn.pk, bn.partQuantity, bn.partNumber, bn.partType, ps.revision, ps.drawing, ")
				.append("ps.bill, ps.wi, ps.partUnit, ps.description, pt.listPrice,ps.detectionStandard ")
				.append(" from BillItem as bn, Part as ps left join ps.partInventory pt where ")
				.append("bn.partNumber=ps.pk.partNumber and bn.partType=ps.pk.partType and bn.pk.billNumber=:BN ")
				.append(" and bn.pk.billType=:BA ")
				.toString();
		HashMap<String,String> bmap=new HashMap<String, String>();
		bmap.put("BN", pk.getBillNumber());
		bmap.put("BA", pk.getBillType());
		List list =query(bhql,bmap);
		Iterator it = list.iterator();
		// A HashSet, so item order is not preserved.
		Set itemset=new HashSet();
		while(it.hasNext()){
			Object[] items = (Object[]) it.next();
			BillItemPK itemPk = (BillItemPK)items[0];
			BigDecimal qty = (BigDecimal) items[1];
			String partNumber = (String) items[2];
			String partType = (String) items[3];
			String rev = (String) items[4];
			String dwg = (String) items[5];
			String bom = (String) items[6];
			String wi = (String) items[7];
			String unit = (String) items[8];
			String desc = (String) items[9];
			BigDecimal listPrice = (BigDecimal) items[10];
			// Column 11 here is detectionStandard, while getPreferredBomWithOEMResult reads
			// traceable at the same position.
			String traceable = (String) items[11];
			PartPK pnPk=new PartPK(partNumber,partType);
			String mpn=getMfrPartNumber(pnPk,mfgId);
			BomItemWithOEMResult itemResult=new BomItemWithOEMResult();
			itemResult.setBillItemPk(itemPk);
			itemResult.setBom(bom);
			itemResult.setDescription(desc);
			itemResult.setDwg(dwg);
			itemResult.setListPrice(listPrice);
			itemResult.setMpn(mpn);
			itemResult.setMfgID(mfgId);
			itemResult.setPartPk(pnPk);
			itemResult.setQty(qty);
			itemResult.setRev(rev);
			itemResult.setTraceable(traceable);
			itemResult.setUnit(unit);
			itemResult.setWi(wi);
			itemset.add(itemResult);
		}
		result.setItems(itemset);
		return result;
	}
	public BomWithOEMResult getPreferredBomWithOEMResult(BillPK pk) throws DBAccessException {
		BomWithOEMResult result =new BomWithOEMResult();
		result.setBillPk(pk);
		PartPK partPk=new PartPK(pk.getBillNumber(),pk.getBillType());
		BB2DoubleString v=getPreferredMfrPartNumber(partPk);
		if(v!=null){
			result.setMfgID(v.getIdentifier());
			result.setMpn(v.getDescription());
		}		
		String hql = new StringBuilder()
				.append("select ps.revision, ps.drawing, ps.partUnit, ps.description, pt.listPrice ")
				.append(" from Part as ps left join ps.partInventory pt where ps.pk.partNumber=:PN ")
				.append("and ps.pk.partType=:PA ").toString();
		HashMap<String,String> map=new HashMap<String, String>();
		map.put("PN", pk.getBillNumber());
		map.put("PA", pk.getBillType());
		Object obj=queryObject(hql,map);
		if(obj!=null){
			Object[] items=(Object[])obj;
			String rev = (String) items[0];
			String dwg = (String) items[1];
			String unit = (String) items[2];
			String desc = (String) items[3];
			BigDecimal listPrice = (BigDecimal) items[4];
			result.setDescription(desc);			
			result.setDwg(dwg);
			result.setListPrice(listPrice);
			result.setRev(rev);
			result.setUnit(unit);		
		}
		String bhql=new StringBuilder()
				.append("select bn.pk, bn.partQuantity, bn.partNumber, bn.partType, ps.revision, ps.drawing, ")
				.append("ps.bill, ps.wi, ps.partUnit, ps.description, pt.listPrice,ps.traceable")
				.append(" from BillItem as bn, Part as ps left join ps.partInventory pt where ")
				.append("bn.partNumber=ps.pk.partNumber and bn.partType=ps.pk.partType and bn.pk.billNumber=:BN ")
				.append(" and bn.pk.billType=:BA ")
				.toString();
		HashMap<String,String> bmap=new HashMap<String, String>();
		bmap.put("BN", pk.getBillNumber());
		bmap.put("BA", pk.getBillType());
		List list =query(bhql,bmap);
		Iterator it = list.iterator();
		Set itemset=new HashSet();
		while(it.hasNext()){
			Object[] items = (Object[]) it.next();
			BillItemPK itemPk = (BillItemPK)items[0];
			BigDecimal qty = (BigDecimal) items[1];
			String partNumber = (String) items[2];
			String partType = (String) items[3];
			String rev = (String) items[4];
			String dwg = (String) items[5];
			String bom = (String) items[6];
			String wi = (String) items[7];
			String unit = (String) items[8];
			String desc = (String) items[9];
			BigDecimal listPrice = (BigDecimal) items[10];
			String traceable = (String) items[11];
			PartPK pnPk=new PartPK(partNumber,partType);
			v=getPreferredMfrPartNumber(pnPk);
			BomItemWithOEMResult itemResult=new BomItemWithOEMResult();
			itemResult.setBillItemPk(itemPk);
			itemResult.setBom(bom);
			itemResult.setDescription(desc);
			itemResult.setDwg(dwg);
			itemResult.setListPrice(listPrice);
			if(v!=null){
				itemResult.setMfgID(v.getIdentifier());
				itemResult.setMpn(v.getDescription());
			}
			
			itemResult.setPartPk(pnPk);
			itemResult.setQty(qty);
			itemResult.setRev(rev);
			itemResult.setTraceable(traceable);
			itemResult.setUnit(unit);
			itemResult.setWi(wi);
			itemset.add(itemResult);
		}
		result.setItems(itemset);
		return result;
	}
	/**
	 * Returns an empty string, never null, when the part has no entry for that manufacturer.
	 */
	public String getMfrPartNumber(PartPK pk,String mfgId) throws DBAccessException{
		String hql=new StringBuilder().append("select manufacturerPartNumber ")
		.append("from PartManufacturer as pm where pm.pk.partNumber=:PN and pm.pk.partType=:PA ")
		.append("and pm.manufacturerId=:MFG ").toString();
		HashMap<String,String> map=new HashMap<String, String>();
		map.put("PN", pk.getPartNumber());
		map.put("PA", pk.getPartType());
		map.put("MFG", mfgId);
		String mpn=(String) queryObject(hql,map);
		return mpn==null?"":mpn;
	}
	/**
	 * Picks the manufacturer row that the inventory record marks as preferred. The identifier
	 * holds the manufacturer ID and the description holds the manufacturer part number.
	 */
	public BB2DoubleString getPreferredMfrPartNumber(PartPK pk) throws DBAccessException{
		String hql=new StringBuilder().append("select manufacturerId as identifier, manufacturerPartNumber as description ")
			.append("from PartManufacturer as pm, PartInventory as pt where pt.pk.partNumber=pm.pk.partNumber ")
			.append(" and pt.pk.partType=pm.pk.partType and pt.partManufacturerPreferredPo=pm.pk.manufacturerItem ")
			.append("and pm.pk.partNumber=:PN and pm.pk.partType=:PA ").toString();
		HashMap<String,String> map=new HashMap<String, String>();
		map.put("PN", pk.getPartNumber());
		map.put("PA", pk.getPartType());		
		return (BB2DoubleString) getObjectByHqlTransformer(hql,map,BB2DoubleString.class);
	}
	public List<BillWhereUsedResult> getBillWhereUsedResults(ArrayList<PartPK> pkList,BillPK billPk) throws DBAccessException{
		List<BillWhereUsedResult> lists=new ArrayList<BillWhereUsedResult>();
		// An empty or null list returns an empty result without building the tree. Otherwise the
		// tree is built once and shared by every part in the list.
		if(pkList==null||pkList.isEmpty())return lists;
		BB2Box box=getBillTree(billPk);//上级bom关系树
		for(PartPK pk:pkList){
			BillWhereUsedResult result=getBillWhereUsedResult(pk,box);
			if(result!=null){
				lists.add(result);
			}
		}
		return lists;
	}
	
	public BillWhereUsedResult getBillWhereUsedResult(PartPK pk,BillPK billPk) throws DBAccessException{
		BB2Box box=getBillTree(billPk);//上级bom关系树
		BillWhereUsedResult res=getBillWhereUsedResult(pk, box);
		// The tree is cleared after use, because the box is built fresh for each call.
		box.clear();
		box=null;
		return res;
	}
	/**
	 * Returns null when the part does not exist. Inventory figures are set only when the part has
	 * an inventory record.
	 */
	private BillWhereUsedResult getBillWhereUsedResult(PartPK pk,BB2Box box) throws DBAccessException{
		PartDao dao=new PartDao(getBB2Account());
		Part part=dao.getPartPoByPk(pk);
		if(part==null) return null;
		BillWhereUsedResult result=new BillWhereUsedResult();
		result.setPartPk(pk);
		result.setDescription(part.getDescription());	
		result.setMakeBuy(part.getMakeBuy());
		if(part.getPartInventory()!=null){
			PartInventory pt=part.getPartInventory();
			result.setOndemand(pt.getOnDemandQty());
			result.setOnhand(pt.getOnhand());
			result.setOnorder(pt.getOnOrderQty());
		}
		BigDecimal total=BigDecimal.ZERO;
		
		// Each path runs root-first; element 0 is the top bill and each later element is an item
		// within the bill named by the element before it.
		ArrayList<ArrayList> list=getAsolutePath(pk,box);
		Set items=new HashSet();
		Iterator it=list.iterator();
		while(it.hasNext()){
			List path=new ArrayList();
			ArrayList partPath=(ArrayList)it.next();
			// A one-element path is the root itself, which has no parent bill, so it contributes
			// nothing to the usage total.
			if(partPath.size()<2){
				continue;
			}
			BillItemPartPK pnPk=(BillItemPartPK)partPath.get(0);
			BillPK bPk=new BillPK(pnPk.getPartNumber(),pnPk.getPartType());
			// Quantity along a path is the product of item quantities. For example, a root uses 2
			// of sub-assembly A, and A uses 3 of the part, so this path adds 6 to the total.
			BigDecimal bnQty=BigDecimal.ONE;
			for(int i=1;i<partPath.size();i++){
				BillItemPartPK pPk=(BillItemPartPK)partPath.get(i);
				// Looks up the item row for the current parent bill; a missing row returns null
				// here and fails on getQty.
				BillWhereUsedItemResult bResult=getBillWhereUsedItemResult(bPk,pPk);
				bnQty=bnQty.multiply(bResult.getQty());
				path.add(bResult);
				bPk=new BillPK(pPk.getPartNumber(),pPk.getPartType());
			}
			// Totals are summed across all paths, so a part used in several places gets the
			// overall quantity per root.
			total=total.add(bnQty);
			items.add(path);
		}
		
		result.setTotalQty(total);
		result.setItems(items);
		return result;
	}
	private BillWhereUsedItemResult getBillWhereUsedItemResult(BillPK pk,BillItemPartPK billItemPK) throws DBAccessException{
		String hql=new StringBuilder()
		.append("select bn.pk as billItemPk, pt.onhand as onhand, ps.description as description, ps.bill as bill, ")
		.append("bn.partQuantity as qty from BillItem as bn, Part as ps left join ps.partInventory as pt where ")
		.append("bn.pk.billNumber=:BN  and bn.pk.billType=:BA and bn.partNumber=:PN and bn.partType=:PA and ")
		.append("bn.pk.billItemNumber=:INUM and bn.pk.billNumber=ps.pk.partNumber  and bn.pk.billType=ps.pk.partType ")
		.toString();
		HashMap<String,String> map=new HashMap<String, String>();
		map.put("BN", pk.getBillNumber());
		map.put("BA", pk.getBillType());
		map.put("PN", billItemPK.getPartNumber());
		map.put("PA", billItemPK.getPartType());
		map.put("INUM", billItemPK.getItemNumber());
		return (BillWhereUsedItemResult) getObjectByHqlTransformer(hql,map,BillWhereUsedItemResult.class);
	}
	/**
	 * For every node in the tree matching the part, collects the chain of node values from that
	 * node up to the root, then reverses it so each path runs root-first and ends on the part. An
	 * empty list means the part does not occur under the tree.
	 */
	private ArrayList<ArrayList> getAsolutePath(PartPK pk,BB2Box box){
		List list=getPartNode(pk, box);
		ArrayList<ArrayList> paths=new ArrayList<ArrayList>() ;
		Iterator it=list.iterator();
		while(it.hasNext()){
			BB2BoxNode node=(BB2BoxNode)it.next();
			ArrayList partPath=new ArrayList();
			partPath.add(node.getValue());
			while(node.getParent()!=null){
				node=(BB2BoxNode)node.getParent();
				partPath.add(node.getValue());
			}
			Collections.reverse(partPath);
			paths.add(partPath);		
		}
		return paths;
	}
	/**
	 * Uses depth-first order, so the same part reached through several branches yields one node
	 * per occurrence. Nodes with a null value are skipped.
	 */
	private List getPartNode(PartPK pk,BB2Box box){
		Enumeration enu=box.depthFirstEnumeration();
		List results=new ArrayList();
		while (enu.hasMoreElements()) {
			BB2BoxNode node = (BB2BoxNode) enu.nextElement();
			BillItemPartPK billItemPK=(BillItemPartPK)node.getValue();
			if(billItemPK==null) continue;
			if(billItemPK.getPk().equals(pk)){
				results.add(node);			
			}
		}
		return results;	
	}
	/**
	 * Lists recursive paths found while building the tree. Re-flags bill parts only when needcheck
	 * holds; otherwise only this bill is flagged non-recursive.
	 */
	public List<RecursiveBillPath> getRecursiveBillIn(BillPK pk) throws DBAccessException{
		ArrayList<RecursiveBillPath> res=new ArrayList<RecursiveBillPath>();
		BB2Box box=getBillTree(pk);
		HashMap<PartPK,RecursiveBillPath> nmap=((HashMap<PartPK,RecursiveBillPath>)box.getClientProperty("RECURSIVE_BILL"));
		// This property is read but never set in this class, so the rb branch depends on BB2Box
		// populating it.
		HashSet<PartPK> bp=(HashSet<PartPK>)box.getClientProperty("BOM_PARTS");
		Set<PartPK> set=new HashSet<PartPK>();
		if(nmap!=null&&!nmap.isEmpty()){
			res.addAll(nmap.values());
			set.addAll(nmap.keySet());
		}
		if(bp!=null&&!bp.isEmpty()){
			if(needcheck(pk)){
				rb(bp, set);
			}else{
				makeRBFlag(pk, false);
			}
				
		}
		box.clear();
		box=null;
		return res;
	}
	/**
	 * Flags every part of set1 as recursive if set2 contains it, and non-recursive otherwise.
	 */
	private void rb(Set<PartPK> set1,Set<PartPK> set2) throws DBAccessException{
		for(PartPK p:set1){
			if(set2.contains(p)) makeRBFlag(p,true);
			else makeRBFlag(p, false);
		}
	}
	/**
	 * True only when the bill's rbFlag equals the empty string and the bill has at least one item.
	 * The item count is skipped when the first check fails.
	 */
	private boolean needcheck(BillPK pk) throws DBAccessException{
		String hql="select count(*) from Bill where pk.billNumber=:BN and pk.billType=:BA and rbFlag=:RB";
		HashMap<String,String> map=new HashMap<String, String>();
		map.put("BN", pk.getBillNumber());
		map.put("BA", pk.getBillType());
		map.put("RB","");
		boolean res0= isExist(hql,map);
		if(!res0) return res0;
		hql="select count(*) from BillItem where pk.billNumber=:BN and pk.billType=:BA";
		// The same map is reused, so BN and BA carry over to the item query.
		map.remove("RB");		
		return isExist(hql,map)&&res0;
	}
	
	/**
	 * Unlimited depth; only the ancestor check ends the recursion.
	 */
	private BB2Box getBillTree(BillPK pk) throws DBAccessException{
		return getBillTree(pk,Integer.MAX_VALUE);
	}
	/**
	 * The root node holds the bill itself as a part key with no item data, and its parent is
	 * explicitly null so upward walks stop there.
	 */
	private BB2Box getBillTree(BillPK pk,int level) throws DBAccessException{
		BB2Box box = new BB2Box();
		BB2BoxNode node = new BB2BoxNode();
		node.setValue(new BillItemPartPK(new PartPK(pk.getBillNumber(), pk
				.getBillType())));
		node.setParent(null);
		box.addElement(node);
		addBillItemChild(pk, node, box,level);
		return box;
	}
	/**
	 * Builds the tree depth-first: each bill item becomes a child node and is expanded as a bill
	 * in its own right, with level decreasing by one per depth. Level 0 or below adds nothing.
	 */
	private void addBillItemChild(BillPK pk, BB2BoxNode pNode, BB2Box box,int level) throws DBAccessException{
		if (level<=0)
			return;	
		List list =findBillItemPartPKs(pk.getBillNumber(),
				pk.getBillType());
		Iterator it = list.iterator();
		while (it.hasNext()) {
			BillItemPartPK billItemPK = (BillItemPartPK) it.next();
			BB2BoxNode node = new BB2BoxNode();
			node.setValue(billItemPK);
			// Skipping the child here is what stops infinite recursion on cyclic bills; removing
			// it makes addBillItemChild recurse until the stack overflows when level is
			// Integer.MAX_VALUE.
			if(this.isAncestorWithSamePartPK(node,pNode,box))
				continue;
			pNode.addChild(node);
			box.addElement(node);
			BillPK billPk = new BillPK(billItemPK.getPartNumber(),
					billItemPK.getPartType());
			addBillItemChild(billPk, node,box,level-1);
		}
	}
	/**
	 * Cycle guard: walks from pNode up to the root and returns true if any ancestor has the same
	 * part key as node, so a bill that contains itself directly or indirectly is never expanded
	 * twice on one branch. On a hit it records the ancestor chain, reversed to run root-first,
	 * under the box property "RECURSIVE_BILL" keyed by the repeated part.
	 */
	private boolean isAncestorWithSamePartPK(BB2BoxNode node,BB2BoxNode pNode,BB2Box box){
		
		if(node==null||pNode==null) return false;
		BillItemPartPK pk =(BillItemPartPK) node.getValue();
		if(pk==null||pk.getPk()==null) return false;
		BB2BoxNode tnode = pNode;
		BillItemPartPK tpk;
		ArrayList<PartBasicInfo> path=new ArrayList<PartBasicInfo>();
		while (true) {
			tpk = (BillItemPartPK) tnode.getValue();
			// An ancestor without a part key ends the walk with false, so no recursion is recorded
			// past that point.
			if(tpk==null||tpk.getPk()==null) return false;
			path.add(new PartBasicInfo(tpk.getPk()));
			// The path already holds the matching ancestor itself, so each recorded path starts
			// and ends on the repeated part once reversed.
			if (tpk.getPk().equals(pk.getPk())) {
				if(box.getClientProperty("RECURSIVE_BILL")==null){
					box.putClientProperty("RECURSIVE_BILL", new HashMap<PartPK,RecursiveBillPath>());
				}
				HashMap<PartPK,RecursiveBillPath> nmap=((HashMap<PartPK,RecursiveBillPath>)box.getClientProperty("RECURSIVE_BILL"));
				if(!nmap.containsKey(pk.getPk())){
					nmap.put(pk.getPk(), new RecursiveBillPath(pk.getPk()));
				}
				RecursiveBillPath recursiveBill=nmap.get(pk.getPk());
				Collections.reverse(path);
				recursiveBill.addPath(path);
				return true;
			}			
			tnode = (BB2BoxNode) tnode.getParent();
			if (tnode == null){
				return false;
			}
		}
	}
	/**
	 * Rows are ordered by part number and then item number, which fixes the child order in the
	 * tree. The quantity is parsed from its string form, so any numeric column type is accepted.
	 */
	private List findBillItemPartPKs(String billNumber,String billType) throws DBAccessException{
		String hql = "select partNumber, partType, bn.pk.billItemNumber,partQuantity,sparePart "+
				     "from BillItem bn where bn.pk.billNumber = :BN and bn.pk.billType = :BTYPE "+
				     "order by partNumber,bn.pk.billItemNumber asc";
		HashMap map = new HashMap();
		map.put("BN", billNumber);
		map.put("BTYPE", billType);		
		List list=query(hql, map);
		List results = new ArrayList();
		Iterator it = list.iterator();
		while(it.hasNext()){
			Object[] items = (Object[])it.next();
			String pn=(String)items[0];
			String pa=(String)items[1];
			String in=(String)items[2];
			BigDecimal qty=new BigDecimal(items[3].toString());
			String sp=(String)items[4];
			BillItemPartPK pk=new BillItemPartPK(pn,pa,in,qty,sp);
			results.add(pk);
		}
		return results;
	}
	/**
	 * A part equal to the bill counts as recursive immediately. Otherwise this checks whether the
	 * bill occurs anywhere beneath the part's own tree, which would make adding the part to the
	 * bill a cycle.
	 */
	public boolean isRecursiveBill(BillPK pk,PartPK partPK) throws DBAccessException{
		BillPK pk0=new BillPK(partPK.getPartNumber(),partPK.getPartType());
		if(pk0.equals(pk)) return true;
		PartPK partPK0=new PartPK(pk.getBillNumber(),pk.getBillType());
		BB2Box box=getBillTree(pk0);//上级bom关系树
		ArrayList<ArrayList> paths=getAsolutePath(partPK0, box);// 获取partPK0到零件的路径
		boolean res=false;
		if(!paths.isEmpty()) res=true;
		box.clear();
		box=null;
		return res;
	}
	
	public BillSalesCostResult getSalesBillWithPartInfoByBillPk(BillPK billPk,String languageCode) throws DBAccessException{
		// Asks for the first row only; a null or empty result yields null.
		List salesbillWithPartInfoList=findSalesBillsWithPartInfo(billPk.getBillNumber(),billPk.getBillType(),languageCode,0, 1);
		if(salesbillWithPartInfoList==null||salesbillWithPartInfoList.size()==0){
			return null;
		}
		return (BillSalesCostResult)salesbillWithPartInfoList.iterator().next();
	}

}
