/*
 * Provides data access for engineering-change sharing, reached through helpers inherited from
 * BaseDao and bound to the caller's BB2Account. It covers three areas: sharing records keyed by
 * companyId, the parts shared with each company (EngineeringSharingItem in HQL, the pn_trans_list
 * table in native SQL), and import-log entries. Most searches come in pairs, a paged list and a
 * count, that build the same filters, so a change to one filter must be made in both to keep
 * paging consistent. Several methods read parts, bills, drawings and change notices whose own date
 * or the share's edit date falls in a window. Three methods parse the sharing rule the same way,
 * into engineering groups and part-number prefixes.
 */
package bb.access.dao;

import bb.access.po.Bill;
import bb.access.po.EngineeringChange;
import bb.access.po.EngineeringSharing;
import bb.access.po.EngineeringSharingImportLog;
import bb.access.po.EngineeringSharingItem;
import bb.access.po.PVFactory;
import bb.access.po.Part;
import bb.access.po.PartDwf;
import bb.biz.CommonUtil;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.EngineeringSharingImportLogVO;
import bb.common.EngineeringSharingItemPK;
import bb.common.EngineeringSharingItemVO;
import bb.common.EngineeringSharingVO;
import bb.common.PartBasicInfo;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * @description 设变共享单阶DAO类
 */
public class EngineeringSharingDao extends BaseDao {
	/**
	 * 构造父类所需的BB2Account参数，必需
	 * @param bb2Account
	 */
    public EngineeringSharingDao(BB2Account bb2Account) {
        // The account is handed to BaseDao. CommonUtil.getLegalName and getTrueName later read it
        // to stamp the operator on inserted and reviewed rows.
        super(bb2Account);
    }

    /** 添加公司信息
     * @param engineeringSharingVO 
     * @return EngineeringSharingVO 
     * @throws DBAccessException  */
	public EngineeringSharingVO addEngineeringSharing(EngineeringSharingVO engineeringSharingVO) throws DBAccessException {
    	// The VO is turned into a persistent object first, because BaseDao.add works on POs. The
    	// companyId is passed as the key of the new row.
    	EngineeringSharing engineeringSharing = (EngineeringSharing) PVFactory.getInstance().getPO(engineeringSharingVO);
		EngineeringSharing po = (EngineeringSharing) add(engineeringSharing, engineeringSharing.getCompanyId());
		// What is returned is rebuilt from the PO that add gives back, not from the VO that was
		// passed in.
		return (EngineeringSharingVO) PVFactory.getInstance().getVO(po);
	}

	/** 修改公司信息
	 * @param engineeringSharingVO 
	 * @return void
	 * @throws DBAccessException  */
	public void updateEngineeringSharing(EngineeringSharingVO engineeringSharingVO) throws DBAccessException {
		// Converts the VO and delegates, so both update overloads end in the same BaseDao.update
		// call.
		EngineeringSharing engineeringSharingPo = (EngineeringSharing) PVFactory.getInstance().getPO(engineeringSharingVO);
		updateEngineeringSharing(engineeringSharingPo);
	}

	/** 修改公司信息
	 * @param engineeringSharingPo 
	 * @return void
	 * @throws DBAccessException  */
	public void updateEngineeringSharing(EngineeringSharing engineeringSharingPo) throws DBAccessException {
		update(engineeringSharingPo);
	}

	/** 删除公司信息
	 * @param engineeringSharingVO 
	 * @return void
	 * @throws DBAccessException  */
	public void deleteEngineeringSharing(EngineeringSharingVO engineeringSharingVO) throws DBAccessException {
		// The whole VO is converted, but the delete is carried out through the resulting PO.
		EngineeringSharing engineeringSharingPo = (EngineeringSharing) PVFactory.getInstance().getPO(engineeringSharingVO);
		delete(engineeringSharingPo);
	}
	
	/**
	 * 根据公司编码删除公司信息
	 * @param companyId 公司编码
	 * @throws DBAccessException
	 */
	public void deleteEngineeringSharing(String companyId) throws DBAccessException {
		// Deletes by primary key alone, so the caller does not need to load the record first.
		deletePO(EngineeringSharing.class, companyId);
	}
	
	/** 根据公司编码，取得公司信息
	 * @param companyId 
	 * @return EngineeringSharingVO 
	 * @throws DBAccessException  */
	public EngineeringSharingVO getEngineeringSharingsById(String companyId) throws DBAccessException{
		// findByPk hands back a VO here, while getEngineeringSharingPoById below uses findPoByPk
		// to return the persistent object itself.
		return (EngineeringSharingVO) findByPk(EngineeringSharing.class, companyId);
	}
	
	/** 根据公司编码，取得公司信息
	 * @param companyId 
	 * @return EngineeringSharing 
	 * @throws DBAccessException  */
	public EngineeringSharing getEngineeringSharingPoById(String companyId) throws DBAccessException{
		// The rule-driven methods further down use this PO to read getEngineeringSharingRule.
		return (EngineeringSharing) findPoByPk(EngineeringSharing.class, companyId);
	}
	
	/** 查找所有公司信息
	 * @param firstIndex 要检索的第一条记录
	 * @param maxLength  检索的最大记录数
	 * @return List  
	 * @throws DBAccessException  */
	public List findAllEngineeringSharingVO(int firstIndex, int maxLength) throws DBAccessException {
		// Passes nulls for both filters, so findEngineeringSharings adds no LIKE clause and pages
		// over every record.
		return findEngineeringSharings(null, null, firstIndex, maxLength);
	}
	
	/** 查找所有公司信息的记录数
	 * @return int 
	 * @throws DBAccessException  */
	public int getAllEngineeringSharingsCount() throws DBAccessException {
		// Passes null filters, so the count matches the unfiltered list from
		// findAllEngineeringSharingVO.
		return getEngineeringSharingCount(null, null);
	}

	/** 根据公司名称，查找公司信息
	 * @param companyName 公司名称
	 * @param firstIndex 要检索的第一条记录
	 * @param maxLength  检索的最大记录数
	 * @return List 
	 * @throws DBAccessException  */
	public List findEngineeringSharingsByCompanyName(String companyName, int firstIndex, int maxLength) throws DBAccessException {
		// Filters by name prefix only. The companyId filter is null and is skipped.
		return findEngineeringSharings(null, companyName, firstIndex, maxLength);
	}

	/** 根据公司名称，查找公司信息的记录数
	 * @param companyName 公司名称
	 * @return int 
	 * @throws DBAccessException  */
	public int getEngineeringSharingByCompanyNameCount(String companyName) throws DBAccessException {
		return getEngineeringSharingCount(null, companyName);
	}
	
	/** 根据公司编码，查找公司信息
	 * @param companyId 公司编码
	 * @param firstIndex 要检索的第一条记录
	 * @param maxLength  检索的最大记录数
	 * @return List 
	 * @throws DBAccessException  */
	public List findEngineeringSharingsByCompanyId(String companyId, int firstIndex, int maxLength) throws DBAccessException {
		// The ID is matched as a prefix, not exactly. For example, "AB" also returns "ABC".
		return findEngineeringSharings(companyId, null, firstIndex, maxLength);
	}

	/** 根据公司编码，查找公司信息的记录数
	 * @param companyId 公司编码
	 * @return int 
	 * @throws DBAccessException  */
	public int getEngineeringSharingByCompanyIdCount(String companyId) throws DBAccessException {
		return getEngineeringSharingCount(companyId, null);
	}

	/** 根据公司编码和公司名称，查找公司信息
	 * @param companyId 公司编码
	 * @param companyName 公司名称
	 * @param firstIndex 要检索的第一条记录
	 * @param maxLength  检索的最大记录数
	 * @return List 
	 * @throws DBAccessException  */
	public List findEngineeringSharings(String companyId, String companyName, int firstIndex, int maxLength) throws DBAccessException {
		// Starting the WHERE with 1=1 lets each optional filter be appended as "and ...", whether
		// or not other filters came before it.
		String hql = "from EngineeringSharing as es where 1=1 ";
		HashMap map = new HashMap();
		// Each filter is applied only when BB2Util.isNotEmptyString accepts it. The value gets a
		// trailing % so it matches as a prefix. For example, companyId "AB" binds "AB%".
		if(BB2Util.isNotEmptyString(companyId)){
			hql += " and es.companyId like :COMPANYID ";
			map.put("COMPANYID", companyId + "%");
		}
		if(BB2Util.isNotEmptyString(companyName)) {
			hql += " and es.companyName like :COMPANYNAME ";
			map.put("COMPANYNAME", companyName + "%");
		}
		// The fixed order keeps pages stable between calls with different firstIndex values.
		hql += " order by companyId ASC ";
		// The raw query results are mapped to VOs after paging, so at most maxLength objects are
		// converted.
		return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
	}
	
	/** 根据公司编码和公司名称，查找公司信息的记录数
	 * @param companyId 公司编码
	 * @param companyName 公司名称
	 * @return int 
	 * @throws DBAccessException  */
	public int getEngineeringSharingCount(String companyId, String companyName) throws DBAccessException {
		// Mirrors the filters of findEngineeringSharings. Keep the two in step so that count and
		// page agree.
		String hql = "select count(*) from EngineeringSharing as es where 1=1 ";
		HashMap map = new HashMap();
		if(BB2Util.isNotEmptyString(companyId)){
			hql += " and es.companyId like :COMPANYID ";
			map.put("COMPANYID", companyId + "%");
		}
		if(BB2Util.isNotEmptyString(companyName)){
			hql += " and es.companyName like :COMPANYNAME ";
			map.put("COMPANYNAME", companyName + "%");
		}
		return getCount(hql,map);
	}
	
	/** 根据输入的公司编码，判断该公司信息是否存在
	 * @param companyId 公司编码
	 * @return boolean 
	 * @throws DBAccessException  */
    public boolean isEngineeringSharingExist(String companyId) throws DBAccessException {
        // Uses exact equality, unlike the prefix LIKE in the searches. "AB" therefore does not
        // match "ABC".
        String hql = "select count(*) from EngineeringSharing as es where es.companyId = :COMPANY_ID";
        HashMap map = new HashMap();
        map.put("COMPANY_ID", companyId);
        return isExist(hql, map);
    }
    
    /**
     * 添加一条设变共享物件
     * @param engineeringSharingItemVO
     * @return EngineeringSharingItemVO 
     * @throws DBAccessException 
     */
	public EngineeringSharingItemVO addEngineeringSharingItem(EngineeringSharingItemVO engineeringSharingItemVO) throws DBAccessException {
    	// The item's composite PK (company, part number, part type) is passed as the key of the
    	// new row.
    	EngineeringSharingItem engineeringSharingItem = (EngineeringSharingItem) PVFactory.getInstance().getPO(engineeringSharingItemVO);
		EngineeringSharingItem po = (EngineeringSharingItem) add(engineeringSharingItem, engineeringSharingItem.getPk());
		return (EngineeringSharingItemVO) PVFactory.getInstance().getVO(po);
	}
	/**
	 * 批量添加共享物件
	 * @param pns
	 * @param companyId
	 * @throws DBAccessException
	 */
	public void addEngineeringSharingItems(ArrayList<PartPK> pns,
			String companyId) throws DBAccessException {
		// One timestamp is taken before the loop, so every row inserted by this call gets the same
		// add date.
		Timestamp date = new Timestamp(System.currentTimeMillis());
		// The operator name is read once from the account and bound as the single OPTWHO parameter
		// shared by all rows.
		String userName =CommonUtil.getLegalName(this.getBB2Account());
		Iterator<PartPK> it = pns.iterator();
		// With an empty list the method returns before any SQL is built.
		if(pns==null||pns.isEmpty())return;
		// Native MySQL "insert ignore" skips rows that would duplicate a unique key instead of
		// failing the batch. Adding parts that are already shared is therefore harmless.
		String sql = "insert ignore into pn_trans_list values";
		HashMap map = new HashMap();
		map.put("COMPANYID", companyId);
		map.put("OPTWHO", userName);
		// The counter gives each row its own parameter names. For two PKs the SQL becomes
		// "(:COMPANYID,:PN0,:PA0,:OPTWHO,'ts'),(:COMPANYID,:PN1,:PA1,:OPTWHO,'ts'),".
		int i = 0;
		while(it.hasNext()){
			PartPK pk =it.next();
			// The timestamp goes into the SQL as its Timestamp.toString text, while the company
			// and operator are bound parameters.
			sql+="(:COMPANYID,:PN"+i+",:PA"+i+",:OPTWHO,'"+date+"'),";
			map.put("PN" + i, pk.getPartNumber());
			map.put("PA" + i, pk.getPartType());
			i++;
		}
		// Drops the trailing comma left by the last tuple, so the VALUES list is valid SQL.
		if(sql.endsWith(",")){
			sql = sql.substring(0,sql.length()-1);
		}
		// All pairs go in one native statement, so one round trip inserts the whole list.
		this.updateBySql(sql, map);
	}
	/**
	 * 按物件编码范围、物件类型和工程组添加共享物件
	 */
	public void addEngineeringSharingItemsByPart(String fPn,String tPn,String partType,
			String companyId,String engGroup) throws DBAccessException {
		// One timestamp, taken at call time, is written as add_date for every part this statement
		// copies.
		Timestamp date = new Timestamp(System.currentTimeMillis());
		HashMap map = new HashMap();

		// This INSERT ... SELECT copies matching ps rows into pn_trans_list for the company. Every
		// selected part is shared by a single statement, with duplicates skipped by "insert
		// ignore".
		String sql ="insert ignore into  pn_trans_list " +
        " select :COMPANYID as company_id ,"+
        "ps.pn,"+
        "ps.pa,"+
        ":OPTWHO as opt_who,"+
        "'"+date+"' as add_date "+
        " from  ps where 1=1 ";
		map.put("COMPANYID", companyId);
		map.put("OPTWHO", CommonUtil.getLegalName(this.getBB2Account()));
		
		// Part-number range logic. When both bounds are non-blank the range is inclusive. When
		// only one is given, that one is used as a prefix: fPn "A100" with tPn blank binds
		// "A100%". When both are blank there is no part-number filter.
		if((fPn!=null&&!fPn.trim().equalsIgnoreCase(""))&&(tPn!=null&&!tPn.trim().equalsIgnoreCase(""))) {
			sql += " and ps.pn between :FPN and :TPN ";
			map.put("FPN", fPn);
			map.put("TPN", tPn);
		} else if((fPn!=null&&!fPn.trim().equalsIgnoreCase(""))&&(tPn==null||tPn.trim().equalsIgnoreCase(""))) {
			sql += " and ps.pn like :PNLIKE ";
			map.put("PNLIKE", fPn + "%");
		} else if((tPn!=null&&!tPn.trim().equalsIgnoreCase(""))&&(fPn==null||fPn.trim().equalsIgnoreCase(""))) {
			sql += " and ps.pn like :PNLIKE ";
			map.put("PNLIKE", tPn + "%");
		}
		// A blank partType, or "ALL" in any case, leaves the part type unfiltered.
		if(partType!=null&&!partType.trim().equalsIgnoreCase("")&&!partType.trim().equalsIgnoreCase("ALL")) {
			sql += " and ps.pa = :PA ";
			map.put("PA", partType);
		}
		// When no group is given, parts with a blank or null group, or a group listed in
		// eng_group, are accepted. Parts whose group is not in eng_group are left out.
		if(engGroup!=null&&!"".equals(engGroup.trim())){
			sql += "and ps.eng_group=:ENGGROUP ";
			map.put("ENGGROUP", engGroup);
		}else{
			//未指定工程组时，取工程组为空或属于eng_group表中的物件
			sql += "and (ps.eng_group='' or ps.eng_group is null or ps.eng_group IN (select id from eng_group))";
		}
		// Runs through updateBySql as native SQL, because ps, pn_trans_list and eng_group are
		// table names, not mapped entities.
		this.updateBySql(sql, map);
	}
	
	/**
     * 修改设变共享物件
     * @param engineeringSharingItemVO
     * @throws DBAccessException 
     */
    public void updateEngineeringSharingItemVO(EngineeringSharingItemVO engineeringSharingItemVO) throws DBAccessException {
    	// Converts the VO to its PO and updates it, the same as updateEngineeringSharingItem does
    	// with a PO it is given.
    	EngineeringSharingItem engineeringSharingItem = (EngineeringSharingItem) PVFactory.getInstance().getPO(engineeringSharingItemVO);
    	update(engineeringSharingItem);
    }
    
    /**
     * 修改设变共享物件
     * @param engineeringSharingItem
     * @throws DBAccessException 
     */
	public void updateEngineeringSharingItem(EngineeringSharingItem engineeringSharingItem) throws DBAccessException {
		update(engineeringSharingItem);
	}
	
	/**
	 * 根据公司编码，删除该公司所拥有的所有物件
	 * @param companyId 公司编码
	 * @throws DBAccessException 
	 */
	public void deleteEngineeringSharingItemByCompanyId(String companyId) throws DBAccessException {
		// A bulk HQL delete removes every shared item of the company in one statement, without
		// loading the rows.
		String hql = "delete from EngineeringSharingItem esi where esi.pk.companyId = :COMPANY_ID ";
		HashMap map = new HashMap();
		map.put("COMPANY_ID",companyId);
		delete(hql,map);
	}

	/**
	 * 根据公司编码和物件编码，删除公司所拥有的一个物件
	 * @param pk EngineeringSharingItemPK
	 * @throws DBAccessException 
	 */
	public void deleteEngineeringSharingItem(EngineeringSharingItemPK pk) throws DBAccessException {
		// Removes a single item by its full composite key: company, part number and part type.
		deletePO(EngineeringSharingItem.class, pk);
	}
	
	/**
	 * 根据公司编码和物件编码的,批量删除公司所拥有的物件
	 * @param pkList EngineeringSharingItemPK列表
	 * @throws DBAccessException 
	 */
	public void deleteBatchEngineeringSharingItem(ArrayList<EngineeringSharingItemPK> pkList) throws DBAccessException {
		// A null list is ignored. Each PK is deleted by its own deletePO call, so a large list
		// issues one delete per entry.
		if(pkList!=null){
			Iterator<EngineeringSharingItemPK> it = pkList.iterator();
			while(it.hasNext()){
				EngineeringSharingItemPK pk = it.next();
				deletePO(EngineeringSharingItem.class, pk);
			}
		}
		
	}

	/**
	 * 根据公司编码和物件编码，取得公司所拥有的一个物件
	 * @param pk EngineeringSharingItemPK
	 * @return EngineeringSharingItemVO 
	 * @throws DBAccessException 
	 */
	public EngineeringSharingItemVO getEngineeringSharingItemByPK(EngineeringSharingItemPK pk) throws DBAccessException{
		// Returns a VO built by findByPk for the full composite key.
		return (EngineeringSharingItemVO) findByPk(EngineeringSharingItem.class, pk);
	}

	/**
	 * 判断公司所拥有的一个物件，是否已经存在
	 * @param partItemPk
	 * @return boolean 
	 * @throws DBAccessException 
	 */
    public boolean isPartNumberExist(EngineeringSharingItemPK partItemPk) throws DBAccessException {
        // All three key fields must match exactly, so this checks one specific company, part and
        // type combination.
        String hql = "select count(*) from EngineeringSharingItem as esi " + " where esi.pk.partNumber = :PN " + " and esi.pk.partType = :PA " + " and esi.pk.companyId = :COMPANY_ID ";
        HashMap map = new HashMap();
        map.put("PN", partItemPk.getPartNumber());
        map.put("PA", partItemPk.getPartType());
        map.put("COMPANY_ID", partItemPk.getCompanyId());
        return isExist(hql, map);
    }
    
	/**判断当前物件是否在该公司下存在
	 * @param pfn 物件编码从
	 * @param ptn 物件编码至
	 * @param pType 物件类型
	 * @param cpId 公司编码
	 * @return boolean
	 * @throws DBAccessException
	 */
    public boolean isEngineeringItemByPartExist(String pfn,String ptn,String pType,String cpId) throws DBAccessException {
        // The part-number range is inclusive at both ends, and both bounds are always bound. Only
        // the part type is optional.
        String hql = "select count(*) from EngineeringSharingItem as esi " +
        		"where esi.pk.companyId = :COMPANY_ID " +
        		" and esi.pk.partNumber between :PFN and :PTN ";
        HashMap map = new HashMap();
        map.put("PFN", pfn);
        map.put("PTN", ptn);
        map.put("COMPANY_ID", cpId);
		// As elsewhere, a blank type or "ALL" means all part types.
		if(pType!=null&&!pType.trim().equalsIgnoreCase("")&&!pType.trim().equalsIgnoreCase("ALL")) {
	        hql += " and esi.pk.partType = :PA ";
	        map.put("PA", pType);
		}
       return isExist(hql, map);
    }

	/**
	 * 根据公司编码，查找所用的物件，同时根据语系代码取得物件的describe(说明)
	 * @param companyId
	 * @param partNumber
	 * @param partType
	 * @param language
	 * @param firstIndex
	 * @param length
	 * @return List 
	 * @throws DBAccessException 
	 */
	public List findEngineeringSharingItemByCompanyId(String companyId, String partNumber, String partType, String language, int firstIndex, int length) throws DBAccessException {
		// The Part table gets a left join to its multiLanguage descriptions for one language code.
		// Parts without a row in that language are still returned, with a null localized
		// description. The companyId goes to LIKE unchanged, so it matches exactly unless the
		// caller adds wildcards.
		String hql = "select esi.pk.companyId,  esi.pk.partNumber,  esi.pk.partType,  esi.editDate,  esi.optWho as optWho,  ps.description,  pd.description " + 
		" from EngineeringSharingItem esi, Part ps  left join ps.multiLanguage pd  with pd.pk.languageCode = :LANGUAGECODE  " +
		" where ps.pk.partNumber = esi.pk.partNumber  and ps.pk.partType = esi.pk.partType  and esi.pk.companyId like :COMPANY_ID ";
		
		HashMap map = new HashMap();
		map.put("LANGUAGECODE", language);
		map.put("COMPANY_ID", companyId);
		// The part number is a prefix match. For example, "A1" binds "A1%".
		if(partNumber!=null&&!partNumber.trim().equals("")) {
			hql += " and esi.pk.partNumber like :PARTNUMBER";
			map.put("PARTNUMBER", partNumber + "%");
		}
		if(partType!=null&&!partType.trim().equals("")&&!partType.trim().equalsIgnoreCase("ALL")) {
			hql += " and esi.pk.partType = :PARTTYPE";
			map.put("PARTTYPE", partType);
		}
		
		// Each row is an Object[] whose indexes follow the select list: 0 company, 1 part number,
		// 2 type, 3 edit date, 4 operator, 5 part description, 6 localized description.
		List poList = query(hql, map, firstIndex, length);
		List result = new ArrayList();
		// A null or empty result gives back an empty list, never null.
		if(poList==null || poList.size()==0) 
			return result;
		Iterator iter = poList.iterator();

		while(iter.hasNext()) {
			// The casts rely on the column order of the select above. Reordering the select
			// requires changing these indexes too.
			Object[] item = (Object[]) iter.next();
			String id = (String) item[0];
			String pn = (String) item[1];
			String pa = (String) item[2];
			Date editDate = (Date) item[3];
			String opt = (String) item[4];
			String partDesc = (String) item[5];
			String pdDesc = (String) item[6];
			EngineeringSharingItemPK pk = new EngineeringSharingItemPK(id, pn, pa);
			EngineeringSharingItemVO itemResult = new EngineeringSharingItemVO();
			itemResult.setPk(pk);
			itemResult.setEditDate(editDate);
			itemResult.setOptWho(opt);
			// The description falls back to the part's own text when the localized one is null or
			// blank. A part with only "Bolt" in Part and nothing for the language shows "Bolt".
			if(pdDesc == null || pdDesc.trim().equals("")) 
				itemResult.setPartDescription(partDesc);
			else
				itemResult.setPartDescription(pdDesc);
			result.add(itemResult);
		}
		return result;
	}
	
	/**
	 * 根据公司编码，查找所用的物件的记录数
	 * @param companyId
	 * @param partNumber
	 * @param partType
	 * @return int 
	 * @throws DBAccessException 
	 */

	public int getEngineeringSharingItemByCompanyIdCount(String companyId, String partNumber, String partType) throws DBAccessException {
		// Counts the same inner join of items to Part as the list query, but without the language
		// join, which is only used for the displayed description.
		String hql = "select count(*)  from EngineeringSharingItem esi, Part ps " +
		" where ps.pk.partNumber = esi.pk.partNumber  and ps.pk.partType = esi.pk.partType  and esi.pk.companyId like :COMPANY_ID ";
		HashMap map = new HashMap();
		// Here the ID is trimmed and upper-cased before binding, unlike in
		// findEngineeringSharingItemByCompanyId.
		map.put("COMPANY_ID", companyId.trim().toUpperCase());
		if(partNumber!=null&&!partNumber.trim().equals("")) {
			hql += " and esi.pk.partNumber like :PARTNUMBER";
			map.put("PARTNUMBER", partNumber + "%");
		}
		if(partType!=null&&!partType.trim().equals("")&&!partType.trim().equalsIgnoreCase("ALL")) {
			hql += " and esi.pk.partType = :PARTTYPE";
			map.put("PARTTYPE", partType);
		}
		return getCount(hql,map);
	}
	/**
	 * 查找出共享表中物件在指定期间内有变更的库存图档
	 */
	public List<PartDwf> findUpdatedPartDwf(String tableName, String companyId, Date from, Date to) throws DBAccessException {
		// The table name is concatenated into the HQL, so the caller chooses which sharing entity
		// to join, for example the item entity or a temporary copy. A drawing qualifies if either
		// its own change date or the share's edit date falls in the window.
		String hql = "select dwf from PartDwf dwf, "+ tableName +" esi " +
			" where dwf.pk.partNumber = esi.pk.partNumber " +
			" and dwf.pk.partType = esi.pk.partType " +
			" and dwf.pk.partFrom = :PARTFROM "+
			" and esi.pk.companyId = :COMPANY_ID " +
			" and (dwf.lastChangeDate between :FROM and :TO or esi.editDate between :EDIT_FROM and :EDIT_TO ) ";

		HashMap map = new HashMap();
		// Only drawings whose partFrom is "INVENTORY" are returned.
		map.put("PARTFROM", "INVENTORY");
		map.put("COMPANY_ID", companyId.trim().toUpperCase());
		// The same from and to values are bound under two names each, one pair for the drawing's
		// change date and one for the share's edit date. Both BETWEEN checks are inclusive.
		map.put("FROM", new Timestamp(from.getTime()));
        map.put("TO", new Timestamp(to.getTime()));
        map.put("EDIT_FROM", new Timestamp(from.getTime()));
        map.put("EDIT_TO", new Timestamp(to.getTime()));
		return query(hql, map);
	}

	/**
	 * 将共享物件在bom中的子物件添加到指定的共享表中
	 */
	public void updatedEngineerSharingPart(String tableName, String companyId, Date from, Date to)
			throws DBAccessException {
		// Adds the direct children of each shared part as new rows in tableName. The children come
		// from bn rows whose parent (bn, ba) matches the shared pn/pa. Only one BOM level is added
		// per call.
		String sql = "insert ignore into "+tableName+" " +
		" select pn_trans_list.add_id as add_id, bn.pn as pn, bn.pa as pa," +
		" 'SYSTEM' as opt_who, now() as add_date from pn_trans_list, bn, ps where ps.pn = bn.pn and ps.pa = bn.pa " +
		" and bn.bn = pn_trans_list.pn and bn.ba = pn_trans_list.pa and pn_trans_list.add_id = :COMPANY_ID " +
		" and (ps.LDATE between :FROM and :TO or pn_trans_list.add_date between :EDIT_FROM and :EDIT_TO ) ";
		HashMap map = new HashMap();
        // The company ID is trimmed and upper-cased before binding, as in the other window
        // queries.
        map.put("COMPANY_ID", companyId.trim().toUpperCase());
        map.put("FROM", new Timestamp(from.getTime()));
        map.put("TO", new Timestamp(to.getTime()));
        map.put("EDIT_FROM", new Timestamp(from.getTime()));
        map.put("EDIT_TO", new Timestamp(to.getTime()));
		// With "insert ignore", children that are already in tableName are skipped, so running
		// again over the same window adds no duplicates.
		this.updateBySql(sql,map);
	}
	
	/**
	 * 查找出符合条件的所有PART对象
	 * @param tableName 共享表
	 * @param companyId 
	 * @param from
	 * @param to
	 * @return Collection 
	 * @throws DBAccessException 
	 */
    public Collection<Part> findUpdatedPart(String tableName, String companyId, Date from, Date to) throws DBAccessException {
        // A part qualifies when its own last-change date or its share's edit date lies in the
        // inclusive window from..to.
        String hql = "select ps from Part ps, "+ tableName +" esi " +
			" where ps.pk.partNumber = esi.pk.partNumber " +
			" and ps.pk.partType = esi.pk.partType " +
			" and esi.pk.companyId = :COMPANY_ID "+
			" and (ps.lastChangeDate between :FROM and :TO or esi.editDate between :EDIT_FROM and :EDIT_TO ) ";
        HashMap map = new HashMap();
        map.put("COMPANY_ID", companyId.trim().toUpperCase());
        map.put("FROM", new Timestamp(from.getTime()));
        map.put("TO", new Timestamp(to.getTime()));
        map.put("EDIT_FROM", new Timestamp(from.getTime()));
        map.put("EDIT_TO", new Timestamp(to.getTime()));
        // The result comes from BaseDao.query and is returned as a Collection of Part objects.
        return query(hql, map);
	}
	
	/**
	 * 查找出符合条件的所有BILL对象
	 * @param tableName 共享表
	 * @param companyId 
	 * @param from
	 * @param to
	 * @return Collection 
	 * @throws DBAccessException 
	 */
    public Collection<Bill> findUpdatedBill(String tableName, String companyId, Date from, Date to) throws DBAccessException {
        // Bills are matched to shared items by treating billNumber and billType as the part number
        // and part type.
        String hql = "select bm from Bill bm, "+ tableName +" esi " +
			" where bm.pk.billNumber = esi.pk.partNumber " +
			" and bm.pk.billType = esi.pk.partType " +
			" and esi.pk.companyId = :COMPANY_ID "+
			" and (bm.lastChangeDate between :FROM and :TO or esi.editDate between :EDIT_FROM and :EDIT_TO ) ";
       
        HashMap map = new HashMap();
        map.put("COMPANY_ID", companyId.trim().toUpperCase());
        map.put("FROM", new Timestamp(from.getTime()));
        map.put("TO", new Timestamp(to.getTime()));
        map.put("EDIT_FROM", new Timestamp(from.getTime()));
        map.put("EDIT_TO", new Timestamp(to.getTime()));
        return query(hql, map);
    }

    /**
     * 功能描述：查询出符合条件的设变对象集合
     * @param tableName 共享表
     * @param companyId 公司
     * @param from 设变日期从
     * @param to 设变日期至
     * @return
     * @throws DBAccessException
     */
	public Collection<EngineeringChange> findUpdatedECN(String tableName, String companyId, Date from, Date to) throws DBAccessException {
		// A change notice is selected by its change date or its last-change date. Unlike the part,
		// bill and drawing queries, the share's edit date plays no part here.
		String hql = "select ec from EngineeringChange ec, " + tableName + " esi " + 
				" where ec.partNumber = esi.pk.partNumber " +
				" and ec.partType = esi.pk.partType " +
				" and esi.pk.companyId = :COMPANY_ID " +
				" and (ec.engineeringChangeDate between :FROM and :TO or ec.lastChangeDate between :EDIT_FROM and :EDIT_TO ) ";
		
		HashMap map = new HashMap();
        map.put("COMPANY_ID", companyId.trim().toUpperCase());
        map.put("FROM", new Timestamp(from.getTime()));
        map.put("TO", new Timestamp(to.getTime()));
        map.put("EDIT_FROM", new Timestamp(from.getTime()));
        map.put("EDIT_TO", new Timestamp(to.getTime()));
		// Calls super.query directly. This class does not override query, so it is the same call
		// the other finders make.
		return super.query(hql,map);
	}
	
	
	/**
     * 取得所有工程组编码,可选择是否包含物件中已使用的工程组
     * @return
     * @throws DBAccessException
     */
    public Collection<String> findAllEngGroupId(boolean containImport) throws DBAccessException {
        // This HQL is built here but runs only when containImport is true. It lists groups
        // actually used on parts, with blanks left out.
        String hql = "select distinct(engGroup) from Part as ps where ps.engGroup!='' group by ps.engGroup order by ps.engGroup ";

        // The groups from PartDao come first. The LinkedHashSet keeps that order and drops
        // duplicates.
        List list = new PartDao(getBB2Account()).findAllEngGroupId();
        LinkedHashSet<String> set = new LinkedHashSet<String>();
        set.addAll(list);
        // When containImport is set, groups found only on parts are added after the PartDao
        // groups, each once. A group present in both keeps its first position.
        if(containImport){
        	list = query(hql, null);
        	
        	Iterator<String> it = list.iterator();
        	while(it.hasNext()){
        		String s = it.next();
        		if(!set.contains(s)){
        			set.add(s);
        		}
        	}
        }
        return set;
    }
    
    /**
     * Lists, page by page, the parts chosen by a company's sharing rule. Without a company record
     * or a rule, the result is an empty list.
     */
    public Collection findPartsByEngineeringSharingRule(String companyId, int firstIndex, int maxLength) throws DBAccessException {
    	List result = new ArrayList<PartBasicInfo>();
    	// Empty arrays by default, so a missing or unparsable rule leads to the "no conditions"
    	// branch rather than a null check.
    	String[] engGroups = {};
    	String[] partNumberLikes = {};
    	
    	EngineeringSharing eng = getEngineeringSharingPoById(companyId);
    	if(eng != null && BB2Util.isNotEmptyString(eng.getEngineeringSharingRule())) {
    		String rule = eng.getEngineeringSharingRule();
			// The rule is a ";"-separated list of segments. A segment that starts with "Eng" lists
			// engineering groups and one that starts with "Part" lists part-number prefixes, each
			// separated by ",".
			String[] rules = BB2Util.splitStrings(rule, ";");
			if(rules != null && rules.length > 0) {
				for(String psRule : rules) {
					if(psRule.startsWith("Eng")) {
						// substring(4) drops the three-letter "Eng" prefix and the character after
						// it. If several Eng segments are present, the last one replaces the
						// earlier ones.
						String engRules = psRule.substring(4, psRule.length());
						engGroups = BB2Util.splitStrings(engRules, ",");
					}
					if(psRule.startsWith("Part")) {
						// Likewise, substring(5) drops "Part" and the one character after it. A
						// later Part segment overwrites an earlier one.
						String partRules = psRule.substring(5, psRule.length());
						partNumberLikes = BB2Util.splitStrings(partRules, ",");
					}
				}
			}
		}
    	
    	if(engGroups.length > 0 || partNumberLikes.length > 0) {
    		HashMap map = new HashMap();
			// The aliases name the PartBasicInfo properties that findByHqlTransformer fills from
			// each row, so renaming an alias affects that mapping.
			String hql = "select ps.pk as partPk, " +
				" ps.revision as revision, " +
				" ps.hold as hold, " +
				" ps.drawing as drawing, " +
				" ps.bill as bill, " +
				" ps.traceable as traceable, " +
				" ps.lastUser as lastUser, " +
				" ps.origin as origin, " +
				" ps.description as description, " +
				" ps.wi as wi, " +
				" ps.partUnit as partUnit, " +
				" ps.makeBuy as makeBuy, " +
				" ps.shippingWeight as weight, " +
				" ps.shippingWeightUnit as weightUnit, " +
				" ps.buyerCode as buyerCode ," +
				" ps.material as material, " +
				" ps.modelNumber as modelNumber, " +
				" ps.commodityCode as commodityCode, " +
				" ps.productCode as productCode, " +
				" ps.volume as volume, " +
				" ps.volumeUnit as volumeUnit, " +
				" ps.engGroup as engGroup, " +
				" ps.securityLevel as securityLevel, " +
				" ps.saleable as saleable, " +
				" ps.lastChangeDate as lastChangeDate, " +
				" ps.detectionStandard as detectionStandard " +
				" from Part as ps " +
				" where ( 1=2 ";
			
			// One counter runs through both loops, so parameter names never collide. Two groups
			// and one prefix give ENGGROUP0, ENGGROUP1 and PARTNUMBER2.
			int i = 0;
    		if(engGroups.length > 0) {
    			for(String engGroup : engGroups) {
    				hql += " or ps.engGroup = :ENGGROUP" + i + " ";
    				map.put("ENGGROUP" + i ++, engGroup);
    			}
    		}
    		
    		if(partNumberLikes.length > 0) {
    			for(String partNumber : partNumberLikes) {
    				hql += " or ps.pk.partNumber like :PARTNUMBER" + i + " ";
    				// Each part entry is a prefix. "A1" matches every part number that starts with
    				// "A1".
    				map.put("PARTNUMBER" + i ++, partNumber + "%");
    			}
    		}
    		
    		// Closes the OR group and keeps only parts whose deleted flag is the empty string.
    		hql += " ) and ps.deleted = '' ";
    		
			result = findByHqlTransformer(hql, map, PartBasicInfo.class, firstIndex, maxLength);
    	}
    	return result;
    }
    
    /**
     * Counts the parts the rule selects. It must parse the rule and build the WHERE clause exactly
     * as findPartsByEngineeringSharingRule does, so that the count and the pages agree.
     */
    public int getPartsCountByEngineeringSharingRule(String companyId) throws DBAccessException {
    	// Stays 0 when there is no company, no rule or no parsed condition.
    	int result = 0;
    	
    	EngineeringSharing eng = getEngineeringSharingPoById(companyId);
    	String[] engGroups = {};
    	String[] partNumberLikes = {};
    	
    	if(eng != null && BB2Util.isNotEmptyString(eng.getEngineeringSharingRule())) {
    		String rule = eng.getEngineeringSharingRule();
			String[] rules = BB2Util.splitStrings(rule, ";");
			if(rules != null && rules.length > 0) {
				for(String psRule : rules) {
					// Same prefix parsing as in the list method: substring(4) after "Eng" and
					// substring(5) after "Part", with the last segment of each kind winning.
					if(psRule.startsWith("Eng")) {
						String engRules = psRule.substring(4, psRule.length());
						engGroups = BB2Util.splitStrings(engRules, ",");
					}
					if(psRule.startsWith("Part")) {
						String partRules = psRule.substring(5, psRule.length());
						partNumberLikes = BB2Util.splitStrings(partRules, ",");
					}
				}
			}
		}
		
		if(engGroups.length > 0 || partNumberLikes.length > 0) {
			HashMap map = new HashMap();
			// The same "( 1=2 or ...)" construction as the list query, with count(*) in place of
			// the PartBasicInfo columns.
			String hql = "select count(*) " +
				" from Part as ps " +
				" where ( 1=2 ";
			
			int i = 0;
    		if(engGroups.length > 0) {
    			for(String engGroup : engGroups) {
    				hql += " or ps.engGroup = :ENGGROUP" + i + " ";
    				map.put("ENGGROUP" + i ++, engGroup);
    			}
    		}
    		
    		if(partNumberLikes.length > 0) {
    			for(String partNumber : partNumberLikes) {
    				hql += " or ps.pk.partNumber like :PARTNUMBER" + i + " ";
    				map.put("PARTNUMBER" + i ++, partNumber + "%");
    			}
    		}
    		
    		// The deleted filter must match the list query's filter for the count to agree.
    		hql += " ) and ps.deleted = '' ";
    		
			result = getCount(hql, map);
		}

    	return result;
    }
    
    /**
     * Rebuilds the temporary sharing table for one company in a fixed order: clear it, copy the
     * company's explicit shares, then add the parts its rule selects.
     */
    public void roadTempEngSharingItem(String addressId) throws DBAccessException {
    	// The HQL delete has no WHERE, so every row of TempEngineeringSharingItem is removed,
    	// whatever company it belongs to.
    	String hql = "delete from TempEngineeringSharingItem";
    	delete(hql, null);
    	
    	// Copies the company's explicit pn_trans_list rows into temp_pn_trans_list, keeping their
    	// operator and add date.
    	String sql = "insert ignore into temp_pn_trans_list select pn_trans_list.add_id,pn_trans_list.pn,pn_trans_list.pa,pn_trans_list.opt_who,pn_trans_list.add_date from pn_trans_list where pn_trans_list.add_id = :ADDID";
    	HashMap map = new HashMap();
    	map.put("ADDID", addressId);
    	updateBySql(sql, map);
    	
    	String[] engGroups = {};
    	String[] partNumberLikes = {};
    	
    	// The rule is read from the sharing record with the same ID that is bound as add_id above.
    	EngineeringSharing eng = getEngineeringSharingPoById(addressId);
    	if(eng != null && BB2Util.isNotEmptyString(eng.getEngineeringSharingRule())) {
    		String rule = eng.getEngineeringSharingRule();
			String[] rules = BB2Util.splitStrings(rule, ";");
			if(rules != null && rules.length > 0) {
				for(String psRule : rules) {
					if(psRule.startsWith("Eng")) {
						String engRules = psRule.substring(4, psRule.length());
						engGroups = BB2Util.splitStrings(engRules, ",");
					}
					if(psRule.startsWith("Part")) {
						String partRules = psRule.substring(5, psRule.length());
						partNumberLikes = BB2Util.splitStrings(partRules, ",");
					}
				}
			}
		}
    	
    	// When the rule yields no groups and no prefixes, the temp table holds only the explicit
    	// shares copied above.
    	if(engGroups.length > 0 || partNumberLikes.length > 0) {
    		HashMap map1 = new HashMap();
    		// Each matched part takes its operator and date from add_id_trans_list.LUSER and LDATE
    		// for this ID. If add_id_trans_list has no row for the ID, the join yields no
    		// rule-based parts.
    		String sql1 = "insert ignore into temp_pn_trans_list  select :ADDRESSID,ps.pn,ps.pa, add_id_trans_list.LUSER,add_id_trans_list.LDATE from ps,add_id_trans_list where add_id_trans_list.add_id=:ADDRESSID and (1=2 ";
    		map1.put("ADDRESSID", addressId);
    		int i = 0;
    		if(engGroups.length > 0) {
    			for(String engGroup : engGroups) {
    				// The column names (eng_group, pn, isdeleted) are native ps columns, because
    				// this statement goes through updateBySql and not HQL.
    				sql1 += " or ps.eng_group = :ENGGROUP" + i + " ";
    				map1.put("ENGGROUP" + i ++, engGroup);
    			}
    		}
    		
    		if(partNumberLikes.length > 0) {
    			for(String partNumber : partNumberLikes) {
    				sql1 += " or ps.pn like :PARTNUMBER" + i + " ";
    				map1.put("PARTNUMBER" + i ++, partNumber + "%");
    			}
    		}
    		
    		sql1 += " ) and ps.isdeleted = '' ";
    		
    		// "insert ignore" skips rule-matched rows that would duplicate a unique key. Rows
    		// copied in the earlier step keep their original operator and date.
    		updateBySql(sql1, map1);
    	}
    }

    //同步日志查询记录部分
   	public Collection<EngineeringSharingImportLogVO> findEngineeringSharingImportLogs(
   			String partNumber,
   			String partType,
   			Date startDate,
   			Date endDate,
   			String status,
   			String importType,
   			String importDataType,
   			String ecnNumber, 
   			int firstIndex,
   			int maxLength) throws DBAccessException {
   		// Builds the paged log search. Text filters are prefix matches, and the date filter is
   		// inclusive on whole days.
   		String hql = "from EngineeringSharingImportLog esi_log where 1 = 1 ";
   		
   		//将查询日期的时间部分置为当天的最小/最大时间
   		startDate = BB2Util.getDateWithMinTime(startDate);
   		endDate = BB2Util.getDateWithMaxTime(endDate);
   		
   		HashMap map = new HashMap();
   		if(BB2Util.isNotEmptyString(partNumber)) {
   			hql += " and esi_log.partNumber like :PARTNUMBER";
   			// Only the part number is trimmed before the % is added. The other LIKE filters bind
   			// the input as given.
   			map.put("PARTNUMBER", partNumber.trim() + "%");
   		}
   		if(BB2Util.isNotEmptyString(partType)) {
   			hql += " and esi_log.partType = :PARTTYPE";
   			map.put("PARTTYPE", partType);
   		}
   		// The status filter is skipped when BB2Util.isNotAllString rejects the value, so one
   		// status value can stand for "any status".
   		if(BB2Util.isNotEmptyString(status) && BB2Util.isNotAllString(status)) {
   			hql += " and esi_log.status = :STATUS ";
   			map.put("STATUS",status);
   		}
   		
   		if(BB2Util.isNotEmptyString(importType)) {
   			hql += " and esi_log.importType like :IMPORTTYPE";
   			map.put("IMPORTTYPE", importType + "%");
   		}
   		if(BB2Util.isNotEmptyString(importDataType)) {
   			hql += " and esi_log.importDataType like :IMPORTDATATYPE";
   			map.put("IMPORTDATATYPE", importDataType + "%");
   		}
   		if(BB2Util.isNotEmptyString(ecnNumber)) {
   			hql += " and esi_log.ecnNumber like :ECN";
   			map.put("ECN", ecnNumber + "%");
   		}
   		
   		//按导入日期过滤
   		if(startDate != null || endDate != null) {
   			// With both dates the range is inclusive. With only one date the range is open on the
   			// other side. With neither there is no date filter.
   			if(startDate != null && endDate != null) {
   				hql += " and esi_log.importDate between :FORMDATE and :TODATE";
   				map.put("FORMDATE", startDate);
   				map.put("TODATE", endDate);
   			} else if(startDate != null && endDate == null) {
   				hql += " and esi_log.importDate >= :FORMDATE";
   				map.put("FORMDATE", startDate);
   			} else if(startDate == null && endDate != null) {
   				hql += " and esi_log.importDate <= :TODATE";
   				map.put("TODATE", endDate);
   			}
   		}   		
   		// Returns one page of matches, starting at firstIndex with at most maxLength rows.
   		hql +=" order by esi_log.partNumber,esi_log.partType ";
   		// The rows are paged in the database before each one is mapped to an
   		// EngineeringSharingImportLogVO.
   		return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
   	}

   	/**
   	 * Counts the logs with the same filters as findEngineeringSharingImportLogs, which must stay
   	 * identical for paging to work.
   	 */
   	public int getEngineeringSharingImportLogsCount(
   			String partNumber,
   			String partType,
   			Date startDate,
   			Date endDate,
   			String status,
   			String importType,
   			String importDataType,
   			String ecnNumber) throws DBAccessException {
   		String hql = "select count(*) from EngineeringSharingImportLog esi_log where 1 = 1 ";
   		HashMap map = new HashMap();
   		//将查询日期的时间部分置为当天的最小/最大时间
   		startDate = BB2Util.getDateWithMinTime(startDate);
   		endDate = BB2Util.getDateWithMaxTime(endDate);
   		if(BB2Util.isNotEmptyString(partNumber)) {
   			hql += " and esi_log.partNumber like :PARTNUMBER";
   			map.put("PARTNUMBER", partNumber.trim() + "%");
   		}
   		if(BB2Util.isNotEmptyString(partType)) {
   			hql += " and esi_log.partType = :PARTTYPE";
   			map.put("PARTTYPE", partType);
   		}
   		if(BB2Util.isNotEmptyString(status) && BB2Util.isNotAllString(status)) {
   			hql += " and esi_log.status = :STATUS ";
   			map.put("STATUS", status);
   		}
   		
   		if(BB2Util.isNotEmptyString(importType)) {
   			hql += " and esi_log.importType like :IMPORTTYPE";
   			map.put("IMPORTTYPE", importType + "%");
   		}
   		if(BB2Util.isNotEmptyString(importDataType)) {
   			hql += " and esi_log.importDataType like :IMPORTDATATYPE";
   			map.put("IMPORTDATATYPE", importDataType + "%");
   		}
   		if(BB2Util.isNotEmptyString(ecnNumber)) {
   			hql += " and esi_log.ecnNumber like :ECN";
   			map.put("ECN", ecnNumber + "%");
   		}
   		//按导入日期过滤
   		if(startDate != null || endDate != null) {
   			if(startDate != null && endDate != null) {
   				hql += " and esi_log.importDate between :FORMDATE and :TODATE";
   				map.put("FORMDATE", startDate);
   				map.put("TODATE", endDate);
   			} else if(startDate != null && endDate == null) {
   				hql += " and esi_log.importDate >= :FORMDATE";
   				map.put("FORMDATE", startDate);
   			} else if(startDate == null && endDate != null) {
   				hql += " and esi_log.importDate <= :TODATE";
   				map.put("TODATE", endDate);
   			}
   		}   		
   		return getCount(hql, map);
   	}
   	
  //根据物件查询EEP前台所录入的信息
	public Collection<Map> findEngineeringSharingImportLogParts(
			String partNumber ,String partType	,String status,int firstIndex,int maxLength)throws DBAccessException  {
		
		// Returns one map per distinct part number and type pair, with keys partNumber and
		// partType, taken from the aliases. The group by folds many log rows into one.
		String hql = "select partNumber as partNumber ,partType as partType from EngineeringSharingImportLog esi_log where 1 = 1 ";
		HashMap map = new HashMap();
	
		if(BB2Util.isNotEmptyString(partNumber)) {
   			hql += " and esi_log.partNumber like :PARTNUMBER";
   			map.put("PARTNUMBER", partNumber.trim() + "%");
   		}
   		if(BB2Util.isNotEmptyString(partType)) {
   			hql += " and esi_log.partType = :PARTTYPE";
   			map.put("PARTTYPE", partType);
   		}
   		// Only "REVIEWED" and "NOT REVIEWED" (any case) filter on whether a review date is set.
   		// Any other status value adds no filter.
   		if(BB2Util.isNotEmptyString(status) ) {
   			if  ("REVIEWED".equalsIgnoreCase(status)) {
   				hql += " and esi_log.reviewed is not null";
   			} else if("NOT REVIEWED".equalsIgnoreCase(status)) {
   				hql += " and esi_log.reviewed is null";
   			}
   		}
   		hql += " group by partNumber,partType ";
   		// queryMap pages over the grouped pairs, so firstIndex and maxLength count parts, not log
   		// rows.
   		return  queryMap(hql,map,firstIndex,maxLength);
   	}
	
	//根据物件查询EEP前台所录入的信息条数
	public int getEngineeringSharingImportLogPartsCount(String partNumber ,String partType ,String status) throws DBAccessException {
   		// Uses the same filters and grouping as findEngineeringSharingImportLogParts. The grouping
   		// must stay the same for the count to match the list.
   		String hql = "select count(*) from EngineeringSharingImportLog esi_log where 1 = 1 ";
   		HashMap map = new HashMap();
   		if(BB2Util.isNotEmptyString(partNumber)) {
   			hql += " and esi_log.partNumber like :PARTNUMBER ";
   			map.put("PARTNUMBER", partNumber.trim() + "%");
   		}
   		if(BB2Util.isNotEmptyString(partType)) {
   			hql += " and esi_log.partType = :PARTTYPE ";
   			map.put("PARTTYPE", partType);
   		}
   		if(BB2Util.isNotEmptyString(status) ) {
   			if  ("REVIEWED".equalsIgnoreCase(status)) {
   				hql += " and esi_log.reviewed is not null";
   			} else if("NOT REVIEWED".equalsIgnoreCase(status)) {
   				hql += " and esi_log.reviewed is null";
   			}
   		}
   		hql += " group by partNumber,partType ";
   		return getCount(hql, map);
	}
	 
   	public Collection<EngineeringSharingImportLogVO> findEngineeringSharingImportLogsByPart(PartPK partPk) throws DBAccessException {
   		// A null key returns null rather than an empty collection, so callers must check for null.
   		if(partPk == null) return null;
   		
   		String hql = "from EngineeringSharingImportLog esi_log where 1 = 1 ";
   		HashMap map = new HashMap();
   		// Both parts of the key are matched exactly here, not as prefixes.
   		hql += " and esi_log.partNumber = :PARTNUMBER ";
   		hql += " and esi_log.partType = :PARTTYPE ";
   		map.put("PARTNUMBER", partPk.getPartNumber());
   		map.put("PARTTYPE", partPk.getPartType());
   		// The result is unpaged, so every log row of the part is loaded.
   		return PVFactory.getInstance().getVOList(query(hql, map));
   	}
   	
   	public EngineeringSharingImportLog getEngineeringSharingImportLog(Long PK) throws DBAccessException {
   		// Loads the log PO by its numeric key.
   		return (EngineeringSharingImportLog) findPoByPk(EngineeringSharingImportLog.class,PK);
   	}
   	
   	/**
   	 * Marks all of a part's logs as reviewed with one bulk HQL update, keyed only by part number
   	 * and type from the VO.
   	 */
   	public void reviewEngineeringSharingImportLog(EngineeringSharingImportLogVO vo) throws DBAccessException {
   		String partNumber = vo.getPartNumber();
   		String partType = vo.getPartType();
   		
   		// The review date is set on the VO that was passed in. The database row gets its own new
   		// Date bound below.
   		vo.setReviewed(new Date());
   		String hql = "update EngineeringSharingImportLog esi_log " +
   				"set esi_log.status = :STATUS, " +
   				"esi_log.reviewed = :REVIEWDATE, " +
   				"esi_log.reviewedBy = :REVIEWDBY " +
   				"where esi_log.status != :STATUS";
   		hql += " and esi_log.partNumber = :PN " +
   				" and esi_log.partType = :PA ";
   		HashMap map = new HashMap();
   		map.put("STATUS", "Acknowledged");
   		map.put("REVIEWDATE", new Date());
   		// The reviewer is stored as the account's true name, not the legal name used for shared
   		// items.
   		map.put("REVIEWDBY", getBB2Account().getTrueName());
   		map.put("PN", partNumber);
   		map.put("PA", partType);
   		update(hql, map);
   	}
   	
   	public void addEngineeringSharingImportLog(EngineeringSharingImportLogVO vo) throws DBAccessException {
   		// Converts the VO and hands the PO to the overload below, so both entry points store a log
   		// the same way.
   		addEngineeringSharingImportLog((EngineeringSharingImportLog)PVFactory.getInstance().getPO(vo));
   	}
   	
   	public void addEngineeringSharingImportLog(EngineeringSharingImportLog po) throws DBAccessException {
   		// Unlike add(po, key) elsewhere in this class, no key is passed and a third false argument
   		// is supplied to BaseDao.add.
   		add(po,null,false);
	}
}
