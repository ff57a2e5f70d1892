/*
 * Reads and writes part-material records and builds list, count, bill-of-materials and where-used
 * reports by joining them with part, inventory and bill-item data through HQL. The report finders
 * build a query string and a named-parameter map side by side. Each filled field of the search
 * agent adds one condition and its bound value, and both are then handed to the inherited query or
 * getCount. Each list method unpacks the twenty selected columns by position into a result object,
 * so the select list and the index mapping must change together. Operators chosen by the caller
 * enter the query text only after passing comparisonOperator.
 */
package bb.access.dao;

import bb.access.po.PVFactory;
import bb.access.po.PartMaterial;
import bb.biz.CommonUtil;
import bb.common.BillItemPK;
import bb.common.BillPK;
import bb.common.DBAccessException;
import bb.common.PartMaterialBomListResult;
import bb.common.PartMaterialListResult;
import bb.common.PartMaterialReportAgent;
import bb.common.PartMaterialVO;
import bb.common.PartMaterialWhereUsedItemResult;
import bb.common.PartMaterialWhereUsedResult;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PartMaterialDao  extends BaseDao{
	/**
	 * The only operator tokens that may be concatenated into query text; the compared values
	 * always go in as named parameters instead.
	 */
	private static final Set COMPARISON_OPERATORS = new HashSet(Arrays.asList(new String[]{"=", "<>", "!=", "<", "<=", ">", ">="}));

	public PartMaterialDao(BB2Account system){
		super(system);
	}

	/**
	 * Trims the caller's operator and returns it when it is one of the seven listed tokens;
	 * otherwise it throws IllegalArgumentException, so a bad operator fails before any query runs.
	 * For example, " <= " yields "<=", while null or "like" throws.
	 */
	private static String comparisonOperator(Object operator){
		String op = operator == null ? null : operator.toString().trim();
		if(op == null || !COMPARISON_OPERATORS.contains(op)){
			throw new IllegalArgumentException("Unsupported comparison operator: " + operator);
		}
		return op;
	}
	/**
	 * Creates a record holding only the given key. An empty VO is converted to its persistent
	 * form, keyed and passed to the inherited add, and the object that add returns is converted
	 * back to a VO for the caller.
	 */
	public PartMaterialVO addPartMaterial(PartPK partPk) throws DBAccessException{

		PartMaterialVO vo = new PartMaterialVO();
		PartMaterial po = (PartMaterial)PVFactory.getInstance().getPO(vo);
		po.setPk(partPk);
		
		PartMaterial po2 = (PartMaterial)add(po,po.getPk());

		return (PartMaterialVO)PVFactory.getInstance().getVO(po2);

	}
	
	/**
	 * Follows the same path as the key-only overload, but the key and every other field come from
	 * the caller's VO.
	 */
	public PartMaterialVO addPartMaterial(PartMaterialVO vo) throws DBAccessException{
		
		PartMaterial po = (PartMaterial)PVFactory.getInstance().getPO(vo);
		PartMaterial po2 = (PartMaterial)add(po,po.getPk());

		return (PartMaterialVO)PVFactory.getInstance().getVO(po2);

	}
	
	public void updatePartMaterial(PartMaterialVO vo) throws DBAccessException{
		
		PartMaterial po = (PartMaterial)PVFactory.getInstance().getPO(vo);
		update(po);

	}

	/**
	 * The cast expects the inherited findByPk to hand back a VO rather than the persistent
	 * PartMaterial; getPartMaterialWhereUsedResult calls this method and checks its result for
	 * null.
	 */
	public PartMaterialVO getPartMaterialByPk(PartPK partPk) throws DBAccessException{

		return (PartMaterialVO)findByPk (PartMaterial.class, partPk);

	}

	public void deletePartMaterial(PartPK partPk) throws DBAccessException{

		deletePO(PartMaterial.class, partPk);
	}

	
	/**
	 * Returns one page of material rows, each merged with its part and, through a left join, its
	 * inventory usage, so parts without inventory still appear with null usage. firstIndex and
	 * maxLength go to the inherited query for paging, and getPartMaterialCount must apply the same
	 * filters for the totals to agree.
	 */
	public List findPartMaterial(PartMaterialReportAgent agent, int firstIndex, int maxLength) throws DBAccessException{


		String hql = "select pm.pk.partNumber, "
			 +" pm.pk.partType, "
			 +" pm.material, "
			 +" pm.type, "
			 +" pm.innerDiameterUnit, "
			 +" pm.innerDiameter, "
			 +" pm.outerDiameterUnit, "
			 +" pm.outerDiameter, "
			 +" pm.lengthUnit, "
			 +" pm.length, "
	 		 +" ps.revision,"
			 +" ps.hold,"
			 +" ps.drawing,"
			 +" ps.bill,"
			 +" ps.traceable,"
			 +" ps.description,"
			 +" ps.wi, "
			 +" ps.partUnit, "
			 +" pt.yearUsage, "
			 +" pt.quarterUsage "
			 
			 +" from PartMaterial pm, Part ps left join ps.partInventory as pt where ps.pk.partNumber = pm.pk.partNumber " 
			 +" and pm.pk.partType = ps.pk.partType ";

		
		// Named parameters collected here match the :NAME placeholders appended below; each
		// condition adds its text and its value together, so the two can never drift apart within
		// one call.
		HashMap map = new HashMap();
		
		if(agent.getPartPk() != null){
			
			// A null, blank or whitespace-only part number adds no filter. Otherwise the number is
			// matched as a prefix, so "AB1" becomes "AB1%" and also matches AB100; any % or _
			// typed by the user acts as a LIKE wildcard too.
			if(agent.getPartPk().getPartNumber() != null && !agent.getPartPk().getPartNumber().trim().equals("")){
				
				hql = hql + " and pm.pk.partNumber like :PN ";
				map.put("PN",agent.getPartPk().getPartNumber()+ "%");
			}

			// Part type "ALL" in any letter case, blank or null means every type. The check trims
			// the value, but the bound parameter is the untrimmed string.
			if(agent.getPartPk().getPartType() != null && !agent.getPartPk().getPartType().trim().equals("") && !agent.getPartPk().getPartType().trim().equalsIgnoreCase("ALL")){
				
				hql = hql + " and pm.pk.partType = :PTYPE ";
				map.put("PTYPE",agent.getPartPk().getPartType());
			}
		}
		

		if(agent != null){
	
			if(agent.getMaterial() != null && !agent.getMaterial().trim().equals("")){
				
				hql = hql + " and pm.material like :MATERIAL ";
				map.put("MATERIAL",agent.getMaterial()+ "%"); 
			}
		
			if(agent.getType() != null && !agent.getType().trim().equals("")){
				
				hql = hql + " and pm.type like :MTYPE ";
				map.put("MTYPE",agent.getType()+ "%"); 
			}
			 
			// The diameter is always compared together with its unit, so 5 in one unit never
			// matches 5 in another. The operator comes from the agent and is checked before it
			// enters the text; a null diameter skips both conditions.
			if(agent.getInnerDiameter() != null ){
				hql = hql + " and pm.innerDiameter " + comparisonOperator(agent.getInnerOperator()) + " :INNERDIAMETER "
					 	+ " and pm.innerDiameterUnit = :INNERUNIT ";
				
				map.put("INNERDIAMETER",agent.getInnerDiameter()); 
				map.put("INNERUNIT",agent.getInnerUnit()); 
				
			}
			  
	
			// Works the same way as the inner diameter: operator checked, value and unit bound
			// together, skipped when the outer diameter is null.
			if(agent.getOuterDiameter() != null ){
				hql = hql + " and pm.outerDiameter " + comparisonOperator(agent.getOutterOperator()) + " :OUTERDIAMETER "
			 + " and pm.outerDiameterUnit = :OUTERUNIT ";

				map.put("OUTERDIAMETER",agent.getOuterDiameter()); 
				map.put("OUTERUNIT",agent.getOuterUnit());
			}
			

			if(agent.getLength() != null ){
				hql = hql + " and pm.length " + comparisonOperator(agent.getLengthOperator()) + " :LENGTH "
			+ " and pm.lengthUnit = :LENGTHUNIT ";

				map.put("LENGTH",agent.getLength()); 
				map.put("LENGTHUNIT",agent.getLengthUnit());
			}
			

			// Wall thickness is computed inside the query as half the difference of the diameters.
			// For example, outer 10 and inner 6 give (10 - 6)/2 = 2, which a ">=" filter of 2
			// keeps. Unlike the other dimensions, no unit is compared here.
			if(agent.getWallDiameter() != null){
				hql = hql + " and ( pm.outerDiameter - pm.innerDiameter )/2 " + comparisonOperator(agent.getWallOperator()) + " :WALLDIAMETER ";
	
				map.put("WALLDIAMETER",agent.getWallDiameter()); 
			}
			
		}
		
		// Sorting by part number gives paging a fixed row order, so successive pages neither
		// overlap nor skip rows.
		hql = hql + " order by pm.pk.partNumber asc ";
		List poList = query(hql,map,firstIndex,maxLength);
		
		List result = new ArrayList();
		// A null or empty query result yields an empty list, never null.
		if(poList == null || poList.size() == 0){
			return result;
		}
		Iterator iter = poList.iterator();
		while(iter.hasNext()){
			
			// Positions 0 to 19 follow the select list above in order, so reordering or adding a
			// selected column means updating these casts. Decimal dimension and usage columns
			// arrive as BigDecimal.
			Object[] item = (Object[])iter.next();
			String pn = (String)item[0];
			String pa = (String)item[1];
			String material = (String)item[2];
			String type = (String)item[3];
			String inUnit = (String)item[4];
			BigDecimal inDiameter = (BigDecimal)item[5];
			String outUnit = (String)item[6];
			BigDecimal outDiameter = (BigDecimal)item[7];
			String lengthUnit = (String)item[8];
			BigDecimal length = (BigDecimal)item[9];
			String rev = (String)item[10];
			String hold = (String)item[11];
			String dwg = (String)item[12];
			String bill = (String)item[13];
			String traceable = (String)item[14];
			String description = (String)item[15];
			String wi = (String)item[16];
			String partUnit = (String)item[17];
			BigDecimal yrUsage = (BigDecimal)item[18];
			BigDecimal qtrUsage = (BigDecimal)item[19];
			

			PartMaterialListResult resultItem = new PartMaterialListResult();
			PartPK pk = new PartPK(pn,pa);
			
			resultItem.setPartPk(pk);
			resultItem.setMaterial(material);
			resultItem.setType(type);
			
			resultItem.setInnerDiameterUnit(inUnit);
			resultItem.setInnerDiameter(inDiameter);
			resultItem.setOuterDiameterUnit(outUnit);
			resultItem.setOuterDiameter(outDiameter);
			resultItem.setLengthUnit(lengthUnit);
			resultItem.setLength(length);
	 		resultItem.setRevision(rev);
			resultItem.setHold(hold);
			resultItem.setDrawing(dwg);
			resultItem.setBill(bill);
			resultItem.setTraceable(traceable);
			resultItem.setDescription(description);
			resultItem.setWi(wi);
			resultItem.setPartUnit(partUnit); 
			resultItem.setYrUsage(yrUsage);
			resultItem.setQtrUsage(qtrUsage);
			
			result.add(resultItem);
		}
		
		
		return result;
	}
	
	
	
	/**
	 * Counts rows under the same agent filters as findPartMaterial so a caller can work out page
	 * totals. It joins part and material but leaves out the inventory join and the sort.
	 */
	public int getPartMaterialCount(PartMaterialReportAgent agent) throws DBAccessException{

		
		String hql = "select count(*) "
	 		 +" from PartMaterial pm, Part ps where ps.pk.partNumber = pm.pk.partNumber " 
			 +" and pm.pk.partType = ps.pk.partType ";
		
		HashMap map = new HashMap();
		
		// These blocks must stay identical to those in findPartMaterial, including the prefix LIKE
		// and the ALL rule, or the count will not match the listed rows.
		if(agent.getPartPk() != null){

			if(agent.getPartPk().getPartNumber() != null && !agent.getPartPk().getPartNumber().trim().equals("")){
				
				hql = hql + " and pm.pk.partNumber like :PN ";

				map.put("PN",agent.getPartPk().getPartNumber()+ "%");
			}
			
			if(agent.getPartPk().getPartType() != null && !agent.getPartPk().getPartType().trim().equals("")   && !agent.getPartPk().getPartType().trim().equalsIgnoreCase("ALL")){
					hql = hql + " and pm.pk.partType = :PTYPE ";
					
					map.put("PTYPE",agent.getPartPk().getPartType());
			}
		}
		

		if(agent != null){
			if(agent.getMaterial() != null && !agent.getMaterial().trim().equals("")){
				
				hql = hql + " and pm.material like :MATERIAL ";

				map.put("MATERIAL",agent.getMaterial()+ "%");
			}
			
			if(agent.getType() != null && !agent.getType().trim().equals("")){
				
				hql = hql + " and pm.type like :MTYPE ";

				map.put("MTYPE",agent.getType()+ "%");
			}
	
			if(agent.getInnerDiameter() != null ){
				hql = hql + " and pm.innerDiameter " + comparisonOperator(agent.getInnerOperator()) + " :INNERDIAMETER "
			 	+ " and pm.innerDiameterUnit = :INNERUNIT ";

				map.put("INNERDIAMETER",agent.getInnerDiameter());
				map.put("INNERUNIT",agent.getInnerUnit());
			}
	
			if(agent.getOuterDiameter() != null ){
				hql = hql + " and pm.outerDiameter " + comparisonOperator(agent.getOutterOperator()) + " :OUTERDIAMETER "
	 		+ " and pm.outerDiameterUnit = :OUTERUNIT ";


				map.put("OUTERDIAMETER",agent.getOuterDiameter());
				map.put("OUTERUNIT",agent.getOuterUnit());
			}
	
			if(agent.getLength() != null ){
				hql = hql + " and pm.length " + comparisonOperator(agent.getLengthOperator()) + " :LENGTH "
	 	+ " and pm.lengthUnit = :LENGTHUNIT ";
	
				map.put("LENGTH",agent.getLength());
				map.put("LENGTHUNIT",agent.getLengthUnit());
			}
			
	
			if(agent.getWallDiameter() != null ){
				hql = hql + " and ( pm.outerDiameter - pm.innerDiameter )/2 " + comparisonOperator(agent.getWallOperator()) + " :WALLDIAMETER ";

				map.put("WALLDIAMETER",agent.getWallDiameter());
			}		
		}
		
		return getCount(hql, map);
	}
		
	/**
	 * Wraps a bare key in an otherwise empty agent, so only the part number prefix and the part
	 * type filters apply.
	 */
	public List findPartMaterialByPartLike(PartPK partPk, int firstIndex, int maxLength) throws DBAccessException{
		
		PartMaterialReportAgent agent = new PartMaterialReportAgent();
		agent.setPartPk(partPk);
		
		return findPartMaterial(agent,firstIndex,maxLength);
	}
	
	public int getPartMaterialCountByPartLike(PartPK partPk) throws DBAccessException{

		PartMaterialReportAgent agent = new PartMaterialReportAgent();
		agent.setPartPk(partPk);
		
		return getPartMaterialCount(agent);		
	}
	
	/**
	 * Unlike the report finders, both key parts are bound here for exact equality, with no prefix
	 * match.
	 */
	public boolean isPartMaterialExist(PartPK partPk) throws DBAccessException{

		String hql = "select count(*) from PartMaterial pm " +
				" where pm.pk.partNumber = :PN " +
				" and pm.pk.partType = :PTYPE ";
		
		HashMap map = new HashMap();
		map.put("PN",partPk.getPartNumber());
		map.put("PTYPE",partPk.getPartType());
		
		return isExist(hql, map);
	}
	
	/**
	 * Asks findPartMaterial for one row starting at index 0 and returns it, or null when nothing
	 * matches. Because the part number is a prefix match sorted ascending, a missing "AB1" can
	 * return "AB100", while an existing "AB1" sorts first and wins.
	 */
	public PartMaterialListResult getPartMaterialInfo(PartPK pk) throws DBAccessException{
		
		 PartMaterialReportAgent agent = new PartMaterialReportAgent();
		 agent.setPartPk(pk);
		 
		 List result = findPartMaterial(agent,0,1);
		 
		 PartMaterialListResult resultItem = null;
		 if(result != null && result.size() != 0){
			 resultItem = (PartMaterialListResult)result.get(0);
		 }
		 return resultItem;
	}
	
	/**
	 * Lists materials like findPartMaterial, but billNumber filters as a part number prefix and
	 * billType as an exact part type. Each part whose bill field is non-blank also gets its bill's
	 * component materials attached, which costs one extra query per such row on the page.
	 */
	public List findPartMaterialBomListResults(String billNumber, String billType, int firstIndex,int maxLength) throws DBAccessException{

		String hql = "select pm.pk.partNumber, "
			 +" pm.pk.partType, "
			 +" pm.material, "
			 +" pm.type, "
			 +" pm.innerDiameterUnit, "
			 +" pm.innerDiameter, "
			 +" pm.outerDiameterUnit, "
			 +" pm.outerDiameter, "
			 +" pm.lengthUnit, "
			 +" pm.length, "
			 +" ps.revision,"
			 +" ps.hold,"
			 +" ps.drawing,"
			 +" ps.bill,"
				 +" ps.traceable,"
				 +" ps.description,"
				 +" ps.wi, "
				 +" ps.partUnit, "
				 +" pt.yearUsage, "
				 +" pt.quarterUsage "
				 
				 +" from PartMaterial pm, Part ps left join ps.partInventory as pt where ps.pk.partNumber = pm.pk.partNumber " 
				 +" and pm.pk.partType = ps.pk.partType ";

			
			HashMap map = new HashMap();
			
			if(billNumber != null && !billNumber.trim().equals("")){
			
				hql = hql + " and pm.pk.partNumber like :BN ";
				map.put("BN",billNumber+ "%");
			}

			if(billType != null && !billType.trim().equals("")){
				
				hql = hql + " and pm.pk.partType = :BTYPE ";
				map.put("BTYPE",billType);
			}
	
			hql = hql + " order by pm.pk.partNumber asc ";
			List poList = query(hql,map,firstIndex,maxLength);
			
			List result = new ArrayList();
			if(poList == null || poList.size() == 0){
				return result;
			}
			Iterator iter = poList.iterator();
			while(iter.hasNext()){
				
				Object[] item = (Object[])iter.next();
				String pn = (String)item[0];
				String pa = (String)item[1];
				String material = (String)item[2];
				String type = (String)item[3];
				String inUnit = (String)item[4];
				BigDecimal inDiameter = (BigDecimal)item[5];
				String outUnit = (String)item[6];
				BigDecimal outDiameter = (BigDecimal)item[7];
				String lengthUnit = (String)item[8];
				BigDecimal length = (BigDecimal)item[9];
				
				String rev = (String)item[10];
				String hold = (String)item[11];
				String dwg = (String)item[12];
				String bill = (String)item[13];
				String traceable = (String)item[14];
				String description = (String)item[15];
				String wi = (String)item[16];
				String partUnit = (String)item[17];
				BigDecimal yrUsage = (BigDecimal)item[18];
				BigDecimal qtrUsage = (BigDecimal)item[19];

				PartMaterialBomListResult resultItem = new PartMaterialBomListResult();
				PartPK pk = new PartPK(pn,pa);
				// The part's own number and type are reused as the bill key, so the items fetched
				// are those of the bill that this part heads.
				BillPK billPk = new BillPK(pn,pa);
				resultItem.setPartPk(pk);
				resultItem.setMaterial(material);
				resultItem.setType(type);
				
				resultItem.setInnerDiameterUnit(inUnit);
				resultItem.setInnerDiameter(inDiameter);
				resultItem.setOuterDiameterUnit(outUnit);
				resultItem.setOuterDiameter(outDiameter);
				resultItem.setLengthUnit(lengthUnit);
				resultItem.setLength(length);
				
				resultItem.setRevision(rev);
				resultItem.setHold(hold);
				resultItem.setDrawing(dwg);
				resultItem.setBill(bill);
				resultItem.setTraceable(traceable);
				resultItem.setDescription(description);
				resultItem.setWi(wi);
				resultItem.setPartUnit(partUnit);
				
				resultItem.setYrUsage(yrUsage);
				resultItem.setQtrUsage(qtrUsage);
				
				// Parts with a null or blank bill field skip the nested lookup and get no item
				// set.
				if(bill != null && !bill.trim().equals("")){
					resultItem.setItems(getPartMaterialListResultsUnderBom(billPk));
				}
				
				result.add(resultItem);
			}
			
			return result;
	}
	
	
	/**
	 * Applies the same two filters as findPartMaterialBomListResults so that paging totals agree;
	 * nested bill items are not counted.
	 */
	public int getPartMaterialBomListResultsCount(String billNumber, String billType)
	throws DBAccessException{

		String hql = "select count(*) "
	 		 +" from PartMaterial pm, Part ps where ps.pk.partNumber = pm.pk.partNumber " 
			 +" and pm.pk.partType = ps.pk.partType ";
		
		HashMap map = new HashMap();
		
		if(billNumber != null && !billNumber.trim().equals("")){
			
			hql = hql + " and pm.pk.partNumber like :BN ";
			map.put("BN",billNumber+ "%");
		}

		if(billType != null && !billType.trim().equals("")){
			
			hql = hql + " and pm.pk.partType = :BTYPE ";
			map.put("BTYPE",billType);
		}
		
		return getCount(hql, map);
	}
	
	
	
	/**
	 * Returns the materials of every component on the given bill, matching bill items on component
	 * number and type, with no paging. The query's sort is lost here, because a HashSet iterates
	 * in no particular order.
	 */
	private Set getPartMaterialListResultsUnderBom(BillPK billPk) throws DBAccessException{

		Set result = new HashSet();		

		String hql = "select pm.pk.partNumber, "
			 +" pm.pk.partType, "
			 +" pm.material, "
			 +" pm.type, "
			 +" pm.innerDiameterUnit, "
			 +" pm.innerDiameter, "
			 +" pm.outerDiameterUnit, "
			 +" pm.outerDiameter, "
			 +" pm.lengthUnit, "
			 +" pm.length, "
			 +" ps.revision,"
			 +" ps.hold,"
			 +" ps.drawing,"
			 +" ps.bill,"
			 +" ps.traceable,"
			 +" ps.description,"
			 +" ps.wi, "
			 +" ps.partUnit, "
			 +" pt.yearUsage, "
			 +" pt.quarterUsage "
			 
			 +" from PartMaterial pm, Part ps left join ps.partInventory as pt, BillItem as bn where ps.pk.partNumber = pm.pk.partNumber " 
			 +" and ps.pk.partType = pm.pk.partType "
			 + " and pm.pk.partNumber = bn.partNumber "
			 + " and pm.pk.partType = bn.partType "
			 +" and bn.pk.billNumber = :BN "
			 +" and bn.pk.billType = :BTYPE "
			 + " order by pm.pk.partNumber asc ";

			
		HashMap map = new HashMap();
		map.put("BN",billPk.getBillNumber());
		map.put("BTYPE",billPk.getBillType());

			List poList = query(hql,map);
			
			// When no rows come back, the set stays empty rather than null.
			if(poList != null && poList.size() != 0){

				Iterator iter = poList.iterator();
				while(iter.hasNext()){
					
					Object[] item = (Object[])iter.next();
					String pn = (String)item[0];
					String pa = (String)item[1];
					String material = (String)item[2];
					String type = (String)item[3];
					String inUnit = (String)item[4];
					BigDecimal inDiameter = (BigDecimal)item[5];
					String outUnit = (String)item[6];
					BigDecimal outDiameter = (BigDecimal)item[7];
					String lengthUnit = (String)item[8];
					BigDecimal length = (BigDecimal)item[9];
					
					String rev = (String)item[10];
					String hold = (String)item[11];
					String dwg = (String)item[12];
					String bill = (String)item[13];
					String traceable = (String)item[14];
					String description = (String)item[15];
					String wi = (String)item[16];
					String partUnit = (String)item[17];
					BigDecimal yrUsage = (BigDecimal)item[18];
					BigDecimal qtrUsage = (BigDecimal)item[19];
	
					PartMaterialListResult resultItem = new PartMaterialListResult();
					PartPK pk = new PartPK(pn,pa);
					resultItem.setPartPk(pk);
					resultItem.setMaterial(material);
					resultItem.setType(type);
					
					resultItem.setInnerDiameterUnit(inUnit);
					resultItem.setInnerDiameter(inDiameter);
					resultItem.setOuterDiameterUnit(outUnit);
					resultItem.setOuterDiameter(outDiameter);
					resultItem.setLengthUnit(lengthUnit);
					resultItem.setLength(length);
					
					resultItem.setRevision(rev);
					resultItem.setHold(hold);
					resultItem.setDrawing(dwg);
					resultItem.setBill(bill);
					resultItem.setTraceable(traceable);
					resultItem.setDescription(description);
					resultItem.setWi(wi);
					resultItem.setPartUnit(partUnit);
					
					resultItem.setYrUsage(yrUsage);
					resultItem.setQtrUsage(qtrUsage);
					result.add(resultItem);
				}
			}
			return result;
	}
	
	
	/**
	 * Builds the where-used report for a component. It lists every bill item that uses the
	 * component, with the parent bill's part description, bill flag, on-hand stock and usage, plus
	 * the parent's dimensions when the parent has a material record. Each row runs one extra
	 * lookup through getPartMaterialByPk.
	 */
	public PartMaterialWhereUsedResult getPartMaterialWhereUsedResult(PartPK pk) throws DBAccessException{

		PartMaterialWhereUsedResult result = new PartMaterialWhereUsedResult();
		result.setPartPk(pk);
		new PartDao(this.getBB2Account());
		
		result.setDescription(CommonUtil.getPartDescription(pk,"INVENTORY",getSystem()));
		
		Set set = new HashSet();

		// The bill-item key's bill number and type are joined to the part key, so ps is the parent
		// assembly. Meanwhile bn.partNumber and bn.partType select the component being traced.
		String hql = "select bn.pk," +
				"bn.partQuantity, " +
				"ps.description, " +
				"ps.bill, " +
				"pt.onhand, " +
				"pt.yearUsage, " +
				"pt.quarterUsage from BillItem as bn, Part as ps LEFT JOIN ps.partInventory as pt " +
				" where bn.pk.billNumber=ps.pk.partNumber and bn.pk.billType=ps.pk.partType " +
				"and bn.partNumber = :PN and bn.partType = :PTYPE order by bn.pk.billNumber asc";

		HashMap map = new HashMap();

		map.put("PN",pk.getPartNumber());
		map.put("PTYPE",pk.getPartType());


		List list = query(hql,map);
		if(list != null && list.size()> 0){
			
			Iterator it = list.iterator();
			while(it.hasNext()){

				Object[] items = (Object[])it.next();
				BillItemPK itemPk = (BillItemPK)items[0];
				BigDecimal qty = (BigDecimal)items[1];
				String description = (String)items[2];
				String bill = (String)items[3];
				BigDecimal onhand = (BigDecimal)items[4];
				BigDecimal yrUsage = (BigDecimal)items[5];
				BigDecimal qtrUsage = (BigDecimal)items[6];
				
				// Turns the bill key into the parent's part key so that its material dimensions
				// can be fetched.
				PartPK partPk = new PartPK(itemPk.getBillNumber(),itemPk.getBillType());
				PartMaterialVO pm = getPartMaterialByPk(partPk);
				
				PartMaterialWhereUsedItemResult itemResult = new PartMaterialWhereUsedItemResult();
				itemResult.setBill(bill);
				itemResult.setBillItemPk(itemPk);
				itemResult.setDescription(description);
				itemResult.setOnhand(onhand);
				itemResult.setQtrUsage(qtrUsage);
				itemResult.setYrUsage(yrUsage);
				itemResult.setQty(qty);
				
				// When the parent has no material record, the dimension fields stay unset, but
				// quantity, description and stock data are still filled.
				if(pm != null){
					itemResult.setInnerDiameter(pm.getInnerDiameter());
					itemResult.setInnerDiameterUnit(pm.getInnerDiameterUnit());
					itemResult.setOuterDiameter(pm.getOuterDiameter());
					itemResult.setOuterDiameterUnit(pm.getOuterDiameterUnit());
					itemResult.setLength(pm.getLength());
					itemResult.setLengthUnit(pm.getLengthUnit());
				}
				
				set.add(itemResult);
				
			}

		}
		// An empty set is attached when no bill uses the part.
		result.setItems(set);
		return result;
	}
	
}
