/*
 * Saves one or more part-catalog assignments and returns the key that each catalog update
 * produced. When a part's source is not TOOL ROOM, it also writes the catalog onto the part
 * record. Every value object goes through check inside a constructor before it is added to volist.
 * If any item in a batch fails check, the exception leaves the constructor and no executer is
 * created. execute walks the list in order and returns the collected keys, or null when the list
 * is empty. A DBAccessException stops the loop and is rethrown as a BizException.
 */
package bb.biz.sales.executer;

import bb.access.dao.CatalogDao;
import bb.access.dao.PartDao;
import bb.biz.Executer;
import bb.biz.common.DefaultPartFromFilter;
import bb.biz.common.EmptyStringFilter;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.BB2PartExistChecker;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartCatalogPK;
import bb.common.PartCatalogVO;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.List;

public class UpdatePartCatalogExecuter extends Executer {
	private List<PartCatalogVO> volist = new ArrayList<PartCatalogVO>();
	/**
	 * Field initializers run right after super(account) returns, so both DAOs are built with
	 * whatever account the superclass constructor has stored.
	 */
	private CatalogDao dao = new CatalogDao(getAccount());
	private PartDao pDao = new PartDao(getAccount());

	public UpdatePartCatalogExecuter(PartCatalogVO vo, BB2Account account) throws BizException {
		super(account);
		check(vo);
		volist.add(vo);
	}
	
	public UpdatePartCatalogExecuter(ArrayList<PartCatalogVO> vol, BB2Account account) throws BizException {
		super(account);
		// All items are checked before any is added, so volist never holds a partly checked batch.
		for(PartCatalogVO vo : vol){
			check(vo);
		}
		volist.addAll(vol);
	}

	public Object execute() throws BizException {
		if(volist == null || volist.isEmpty())return null;
		
		List<PartCatalogPK> res = new ArrayList<PartCatalogPK>();
				
		try {
			for (PartCatalogVO vo : volist) {
				res.add(dao.updatePartCatalog(vo));
				
				PartCatalogPK pk = vo.getPk();
				// The null check comes first, so a part with no source never gets the part-record
				// update. A part whose source is TOOL ROOM gets only the catalog row.
				if(pk.getPartFrom() != null && !"TOOL ROOM".equals(pk.getPartFrom())){
					pDao.setCatalog(new PartPK(pk.getPartNumber(), pk.getPartType()), vo.getCatalog());
				}
			}
		} catch (DBAccessException e) {
			throw new BizException(e);
		}

		return res;
	}

	public void check(PartCatalogVO vo) throws BizException{
		append(new NotNullChecker("PARTCATALOGVO", vo))
			.append(new ToUpcaseTextFilter(vo, "CATALOG", "setCatalog", vo.getCatalog()))
			.append(new NotEmptyStringChecker("CATALOG", vo.getCatalog()))
		;	

		// The part is built after the filters below run, so its number, type and source carry the
		// normalized values.
		append(new ToUpcaseTextFilter(vo.getPk(), "PART_NUMBER", "setPartNumber", vo.getPk().getPartNumber()))
			.append(new ToUpcaseTextFilter(vo.getPk(), "PART_TYPE", "setPartType", vo.getPk().getPartType()))
			.append(new PartTypeNullEmptyFilter(vo.getPk(), "PART_TYPE", "setPartType", vo.getPk().getPartType()))
			.append(new ToUpcaseTextFilter(vo.getPk(), "PART_FROM", "setPartFrom", vo.getPk().getPartFrom()))
			.append(new DefaultPartFromFilter(vo.getPk(), "PART_FROM", "setPartFrom", vo.getPk().getPartFrom()))
			.append(new EmptyStringFilter( vo, "NAME", "setName", vo.getName(), vo.getPk().getPartNumber()))
		;
		BB2Part part = new BB2Part(vo.getPk().getPartNumber(), vo.getPk().getPartType(),vo.getPk().getPartFrom());
		append(new BB2PartExistChecker("PART", part));
		
		//检查对应Part是否可以用于sale
		try {
			// Saleability is queried against the database right here, during construction, rather
			// than registered with append, so a part that is not saleable aborts construction.
			if(!dao.isPartSaleable(part.getPartPk())){
				throw new BizException("PART", BIZReason.PART_NOT_SALEABLE, part.getPartNumber()+"."+part.getPartType());
			}
		} catch (Exception e) {
			throw new BizException(e);
		}
	}
}
