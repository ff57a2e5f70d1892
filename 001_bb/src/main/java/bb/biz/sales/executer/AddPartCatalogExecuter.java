/*
 * Assigns a set of parts to an existing catalog. The constructor's check() verifies the catalog
 * exists, normalizes each part key, appends an existence check and rejects any part the DAO
 * reports as not saleable, collecting accepted keys under the catalog ID in map. execute() then
 * walks map, updating or creating the PartCatalog row for each key and, for parts not from the
 * tool room, also setting the catalog on the part record.
 */
package bb.biz.sales.executer;

import bb.access.dao.CatalogDao;
import bb.access.dao.PartDao;
import bb.access.po.PartCatalog;
import bb.biz.Executer;
import bb.biz.common.DefaultPartFromFilter;
import bb.biz.common.NotEmptyCollectionChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.BB2PartExistChecker;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartCatalogPK;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.util.HashMap;
import java.util.HashSet;

public class AddPartCatalogExecuter extends Executer {
	
	
	/**
	 * Maps catalog ID to the part keys that passed check(); the constructor only ever fills one
	 * entry.
	 */
	private HashMap<String,HashSet<PartCatalogPK>> map = new HashMap<String,HashSet<PartCatalogPK>>() ;
	private CatalogDao dao = new CatalogDao(this.getAccount());
	private PartDao pDao = new PartDao(this.getAccount());

	public AddPartCatalogExecuter(String catalogID, HashSet<PartCatalogPK> items ,BB2Account account) throws BizException {
		super(account);
		check(catalogID ,items);
	}

	public Object execute() throws BizException {
		
		for (String cataID : map.keySet()){
			HashSet<PartCatalogPK> items = map.get(cataID);
			for(PartCatalogPK pk : items){
				try {
					PartCatalog po = dao.getPartCatalogPO(pk);
					// Example: a row already in catalog "A" with cataID "a" is left as is because
					// the comparison ignores case; a row in catalog "B" is moved and updated.
					if (po != null && !po.getCatalog().equalsIgnoreCase(cataID)){
						po.setCatalog(cataID);
						dao.updatePartCatalog(po);
					}
					else if (po == null) {
						// A missing row is created with the part number as its name.
						po = new PartCatalog();
						po.setPk(pk);
						po.setName(pk.getPartNumber());
						po.setCatalog(cataID);
						dao.addPartCatalog(po);
					}
					// Keys with a null source or source "TOOL ROOM" only get the PartCatalog row;
					// others also update the catalog on the part itself.
					if(pk.getPartFrom() != null && !"TOOL ROOM".equals(pk.getPartFrom())) {
						pDao.setCatalog(new PartPK(pk.getPartNumber(), pk.getPartType()), cataID);
					}
					
				} catch (DBAccessException e) {
					throw new BizException(e);
				}
			}
		}
			
		return Boolean.TRUE;
	}
	
	private void check(String catalogID , HashSet<PartCatalogPK> items) throws BizException {
		
		append(new NotEmptyStringChecker("CATALOG_ID",catalogID))
		.append(new NotEmptyCollectionChecker("PARTS",items));
		
//		 check catalog id
		try {
			if (!dao.isCatalogExist(catalogID)) {
				throw new BizException("CATALOG",BIZReason.CATALOG_NOT_EXIST,catalogID);
			}						
			map.put(catalogID, new HashSet<PartCatalogPK>()) ;
		} catch (DBAccessException e) {
			throw new BizException(e);
		} 
		
		// check part
		for (PartCatalogPK pk : items){
			
			append(new ToUpcaseTextFilter(pk, "PART_NUMBER", "setPartNumber", pk.getPartNumber()))
		 	.append(new ToUpcaseTextFilter(pk, "PART_TYPE", "setPartType", pk.getPartType()))
		 	.append(new PartTypeNullEmptyFilter(pk, "PART_TYPE", "setPartType", pk.getPartType()))
		 	.append(new ToUpcaseTextFilter(pk, "PART_FROM", "setPartFrom", pk.getPartFrom()))
		 	.append(new DefaultPartFromFilter(pk, "PART_FROM", "setPartFrom", pk.getPartFrom()));
			
			// BB2Part is built from the key values after the filters above have run.
			BB2Part part = new BB2Part(pk.getPartNumber(), pk.getPartType(), pk.getPartFrom());
			append(new BB2PartExistChecker("PART",part));
			
			// check can be sold
			try {
				// Because the catch below takes Exception, the BizException thrown here is itself
				// wrapped in a new BizException.
				if (!dao.isPartSaleable(part.getPartPk())){
					throw new BizException("PART", BIZReason.PART_NOT_SALEABLE, part.getPartNumber()+"."+part.getPartType());
				}				
			} catch (Exception e) {
				throw new BizException(e);
			}									
			
			map.get(catalogID).add(pk);
		}	
	}

}
