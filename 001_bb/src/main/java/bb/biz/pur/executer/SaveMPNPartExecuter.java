/*
 * Saves a batch of manufacturer part-number rows. Each row map updates its mpn_part staging
 * record, flagged rows are removed, and the staging table then feeds the part tables ps, pd and
 * pt. execute runs the steps in a fixed order. saveMPNPart writes the rows and links them to
 * parts, and saveListPrice pushes prices. savePartMPN records manufacturer and UPC numbers in pm,
 * and deleteEmptyPnData removes staging rows left without a part. All the steps share the datas
 * list and appDao, and a database error becomes a BizException.
 */
package bb.biz.pur.executer;

import bb.access.dao.AddressDao;
import bb.access.dao.AppStoreDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.PointOfSaleDao;
import bb.access.po.Company;
import bb.biz.Executer;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.ManufacturerAddressVO;
import bb.common.PointOfSaleVO;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SaveMPNPartExecuter extends Executer {

	/**
	 * Each map holds one row keyed by lower-case column names such as mpn, pn, pa and ii, plus an
	 * optional Boolean under deleted.
	 */
	private ArrayList<Map> datas = null;
	private AppStoreDao appDao = null;
	
	private PointOfSaleDao posDao = null;


	public SaveMPNPartExecuter(ArrayList<Map> datas,
			BB2Account account) {
		super(account);
		this.datas = datas;	
		appDao = new AppStoreDao(getAccount());
		posDao = new PointOfSaleDao(this.getAccount());

	}

	@Override
	public Object execute() throws BizException {
		
		saveMPNPart();
		
		// saveListPrice reads mpn_part, so it must run before deleteEmptyPnData removes rows from
		// it.
		saveListPrice();
		
		savePartMPN();
		
	    deleteEmptyPnData(); // remove rows that were not matched to a part
				
		return null;
	}
	
	private void deleteEmptyPnData() throws BizException {
		try {
			String sql = "delete from mpn_part where bb2_pn = ''";
			appDao.updateAppData(sql, null);
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("MANUFACTURER_PART_NUMBER",
					BIZReason.SAVE_TO_DB_ERROR);
		}
	}

	private void saveMPNPart() throws BizException {
		try {
			
		    CompanySettingsDao coDao = new CompanySettingsDao(this.getAccount());
		    Company po = coDao.getCompanySettingsPO();
		    // The company flag sets the new_part value of every ps row inserted below. It is the
		    // text ENGINEERING USE ONLY when set, otherwise an empty string.
		    String newPart=po.isEngineeringNewPartForNewPart()?"ENGINEERING USE ONLY":"";
			String language = po.getSystemLanguage();			
			
			// The nine keys serve both as column names and, upper-cased, as parameter names.
			String[] keys = new String[] { "mpn", "mpn_des", "pn", "pa", "ed",
					"mpn_cost", "avg_cost", "mpn_price", "list_price" };

			Iterator<Map> it = datas.iterator();
			
			while (it.hasNext()) {
				Map map = it.next();
				String sql = "update mpn_part set ";
			
				HashMap<String,Object> parameters = new HashMap<String,Object>();
				
				// For the nine keys this builds "update mpn_part set mpn = :MPN, ..., list_price =
				// :LIST_PRICE," and the trailing comma is cut below. A key missing from the map is
				// bound as null.
				for (String key : keys) {
					sql += key + " = :" + key.toUpperCase() + ",";
					parameters.put(key.toUpperCase(), map.get(key));
				}
				if (sql.endsWith(",")) {
					sql = sql.substring(0, sql.length() - 1);
				}
				sql += " where ii = :II";
				parameters.put("II", map.get("ii"));
				appDao.updateAppData(sql, parameters);
			}
			
			// A second pass deletes flagged rows only after every row has been updated, so a
			// deleted row is still written once. A missing or false deleted flag keeps the row.
			it = datas.iterator();
			while (it.hasNext()) {
				Map map = it.next();

				Boolean deleted =  (Boolean) map.get("deleted");
				if(deleted == null || !deleted){
					continue;
				}
				String sql = "delete from mpn_part "; 
				sql += " where ii = :II";
				
				HashMap<String,Object> parameters = new HashMap<String,Object>(); 
				parameters.put("II", map.get("ii"));
				appDao.updateAppData(sql, parameters);
		
			}
			
			
			HashMap parameters = new HashMap<String,Object>(); 
			parameters.put("UNIT", po.getPartUnit());
			parameters.put("NEWPART", newPart);
			
			// Insert ignore adds a ps row for each staging row with a non-empty pn and skips rows
			// that clash with an existing key, so parts already present keep their data. rv is set
			// to A and rvd to the Date's toString text.
			String sql = "insert ignore into ps (pn,pa,ed,unit,rv,rvd,new_part) select pn,pa,ed, :UNIT as unit,'A' as rv,'"+ new Date() + "' as rvd, :NEWPART as new_part from mpn_part where mpn_part.pn != ''";
			appDao.updateAppData(sql, parameters);

			// Description rows in pd are keyed by the system language from company settings, with
			// ed as the text.
			sql = " insert ignore into pd(pn,pa,d,pd) select pn,pa,'"+ language + "' as d,ed from mpn_part where mpn_part.pn != ''";
			appDao.updateAppData(sql, null);

			// Rows whose pn and pa now exist in ps get bb2_pn filled. Unmatched rows keep their
			// previous bb2_pn, which deleteEmptyPnData tests.
			sql = " update mpn_part, ps set mpn_part.bb2_pn = mpn_part.pn where mpn_part.pn = ps.pn and mpn_part.pa = ps.pa";
			appDao.updateAppData(sql, null);
		
			// Non-empty staging descriptions overwrite ps and pd first. The statement after that
			// fills empty staging descriptions from ps, so a blank ed never clears a stored one.
			sql = " update mpn_part,ps set ps.ed = mpn_part.ed where mpn_part.pn = ps.pn and mpn_part.pa = ps.pa and mpn_part.ed != ''";
			appDao.updateAppData(sql, null);
			
			sql = " update mpn_part,pd set pd.pd = mpn_part.ed where mpn_part.pn = pd.pn and mpn_part.pa = pd.pa and mpn_part.ed != '' and pd.d = '"
					+ language + "'";
			appDao.updateAppData(sql, null);

			sql = " update mpn_part,ps set mpn_part.ed = ps.ed where mpn_part.pn = ps.pn and mpn_part.pa = ps.pa and mpn_part.ed = ''";
			appDao.updateAppData(sql, null);
			
			// For parts with a pt row, avg_cost is copied back from pt and overwrites the value
			// bound from the row map.
			sql = " update mpn_part,pt set mpn_part.avg_cost = pt.avg_cost where mpn_part.pn = pt.pn and mpn_part.pa = pt.pa ";
			appDao.updateAppData(sql, null);
			
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException(
					"MANUFACTURER_PART_NUMBER",
					BIZReason.SAVE_TO_DB_ERROR);
		}
	}
	
	private void saveListPrice() throws BizException {
		try {
			
			//update mpn_part and pt for list_price
			String sql = "update mpn_part,pt set pt.list_price = mpn_part.mpn_price where mpn_part.pn = pt.pn and mpn_part.pa = pt.pa and mpn_part.list_price = mpn_part.mpn_price";
			// Only rows whose list_price equals mpn_price take part. Existing pt rows get the
			// price first. Then insert ignore adds pt rows for the rest, skipping a zero mpn_price
			// and any row whose key already exists.
			appDao.updateAppData(sql, null);
		
			//insert pt for mpn "list_price"
			sql = "insert ignore into pt (pn,pa,list_price) select pn,pa,mpn_price from mpn_part where mpn_price != 0 and mpn_part.list_price = mpn_part.mpn_price";
			appDao.updateAppData(sql, null);

		} catch (DBAccessException e) {	
			e.printStackTrace();
			throw new BizException("PART",
					BIZReason.SAVE_TO_DB_ERROR);
		}
	}
	
	private String getUPCMfgID() {
		return "UPC";
	}
	
	
	private void savePartMPN() throws BizException {
		try {
	       
		    // Links are written in two passes over the same rows: the mpn value under the POS
		    // default manufacturer, then the upc value under the manufacturer found with
		    // getUPCMfgID.
		    PointOfSaleVO pos = posDao.getPointOfSale ();
		    String defaultMfg=pos.getDefaultMFG();
		    
		    // A missing default manufacturer stops the step before any link is written.
		    if(defaultMfg==null||defaultMfg.isEmpty())
				throw new BizException("POS_SETTING",
						BIZReason.DEFAULT_MFG_IS_EMPTY);
		    
		    ManufacturerAddressVO mfgVo =  new AddressDao(this.getAccount()).getManufacturerAddress(defaultMfg);
		    savePartMPN(mfgVo, "mpn");
		    
			
		    //save upc
		    mfgVo = new AddressDao(this.getAccount()).getManufacturerAddress(getUPCMfgID());	
		    // By this point the mpn links are already stored. A missing UPC manufacturer therefore
		    // leaves them in place and adds no upc links.
		    if(mfgVo == null){
				throw new BizException("POS_SETTING",
						BIZReason.UPC_MFG_IS_EMPTY);
		    }
		    savePartMPN(mfgVo, "upc");


		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException(
					"MANUFACTURER_PART_NUMBER",
					BIZReason.SAVE_TO_DB_ERROR);
		}
	}

	private void savePartMPN(ManufacturerAddressVO mfgVo, String mpnKey) throws BizException{
		try {

		    String name = mfgVo.getName();
		    Iterator<Map> it = datas.iterator();
	    	while (it.hasNext()) {
				Map map = it.next();
				
	    		// Rows flagged deleted were removed from mpn_part above and get no link here
	    		// either.
	    		Boolean deleted =  (Boolean) map.get("deleted");
				if (deleted == null || !deleted) { 
					String pn = (String)map.get("pn");
					String pa = (String)map.get("pa");
					String mpn = (String)map.get(mpnKey);
					// A row without this number (null, or empty as the import stores it) gets no link.
					if (mpn == null || mpn.trim().isEmpty()) {
						continue;
					}
					
					HashMap parameters = new HashMap<String,Object>();
					parameters.put("PN", pn);
					parameters.put("PA", pa);
					parameters.put("MPN", mpn);
					// max(ii) is non-null only when at least one pm row matches. A non-null result
					// means the part already has this number, so the row is skipped.
					String sql = "select max(ii) from pm where pn = :PN and pa = :PA and mpn = :MPN ";
					Object obj = appDao.queryObjectWithSql(sql, parameters);
					if(obj != null){
						continue;
					}
					
					// The new link takes the next index for the part. With existing ii values 1
					// and 2, the query returns 2 and ii becomes 3. With none, the result is null
					// and ii stays 1.
					int ii = 1;
					sql = "select max(ii) from pm where pn = :PN and pa = :PA";
					parameters.remove("MPN");
					obj = appDao.queryObjectWithSql(sql, parameters);
					
					if (obj != null) {
						ii = Integer.valueOf(obj.toString()) + 1;
					}


					// A row with a null or empty pn still runs both queries but inserts nothing.
					if (pn != null && !pn.isEmpty()) {
						sql = "insert into pm (pn,pa,ii,id,name,mpn) values( :PN, :PA, :II, :ID, :NAME, :MPN)";
						parameters.put("II", String.valueOf(ii));
						parameters.put("ID", String.valueOf(mfgVo.getId()));
						parameters.put("NAME", name);
						parameters.put("MPN", mpn);
						appDao.updateAppData(sql, parameters);
					}
				}
	    	}


		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException(
					"MANUFACTURER_PART_NUMBER",
					BIZReason.SAVE_TO_DB_ERROR);
		}
	}

}
