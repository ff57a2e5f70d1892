/*
 * Stages imported records in one scratch table per kind of data. Callers can page through, check,
 * edit and delete the staged rows, and then copy them into the live tables. Each kind runs the
 * same cycle. An importTemp method bulk-inserts value objects through insertRows. The find, count,
 * duplicate and exist queries read rows back through a private mapper that wraps each result array
 * in an ImportDataVO holding the row's ii. The updateTemp and deleteTemp methods act on one row by
 * ii, or on all rows when ii is -1. The import method copies the rows into the live tables and
 * then empties the scratch table. Contract prices and part min/max quantities skip the staging
 * step and are written directly.
 */
package bb.access.dao;

import bb.common.BB2Util;
import bb.common.BillItemPK;
import bb.common.BillItemVO;
import bb.common.CompanyVO;
import bb.common.Constant;
import bb.common.ContractPriceCustomerPK;
import bb.common.ContractPriceCustomerVO;
import bb.common.ContractPriceItemPK;
import bb.common.ContractPriceItemVO;
import bb.common.CustomerVendorAddressInfoVO;
import bb.common.CustomerVendorAddressVO;
import bb.common.DBAccessException;
import bb.common.EmployeeCardVO;
import bb.common.ImportContractPriceData;
import bb.common.ImportDataVO;
import bb.common.ManufacturerAddressVO;
import bb.common.NonConformanceCodeDescriptionPK;
import bb.common.NonConformanceCodeDescriptionVO;
import bb.common.NonConformanceCodeVO;
import bb.common.PartInventoryVO;
import bb.common.PartManufacturerPK;
import bb.common.PartManufacturerVO;
import bb.common.PartMaterialVO;
import bb.common.PartOnhandPK;
import bb.common.PartOnhandVO;
import bb.common.PartOnhandWithAverageCostResult;
import bb.common.PartPK;
import bb.common.PartVO;
import bb.common.ToolInventoryVO;
import bb.common.ToolOnhandVO;
import bb.common.ToolOnhandWithAverageCostResult;
import bb.common.ToolVO;
import bb.common.WorkOrderItemTimeDetailVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Hibernate;

/**
 * Every statement runs through BaseDao's updateBySql, queryWithSqlWithOrderBy, getSqlCount, query
 * and queryMapWithSql, using the account passed to the constructor. Each staged row is identified
 * by its ii value: single-row updates and deletes match on it, and the duplicate queries require
 * two rows to differ in it.
 */
public class ImportDataDao extends BaseDao
{
	/**
	 * Set once in the constructor to the account's user name. importEmployee writes this field as
	 * LUSER, while several other import methods declare a local username of their own, some taken
	 * from getTrueName instead.
	 */
	String username = "";

	public ImportDataDao(BB2Account account)
	{
		super(account);
		// The account must already be held by BaseDao, because the user name is read through
		// getBB2Account right after super returns.
		username = this.getBB2Account().getUserName();
	}

	/**
	 * Builds a single multi-row INSERT with one named parameter per cell, so a whole batch costs
	 * one round trip. The sql argument must end at the keyword values, because the first group is
	 * appended directly after it. Each element of rows must list its values in the same order as
	 * the column list in sql.
	 */
	private void insertRows(String sql, List<Object[]> rows) throws DBAccessException
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuilder buf = new StringBuilder(sql);
		for (int r = 0; r < rows.size(); r++)
		{
			Object[] row = rows.get(r);
			// The first group gets no leading comma. For example, two rows of two values produce
			// values(:R0C0,:R0C1),(:R1C0,:R1C1).
			buf.append(r == 0 ? "(" : ",(");
			for (int c = 0; c < row.length; c++)
			{
				// The row and column indexes make each parameter name unique within the statement,
				// so every value keeps its own slot in the map.
				String name = "R" + r + "C" + c;
				if (c > 0)
				{
					buf.append(",");
				}
				buf.append(":").append(name);
				// Every value is sent as text and the database converts it to the column type. A
				// BigDecimal 2.50 is sent as "2.50" and a float 1.5 as "1.5". A null is kept as a
				// real null, because String.valueOf would otherwise turn it into the four-letter
				// string "null".
				map.put(name, row[c] == null ? null : String.valueOf(row[c]));
			}
			buf.append(")");
		}
		this.updateBySql(buf.toString(), map);
	}

	public void importTempPart(ArrayList<PartVO> datas) throws DBAccessException
	{
		// A null or empty list returns before any SQL is built, so insertRows always receives at
		// least one row from this method.
		if (datas == null || datas.isEmpty())
		{
			return;
		}
		Iterator<PartVO> it = datas.iterator();
		ArrayList<Object[]> rows = new ArrayList<Object[]>();
		String sql = "insert into temp_part (pn,pa,unit,ed,mn,product_code,commodity_code,make_buy,owner,levels,min_qty,max_qty,rv,buyer,wt,wtu,shipping_length,shipping_width,shipping_depth,volume,volume_unit,po_unit,po_unit_rate,comment,saleable,sales_dwg,ir_type) values";
		while (it.hasNext())
		{
			PartVO info = it.next();
			// The part number, the unit and the model number are staged in upper case. The part
			// type, the description and the other text fields are stored exactly as given.
			String pn = info.getPk().getPartNumber().toUpperCase();
			String pa = info.getPk().getPartType();
			String unit = info.getPartUnit().toUpperCase();
			String ed = info.getDescription();
			String mn = info.getModelNumber().toUpperCase();
			String product_code = info.getProductCode();
			String commodity_code = info.getCommodityCode();
			String make_buy = info.getMakeBuy();
			String owner = info.getOwner();
			String levels = info.getLevels();
			String buyer = info.getBuyerCode();
			float weight = info.getShippingWeight();
			String weight_unit = info.getShippingWeightUnit();
			BigDecimal shipping_lenght = info.getShippingLength();
			BigDecimal shipping_width = info.getShippingWidth();
			BigDecimal shipping_depth = info.getShippingDepth();
			// The staged volume is always recomputed as length × width × depth, whatever volume
			// the PartVO carries. For example, 2 × 3 × 0.5 gives 3.0. All three dimensions must be
			// non-null, or multiply throws a NullPointerException.
			BigDecimal volume = shipping_lenght.multiply(shipping_width).multiply(shipping_depth);
			String volume_unit = info.getVolumeUnit();
			String po_unit = info.getPartPoUnit();
			BigDecimal po_unit_rate = info.getPartPoUnitRate();
			String comment = info.getComment();
			// A part without inventory data is staged with a minimum and maximum of zero rather
			// than null.
			BigDecimal min_qty = info.getPartInventory() == null ? BigDecimal.ZERO
					: info.getPartInventory().getMinQty();
			BigDecimal max_qty = info.getPartInventory() == null ? BigDecimal.ZERO
					: info.getPartInventory().getMaxQty();
			String rv = info.getRevision();
			String saleable = info.getSaleable();
			String salesDrawing = info.getSalesDrawing();
			String irType = info.getIrType();
			// The order of this array must match the column list in sql position by position. For
			// example, min_qty is the eleventh column and the eleventh value.
			rows.add(new Object[] { pn, pa, unit, ed, mn, product_code, commodity_code, make_buy, owner, levels, min_qty,
					max_qty, rv, buyer, weight, weight_unit, shipping_lenght, shipping_width, shipping_depth, volume,
					volume_unit, po_unit, po_unit_rate, comment, saleable, salesDrawing, irType });
		}
		insertRows(sql, rows);
	}
	
	public void importTempTool(ArrayList<ToolVO> datas) throws DBAccessException
	{
		if (datas == null || datas.isEmpty())
		{
			return;
		}
		// The tool columns are staged in the same way as parts. Only the tool number is
		// uppercased.
		Iterator<ToolVO> it = datas.iterator();
		ArrayList<Object[]> rows = new ArrayList<Object[]>();
		String sql = "insert into temp_tool(id,type,revision,unit,model,make_buy,wt,wtu,description,min_qty,max_qty,list_price,std,lead_time,shipping_length,shipping_width,shipping_depth,volume,volume_unit) values";
		while (it.hasNext())
		{
			ToolVO info = it.next();
			String id = info.getPk().getPartNumber().toUpperCase();
			String type = info.getPk().getPartType();
			String revision = info.getRevision();
			String unit = info.getPartUnit();
			String model = info.getModelNumber();
			String make_buy	= info.getMakeBuy();
			float shipping_weight = info.getShippingWeight();
			String shipping_weight_unit = info.getShippingWeightUnit();
			String description = info.getDescription();
			
			// Unlike importTempPart, there is no zero fallback here: every ToolVO must carry a
			// PartInventory object, or these calls throw.
			BigDecimal minQty = info.getPartInventory().getMinQty();
			BigDecimal maxQty = info.getPartInventory().getMaxQty();
			BigDecimal listPrice = info.getPartInventory().getListPrice();
			BigDecimal std = info.getPartInventory().getStandardCost();
			BigDecimal leadTime = info.getPartInventory().getLeadTime();
			
			BigDecimal shippingLength = info.getShippingLength();
			BigDecimal shippingWidth = info.getShippingWidth();
			BigDecimal shippingDepth = info.getShippingDepth();
			// The volume is derived from the three shipping dimensions, just as for parts, so none
			// of them may be null.
			BigDecimal volumn = shippingLength.multiply(shippingWidth).multiply(shippingDepth);
			String volumeUnit = info.getVolumeUnit();
			rows.add(new Object[] { id, type, revision, unit, model, make_buy, shipping_weight, shipping_weight_unit,
					description, minQty, maxQty, listPrice, std, leadTime, shippingLength, shippingWidth, shippingDepth,
					volumn, volumeUnit });
		}
		insertRows(sql, rows);
	}

	/**
	 * Turns raw temp_part result arrays into ImportDataVO objects that wrap a PartVO. Columns are
	 * read by position, with ii at index 0 and the table's columns after it, so this depends on
	 * the physical column order of temp_part. Every public part finder funnels its query result
	 * through here.
	 */
	private Collection<ImportDataVO> findTempPart(List list)
	{
		ArrayList<ImportDataVO> parts = new ArrayList<ImportDataVO>();
		Iterator<Object[]> it = list.iterator();
		while (it.hasNext())
		{
			Object[] objs = it.next();
			ImportDataVO vo = new ImportDataVO();
			// The row's ii is kept on the wrapper so that a later updateTempPart or deleteTempPart
			// can address this exact staged row.
			int ii = ((Integer) objs[0]).intValue();
			String pn = (String) objs[1];
			String pa = (String) objs[2];
			String unit = (String) objs[3];
			String ed = (String) objs[4];
			String mn = (String) objs[5];
			String product_code = (String) objs[6];
			String commodity_code = (String) objs[7];
			String make_buy = (String) objs[8];
			String levels = (String) objs[9];
			String owner = (String) objs[10];
			// Quantities go through toString and are parsed again, so any numeric type the driver
			// returns is accepted. A null becomes 0, so the PartInventory never holds a null
			// minimum or maximum.
			BigDecimal min_qty = new BigDecimal(objs[11] == null ? "0" : objs[11].toString());
			BigDecimal max_qty = new BigDecimal(objs[12] == null ? "0" : objs[12].toString());
			String rv = (String) objs[13];
			String buyerCode = (String) objs[14];
			// The weight is parsed the same way. A null weight yields 0.0f instead of failing on
			// unboxing.
			float weight = Float.valueOf(objs[15] == null ? "0" : objs[15].toString());
			String weightUnit = (String) objs[16];
			BigDecimal shippingLength = (BigDecimal) objs[17];
			BigDecimal shippingWidth = (BigDecimal) objs[18];
			BigDecimal shippingDepth = (BigDecimal) objs[19];
			BigDecimal volume = (BigDecimal) objs[20];
			String volumeUnit = (String) objs[21];
			String poUnit = (String) objs[22];
			BigDecimal poUnitRate = (BigDecimal) objs[23];
			String comment = (String) objs[24];
			String saleable = (String) objs[25];
			String salesDrawing = (String) objs[26];
			// Rows whose ir_type column is null get Constant.IRType.AllExamines, so the returned
			// PartVO always has an IR type.
			String irType = Constant.IRType.AllExamines;
			Object obj = objs[27];
			if (obj != null)
			{
				irType = (String) obj;
			}
			vo.setIi(ii);
			PartVO part = new PartVO();
			part.setPk(new PartPK(pn, pa));
			part.setPartUnit(unit);
			part.setDescription(ed);
			part.setModelNumber(mn);
			part.setProductCode(product_code);
			part.setCommodityCode(commodity_code);
			part.setMakeBuy(make_buy);
			part.setLevels(levels);
			part.setOwner(owner);
			part.setIrType(irType);
			vo.setData(part);
			PartInventoryVO partInventory = new PartInventoryVO();
			partInventory.setMinQty(min_qty);
			partInventory.setMaxQty(max_qty);
			part.setPartInventory(partInventory);
			part.setRevision(rv);
			part.setBuyerCode(buyerCode);
			part.setShippingWeightUnit(weightUnit);
			part.setShippingWeight(weight);
			part.setShippingLength(shippingLength);
			part.setShippingDepth(shippingDepth);
			part.setShippingWidth(shippingWidth);
			part.setVolume(volume);
			part.setVolumeUnit(volumeUnit);
			part.setPartPoUnit(poUnit);
			part.setPartPoUnitRate(poUnitRate);
			part.setComment(comment);
			part.setSaleable(saleable);
			part.setSalesDrawing(salesDrawing);
			parts.add(vo);
		}
		return parts;
	}
	
	/**
	 * The self-join pairs each staged row with every other row that has the same pn and pa but a
	 * different ii. A row appears once per twin. Three copies of one key therefore return six
	 * rows, each copy twice.
	 */
	public Collection<ImportDataVO> findDuplicateTempPart(int firstIndex, int maxLength) throws DBAccessException
	{

		// The table is joined with itself, so select t2.* is needed to return the temp_part
		// columns exactly once, in the order the mapper expects.
		String sql = "select t2.* from temp_part t1, temp_part t2 where t1.pn=t2.pn and t1.pa=t2.pa and t1.ii != t2.ii";
		List list = this.queryWithSqlWithOrderBy(sql, null, null, firstIndex, maxLength);
		return findTempPart(list);
	}

	/**
	 * Counts the same joined pairs as findDuplicateTempPart, so the total agrees with that list
	 * for paging. Three copies of one key count as 6.
	 */
	public int getDuplicateTempPartCount() throws DBAccessException
	{
		String sql = "select count(*) from temp_part t1, temp_part t2 where t1.pn=t2.pn and t1.pa=t2.pa and t1.ii != t2.ii";
		return this.getSqlCount(sql);
	}

	/**
	 * Returns staged rows whose pn and pa already exist in ps with isdeleted not equal to 1. The
	 * whole result comes back at once, without paging.
	 */
	public Collection<ImportDataVO> findExistPart() throws DBAccessException
	{
		String sql = " select t2.* from temp_part t2, ps t1 where t1.pn=t2.pn and t1.pa= t2.pa and t1.isdeleted <> 1 ";
		List list = this.queryWithSqlWithOrderBy(sql, null);
		return findTempPart(list);
	}

	/**
	 * Pages through all staged parts. firstIndex and maxLength are passed straight to BaseDao's
	 * paged query.
	 */
	public Collection<ImportDataVO> findTempPart(int firstIndex, int maxLength) throws DBAccessException
	{
		String sql = "select temp_part.* from temp_part";
		List list = this.queryWithSqlWithOrderBy(sql, null, null, firstIndex, maxLength);
		return findTempPart(list);
	}

	public int getTempPartCount() throws DBAccessException
	{
		String sql = "select count(*) from temp_part";
		return this.getSqlCount(sql);
	}

	/**
	 * An ii of -1 empties the whole staging table. Any other value removes only the matching row,
	 * and a value that matches nothing deletes nothing.
	 */
	public void deleteTempPart(int ii) throws DBAccessException
	{
		if (ii == -1)
		{
			String sql = "delete from temp_part";
			this.updateBySql(sql);
		}
		else
		{
			String sql = "delete from temp_part where ii= :II";
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("II", ii);
			this.updateBySql(sql, map);
		}
	}
	
	/**
	 * Writes an edited part back over the staged row whose ii matches. Unlike importTempPart, the
	 * part number is not uppercased here and the volume is taken from the VO as given, not
	 * recomputed.
	 */
	public void updateTempPart(ImportDataVO info) throws DBAccessException
	{
		PartVO vo = (PartVO) info.getData();
		// A blank owner is filled with the current account's user name. This also changes the
		// PartVO the caller passed in.
		if (vo.getOwner() == null || vo.getOwner().isEmpty())
			vo.setOwner(this.getBB2Account().getUserName());
		HashMap<String, Object> map = new HashMap<String, Object>();
		String sql = "update temp_part set pn= :PN, pa= :PA, unit= :UNIT, ed= :ED, mn= :MN, product_code= :PRODUCT, commodity_code= :COMMODITY, make_buy= :MAKEBUY, levels= :LEVELS, owner= :OWNER,"
				+ "min_qty = :MIN,max_qty = :MAX,rv = :RV ,buyer = :BUYER,wt = :WT,wtu = :WTU,shipping_length = :SL,shipping_width = :SW,"
				+ "shipping_depth = :SD,volume = :VOLUME,volume_unit = :VU,po_unit = :PU,po_unit_rate = :PUR,comment = :COMMENT,"
				+ "saleable = :SALEABLE,sales_dwg = :SALESDWG,ir_type = :IRTYPE  where ii=:II";
		map.put("II", info.getIi());
		map.put("PN", vo.getPk().getPartNumber());
		map.put("PA", vo.getPk().getPartType());
		map.put("UNIT", vo.getPartUnit());
		map.put("ED", vo.getDescription());
		map.put("MN", vo.getModelNumber());
		map.put("PRODUCT", vo.getProductCode());
		map.put("COMMODITY", vo.getCommodityCode());
		map.put("MAKEBUY", vo.getMakeBuy());
		map.put("LEVELS", vo.getLevels());
		map.put("OWNER", vo.getOwner());
		// When there is no inventory data, the minimum and maximum are written as 0, the same
		// default importTempPart uses.
		map.put("MIN", (vo.getPartInventory() == null) ? 0 : vo.getPartInventory().getMinQty());
		map.put("MAX", (vo.getPartInventory() == null) ? 0 : vo.getPartInventory().getMaxQty());
		// A null revision is staged as "A". An empty string is kept as it is.
		String rv = vo.getRevision() == null ? "A" : vo.getRevision();
		map.put("RV", rv);
		map.put("BUYER", vo.getBuyerCode());
		map.put("WT", vo.getShippingWeight());
		map.put("WTU", vo.getShippingWeightUnit());
		map.put("SL", vo.getShippingLength());
		map.put("SW", vo.getShippingWidth());
		map.put("SD", vo.getShippingDepth());
		map.put("VOLUME", vo.getVolume());
		map.put("VU", vo.getVolumeUnit());
		map.put("PU", vo.getPartPoUnit());
		map.put("PUR", vo.getPartPoUnitRate());
		map.put("COMMENT", vo.getComment());
		map.put("SALEABLE", vo.getSaleable());
		map.put("SALESDWG", vo.getSalesDrawing());
		map.put("IRTYPE", vo.getIrType());
		this.updateBySql(sql, map);
	}
	
	/**
	 * Copies every staged part into ps, and optionally into pt and pd, in a fixed order, then
	 * empties temp_part. With update set, the ps rows that already exist are refreshed first. The
	 * insert that follows uses IGNORE, so it only adds keys that ps does not have yet.
	 */
	public void importPart(boolean update) throws DBAccessException
	{
		CompanyVO co = new CompanySettingsDao(this.getBB2Account()).getCompanySettings();
		// When the company setting is on, every new ps row gets the text ENGINEERING USE ONLY in
		// new_part; otherwise the column gets an empty string.
		String newPart = co.isEngineeringNewPartForNewPart() ? "ENGINEERING USE ONLY" : "";
		boolean creatept = co.isSetupInventoryForNewPart();
		// This local variable hides the field and holds the true name, not the user name. It is
		// what goes into LUSER and ORIGIN.
		String username = this.getBB2Account().getTrueName();
		// One timestamp string is taken per call and embedded as a literal, so rvd, LDATE and
		// created are identical for every row imported together.
		String d = BB2Util.getDateTimeLocalString(new java.util.Date());
		// The system language picks which pd description row is updated or created below.
		String language = co.getSystemLanguage();
		String sql = "";
		HashMap<String, Object> luserMap = new HashMap<String, Object>();
		luserMap.put("LUSER", username);
		if (update)
		{
			// This update has to run before the insert. Run afterwards, it would also match the
			// rows just inserted with LCHNG 1 and raise them to 2. It also sets isdeleted back to
			// 0, so re-importing a deleted part restores it.
			sql = "update ps,temp_part tp set ps.unit = tp.unit,ps.ed = tp.ed,ps.mn = tp.mn,ps.product_code = tp.product_code, "
					+ " ps.commodity_code = tp.commodity_code,ps.make_buy = tp.make_buy,ps.levels = tp.levels,ps.owner = tp.owner,ps.LUSER = "
					+ ":LUSER," + " ps.buyer = tp.buyer,ps.wt = tp.wt,ps.wtu = tp.wtu,ps.shipping_length = tp.shipping_length ,"
					+ "ps.shipping_width = tp.shipping_width, "
					+ " ps.shipping_depth = tp.shipping_depth , ps.volume = tp.volume,ps.volume_unit = tp.volume_unit,ps.po_unit = tp.po_unit,"
					+ " ps.po_unit_rate = tp.po_unit_rate,ps.comment = tp.comment,ps.saleable = tp.saleable,ps.sales_dwg = tp.sales_dwg, "
					+ " ps.ir_type = tp.ir_type," + " ps.LCHNG = ps.LCHNG +1,ps.LDATE = '" + d + "'" + " ,ps.isdeleted = 0 where ps.pn = tp.pn and ps.pa = tp.pa";
			this.updateBySql(sql, luserMap);
		}
		// INSERT IGNORE skips any key already in ps. Without update, existing parts therefore keep
		// their stored values, and only new keys receive the staged data with LCHNG 1.
		sql = "insert ignore into ps (pn,pa,unit,ed,mn,product_code,commodity_code,make_buy,"
				+ "levels,owner,LUSER, LCHNG,rv,rvd,LDATE,created,ORIGIN,new_part,saleable,"
				+ " buyer,wt,wtu,shipping_length,shipping_width,shipping_depth, volume,"
				+ "volume_unit,po_unit,po_unit_rate,comment,sales_dwg,ir_type)  " + "select tp.pn," + "tp.pa," + "tp.unit,"
				+ "tp.ed," + "tp.mn," + "tp.product_code," + " tp.commodity_code," + "tp.make_buy,"
				+ "tp.levels," + " tp.owner," + ":LUSER as LUSER," + "'" + "1" + "' as LCHNG ,"
				+ "tp.rv as rv," + "'" + d + "' as rvd," + "'" + d + "' as LDATE" + ","
				+ "'" + d + "' as created," + ":LUSER as ORIGIN," + "'" + newPart + "' as new_part,"
				+ "tp.saleable as saleable, " + " tp.buyer,tp.wt,tp.wtu,tp.shipping_length,tp.shipping_width,"
				+ "tp.shipping_depth,tp.volume,tp.volume_unit,tp.po_unit,tp.po_unit_rate,tp.comment,tp.sales_dwg,"
				+ "tp.ir_type from temp_part tp";
		this.updateBySql(sql, luserMap);
		// pt rows are created only when the company chose to set up inventory for new parts.
		// IGNORE leaves the existing pt rows alone.
		if (creatept)
		{
			sql = "insert ignore into pt (pn,pa,min_qty,max_qty) select pn,pa,min_qty,max_qty from temp_part";
			this.updateBySql(sql);
		}
		if (update)
		{
			// Only staged rows with max_qty of zero or more overwrite the minimum and maximum in
			// pt. A negative maximum leaves the stored limits unchanged.
			sql = "update pt,temp_part tp set pt.min_qty = tp.min_qty,pt.max_qty = tp.max_qty where "
					+ "pt.pn = tp.pn and pt.pa = tp.pa and tp.max_qty >= 0";
			this.updateBySql(sql);
			// Only the description row in the system language is overwritten. Descriptions in
			// other languages are left as they are.
			sql = "update pd,temp_part tp set pd.pd = tp.ed where pd.pn = tp.pn and pd.pa = tp.pa and "
					+ "pd.d = '" + language + "'";
			this.updateBySql(sql);
		}
		// Adds a description row in the system language for staged parts that lack one, with
		// status OK.
		sql = "insert ignore into pd (pn,pa,d,status,pd) " + "select pn,pa,'" + language + "' as d, 'OK' as status, ed as pd from temp_part";
		this.updateBySql(sql);
		// Any non-empty upcase setting triggers this. Note that the two statements uppercase ed
		// and pd in every row of ps and pd, not just the rows imported now.
		if (co.getUpcaseDescription() != null && !co.getUpcaseDescription().isEmpty())
		{
			sql = "update ps set ed = upper(ed)";
			this.updateBySql(sql);
			sql = "update pd set pd = upper(pd)";
			this.updateBySql(sql);
		}
		// Emptying temp_part last means a failure in an earlier step leaves the staged rows in
		// place, so they can be imported again.
		sql = "delete from temp_part";
		this.updateBySql(sql);
	}

	// -----------------------------------------------bom
	public void importTempBOM(ArrayList<BillItemVO> bills) throws DBAccessException
	{
		// Stages bill items without changing case. Each row carries the bill number, bill type and
		// item number from the key, plus the component's pn and pa.
		if (bills == null || bills.isEmpty())
		{
			return;
		}
		Iterator<BillItemVO> it = bills.iterator();
		ArrayList<Object[]> rows = new ArrayList<Object[]>();
		// The column order here, bn, ba, bi, bq, pn, pa, comments, is the order the mapper
		// findTempBOM reads back at indexes 1 to 7.
		String sql = "insert into temp_bill (bn,ba,bi,bq,pn,pa,comments) values";
		while (it.hasNext())
		{
			BillItemVO info = it.next();
			String bn = info.getPk().getBillNumber();
			String ba = info.getPk().getBillType();
			String bi = info.getPk().getBillItemNumber();
			BigDecimal bq = info.getPartQuantity();
			String pn = info.getPartNumber();
			String pa = info.getPartType();
			String comments = info.getComments();
			rows.add(new Object[] { bn, ba, bi, bq, pn, pa, comments });
		}
		insertRows(sql, rows);
	}

	public void deleteAllTempBOM() throws DBAccessException
	{
		String sql = "delete from temp_bill";
		this.updateBySql(sql);
	}

	/**
	 * Wraps each temp_bill result array in an ImportDataVO holding a BillItemVO, reading ii at
	 * index 0 and the bill columns by position after it.
	 */
	private Collection<ImportDataVO> findTempBOM(List list)
	{
		ArrayList<ImportDataVO> bills = new ArrayList<ImportDataVO>();
		Iterator<Object[]> it = list.iterator();
		while (it.hasNext())
		{
			Object[] objs = it.next();
			ImportDataVO vo = new ImportDataVO();
			BillItemVO bill = new BillItemVO();
			vo.setIi(((Integer) objs[0]).intValue());
			vo.setData(bill);
			String bn = (String) objs[1];
			String ba = (String) objs[2];
			String bi = (String) objs[3];
			BigDecimal bq = (BigDecimal) objs[4];
			String pn = (String) objs[5];
			String pa = (String) objs[6];
			String comments = (String) objs[7];
			bill.setPk(new BillItemPK(bn, ba, bi));
			bill.setPartNumber(pn);
			bill.setPartType(pa);
			bill.setPartQuantity(bq);
			bill.setComments(comments);
			bills.add(vo);
		}
		return bills;
	}

	/**
	 * Same mapping as the one-argument overload, but every returned wrapper also carries errorMsg,
	 * so the caller can tell why each row was listed.
	 */
	private Collection<ImportDataVO> findTempBOM(List list, String errorMsg)
	{
		ArrayList<ImportDataVO> bills = new ArrayList<ImportDataVO>();
		Iterator<Object[]> it = list.iterator();
		while (it.hasNext())
		{
			Object[] objs = it.next();
			ImportDataVO vo = new ImportDataVO();
			BillItemVO bill = new BillItemVO();
			vo.setIi(((Integer) objs[0]).intValue());
			vo.setData(bill);
			String bn = (String) objs[1];
			String ba = (String) objs[2];
			String bi = (String) objs[3];
			BigDecimal bq = (BigDecimal) objs[4];
			String pn = (String) objs[5];
			String pa = (String) objs[6];
			String comments = (String) objs[7];
			bill.setPk(new BillItemPK(bn, ba, bi));
			bill.setPartNumber(pn);
			bill.setPartType(pa);
			bill.setPartQuantity(bq);
			bill.setComments(comments);
			vo.setErrorMsg(errorMsg);
			bills.add(vo);
		}
		return bills;
	}
	
	/**
	 * Duplicates are rows that share bn, ba and bi but differ in ii. As with parts, each copy
	 * appears once per twin.
	 */
	public Collection<ImportDataVO> findDuplicateTempBOM(int firstIndex, int maxLength) throws DBAccessException
	{

		String sql = "select t2.* from temp_bill t1, temp_bill t2 where t1.bn=t2.bn and t1.ba=t2.ba and t1.bi=t2.bi and t1.ii != t2.ii";
		List list = this.queryWithSqlWithOrderBy(sql, null, null, firstIndex, maxLength);
		return findTempBOM(list);
	}

	/**
	 * Counts the same self-join pairs, so the count matches the length of the duplicate list.
	 */
	public int getDuplicateTempBOMCount() throws DBAccessException
	{
		String sql = "select count(*) from temp_bill t1, temp_bill t2 where t1.bn=t2.bn and t1.ba=t2.ba and t1.bi=t2.bi and t1.ii != t2.ii";
		return this.getSqlCount(sql);
	}

	/**
	 * Lists staged items whose bn, ba and bi already exist in the bn table. Importing these rows
	 * is skipped by the INSERT IGNORE in importBOM.
	 */
	public Collection<ImportDataVO> findExistBOM() throws DBAccessException
	{
		String sql = "select t2.* from temp_bill t2, bn t1 where t1.bn=t2.bn and t1.ba=t2.ba and t1.bi=t2.bi";
		List list = this.queryWithSqlWithOrderBy(sql, null);
		return findTempBOM(list);
	}
	
	/**
	 * Runs two checks and joins the results. The first flags rows whose bill key is not an
	 * undeleted part. The second flags rows whose component key is not one. A row that fails both
	 * checks appears twice, once with each message key.
	 */
	public Collection<ImportDataVO> findBOMNotPart() throws DBAccessException
	{
		// The bill number and bill type are compared as a pair against the part number and part
		// type of ps rows with isdeleted = '0'.
		String sql = "select tb.* from temp_bill tb where (bn,ba) not in (select pn,pa from ps where isdeleted = '0')";
		List list = this.queryWithSqlWithOrderBy(sql, null);
		Collection<ImportDataVO> c = findTempBOM(list,"BOMNotSystemPart");
		sql = "select tb.* from temp_bill tb where (pn,pa) not in (select pn,pa from ps where isdeleted = '0')";
		list = this.queryWithSqlWithOrderBy(sql, null);
		// The first query's collection is an ArrayList built by findTempBOM, so the component
		// failures can be appended to it directly.
		c.addAll(findTempBOM(list, "PartNotSystemPart"));
		return c;
	}

	/**
	 * Finds the temp bom items whose part is not an existing part, whether or not the bom itself is a part.
	 */
	public Collection<ImportDataVO> findBOMItemNotPart() throws DBAccessException
	{
		// No error key is set on these wrappers, unlike the ones findBOMNotPart returns.
		String sql = "select t2.* from temp_bill t2 where (pn,pa) not in (select pn,pa from ps where isdeleted = '0')";
		List list = this.queryWithSqlWithOrderBy(sql, null);
		return findTempBOM(list);
	}
	
	public Collection<ImportDataVO> findTempBOM(int firstIndex, int maxLength) throws DBAccessException
	{
		String sql = "select * from temp_bill";
		List list = this.queryWithSqlWithOrderBy(sql, null, null, firstIndex, maxLength);
		return findTempBOM(list);
	}

	public int getTempBOMCount() throws DBAccessException
	{
		String sql = "select count(*) from temp_bill";
		return this.getSqlCount(sql);
	}

	/**
	 * An ii of -1 reuses deleteAllTempBOM to clear the table. Any other value removes one row.
	 */
	public void deleteTempBOM(int ii) throws DBAccessException
	{
		if (ii == -1)
		{
			this.deleteAllTempBOM();
		}
		else
		{
			String sql = "delete from temp_bill where ii= :II";
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("II", ii);
			this.updateBySql(sql, map);
		}
	}

	public void updateTempBOM(ImportDataVO vo) throws DBAccessException
	{
		int ii = vo.getIi();
		BillItemVO bill = (BillItemVO) vo.getData();
		// Only the key, the quantity and the component columns are rewritten. The staged comments
		// column keeps the value it had.
		String sql = "update temp_bill set bn= :BN, ba= :BA, bi= :BI, bq= :BQ, pn= :PN, pa= :PA where ii= :II";
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("II", ii);
		map.put("BN", bill.getPk().getBillNumber());
		map.put("BA", bill.getPk().getBillType());
		map.put("BI", bill.getPk().getBillItemNumber());
		map.put("BQ", bill.getPartQuantity());
		map.put("PN", bill.getPartNumber());
		map.put("PA", bill.getPartType());
		this.updateBySql(sql, map);
	}

	/**
	 * Adds the staged items to bn, creates a bm header for each bill that has none, stamps every
	 * touched header, marks the bill parts as BOM in ps, and empties temp_bill.
	 */
	public void importBOM() throws DBAccessException
	{
		boolean useBOmApproval = new CompanySettingsDao(this.getBB2Account()).getCompanySettings().isUseBomApproval();
		// INSERT IGNORE keeps existing items with the same key, so re-importing a bill item never
		// overwrites it.
		String sql = "insert ignore into bn (bn, ba,bi,bq,pn,pa,comments) " + "select bn,ba,bi,bq,pn,pa,comments from temp_bill";
		String d = BB2Util.getDateTimeLocalString(new java.util.Date());
		// The approval status is only set on headers created by this call. When the company uses
		// BOM approval they start as NOT APPROVED; otherwise they start as APPROVED.
		String status = "NOT APPROVED";
		if (!useBOmApproval)
		{
			status = "APPROVED";
		}
		this.updateBySql(sql);
		HashMap<String, Object> luserMap = new HashMap<String, Object>();
		luserMap.put("LUSER", this.getBB2Account().getTrueName());
		// Several items of one bill produce the same bn and ba, and IGNORE keeps only the first
		// header for that key. Existing headers keep their status.
		sql = "insert ignore into bm(bn,ba,LUSER,LCHNG, status,LDATE, ORIGIN,created) "
				+ "select bn,ba," + ":LUSER as LUSER, " + "'" + "1" + "' as LCHNG ," + "'" + status + "' as status," + "'" + d
				+ "' as LDATE," + ":LUSER as ORIGIN," + "'" + d + "' as created from temp_bill";
		this.updateBySql(sql, luserMap);
		// Every header of an imported bill gets the current user, the new date and LCHNG raised by
		// one. This includes headers inserted a moment earlier with LCHNG 1.
		sql = "update bm,temp_bill set LUSER = :LUSER,LDATE = '" + d + "',LCHNG = LCHNG+1"
				+ " where bm.bn = temp_bill.bn and bm.ba = temp_bill.ba";
		this.updateBySql(sql, luserMap);
		// Sets ps.bom to 'BOM' on the part whose pn and pa equal each staged bill key.
		sql = "update ps set bom= 'BOM' where (pn,pa) in (select bn,ba from temp_bill)";
		this.updateBySql(sql);
		sql = "delete from temp_bill";
		this.updateBySql(sql);
	}

	// ---------------------------inventory---------------
	public void importTempInventory(ArrayList<PartOnhandWithAverageCostResult> inventorys) throws DBAccessException
	{
		// Stages on-hand rows keyed by part number, part type and location, together with the
		// quantity and average cost taken from the result object.
		if (inventorys == null || inventorys.isEmpty())
		{
			return;
		}
		Iterator<PartOnhandWithAverageCostResult> it = inventorys.iterator();
		ArrayList<Object[]> rows = new ArrayList<Object[]>();
		String sql = "insert into temp_inventory (pn,pa,onhand,avg_cost,locate) values ";
		while (it.hasNext())
		{
			PartOnhandWithAverageCostResult result = it.next();
			String pn = result.getPartOnhandVo().getPk().getPartNumber();
			String pa = result.getPartOnhandVo().getPk().getPartType();
			String locate = result.getPartOnhandVo().getPk().getLocation();
			BigDecimal onhand = result.getPartOnhandVo().getOnHandQuantity();
			BigDecimal avg_cost = result.getAverageCost();
			rows.add(new Object[] { pn, pa, onhand, avg_cost, locate });
		}
		insertRows(sql, rows);
	}

	/**
	 * Maps temp_inventory arrays by position: ii, pn, pa, onhand, avg_cost, locate. This is not
	 * the order of the insert column list, so it relies on the table's own column order.
	 */
	private Collection<ImportDataVO> findTempInventory(List list)
	{
		ArrayList<ImportDataVO> inventorys = new ArrayList<ImportDataVO>();
		Iterator<Object[]> it = list.iterator();
		while (it.hasNext())
		{
			Object[] objs = it.next();
			ImportDataVO vo = new ImportDataVO();
			PartOnhandWithAverageCostResult inventory = new PartOnhandWithAverageCostResult();
			vo.setIi(((Integer) objs[0]).intValue());
			vo.setData(inventory);
			String pn = (String) objs[1];
			String pa = (String) objs[2];
			BigDecimal onhand = (BigDecimal) objs[3];
			BigDecimal avg_cost = (BigDecimal) objs[4];
			String locate = (String) objs[5];
			PartOnhandVO partOnhand = new PartOnhandVO();
			inventory.setPartOnhandVo(partOnhand);
			inventory.setAverageCost(avg_cost);
			partOnhand.setOnHandQuantity(onhand);
			partOnhand.setPk(new PartOnhandPK(pn, pa, locate));
			inventorys.add(vo);
		}
		return inventorys;
	}
	/**
	 * Duplicates share pn, pa and locate and differ in ii. Each copy is returned once per twin.
	 */
	public Collection<ImportDataVO> findDuplicateTempInventory(int firstIndex, int maxLength) throws DBAccessException
	{

		String sql = "select t2.* from temp_inventory t1, temp_inventory t2 where t1.pn=t2.pn and t1.pa=t2.pa and t1.locate=t2.locate and t1.ii != t2.ii";
		List list = this.queryWithSqlWithOrderBy(sql, null, null, firstIndex, maxLength);
		return findTempInventory(list);
	}

	public int getDuplicateTempInventoryCount() throws DBAccessException
	{
		String sql = "select count(*) from temp_inventory t1, temp_inventory t2 where t1.pn=t2.pn and t1.pa=t2.pa and t1.locate=t2.locate and t1.ii != t2.ii";
		return this.getSqlCount(sql);
	}

	/**
	 * Lists staged rows that already have a pt_onhand row for the same part and location.
	 */
	public Collection<ImportDataVO> findExistInventory() throws DBAccessException
	{
		String sql = "select t2.* from temp_inventory t2, pt_onhand t1 where t1.pn=t2.pn and t1.pa=t2.pa and t1.locate=t2.locate";
		List list = this.queryWithSqlWithOrderBy(sql, null);
		return findTempInventory(list);
	}

	/**
	 * Lists staged rows whose pn and pa do not match any ps row with isdeleted other than 1.
	 */
	public Collection<ImportDataVO> findNotPartInventory() throws DBAccessException
	{
		String sql = "select * from temp_inventory " + "where (pn,pa) not in (select pn,pa from ps where ps.isdeleted <> 1)";
		List list = this.queryWithSqlWithOrderBy(sql, null);
		return findTempInventory(list);
	}

	public Collection<ImportDataVO> findTempInventory(int firstIndex, int maxLength) throws DBAccessException
	{
		String sql = "select * from temp_inventory";
		List list = this.queryWithSqlWithOrderBy(sql, null, null, firstIndex, maxLength);
		return findTempInventory(list);
	}

	public int getTempInventoryCount() throws DBAccessException
	{
		String sql = "select count(*) from temp_inventory";
		return this.getSqlCount(sql);
	}

	/**
	 * An ii of -1 clears temp_inventory. Any other value removes one row.
	 */
	public void deleteTempInventory(int ii) throws DBAccessException
	{
		if (ii == -1)
		{
			String sql = "delete from temp_inventory ";
			this.updateBySql(sql);
		}
		else
		{
			String sql = "delete from temp_inventory where ii= :II";
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("II", ii);
			this.updateBySql(sql, map);
		}
	}

	public void updateTempInventory(ImportDataVO vo) throws DBAccessException
	{
		int ii = vo.getIi();
		PartOnhandWithAverageCostResult inventory = (PartOnhandWithAverageCostResult) vo.getData();
		String sql = "update temp_inventory set pn= :PN,pa= :PA, onhand= :ONHAND,avg_cost= :COST, locate= :LOCATE where ii= :II";
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("II", ii);
		map.put("PN", inventory.getPartOnhandVo().getPk().getPartNumber());
		map.put("PA", inventory.getPartOnhandVo().getPk().getPartType());
		map.put("LOCATE", inventory.getPartOnhandVo().getPk().getLocation());
		map.put("COST", inventory.getAverageCost());
		map.put("ONHAND", inventory.getPartOnhandVo().getOnHandQuantity());
		this.updateBySql(sql, map);
	}

	/**
	 * Merges the staged stock into pt_onhand and pt and recomputes average costs, using one of two
	 * cost models chosen by a company setting. Costs are rounded to the company's decimal length.
	 * Staged rows with onhand of zero or less are never inserted.
	 */
	public void importInventory() throws DBAccessException
	{
		CompanySettingsDao dao = new CompanySettingsDao(this.getBB2Account());
		CompanyVO co = dao.getCompanySettings();
		boolean seperateWarehouse = co.isSeparateCostBetweenWarehouse();
		String sql = "";
		int decimalPlaces = co.getDecimalLength();
		if (seperateWarehouse)
		{
			// In the separate-warehouse model, staged stock is added to pt_onhand first, so the
			// averages below include it.
			sql = "insert into pt_onhand (pn,pa,onhand,locate,avg_cost) select pn, pa,onhand,locate,avg_cost from temp_inventory where onhand > 0";
			this.updateBySql(sql);
			// Recomputes a weighted average per part and per first character of locate, then
			// writes it to every location in that group. For example, A1 with 10 at 2.00 and A2
			// with 30 at 4.00 give (20 + 120) / 40 = 3.50 for both. Groups whose total quantity is
			// not above zero keep their costs.
			sql = "update pt_onhand,(select pn,pa,sum(pt_onhand.onhand) as onhand, locate,round((sum(pt_onhand.onhand * pt_onhand.avg_cost)/sum(pt_onhand.onhand)),"
					+ decimalPlaces
					+ ") as avg_cost from pt_onhand group by pn,pa, substring(locate,1,1) having sum(pt_onhand.onhand) > 0 ) as temp_pt_onhand "
					+ "set pt_onhand.avg_cost = temp_pt_onhand.avg_cost where pt_onhand.pn = temp_pt_onhand.pn and pt_onhand.pa = temp_pt_onhand.pa and substring(pt_onhand.locate,1,1) = substring(temp_pt_onhand.locate,1,1)";
			this.updateBySql(sql);
			// Creates a pt row for any part that now has stock but had no pt row.
			sql = "insert ignore into pt (pn,pa) select distinct pn,pa from pt_onhand";
			this.updateBySql(sql);

			// Sets pt.onhand to the total quantity and temporarily sets pt.avg_cost to the total
			// value, sum(onhand × avg_cost). The next statement divides that value by the
			// quantity.
			sql = "update pt, (select pn,pa,sum(onhand) as total_onhand, sum(onhand*avg_cost) as avg_cost from pt_onhand group by pn,pa) temp_pt "
					+ "set pt.onhand=temp_pt.total_onhand, pt.avg_cost=temp_pt.avg_cost "
					+ "where pt.pn = temp_pt.pn and pt.pa = temp_pt.pa";
			this.updateBySql(sql);
			// Turns the total value into a unit cost, for example 140 / 40 = 3.50. Rows with
			// onhand of zero or less are not divided.
			sql = "update pt set avg_cost = round(avg_cost/onhand," + decimalPlaces + ") where onhand > 0";
			this.updateBySql(sql);
		}
		else
		{
			// In the single-cost model, existing locations first take the part's current pt
			// average, so the weighted sum below values old stock at that cost.
			sql = "update pt_onhand,pt set pt_onhand.avg_cost  = pt.avg_cost where pt_onhand.pn = pt.pn and pt_onhand.pa = pt.pa";
			this.updateBySql(sql);
			// The staged stock is inserted only after the copy above, so its own average costs are
			// not overwritten before the totals are taken.
			sql = "insert into pt_onhand (pn,pa,onhand,locate,avg_cost) select pn, pa,onhand,locate,avg_cost from temp_inventory where onhand > 0";
			this.updateBySql(sql);
			sql = "insert ignore into pt (pn,pa) select distinct pn,pa from pt_onhand";
			this.updateBySql(sql);
			sql = "update pt, (select pn,pa,sum(onhand) as total_onhand, sum(onhand*avg_cost) as avg_cost from pt_onhand group by pn,pa) temp_pt "
					+ "set pt.onhand=temp_pt.total_onhand, pt.avg_cost=temp_pt.avg_cost "
					+ "where pt.pn = temp_pt.pn and pt.pa = temp_pt.pa";
			this.updateBySql(sql);
			sql = "update pt set avg_cost = round(avg_cost/onhand," + decimalPlaces + ") where onhand > 0";
			this.updateBySql(sql);
			// Pushes the new part-wide average back to every location. For example, existing stock
			// of 10 at pt cost 2 and staged stock of 30 at 4 give pt 140 / 40 = 3.5, and both
			// pt_onhand rows end at 3.5.
			sql = "update pt_onhand,pt set pt_onhand.avg_cost = pt.avg_cost where pt_onhand.pn = pt.pn and pt_onhand.pa = pt.pa";
			this.updateBySql(sql);
		}
		sql = "delete from temp_inventory";
		this.updateBySql(sql);
	}

	// ------------------------material----------------------------
	public void importTempMaterial(ArrayList<PartMaterialVO> materials) throws DBAccessException
	{
		// Stages material rows with the material, its type, and inner diameter, outer diameter and
		// length, each with its unit.
		if (materials == null || materials.isEmpty())
		{
			return;
		}
		Iterator<PartMaterialVO> it = materials.iterator();
		ArrayList<Object[]> rows = new ArrayList<Object[]>();
		String sql = "insert into temp_material (pn,pa,material,type,uid,id,uod,od,ulen,len) values ";
		while (it.hasNext())
		{
			PartMaterialVO vo = it.next();
			String pn = vo.getPk().getPartNumber();
			String pa = vo.getPk().getPartType();
			String material = vo.getMaterial();
			String type = vo.getType();
			String uid = vo.getInnerDiameterUnit();
			BigDecimal id = vo.getInnerDiameter();
			String uod = vo.getOuterDiameterUnit();
			BigDecimal od = vo.getOuterDiameter();
			String ulen = vo.getLengthUnit();
			BigDecimal len = vo.getLength();
			rows.add(new Object[] { pn, pa, material, type, uid, id, uod, od, ulen, len });
		}
		insertRows(sql, rows);
	}

	/**
	 * Maps temp_material arrays by position, with ii at index 0 and then the ten columns in insert
	 * order.
	 */
	private Collection<ImportDataVO> findTempMaterial(List list)
	{
		ArrayList<ImportDataVO> materials = new ArrayList<ImportDataVO>();
		Iterator<Object[]> it = list.iterator();
		while (it.hasNext())
		{
			Object[] objs = it.next();
			ImportDataVO vo = new ImportDataVO();
			PartMaterialVO materialVO = new PartMaterialVO();
			vo.setIi(((Integer) objs[0]).intValue());
			vo.setData(materialVO);
			String pn = (String) objs[1];
			String pa = (String) objs[2];
			String material = (String) objs[3];
			String type = (String) objs[4];
			String uid = (String) objs[5];
			BigDecimal id = (BigDecimal) objs[6];
			String uod = (String) objs[7];
			BigDecimal od = (BigDecimal) objs[8];
			String ulen = (String) objs[9];
			BigDecimal len = (BigDecimal) objs[10];
			materialVO.setPk(new PartPK(pn, pa));
			materialVO.setType(type);
			materialVO.setMaterial(material);
			materialVO.setInnerDiameter(id);
			materialVO.setInnerDiameterUnit(uid);
			materialVO.setOuterDiameter(od);
			materialVO.setOuterDiameterUnit(uod);
			materialVO.setLength(len);
			materialVO.setLengthUnit(ulen);
			materials.add(vo);
		}
		return materials;
	}

	/**
	 * Lists staged rows whose pn and pa already have a row in pt_material.
	 */
	public Collection<ImportDataVO> findExistMaterial() throws DBAccessException
	{
		String sql = "select t2.* from pt_material t1, temp_material t2 where t1.pn=t2.pn and t1.pa= t2.pa ";
		List list = this.queryWithSqlWithOrderBy(sql, null);
		return findTempMaterial(list);
	}

	/**
	 * Duplicates share pn and pa and differ in ii. The query runs without a page window, so every
	 * duplicate row is returned.
	 */
	public Collection<ImportDataVO> findDuplicateTempMaterial(int firstIndex, int maxLength) throws DBAccessException
	{
		String sql = "select t2.* from temp_material t1, temp_material t2 where t1.pn=t2.pn and t1.pa= t2.pa and t1.ii != t2.ii";
		List list = this.queryWithSqlWithOrderBy(sql, null);
		return findTempMaterial(list);
	}

	public int getDuplicateTempMaterialCount() throws DBAccessException
	{
		String sql = "select count(*) from temp_material t1, temp_material t2 where t1.pn=t2.pn and t1.pa= t2.pa and t1.ii != t2.ii";
		return this.getSqlCount(sql);
	}

	/**
	 * Part existence is checked against all of ps, with no isdeleted condition, unlike the BOM and
	 * inventory checks.
	 */
	public Collection<ImportDataVO> findNotPartTempMaterial() throws DBAccessException
	{
		String sql = "select * from temp_material where (pn,pa) not in (select pn,pa from ps)";
		List list = this.queryWithSqlWithOrderBy(sql, null);
		return findTempMaterial(list);
	}

	public Collection<ImportDataVO> findTempMaterial(int firstIndex, int maxLength) throws DBAccessException
	{
		String sql = "select * from temp_material";
		List list = this.queryWithSqlWithOrderBy(sql, null, null, firstIndex, maxLength);
		return findTempMaterial(list);
	}

	public int getTempMaterialCount() throws DBAccessException
	{
		String sql = "select count(*) from temp_material";
		return this.getSqlCount(sql);
	}

	public void deleteTempMaterial(int ii) throws DBAccessException
	{
		if (ii == -1)
		{
			String sql = "delete from temp_material ";
			this.updateBySql(sql);
		}
		else
		{
			String sql = "delete from temp_material where ii= :II";
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("II", ii);
			this.updateBySql(sql, map);
		}
	}

	public void updateTempMaterial(ImportDataVO vo) throws DBAccessException
	{
		int ii = vo.getIi();
		PartMaterialVO materialVO = (PartMaterialVO) vo.getData();
		String sql = "update temp_material set pn= :PN,pa= :PA, material= :MATERIAL, type= :TYPE, uid= :UID, id= :ID, uod= :UOD, od= :OD, "
				+ "ulen= :ULEN, len= :LEN where ii= :II";
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("II", ii);
		map.put("PN", materialVO.getPk().getPartNumber());
		map.put("PA", materialVO.getPk().getPartType());
		map.put("MATERIAL", materialVO.getMaterial());
		map.put("TYPE", materialVO.getType());
		map.put("UID", materialVO.getInnerDiameterUnit());
		map.put("ID", materialVO.getInnerDiameter());
		map.put("UOD", materialVO.getOuterDiameterUnit());
		map.put("OD", materialVO.getOuterDiameter());
		map.put("ULEN", materialVO.getLengthUnit());
		map.put("LEN", materialVO.getLength());
		this.updateBySql(sql, map);
	}

	/**
	 * Copies staged materials into pt_material, flags the parts, and empties temp_material.
	 */
	public void importMaterial() throws DBAccessException
	{
		// There is no column list, so the selected columns must line up with pt_material's column
		// order. IGNORE keeps existing rows for the same key.
		String sql = "insert ignore into pt_material select pn,pa,material,type,uid,id,uod,od,ulen,len from temp_material";
		this.updateBySql(sql);
		// Marks each part that received material data by setting ps.material to 'MATERIAL'.
		sql = "update ps,temp_material tm set ps.material = 'MATERIAL' where ps.pn = tm.pn and ps.pa = tm.pa ";
		this.updateBySql(sql);
		sql = "delete from temp_material";
		this.updateBySql(sql);
	}

	// -------------------non conformance code-------------------------
	public void importTempNccode(ArrayList<NonConformanceCodeVO> nccodes) throws DBAccessException
	{
		// Stages each code with its local description in cn. The insert names only nc_code and cn.
		if (nccodes == null || nccodes.isEmpty())
		{
			return;
		}
		Iterator<NonConformanceCodeVO> it = nccodes.iterator();
		ArrayList<Object[]> rows = new ArrayList<Object[]>();
		String sql = "insert into temp_nccode (nc_code,cn) values ";
		while (it.hasNext())
		{
			NonConformanceCodeVO vo = it.next();
			String nccode = vo.getCode();
			String cn = vo.getLocalDescription();
			String en = "";
			Iterator<NonConformanceCodeDescriptionVO> iter = vo.getDescriptions().iterator();
			while (iter.hasNext())
			{
				NonConformanceCodeDescriptionVO description = iter.next();
				if (description.getPk().getLanguage().equals("en_US"))
				{
					en = description.getDescription();
					break;
				}
			}
			rows.add(new Object[] { nccode, cn });
		}
		insertRows(sql, rows);
	}

	/**
	 * Maps temp_nccode arrays as ii, nc_code, cn, en. The en text becomes a one-element
	 * description set under en_US, with the code as part of its key.
	 */
	private Collection<ImportDataVO> findTempNccode(List list)
	{
		ArrayList<ImportDataVO> nccodes = new ArrayList<ImportDataVO>();
		Iterator<Object[]> it = list.iterator();
		while (it.hasNext())
		{
			Object[] objs = it.next();
			ImportDataVO vo = new ImportDataVO();
			NonConformanceCodeVO nccode = new NonConformanceCodeVO();
			vo.setIi(((Integer) objs[0]).intValue());
			vo.setData(nccode);
			String code = (String) objs[1];
			String cn = (String) objs[2];
			String en = (String) objs[3];
			nccode.setCode(code);
			nccode.setLocalDescription(cn);
			NonConformanceCodeDescriptionVO description = new NonConformanceCodeDescriptionVO();
			description.setPk(new NonConformanceCodeDescriptionPK(code, "en_US"));
			description.setDescription(en);
			HashSet<NonConformanceCodeDescriptionVO> set = new HashSet<NonConformanceCodeDescriptionVO>();
			set.add(description);
			nccode.setDescriptions(set);
			nccodes.add(vo);
		}
		return nccodes;
	}

	/**
	 * Duplicates share nc_code and differ in ii. Each copy is returned once per twin.
	 */
	public Collection<ImportDataVO> findDuplicateTempNccode(int firstIndex, int maxLength) throws DBAccessException
	{
		String sql = "select t2.* from temp_nccode t1,temp_nccode t2 where t1.nc_code = t2.nc_code and t1.ii != t2.ii";
		List list = this.queryWithSqlWithOrderBy(sql, null, null, firstIndex, maxLength);
		return findTempNccode(list);
	}

	public int getDuplicateTempNccodeCount() throws DBAccessException
	{
		String sql = "select count(*) from temp_nccode t1,temp_nccode t2 where t1.nc_code = t2.nc_code and t1.ii != t2.ii";
		return this.getSqlCount(sql);
	}

	/**
	 * Lists staged codes that already match an ann value in qn_ann.
	 */
	public Collection<ImportDataVO> findExistNccode() throws DBAccessException
	{
		String sql = "select t2.* from qn_ann t1,temp_nccode t2 where t1.ann = t2.nc_code";
		List list = this.queryWithSqlWithOrderBy(sql, null);
		return findTempNccode(list);
	}

	public Collection<ImportDataVO> findTempNccode(int firstIndex, int maxLength) throws DBAccessException
	{
		String sql = "select * from temp_nccode";
		List list = this.queryWithSqlWithOrderBy(sql, null, null, firstIndex, maxLength);
		return findTempNccode(list);
	}

	public int getTempNccodeCount() throws DBAccessException
	{
		String sql = "select count(*) from temp_nccode";
		return this.getSqlCount(sql);
	}

	public void deleteTempNccode(int ii) throws DBAccessException
	{
		if (ii == -1)
		{
			String sql = "delete from temp_nccode ";
			this.updateBySql(sql);
		}
		else
		{
			String sql = "delete from temp_nccode where ii= :II";
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("II", ii);
			this.updateBySql(sql, map);
		}
	}

	/**
	 * Writes the edited code, local description and English text back to the row whose ii matches.
	 */
	public void updateTempNccode(ImportDataVO vo) throws DBAccessException
	{
		int ii = vo.getIi();
		NonConformanceCodeVO nccode = (NonConformanceCodeVO) vo.getData();
		String sql = "update temp_nccode set nc_code= :NCCODE, cn= :CN, en= :EN where ii= :II";
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("II", ii);
		map.put("NCCODE", nccode.getCode());
		map.put("CN", nccode.getLocalDescription());
		// The English text is the first description whose language key is en_US. If there is none,
		// an empty string is written.
		String en = "";
		Iterator<NonConformanceCodeDescriptionVO> iter = nccode.getDescriptions().iterator();
		while (iter.hasNext())
		{
			NonConformanceCodeDescriptionVO description = iter.next();
			if (description.getPk().getLanguage().equals("en_US"))
			{
				en = description.getDescription();
				break;
			}
		}
		map.put("EN", en);
		this.updateBySql(sql, map);
	}

	/**
	 * Creates qn_ann entries and descriptions for the staged codes, then empties temp_nccode.
	 */
	public void importNccode() throws DBAccessException
	{
		// LUSER and ORIGIN come from the account property LEGAL_NAME_KEY. This local variable
		// hides the field.
		String username = (String) this.getBB2Account().getProperty("LEGAL_NAME_KEY");
		CompanyVO vo = new CompanySettingsDao(this.getBB2Account()).getCompanySettings();
		// The language falls back to getLanguage() only when company settings come back null.
		String language = vo == null ? this.getLanguage() : vo.getSystemLanguage();
		HashMap<String, Object> luserMap = new HashMap<String, Object>();
		luserMap.put("LUSER", username);
		// Codes are uppercased on the way in. IGNORE leaves an existing code untouched, including
		// its LUSER and ORIGIN.
		String sql = "insert ignore into qn_ann (ann, LUSER,LCHNG,ORIGIN) "
				+ "select UPPER(nc_code) as nc_code, :LUSER as LUSER, '1' as LCHNG, :LUSER as ORIGIN from temp_nccode";
		this.updateBySql(sql, luserMap);
		// Only cn is copied, as the description in the system language. A code that already has a
		// description in that language keeps it.
		sql = "insert ignore into nccode_desc (nc_code,language,description) " + "select UPPER(nc_code) as nc_code, '" + language
				+ "' as language, cn from temp_nccode";
		this.updateBySql(sql);
		sql = "delete from temp_nccode";
		this.updateBySql(sql);
	}

	// --------------------address---------------
	public void importTempAddress(ArrayList<CustomerVendorAddressVO> address) throws DBAccessException
	{
		// Stages address-book entries. Only the id is uppercased. The addr_type column takes the
		// VO's type.
		if (address == null || address.isEmpty())
		{
			return;
		}
		Iterator<CustomerVendorAddressVO> it = address.iterator();
		ArrayList<Object[]> rows = new ArrayList<Object[]>();
		String sql = "insert into temp_address (id,name, addr1, addr2, city, state, zip, country, language, currency, country_code, "
				+ "phone, fax, phone2, email, web_site, taxid,wtu,addr_type) values";
		while (it.hasNext())
		{
			CustomerVendorAddressVO cvaddress = it.next();
			String id = cvaddress.getId().toUpperCase();
			String name = cvaddress.getName();
			String addr1 = cvaddress.getAddress();
			String addr2 = cvaddress.getAddress2();
			String city = cvaddress.getCity();
			String state = cvaddress.getState();
			String zip = cvaddress.getZip();
			String country = cvaddress.getCountry();
			String language = cvaddress.getLanguage();
			String currency = cvaddress.getCurrency();
			String country_code = cvaddress.getCountryCode();
			String phone = cvaddress.getPhone();
			String fax = cvaddress.getFax();
			String phone2 = cvaddress.getPhone2();
			String email = cvaddress.getEmail();
			String web_site = cvaddress.getWebSite();
			String taxid = cvaddress.getTaxId();
			String wtu = cvaddress.getWeightUnit();
			String addr_type = cvaddress.getType();
			rows.add(new Object[] { id, name, addr1, addr2, city, state, zip, country, language, currency, country_code,
					phone, fax, phone2, email, web_site, taxid, wtu, addr_type });
		}
		insertRows(sql, rows);
	}

	/**
	 * Maps temp_address arrays by position: ii, the seventeen address fields, wtu and addr_type. A
	 * null wtu becomes an empty string and a null type becomes "A".
	 */
	private Collection<ImportDataVO> findTempAddress(List list)
	{
		ArrayList<ImportDataVO> address = new ArrayList<ImportDataVO>();
		Iterator<Object[]> it = list.iterator();
		while (it.hasNext())
		{
			Object[] objs = it.next();
			ImportDataVO vo = new ImportDataVO();
			CustomerVendorAddressVO cvaddress = new CustomerVendorAddressVO();
			vo.setIi(((Integer) objs[0]).intValue());
			vo.setData(cvaddress);
			String id = (String) objs[1];
			String name = (String) objs[2];
			String addr1 = (String) objs[3];
			String addr2 = (String) objs[4];
			String city = (String) objs[5];
			String state = (String) objs[6];
			String zip = (String) objs[7];
			String country = (String) objs[8];
			String language = (String) objs[9];
			String currency = (String) objs[10];
			String country_code = (String) objs[11];
			String phone = (String) objs[12];
			String fax = (String) objs[13];
			String phone2 = (String) objs[14];
			String email = (String) objs[15];
			String web_site = (String) objs[16];
			String taxId = (String) objs[17];
			String wtu = (objs[18] == null) ? "" : objs[18].toString();
			String type = (objs[19] == null) ? "A" : objs[19].toString();
			// findExistAddress adds ab's addr_type as a 21st column. When it is present, it
			// replaces the staged type, so existing addresses report the type stored in ab.
			if (objs.length == 21)
				type = (objs[20] == null) ? "A" : objs[20].toString();
			cvaddress.setId(id);
			cvaddress.setName(name);
			cvaddress.setAddress(addr1);
			cvaddress.setAddress2(addr2);
			cvaddress.setCity(city);
			cvaddress.setState(state);
			cvaddress.setZip(zip);
			cvaddress.setCountry(country);
			cvaddress.setLanguage(language);
			cvaddress.setCurrency(currency);
			cvaddress.setCountryCode(country_code);
			cvaddress.setPhone(phone);
			cvaddress.setFax(fax);
			cvaddress.setPhone2(phone2);
			cvaddress.setEmail(email);
			cvaddress.setWebSite(web_site);
			cvaddress.setTaxId(taxId);
			cvaddress.setType(type);
			cvaddress.setWeightUnit(wtu);
			address.add(vo);
		}
		return address;
	}

	/**
	 * Duplicates share id and differ in ii. The type is not compared.
	 */
	public Collection<ImportDataVO> findDuplicateTempAddress(int firstIndex, int maxLength) throws DBAccessException
	{
		String sql = "select t2.* from temp_address t1, temp_address t2 where t1.id =t2.id and t1.ii != t2.ii";
		List list = this.queryWithSqlWithOrderBy(sql, null, null, firstIndex, maxLength);
		return findTempAddress(list);
	}

	public int getDuplicateTempAddressCount() throws DBAccessException
	{
		String sql = "select count(*) from temp_address t1, temp_address t2 where t1.id =t2.id and t1.ii != t2.ii";
		return this.getSqlCount(sql);
	}

	public Collection<ImportDataVO> findExistAddress(String type) throws DBAccessException
	{
		// The extra column at makes each result array 21 long, which the mapper uses to show the
		// stored type.
		String sql = "select t2.*,t1.addr_type as at from ab t1, temp_address t2 where t1.id=t2.id";
		HashMap map = null;
		// Without a type, every staged row whose id is already in ab is returned. With a type,
		// only staged rows of that type are returned.
		if (BB2Util.isNotEmptyString(type))
		{
			sql += " and t2.addr_type = :TYPE ";
			map = new HashMap();
			map.put("TYPE", type);
		}
		List list = this.queryWithSqlWithOrderBy(sql, map);
		return findTempAddress(list);
	}

	public Collection<ImportDataVO> findTempAddress(String type, int firstIndex, int maxLength) throws DBAccessException
	{
		// The constant condition 1 = 1 lets the optional filter always be appended with and.
		String sql = "select * from temp_address where 1 = 1 ";
		HashMap map = new HashMap();
		if (BB2Util.isNotEmptyString(type))
		{
			sql += " and addr_type = :TYPE";
			map.put("TYPE", type.trim());
		}
		List list = this.queryWithSqlWithOrderBy(sql, map, null, firstIndex, maxLength);
		return findTempAddress(list);
	}

	public int getTempAddressCount(String type) throws DBAccessException
	{
		HashMap map = new HashMap();
		String sql = "select count(*) from temp_address where 1 = 1";
		if (BB2Util.isNotEmptyString(type))
		{
			// With a type, the count covers rows of that type and also rows typed 'A' or empty.
			// Because 1 = 1 is always true, the OR terms give that result without parentheses.
			sql += " and addr_type = :TYPE or addr_type = 'A' or addr_type = ''";
			map.put("TYPE", type);
		}
		return this.getSqlCount(sql, map);
	}

	/**
	 * An ii of -1 clears temp_address. Any other value removes one row.
	 */
	public void deleteTempAddress(int ii) throws DBAccessException
	{
		if (ii == -1)
		{
			String sql = "delete from temp_address ";
			this.updateBySql(sql);
		}
		else
		{
			String sql = "delete from temp_address where ii= :II";
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("II", ii);
			this.updateBySql(sql, map);
		}
	}

	/**
	 * Writes every address field, plus the type and weight unit, back to the staged row whose ii
	 * matches. The id is written as given.
	 */
	public void updateTempAddress(ImportDataVO vo) throws DBAccessException
	{
		int ii = vo.getIi();
		CustomerVendorAddressVO address = (CustomerVendorAddressVO) vo.getData();
		String sql = "update temp_address set id= :ID, name= :NAME, addr1= :ADDR1,addr2= :ADDR2,city= :CITY, "
				+ "  state= :STATE, zip= :ZIP, country= :COUNTRY, language= :LANGUAGE, currency= :CURRENCY, "
				+ " country_code= :COUNTRY_CODE, phone= :PHONE, fax= :FAX, phone2= :PHONE2, email= :EMAIL, web_site= :WEB_SITE, taxid= :TAXID, addr_type = :TYPE, wtu = :WTU where ii= :II";
		HashMap<String, Object> map = new HashMap<String, Object>();
		String id = address.getId();
		String name = address.getName();
		String addr1 = address.getAddress();
		String addr2 = address.getAddress2();
		String city = address.getCity();
		String state = address.getState();
		String zip = address.getZip();
		String country = address.getCountry();
		String language = address.getLanguage();
		String currency = address.getCurrency();
		String country_code = address.getCountryCode();
		String phone = address.getPhone();
		String fax = address.getFax();
		String phone2 = address.getPhone2();
		String email = address.getEmail();
		String web_site = address.getWebSite();
		String taxid = address.getTaxId();
		String type = address.getType();
		map.put("II", ii);
		map.put("ID", id);
		map.put("NAME", name);
		map.put("ADDR1", addr1);
		map.put("ADDR2", addr2);
		map.put("CITY", city);
		map.put("STATE", state);
		map.put("ZIP", zip);
		map.put("COUNTRY", country);
		map.put("LANGUAGE", language);
		map.put("CURRENCY", currency);
		map.put("COUNTRY_CODE", country_code);
		map.put("PHONE", phone);
		map.put("FAX", fax);
		map.put("PHONE2", phone2);
		map.put("EMAIL", email);
		map.put("WEB_SITE", web_site);
		map.put("TAXID", taxid);
		map.put("TYPE", type);
		map.put("WTU", address.getWeightUnit());
		this.updateBySql(sql, map);
	}

	/**
	 * Copies staged addresses into ab, sets the default vendor tax, flags customers and vendors,
	 * and clears the imported rows. The company's separate customer/vendor setting decides whether
	 * only rows of the given type take part.
	 */
	public void importAddress(String type) throws DBAccessException
	{
		CompanySettingsDao dao = new CompanySettingsDao(this.getBB2Account());
		CompanyVO vo = dao.getCompanySettings();
		String d = BB2Util.getDateTimeLocalString(new java.util.Date());
		// In separate mode, only rows of the given type are inserted and then deleted. Rows of
		// other types stay staged for a later call.
		if (vo.isSeparateCV())
		{
			String username = this.getBB2Account().getUserName();
			HashMap<String, Object> typeMap = new HashMap<String, Object>();
			typeMap.put("TYPE", type);
			String sql = "insert ignore into ab (id, ORIGIN,ADATE,LUSER,LCHNG,"
					+ "name,addr1,addr2,city,state,zip,country,language,currency,"
					+ "country_code,phone,fax,phone2,";
			sql += "email,web_site,taxid,wtu,addr_type,comments,customer_comments,vendor_comments)";
			// The user name and date are embedded as literals. ORIGIN and LUSER both get the user
			// name, and LCHNG starts at 1.
			sql += " select id, " + " '" + username + "' as ORIGIN, '" + d + "' as ADATE,'" + username + "' as LUSER, '" + "1"
					+ "' as LCHNG, " + "name,addr1,addr2,city,state,zip,country,language,currency,"
					+ "country_code,phone,fax,phone2,";
			sql += " email,web_site,taxid,wtu,addr_type,'' as comments,'' as customer_comments,'' as vendor_comments " + " from temp_address where addr_type = :TYPE";
			this.updateBySql(sql, typeMap);
			// Every ab row whose id matches any staged row gets the company default vendor tax.
			// This includes existing entries and, in separate mode, ids staged under another type.
			sql = "update ab ,temp_address set ab.vtaxr =  '" + vo.getDefaultVendorTax() + "' where ab.id = temp_address.id";
			this.updateBySql(sql);
			// The flags are set before the delete because flagImportedAddress joins on
			// temp_address. A CUSTOMER type flags customers only, and a VENDOR type flags vendors
			// only.
			flagImportedAddress(type, Constant.CVAddressType.CUSTOMER.equals(type), Constant.CVAddressType.VENDOR.equals(type));
			sql = "delete from temp_address where addr_type = :TYPE";
			this.updateBySql(sql, typeMap);
		}
		else
		{
			String username = this.getBB2Account().getUserName();
			String sql = "insert ignore into ab (id, ORIGIN,ADATE,LUSER,LCHNG,"
					+ "name,addr1,addr2,city,state,zip,country,language,currency,"
					+ "country_code,phone,fax,phone2,";
			sql += "email,web_site,taxid,wtu,addr_type,comments,customer_comments,vendor_comments)";
			sql += " select id, " + " '" + username + "' as ORIGIN, '" + d + "' as ADATE,'" + username + "' as LUSER, '" + "1"
					+ "' as LCHNG, " + "name,addr1,addr2,city,state,zip,country,language,currency,"
					+ "country_code,phone,fax,phone2,";
			sql += " email,web_site,taxid,wtu,addr_type,'' as comments,'' as customer_comments,'' as vendor_comments from temp_address";
			this.updateBySql(sql);
			sql = "update ab ,temp_address set ab.vtaxr =  '" + vo.getDefaultVendorTax() + "' where ab.id = temp_address.id";
			this.updateBySql(sql);
			// In the combined mode, every imported address is flagged as both customer and vendor.
			flagImportedAddress(null, true, true);
			sql = "delete from temp_address";
			this.updateBySql(sql);
		}
	}

	/**
	 * Marks the addresses of the temporary table (of the type, when one is given) as customers
	 * and/or vendors, with the flags that an address added as a customer or a vendor gets
	 * (AddressDao); a customer or vendor without a discount gets none (0), which the cash register
	 * and a PO line read.
	 */
	private void flagImportedAddress(String type, boolean customer, boolean vendor) throws DBAccessException
	{
		// One parameter map serves both updates. FLAG is replaced before the vendor statement,
		// while TYPE stays the same.
		HashMap<String, Object> map = new HashMap<String, Object>();
		String where = " where ab.id = temp_address.id";
		if (BB2Util.isNotEmptyString(type))
		{
			where += " and temp_address.addr_type = :TYPE";
			map.put("TYPE", type);
		}
		if (customer)
		{
			map.put("FLAG", "C");
			// The join is on id only, so existing ab entries that share an id with a staged row
			// are flagged too. ifnull keeps a discount that is already set.
			this.updateBySql("update ab, temp_address set ab.customer_flag = :FLAG, ab.customer_discount = ifnull(ab.customer_discount, 0)" + where, map);
		}
		if (vendor)
		{
			map.put("FLAG", "V");
			this.updateBySql("update ab, temp_address set ab.vendor_flag = :FLAG, ab.vendor_discount = ifnull(ab.vendor_discount, 0)" + where, map);
		}
	}
	
	// --------------------manufacture--------------------
	public void importTempManufacture(ArrayList<ManufacturerAddressVO> address) throws DBAccessException
	{
		// Stages manufacturer addresses exactly as given. Ids are uppercased only when
		// findTempManufacture reads them back.
		if (address == null || address.isEmpty())
		{
			return;
		}
		Iterator<ManufacturerAddressVO> it = address.iterator();
		ArrayList<Object[]> rows = new ArrayList<Object[]>();
		String sql = "insert into temp_manufacture (id,name, addr1, addr2, city, state, zip, country,  country_code, phone, fax, phone2, email, web_site)" + "values";
		while (it.hasNext())
		{
			ManufacturerAddressVO cvaddress = it.next();
			String id = cvaddress.getId();
			String name = cvaddress.getName();
			String addr1 = cvaddress.getAddressOne();
			String addr2 = cvaddress.getAddressTwo();
			String city = cvaddress.getCity();
			String state = cvaddress.getState();
			String zip = cvaddress.getZip();
			String country = cvaddress.getCountry();
			String country_code = cvaddress.getCountryCode();
			String phone = cvaddress.getPhone();
			String fax = cvaddress.getFax();
			String phone2 = cvaddress.getPhone2();
			String email = cvaddress.getEmail();
			String web_site = cvaddress.getWebSite();
			rows.add(new Object[] { id, name, addr1, addr2, city, state, zip, country, country_code, phone, fax, phone2,
					email, web_site });
		}
		insertRows(sql, rows);
	}

	/**
	 * Maps temp_manufacture arrays by position, with ii first and then the fourteen insert
	 * columns.
	 */
	private Collection<ImportDataVO> findTempManufacture(List list)
	{
		ArrayList<ImportDataVO> manufactures = new ArrayList<ImportDataVO>();
		Iterator<Object[]> it = list.iterator();
		while (it.hasNext())
		{
			Object[] objs = it.next();
			ImportDataVO vo = new ImportDataVO();
			vo.setIi(((Integer) objs[0]).intValue());
			ManufacturerAddressVO manufacture = new ManufacturerAddressVO();
			vo.setData(manufacture);
			// The id is uppercased on read, so it must not be null, or toUpperCase throws.
			String id = ((String) objs[1]).toUpperCase();
			String name = (String) objs[2];
			String addr1 = (String) objs[3];
			String addr2 = (String) objs[4];
			String city = (String) objs[5];
			String state = (String) objs[6];
			String zip = (String) objs[7];
			String country = (String) objs[8];
			String country_code = (String) objs[9];
			String phone = (String) objs[10];
			String fax = (String) objs[11];
			String phone2 = (String) objs[12];
			String email = (String) objs[13];
			String web_site = (String) objs[14];
			manufacture.setId(id);
			manufacture.setName(name);
			manufacture.setAddressOne(addr1);
			manufacture.setAddressTwo(addr2);
			manufacture.setCity(city);
			manufacture.setState(state);
			manufacture.setZip(zip);
			manufacture.setCountry(country);
			manufacture.setCountryCode(country_code);
			manufacture.setPhone(phone);
			manufacture.setFax(fax);
			manufacture.setPhone2(phone2);
			manufacture.setEmail(email);
			manufacture.setWebSite(web_site);
			manufactures.add(vo);
		}
		return manufactures;
	}

	/**
	 * Duplicates share id and differ in ii. Each copy is returned once per twin.
	 */
	public Collection<ImportDataVO> findDuplicateTempManufacture(int firstIndex, int maxLength) throws DBAccessException
	{
		String sql = "select t2.* from temp_manufacture t1, temp_manufacture t2 where t1.id = t2.id and t1.ii !=t2.ii";
		List list = this.queryWithSqlWithOrderBy(sql, null, null, firstIndex, maxLength);
		return findTempManufacture(list);
	}

	public int getDuplicateTempManufactureCount() throws DBAccessException
	{
		String sql = "select count(*) from temp_manufacture t1, temp_manufacture t2 where t1.id = t2.id and t1.ii !=t2.ii";
		return this.getSqlCount(sql);
	}

	/**
	 * Lists staged manufacturers whose id already exists in pma.
	 */
	public Collection<ImportDataVO> findExistManufacture() throws DBAccessException
	{
		String sql = "select t2.* from temp_manufacture t2, pma t1 where t1.id= t2.id";
		List list = this.queryWithSqlWithOrderBy(sql, null);
		return findTempManufacture(list);
	}

	public Collection<ImportDataVO> findTempManufacture(int firstIndex, int maxLength) throws DBAccessException
	{
		String sql = "select * from temp_manufacture";
		List list = this.queryWithSqlWithOrderBy(sql, null, null, firstIndex, maxLength);
		return findTempManufacture(list);
	}

	public int getTempManufactureCount() throws DBAccessException
	{
		String sql = "select count(*) from temp_manufacture";
		return this.getSqlCount(sql);
	}

	public void deleteTempManufacture(int ii) throws DBAccessException
	{
		if (ii == -1)
		{
			String sql = "delete from temp_manufacture ";
			this.updateBySql(sql);
		}
		else
		{
			String sql = "delete from temp_manufacture where ii= :II";
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("II", ii);
			this.updateBySql(sql, map);
		}
	}

	public void updateTempManufacture(ImportDataVO vo) throws DBAccessException
	{
		int ii = vo.getIi();
		ManufacturerAddressVO manufacture = (ManufacturerAddressVO) vo.getData();
		String sql = "update temp_manufacture set id= :ID, name=:NAME,addr1= :ADDR1, addr2= :ADDR2, city= :CITY, state= :STATE, zip= :ZIP,"
				+ "country= :COUNTRY, country_code= :COUNTRY_CODE, phone= :PHONE, fax= :FAX, phone2= :PHONE2, email= :EMAIL, web_site= :WEBSITE  where ii= :II";
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("II", ii);
		map.put("ID", manufacture.getId());
		map.put("NAME", manufacture.getName());
		map.put("ADDR1", manufacture.getAddressOne());
		map.put("ADDR2", manufacture.getAddressTwo());
		map.put("CITY", manufacture.getCity());
		map.put("STATE", manufacture.getState());
		map.put("ZIP", manufacture.getZip());
		map.put("COUNTRY", manufacture.getCountry());
		map.put("COUNTRY_CODE", manufacture.getCountryCode());
		map.put("PHONE", manufacture.getPhone());
		map.put("FAX", manufacture.getFax());
		map.put("PHONE2", manufacture.getPhone2());
		map.put("EMAIL", manufacture.getEmail());
		map.put("WEBSITE", manufacture.getWebSite());
		this.updateBySql(sql, map);
	}

	/**
	 * INSERT IGNORE leaves existing pma ids unchanged. New rows get the user name as LUSER, LCHNG
	 * 1 and empty comments. temp_manufacture is then emptied.
	 */
	public void importManufacture() throws DBAccessException
	{
		String username = this.getBB2Account().getUserName();
		String sql = "insert ignore into pma(id,LUSER,LCHNG,name,addr1,addr2,city,state,zip,country,country_code,phone,fax,phone2,email,web_site,comments) ";
		sql += " select id, " + "'" + username + "' as LUSER, " + "'" + "1" + "' as lCHNG, "
				+ "name,addr1,addr2,city,state,zip,country,country_code,phone,fax,phone2,email,web_site "
				+ ",'' as comments from temp_manufacture";
		this.updateBySql(sql);
		sql = "delete from temp_manufacture";
		this.updateBySql(sql);
	}

	// ------------------------------mpn----------------------
	public void importTempMPN(ArrayList<PartManufacturerVO> mpns) throws DBAccessException
	{
		// Stages manufacturer part numbers. The id, quality code, rating code, manufacturer part
		// number and revision are uppercased, so none of them may be null.
		String sql = "insert into temp_mpn (pn,pa,iii,id,q,r,preferred_po,preferred_so,name,mpn,mrv,remarks) values ";
		Iterator<PartManufacturerVO> it = mpns.iterator();
		ArrayList<Object[]> rows = new ArrayList<Object[]>();
		while (it.hasNext())
		{
			PartManufacturerVO mpn = it.next();
			String pn = mpn.getPk().getPartNumber();
			String pa = mpn.getPk().getPartType();
			// iii is the manufacturer item from the key. importMPN renumbers it before anything
			// reaches pm.
			short iii = mpn.getPk().getManufacturerItem();
			String id = mpn.getManufacturerId().toUpperCase();
			String q = mpn.getQualityCode().toUpperCase();
			String r = mpn.getRatingCode().toUpperCase();
			// The preferred flags are staged as the text "1" or "0". findTempMPN reads them back
			// as integers and treats anything non-zero as true.
			String preferred_po = mpn.isPreferredPo() ? "1" : "0";
			String preferred_so = mpn.isPreferredSo() ? "1" : "0";
			String manufacturePN = mpn.getManufacturerPartNumber().toUpperCase();
			String name = mpn.getManufacturerName();
			String mrv = mpn.getManufacturerPartRev().toUpperCase();
			String remarks = mpn.getRemarks();
			rows.add(new Object[] { pn, pa, iii, id, q, r, preferred_po, preferred_so, name, manufacturePN, mrv, remarks });
		}
		insertRows(sql, rows);

	}

	// maps each problematic temp mpn row to a message key describing its first problem
	public HashMap<Integer, String> findTempMPNDataProblem() throws DBAccessException
	{
		// Each check runs over the whole table and records a message key only for rows not flagged
		// yet. The first problem found therefore wins. A row with a missing part and a duplicate
		// preferred PO maps to Partnotexists.
		String text = "Partnotexists";
		// A left join keeping rows with no ps match finds staged rows whose part does not exist.
		// Each result element is a single Integer ii.
		String sql = "select ii from temp_mpn tm left join ps on tm.pn = ps.pn and tm.pa = ps.pa where ps.pn is null";
		HashMap<Integer, String> map = new HashMap<Integer, String>();
		List list = this.queryWithSqlWithOrderBy(sql, null, null, 0, Integer.MAX_VALUE);
		Iterator it = list.iterator();
		while (it.hasNext())
		{
			Integer ii = (Integer) it.next();
			if (map.get(ii) == null)
			{
				map.put(ii, text);
			}
		}
		// Same pattern against pma, for staged rows whose manufacturer id does not exist.
		sql = "select ii from temp_mpn tm left join pma on tm. id  = pma.id where pma.id is null";
		list = this.queryWithSqlWithOrderBy(sql, null, null, 0, Integer.MAX_VALUE);
		it = list.iterator();
		while (it.hasNext())
		{
			Integer ii = (Integer) it.next();
			if (map.get(ii) == null)
			{
				map.put(ii, "ManufactureIdnotexists");
			}
		}
		// The pm.preferred_po = 1 condition discards unmatched rows, so this flags staged
		// PO-preferred rows whose part already has a PO-preferred entry in pm.
		sql = "select tm.ii from temp_mpn tm left join pm on tm.pn = pm.pn and tm.pa = pm.pa where tm.preferred_po = 1 and pm.preferred_po =1";
		list = this.queryWithSqlWithOrderBy(sql, null, null, 0, Integer.MAX_VALUE);
		it = list.iterator();
		while (it.hasNext())
		{
			Integer ii = (Integer) it.next();
			if (map.get(ii) == null)
			{
				map.put(ii, "PreferredPOexists");
			}
		}
		sql = "select tm.ii from temp_mpn tm left join pm on tm.pn = pm.pn and tm.pa = pm.pa where tm.preferred_so = 1 and pm.preferred_so =1";
		list = this.queryWithSqlWithOrderBy(sql, null, null, 0, Integer.MAX_VALUE);
		it = list.iterator();
		while (it.hasNext())
		{
			Integer ii = (Integer) it.next();
			if (map.get(ii) == null)
			{
				map.put(ii, "PreferredSOexists");
			}
		}
		// Self-join within the staged rows: when two rows of one part both prefer SO, each of them
		// is flagged, because each one finds the other.
		sql = "select tm.ii from temp_mpn tm left join temp_mpn pm on tm.pn = pm.pn and tm.pa = pm.pa and tm.ii != pm.ii where tm.preferred_so = 1 and pm.preferred_so =1";
		list = this.queryWithSqlWithOrderBy(sql, null, null, 0, Integer.MAX_VALUE);
		it = list.iterator();
		while (it.hasNext())
		{
			Integer ii = (Integer) it.next();
			if (map.get(ii) == null)
			{
				map.put(ii, "DuplicatePreferredSO");
			}
		}
		sql = "select tm.ii from temp_mpn tm left join temp_mpn pm on tm.pn = pm.pn and tm.pa = pm.pa and tm.ii != pm.ii where tm.preferred_po = 1 and pm.preferred_po =1";
		list = this.queryWithSqlWithOrderBy(sql, null, null, 0, Integer.MAX_VALUE);
		it = list.iterator();
		while (it.hasNext())
		{
			Integer ii = (Integer) it.next();
			if (map.get(ii) == null)
			{
				map.put(ii, "DuplicatePreferredPO");
			}
		}
		return map;
	}

	/**
	 * Maps temp_mpn arrays by position. It casts iii to Byte and the preferred flags to Integer,
	 * which only works with the scalar types that findTempMPN(int, int) declares.
	 */
	private Collection<ImportDataVO> findTempMPN(List list)
	{
		ArrayList<ImportDataVO> mpns = new ArrayList<ImportDataVO>();
		Iterator<Object[]> it = list.iterator();
		while (it.hasNext())
		{
			ImportDataVO vo = new ImportDataVO();
			Object[] objs = it.next();
			PartManufacturerVO mpn = new PartManufacturerVO();
			vo.setIi(((Integer) objs[0]).intValue());
			vo.setData(mpn);
			String pn = (String) objs[1];
			String pa = (String) objs[2];
			// The Byte from the query is widened to the short that PartManufacturerPK takes.
			short iii = (short) ((Byte) objs[3]).byteValue();
			String id = (String) objs[4];
			String q = objs[5] == null ? "" : objs[5].toString();
			String r = objs[6] == null ? "" : objs[6].toString();
			// Zero means false and any other value means true.
			boolean preferred_po = ((Integer) objs[7]).intValue() != 0;
			boolean preferred_so = ((Integer) objs[8]).intValue() != 0;
			String name = (String) objs[9];
			String manufacturerPN = (String) objs[10];
			String mrv = (String) objs[11];
			String remarks = (String) objs[12];
			mpn.setPk(new PartManufacturerPK(pn, pa, Short.valueOf(iii)));
			mpn.setManufacturerId(id);
			mpn.setQualityCode(q);
			mpn.setRatingCode(r);
			mpn.setPreferredPo(preferred_po);
			mpn.setPreferredSo(preferred_so);
			mpn.setManufacturerName(name);
			mpn.setManufacturerPartNumber(manufacturerPN);
			mpn.setManufacturerPartRev(mrv);
			mpn.setRemarks(remarks);
			mpns.add(vo);
		}
		return mpns;
	}

	public Collection<ImportDataVO> findTempMPN(int firstIndex, int maxLength) throws DBAccessException
	{
		String sql = "select * from temp_mpn";
		// A LinkedHashMap keeps the insertion order, so the scalar declarations follow the column
		// order of select *. This gives iii as Byte and the flags as Integer for the mapper.
		LinkedHashMap map = new LinkedHashMap();
		map.put("ii", Hibernate.INTEGER);
		map.put("pn", Hibernate.STRING);
		map.put("pa", Hibernate.STRING);
		map.put("iii", Hibernate.BYTE);
		map.put("id", Hibernate.STRING);
		map.put("q", Hibernate.STRING);
		map.put("r", Hibernate.STRING);
		map.put("preferred_po", Hibernate.INTEGER);
		map.put("preferred_so", Hibernate.INTEGER);
		map.put("name", Hibernate.STRING);
		map.put("mpn", Hibernate.STRING);
		map.put("mrv", Hibernate.STRING);
		map.put("remarks", Hibernate.STRING);
		List list = this.queryWithSqlWithOrderBy(sql, null, map, firstIndex, maxLength);
		return findTempMPN(list);
	}

	public int getTempMPNCount() throws DBAccessException
	{
		String sql = "select count(*) from temp_mpn";
		return this.getSqlCount(sql);
	}

	public void deleteTempMPN(int ii) throws DBAccessException
	{
		if (ii == -1)
		{
			String sql = "delete from temp_mpn ";
			this.updateBySql(sql);
		}
		else
		{
			String sql = "delete from temp_mpn where ii= :II";
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("II", ii);
			this.updateBySql(sql, map);
		}
	}

	public void updateTempMPN(ImportDataVO vo) throws DBAccessException
	{
		int ii = vo.getIi();
		PartManufacturerVO mpn = (PartManufacturerVO) vo.getData();
		String sql = "update temp_mpn set pn= :PN,pa= :PA, iii= :III, id= :ID, q = :Q, r = :R, "
				+ "preferred_po = :PPO,preferred_so = :PSO, name= :NAME, mpn= :MPN, mrv= :MRV,remarks = :REMARKS where ii= :II";
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("II", ii);
		map.put("PN", mpn.getPk().getPartNumber());
		map.put("PA", mpn.getPk().getPartType());
		map.put("III", mpn.getPk().getManufacturerItem());
		map.put("ID", mpn.getManufacturerId());
		// The codes and part numbers are uppercased again on edit, as on staging. The name and
		// remarks are stored as typed.
		map.put("Q", mpn.getQualityCode().toUpperCase());
		map.put("R", mpn.getRatingCode().toUpperCase());
		map.put("PPO", mpn.isPreferredPo() ? "1" : "0");
		map.put("PSO", mpn.isPreferredSo() ? "1" : "0");
		map.put("NAME", mpn.getManufacturerName());
		map.put("MPN", mpn.getManufacturerPartNumber().toUpperCase());
		map.put("MRV", mpn.getManufacturerPartRev().toUpperCase());
		map.put("REMARKS", mpn.getRemarks());
		this.updateBySql(sql, map);
	}

	/**
	 * Gives every staged row a free item number for its part, copies the rows into pm, stamps ps,
	 * and empties temp_mpn.
	 */
	public void importMPN() throws DBAccessException
	{
		// For parts that already have pm rows, every staged row of that part first gets max(ii) +
		// 1 of pm. If pm holds items 1 and 2, each staged row starts at 3.
		String sql = "update temp_mpn tm, (select pn ,pa,max(ii)+1 as iii from pm group by pn,pa) as tt set tm.iii = tt.iii "
				+ "where tm.pn = tt.pn and tm.pa = tt.pa";
		this.updateBySql(sql);
		sql = "select ii,pn,pa,iii from temp_mpn";
		List list = this.queryWithSqlWithOutOrderBy(sql, null);
		Iterator it = list.iterator();
		// Tracks the next number to hand out for each part. It relies on PartPK keys built from
		// equal pn and pa matching in the map.
		HashMap map = new HashMap(); // <PartPK,Integer>
		while (it.hasNext())
		{
			Object[] objs = (Object[]) it.next();
			int ii = ((Integer) objs[0]).intValue();
			String pn = (String) objs[1];
			String pa = (String) objs[2];
			byte iii = ((Byte) objs[3]).byteValue();
			PartPK pk = new PartPK(pn, pa);
			Integer currentIII = (Integer) map.get(pk);
			// The first row of a part keeps its starting number, and later rows count up from it.
			// Three staged rows starting at 3 get 3, 4 and 5.
			if (currentIII == null)
			{
				map.put(pk, iii + 1);
				this.updateBySql("update temp_mpn set iii = " + iii + " where ii = " + ii);
			}
			else
			{
				map.put(pk, currentIII.intValue() + 1);
				this.updateBySql("update temp_mpn set iii = " + currentIII + " where ii = " + ii);
			}
		}
		// The manufacturer name comes from pma through the left join, not from the staged name. A
		// missing pma id gives a null name.
		sql = "insert into pm (pn,pa,ii,id,q,r,preferred_po,preferred_so,name,mpn,mrv,remarks)"
				+ "select tm.pn,tm.pa, tm.iii as ii ,tm.id ,tm.q,tm.r,tm.preferred_po,"
				+ "tm.preferred_so,pma.name,tm.mpn,tm.mrv,tm.remarks from temp_mpn tm left join pma on tm.id = pma.id";
		this.updateBySql(sql);
		HashMap<String, Object> luserMap = new HashMap<String, Object>();
		luserMap.put("LUSER", this.getBB2Account().getTrueName());
		String d = BB2Util.getDateTimeLocalString(new java.util.Date());
		// Every part that received manufacturer rows gets the current true name and date in ps.
		sql = "update ps,temp_mpn t1 set LUSER = :LUSER,LDATE = '" + d + "' where ps.pn = t1.pn and ps.pa = t1.pa";
		this.updateBySql(sql, luserMap);
		sql = "delete from temp_mpn";
		this.updateBySql(sql);
	}

	// ----------------------employee------------------
	public void importTempEmployee(ArrayList<EmployeeCardVO> employees) throws DBAccessException
	{
		// Stages employees with their dates formatted as local date strings. An empty terminated
		// or birth date is stored as 0000-00-00.
		if (employees == null || employees.isEmpty())
		{
			return;
		}
		String sql = "insert into temp_employee (id,user_name, name_last, name_middle, name_first, work_address, department, "
				+ "manager, position, start_date, terminated_date, phone, extension, mobile, fax, home_phone, id_card, e_mail, job_id," + " birth_date, gender, status) values";
		Iterator<EmployeeCardVO> it = employees.iterator();
		ArrayList<Object[]> rows = new ArrayList<Object[]>();
		while (it.hasNext())
		{
			EmployeeCardVO employee = it.next();
			String id = employee.getId();
			String user_name = employee.getUserName();
			String name_last = employee.getLastName();
			String name_middle = employee.getMiddleName();
			String name_first = employee.getFirstName();
			String work_address = employee.getWorkAddress();
			String department = employee.getDepartment();
			String manager = employee.getManager();
			String position = employee.getPosition();
			String start_date = BB2Util.getDateLocalString(employee.getStartDate());
			String terminated_date = BB2Util.getDateLocalString(employee.getTerminatedDate()).equalsIgnoreCase("") ? "0000-00-00" : BB2Util.getDateLocalString(employee.getTerminatedDate());
			String phone = employee.getPhone();
			String extension = employee.getExtension();
			String mobile = employee.getMobile();
			String fax = employee.getFax();
			String home_phone = employee.getHomePhone();
			String email = employee.getEmail();
			String job_id = employee.getJobId();
			String idCard = employee.getIdCard();
			String birth_date = BB2Util.getDateLocalString(employee.getBirthDate()).equalsIgnoreCase("") ? "0000-00-00" : BB2Util.getDateLocalString(employee.getBirthDate());
			// true is stored as "0" and false as "1". findTempEmployee reverses this by treating 0
			// as true.
			String gender = employee.isGender() ? "0" : "1";
			// A blank status is stored as FULL TIME. getStatus must not return null.
			String status = employee.getStatus().trim().equals("")?"FULL TIME":employee.getStatus().trim();
			rows.add(new Object[] { id, user_name, name_last, name_middle, name_first, work_address, department, manager,
					position, start_date, terminated_date, phone, extension, mobile, fax, home_phone, idCard, email, job_id,
					birth_date, gender, status });
		}
		insertRows(sql, rows);
	}

	/**
	 * Maps temp_employee arrays by position, through the gender byte at index 21. The status
	 * column is not read back.
	 */
	private Collection<ImportDataVO> findTempEmployee(List list)
	{
		ArrayList<ImportDataVO> employees = new ArrayList<ImportDataVO>();
		Iterator<Object[]> it = list.iterator();
		while (it.hasNext())
		{
			ImportDataVO vo = new ImportDataVO();
			Object[] objs = it.next();
			vo.setIi(((Integer) objs[0]).intValue());
			EmployeeCardVO employee = new EmployeeCardVO();
			vo.setData(employee);
			String id = (String) objs[1];
			String user_name = (String) objs[2];
			String name_last = (String) objs[3];
			String name_middle = (String) objs[4];
			String name_first = (String) objs[5];
			String work_address = (String) objs[6];
			String department = (String) objs[7];
			String manager = (String) objs[8];
			String position = (String) objs[9];
			java.sql.Date start_date = (java.sql.Date) objs[10];
			java.sql.Date terminated_date = (java.sql.Date) objs[11];
			String phone = (String) objs[12];
			String extension = (String) objs[13];
			String mobile = (String) objs[14];
			String fax = (String) objs[15];
			String home_phone = (String) objs[16];
			String id_card = (String) objs[17];
			String email = (String) objs[18];
			String job_id = (String) objs[19];
			java.sql.Date birth_date = (java.sql.Date) objs[20];
			byte gender = ((Byte) objs[21]).byteValue();
			employee.setId(id);
			employee.setUserName(user_name);
			employee.setLastName(name_last);
			employee.setMiddleName(name_middle);
			employee.setFirstName(name_first);
			employee.setWorkAddress(work_address);
			employee.setDepartment(department);
			employee.setManager(manager);
			employee.setPosition(position);
			employee.setStartDate(start_date);
			employee.setTerminatedDate(terminated_date);
			employee.setPhone(phone);
			employee.setExtension(extension);
			employee.setMobile(mobile);
			employee.setFax(fax);
			employee.setHomePhone(home_phone);
			employee.setIdCard(id_card);
			employee.setEmail(email);
			employee.setJobId(job_id);
			employee.setBirthDate(birth_date);
			// A stored gender of 0 gives true, the reverse of the encoding used when staging.
			employee.setGender(gender == 0);
			employees.add(vo);
		}
		return employees;
	}

	/**
	 * Duplicates share id and differ in ii. Each copy is returned once per twin.
	 */
	public Collection<ImportDataVO> findDuplicateTempEmployee(int firstIndex, int maxLength) throws DBAccessException
	{
		String sql = "select t2.* from temp_employee t1, temp_employee t2 where t1.id =t2.id and t1.ii != t2.ii";
		List list = this.queryWithSqlWithOrderBy(sql, null, null, firstIndex, maxLength);
		return findTempEmployee(list);
	}

	public int getDuplicateTempEmployeeCount() throws DBAccessException
	{
		String sql = "select count(*) from temp_employee t1, temp_employee t2 where t1.id =t2.id and t1.ii != t2.ii";
		return this.getSqlCount(sql);
	}

	/**
	 * Lists staged employees whose id already exists in emp_id.
	 */
	public Collection<ImportDataVO> findExistEmployee() throws DBAccessException
	{
		String sql = "select t2.* from temp_employee t2, emp_id t1 where t1.id= t2.id";
		List list = this.queryWithSqlWithOrderBy(sql, null);
		return findTempEmployee(list);
	}

	public Collection<ImportDataVO> findTempEmployee(int firstIndex, int maxLength) throws DBAccessException
	{
		String sql = "select * from temp_employee";
		List list = this.queryWithSqlWithOrderBy(sql, null, null, firstIndex, maxLength);
		return findTempEmployee(list);
	}

	public int getTempEmployeeCount() throws DBAccessException
	{
		String sql = "select count(*) from temp_employee";
		return this.getSqlCount(sql);
	}

	public void deleteTempEmployee(int ii) throws DBAccessException
	{
		if (ii == -1)
		{
			String sql = "delete from temp_employee ";
			this.updateBySql(sql);
		}
		else
		{
			String sql = "delete from temp_employee where ii= :II";
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("II", ii);
			this.updateBySql(sql, map);
		}
	}

	/**
	 * The dates and the status are not part of this update, so they keep their staged values. A
	 * null work address or department is written as an empty string.
	 */
	public void updateTempEmployee(ImportDataVO vo) throws DBAccessException
	{
		int ii = vo.getIi();
		EmployeeCardVO employee = (EmployeeCardVO) vo.getData();
		String sql = "update temp_employee set id = :ID, user_name= :USERNAME,name_last= :NAME_LAST, name_middle= :NAME_MIDDLE, "
				+ "name_first= :NAME_FIRST, work_address= :WORK_ADDRESS, department= :DEPARTMENT, manager= :MANAGER, position= :POSITION, "
				+ " phone= :PHONE, extension= :EXTENSION, mobile= :MOBILE, fax= :FAX, home_phone= :HOME_PHONE, "
				+ "id_card= :ID_CARD, e_mail= :EMAIL, job_id= :JOB_ID, gender= :GENDER where ii= :II";
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("II", ii);
		map.put("ID", employee.getId());
		map.put("USERNAME", employee.getUserName());
		map.put("NAME_LAST", employee.getLastName());
		map.put("NAME_MIDDLE", employee.getMiddleName());
		map.put("NAME_FIRST", employee.getFirstName());
		map.put("WORK_ADDRESS", employee.getWorkAddress() == null ? "" : employee.getWorkAddress());
		map.put("DEPARTMENT", employee.getDepartment() == null ? "" : employee.getDepartment());
		map.put("MANAGER", employee.getManager());
		map.put("POSITION", employee.getPosition());
		map.put("PHONE", employee.getPhone());
		map.put("EXTENSION", employee.getExtension());
		map.put("MOBILE", employee.getMobile());
		map.put("FAX", employee.getFax());
		map.put("HOME_PHONE", employee.getHomePhone());
		map.put("ID_CARD", employee.getIdCard());
		map.put("EMAIL", employee.getEmail());
		map.put("JOB_ID", employee.getJobId());
		map.put("GENDER", employee.isGender() ? 0 : 1);
		this.updateBySql(sql, map);
	}

	/**
	 * INSERT IGNORE keeps existing emp_id rows. LUSER is the field username, set from the
	 * account's user name in the constructor, and LCHNG starts at 1.
	 */
	public void importEmployee() throws DBAccessException
	{
		String sql = "insert ignore into emp_id (id, LUSER,LCHNG,user_name, name_last, name_middle, name_first, work_address, "
				+ "department, manager, position, start_date, terminated_date, phone, extension, "
				+ "mobile, fax, home_phone, id_card, e_mail, job_id, birth_date, gender, status)";
		sql += "select id, '" + this.username + "' as LUSER, '1' as LCHNG, user_name, name_last, name_middle, "
				+ "name_first, work_address, department, manager, position, start_date, "
				+ "terminated_date, phone, extension, mobile, fax, home_phone, id_card, e_mail, "
				+ "job_id, birth_date, gender, status from temp_employee";
		this.updateBySql(sql);
		sql = "delete from temp_employee";
		this.updateBySql(sql);
	}

	// --------------------------contract price-----------------
	public void importContractPrice(ArrayList<ImportContractPriceData> datas) throws DBAccessException
	{
		// Writes contract items and customers straight into the live tables, without staging. Each
		// entry's contractPrice text holds the number and the name separated by a comma.
		if (datas == null || datas.isEmpty())
		{
			return;
		}
		Iterator<ImportContractPriceData> it = datas.iterator();
		while (it.hasNext())
		{
			ImportContractPriceData data = it.next();
			String contractPrice = data.getContractPrice();
			// At least one comma is required, or texts[1] is out of bounds. For "C100,Spring" the
			// number is C100 and the name is Spring. For "C1,A,B" the name is A.
			String[] texts = contractPrice.split(",");
			String contractNumber = texts[0];
			String contractName = texts[1];
			this.importContractPriceItems(contractNumber, contractName, data.getItems());
			this.importContractPriceCustomers(contractNumber, contractName, data.getCustomers());
		}
	}

	/**
	 * Inserts all items of one contract in one statement. IGNORE keeps existing rows with the same
	 * key.
	 */
	private void importContractPriceItems(String contractNumber, String contractName, HashSet<ContractPriceItemVO> items) throws DBAccessException
	{
		if (items == null || items.isEmpty())
		{
			return;
		}
		String sql = "insert ignore into pt_contract(contract_number,contract_name,pn,pa,pn_from,list_price,discount,mfg_pn,comments) values ";
		Iterator<ContractPriceItemVO> it = items.iterator();
		ArrayList<Object[]> rows = new ArrayList<Object[]>();
		while (it.hasNext())
		{
			ContractPriceItemVO item = it.next();
			String pn = item.getPk().getPartNumber();
			String pa = item.getPk().getPartType();
			// Every item imported here is stored with pn_from INVENTORY, the same value
			// findContractPriceItemByPartNumberList puts in its keys.
			String pn_from = "INVENTORY";
			BigDecimal list_price = item.getListPrice();
			BigDecimal discount = item.getDiscount();
			String mfg_pn = item.getMfgPartNumber();
			String comments = item.getComments();
			rows.add(new Object[] { contractNumber, contractName, pn, pa, pn_from, list_price, discount, mfg_pn, comments });
		}
		insertRows(sql, rows);
	}

	/**
	 * Links each customer id to the contract in one statement. IGNORE skips links that already
	 * exist.
	 */
	private void importContractPriceCustomers(String contractNumber, String contractName, HashSet<ContractPriceCustomerVO> customers) throws DBAccessException
	{
		if (customers == null || customers.isEmpty())
		{
			return;
		}
		String sql = "insert ignore into pt_contract_id(contract_number,contract_name,id)values";
		Iterator<ContractPriceCustomerVO> it = customers.iterator();
		ArrayList<Object[]> rows = new ArrayList<Object[]>();
		while (it.hasNext())
		{
			ContractPriceCustomerVO item = it.next();
			String id = item.getPk().getId();
			rows.add(new Object[] { contractNumber, contractName, id });
		}
		insertRows(sql, rows);
	}

	/**
	 * Looks up the requested parts with HQL and builds one ContractPriceItemVO per part, with its
	 * description and manufacturer part numbers. Returns null for empty input or a null query
	 * result.
	 */
	public HashMap<PartPK, ContractPriceItemVO> findContractPriceItemByPartNumberList(String contractNumber, Collection<PartPK> pks) throws DBAccessException
	{
		if (pks == null || pks.isEmpty())
		{
			return null;
		}
		String hql = "select ps.pk.partNumber,  ps.pk.partType,  ps.description,  pm.manufacturerPartNumber "
				+ " from Part as ps left join ps.manufacturers pm  where 1 = 1 ";
		HashMap map = new HashMap();
		// The counter numbers the parameters so that each pn and pa pair has its own pair of
		// names.
		int i = 1;
		Iterator it = pks.iterator();
		while (it.hasNext())
		{
			PartPK pk = (PartPK) it.next();
			String pn = pk.getPartNumber();
			String pa = pk.getPartType();
			// The first pair opens the group and later pairs join with or. Two keys give and ((pn
			// = :PN1 and pa = :PA1) or (pn = :PN2 and pa = :PA2)).
			if (i == 1)
			{
				hql += " and ((ps.pk.partNumber = :PN" + i + " ";
			}
			else
			{
				hql += " or (ps.pk.partNumber = :PN" + i + " ";
			}
			hql += " and ps.pk.partType = :PA" + i + ") ";
			map.put("PN" + i, pn);
			map.put("PA" + i, pa);
			i++;
		}
		hql += ")";
		List list = this.query(hql, map, 0, Integer.MAX_VALUE);
		if (list == null)
		{
			return null;
		}

		HashMap<PartPK, ContractPriceItemVO> result = new HashMap<PartPK, ContractPriceItemVO>();
		// The left join returns one row per manufacturer, so rows of the same part meet in this
		// map and are merged.
		HashMap<ContractPriceItemPK, ContractPriceItemVO> contractmap = new HashMap<ContractPriceItemPK, ContractPriceItemVO>();
		it = list.iterator();
		while (it.hasNext())
		{
			Object[] objs = (Object[]) it.next();
			String partNumber = (String) objs[0];
			String partType = (String) objs[1];
			String description = (String) objs[2];
			String mpn = (String) objs[3];
			ContractPriceItemVO infoVO = null;
			ContractPriceItemPK pk = new ContractPriceItemPK();
			pk.setContractNumber(contractNumber);
			pk.setPartNumber(partNumber);
			pk.setPartType(partType);
			pk.setPartFrom("INVENTORY");

			infoVO = contractmap.get(pk);
			if (infoVO == null)
			{
				infoVO = new ContractPriceItemVO();
				contractmap.put(pk, infoVO);
				infoVO.setPk(pk);
				infoVO.setDescription(description);
				infoVO.setMfgPartNumber(mpn);
			}
			else
			{
				// A part with manufacturers M1 and M2 ends with the value "M1,M2". A part with
				// none gets a single row and a null number.
				infoVO.setMfgPartNumber(infoVO.getMfgPartNumber() + "," + mpn);
			}
			PartPK partPk = new PartPK(partNumber, partType);
			// Every row of one part puts the same merged VO under the same PartPK.
			result.put(partPk, infoVO);
		}
		return result;
	}

	/**
	 * Same pattern for customers: an or-group of numbered id parameters, then one
	 * ContractPriceCustomerVO per id, holding name, city, state, country and comments. Returns
	 * null for empty input.
	 */
	public HashMap<String, ContractPriceCustomerVO> findContractPriceCustomerByCustomList(String contractNumber, Collection<String> ids) throws DBAccessException
	{
		if (ids == null || ids.isEmpty())
		{
			return null;
		}
		// Starting with where 1 = 1 lets the id group be appended with and.
		String hql = "select ab.id,  ab.name,  ab.city, ab.state,ab.country, ab.comments " + " from CustomerVendorAddress ab where 1 = 1";
		Iterator it = ids.iterator();
		int i = 1;
		HashMap<String, Object> map = new HashMap<String, Object>();
		while (it.hasNext())
		{
			String id = (String) it.next();
			if (i == 1)
			{
				hql += " and ( (ab.id = :ID" + i + ") ";
			}
			else
			{
				hql += "or (ab.id = :ID" + i + ") ";
			}
			map.put("ID" + i, id);
			i++;
		}
		hql += ")";
		List list = this.query(hql, map, 0, Integer.MAX_VALUE);
		if (list == null)
		{
			return null;
		}
		HashMap<String, ContractPriceCustomerVO> result = new HashMap<String, ContractPriceCustomerVO>();
		HashMap<ContractPriceCustomerPK, ContractPriceCustomerVO> contractmap = new HashMap<ContractPriceCustomerPK, ContractPriceCustomerVO>();
		it = list.iterator();
		while (it.hasNext())
		{
			Object[] objs = (Object[]) it.next();
			String id = (String) objs[0];
			String name = (String) objs[1];
			String city = (String) objs[2];
			String state = (String) objs[3];
			String country = (String) objs[4];
			String comments = (String) objs[5];
			ContractPriceCustomerVO infoVO = null;
			ContractPriceCustomerPK pk = new ContractPriceCustomerPK();
			pk.setContractNumber(contractNumber);
			pk.setId(id);

			// The contract number and id form the key, so repeated rows for one id reuse the VO
			// built first.
			infoVO = contractmap.get(pk);
			if (infoVO == null)
			{
				infoVO = new ContractPriceCustomerVO();
				contractmap.put(pk, infoVO);
				infoVO.setPk(pk);
				CustomerVendorAddressInfoVO cvInfoVO = new CustomerVendorAddressInfoVO();
				cvInfoVO.setId(id);
				cvInfoVO.setName(name);
				cvInfoVO.setCity(city);
				cvInfoVO.setState(state);
				cvInfoVO.setCountry(country);
				cvInfoVO.setComments(comments);
				infoVO.setCustomerInfo(cvInfoVO);
			}
			result.put(id, infoVO);
		}
		return result;
	}

	/**
	 * Writes the minimum, maximum, list price, standard cost and lead time of each part directly
	 * to pt, through a scratch table that is created and dropped within this call.
	 */
	public void importPartMinMaxQty(ArrayList<PartVO> parts) throws DBAccessException
	{
		if (parts == null || parts.isEmpty())
		{
			return;
		}
		String username = this.getBB2Account().getTrueName();
		String d = BB2Util.getDateTimeLocalString(new java.util.Date());
		// Dropping first clears any leftover table from an earlier call before it is created
		// again.
		String sql = "DROP TABLE IF EXISTS temp_part_inventory_1;";
		this.updateBySql(sql);
		// The primary key on pn and pa makes the IGNORE insert below keep only the first entry for
		// a repeated part.
		sql = " create table temp_part_inventory_1 (" + "`pn` varchar(50) NOT NULL DEFAULT '', "
				+ "`pa` varchar(50) NOT NULL DEFAULT 'P/A', "
				+ "`min_qty` Decimal(20,8) unsigned NOT NULL DEFAULT '0', "
				+ "`max_qty` Decimal(20,8) unsigned NOT NULL DEFAULT '0',"
				+ "`list_price` decimal(26,10) NOT NULL default '0.0000000000',"
				+ "`std_cost` decimal(26,10) NOT NULL default '0.0000000000',"
				+ "`lead_time` decimal(20,4) NOT NULL default '0.0000', " + " PRIMARY KEY (`pn`,`pa`)"
				+ ") ENGINE=MyISAM DEFAULT CHARSET=utf8;";
		this.updateBySql(sql);
		// Every PartVO must carry inventory data, because all five values are read from
		// getPartInventory.
		sql = "insert ignore into temp_part_inventory_1 (pn,pa,min_qty,max_qty,list_price,std_cost,lead_time) values";
		Iterator<PartVO> it = parts.iterator();
		ArrayList<Object[]> rows = new ArrayList<Object[]>();
		while (it.hasNext())
		{
			PartVO vo = it.next();
			String pn = vo.getPk().getPartNumber();
			String pa = vo.getPk().getPartType();
			BigDecimal minQty = vo.getPartInventory().getMinQty();
			BigDecimal maxQty = vo.getPartInventory().getMaxQty();
			BigDecimal listPrice = vo.getPartInventory().getListPrice();
			BigDecimal stdCost = vo.getPartInventory().getStandardCost();
			BigDecimal leadTime = vo.getPartInventory().getLeadTime();
			rows.add(new Object[] { pn, pa, minQty, maxQty, listPrice, stdCost, leadTime });
		}
		insertRows(sql, rows);
		// Parts without a pt row get one with the given values. IGNORE skips the ones that exist.
		sql = "insert ignore into pt(pn,pa,min_qty,max_qty,list_price,std_cost,lead_time)" + " select pn,pa,min_qty,max_qty,list_price,std_cost,lead_time from temp_part_inventory_1";
		this.updateBySql(sql);
		// Existing pt rows are then overwritten, so every listed part ends with the given values.
		sql = "update pt,temp_part_inventory_1 t1 set pt.min_qty = t1.min_qty,pt.max_qty = t1.max_qty,pt.list_price = t1.list_price,pt.std_cost = t1.std_cost,pt.lead_time = t1.lead_time where pt.pn = t1.pn and pt.pa = t1.pa";
		this.updateBySql(sql);
		// Stamps each affected part in ps with the true name and the current date.
		sql = "update ps,temp_part_inventory_1 t1 set LUSER = :LUSER,LDATE = '" + d + "' where ps.pn = t1.pn and ps.pa = t1.pa";
		HashMap<String, Object> luserMap = new HashMap<String, Object>();
		luserMap.put("LUSER", username);
		this.updateBySql(sql, luserMap);
		sql = "DROP TABLE IF EXISTS temp_part_inventory_1";
		this.updateBySql(sql);
	}
	
	//---------------------tool---------------------------
	public Collection<ImportDataVO> findTempTool(int firstIndex, int maxLength) throws DBAccessException
	{
		// Pages through staged tools. Mapping is done by findTempTool(List).
		String sql = "select temp_tool.* from temp_tool";
		List list = this.queryWithSqlWithOrderBy(sql, null, null, firstIndex, maxLength);
		return findTempTool(list);
	}

	public int getTempToolCount() throws DBAccessException
	{
		String sql = "select count(*) from temp_tool";
		return this.getSqlCount(sql);
	}

	/**
	 * Copies staged tools into tm, tp and tpd, then empties temp_tool. It follows the same order
	 * as importPart: optional refresh of existing rows, IGNORE inserts, a limit update,
	 * descriptions, and optional upper-casing.
	 */
	public void importTool(boolean update) throws DBAccessException
	{
		CompanyVO co = new CompanySettingsDao(this.getBB2Account()).getCompanySettings();
		boolean createtp = co.isSetupInventoryForNewPart();
		String username = this.getBB2Account().getTrueName();
		String d = BB2Util.getDateTimeLocalString(new java.util.Date());
		String language = co.getSystemLanguage();
		String sql = "";
		if (update)
		{
			// The refresh joins tm and tp on pn = id only, with no type check, and also copies the
			// staged type into tm.pa.
			sql = "update tm as tm,tp as tp,temp_tool tt set tm.pa = tt.type,tm.rv = tt.revision,tm.unit = tt.unit,tm.mn = tt.model,"
					+ "tm.make_buy = tt.make_buy, tm.wtu = tt.wtu,tm.wt = tt.wt ,tm.ed = tt.description,"
					+ "tp.min_qty = tt.min_qty,tp.max_qty = tt.max_qty,tp.list_price = tt.list_price,"
					+ "tp.std_cost = tt.std,tp.lead_time = tt.lead_time, tm.shipping_length = tt.shipping_length,tm.shipping_width = tt.shipping_width,"
					+ "tm.shipping_depth = tt.shipping_depth, tm.volume = tt.volume,tm.volume_unit = tt.volume_unit where tm.pn = tt.id and tp.pn = tt.id";
			this.updateBySql(sql);
		}
		// IGNORE keeps existing tm rows. New rows get the true name as LUSER and the import time
		// as rvd, LDATE and created.
		sql = "insert ignore into tm (pn,pa,rv,unit,mn,make_buy,wt,wtu,ed,shipping_length,shipping_width,shipping_depth,"
				+ "volume,volume_unit,LUSER,rvd,LDATE,created)"
				+ "select tt.id,tt.type,tt.revision as rv,tt.unit,tt.model as mn,tt.make_buy,tt.wt,tt.wtu as wtu,tt.description as ed,"
				+ "tt.shipping_length,tt.shipping_width,tt.shipping_depth,tt.volume,tt.volume_unit, "
				+ ":LUSER as LUSER,'" + d + "' as rvd,'" + d + "' as LDATE,'" + d + "' as created from temp_tool tt";
		HashMap<String, Object> luserMap = new HashMap<String, Object>();
		luserMap.put("LUSER", username);
		this.updateBySql(sql, luserMap);
		// Creates tp rows carrying all five staged inventory values for tools that have none.
		sql = "insert ignore into tp (pn,pa,min_qty,max_qty,list_price,std_cost,lead_time)"
				+ "select tt.id,tt.type,tt.min_qty,tt.max_qty,tt.list_price,tt.std,tt.lead_time from temp_tool tt";
		this.updateBySql(sql);
		if (createtp)
		{
			sql = "insert ignore into tp (pn,pa,min_qty,max_qty) " + "select id,type,min_qty,max_qty from temp_tool";
			this.updateBySql(sql);
		}
		if (update)
		{
			// As for parts, a negative staged max_qty leaves the stored limits unchanged.
			sql = "update tp,temp_tool tt set tp.min_qty = tt.min_qty,tp.max_qty = tt.max_qty where "
					+ "tp.pn = tt.id and tp.pa = tt.type and tt.max_qty >= 0";
			this.updateBySql(sql);
			sql = "update tpd,temp_tool tt set tpd.pd = tt.description where tpd.pn = tt.id and tpd.pa = tt.type and "
					+ "tpd.d = '" + language + "'";
			this.updateBySql(sql);
		}
		// Adds a description row in the system language for staged tools that lack one, with
		// status OK.
		sql = "insert ignore into tpd (pn,pa,d,status,pd) " + "select id,type,'" + language + "' as d, 'OK' as status, description as pd from temp_tool";
		this.updateBySql(sql);
		// Like importPart, any non-empty setting uppercases ed and pd in every row of tm and tpd.
		if (co.getUpcaseDescription() != null && !co.getUpcaseDescription().isEmpty())
		{
			sql = "update tm set ed = upper(ed)";
			this.updateBySql(sql);
			sql = "update tpd set pd = upper(pd)";
			this.updateBySql(sql);
		}
		sql = "delete from temp_tool";
		this.updateBySql(sql);
	}

	/**
	 * An ii of -1 clears temp_tool. Any other value removes one row.
	 */
	public void deleteTempTool(int ii) throws DBAccessException
	{
		if (ii == -1)
		{
			String sql = "delete from temp_tool";
			this.updateBySql(sql);
		}
		else
		{
			String sql = "delete from temp_tool where ii= :II";
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("II", ii);
			this.updateBySql(sql, map);
		}
	}

	public void updateTempTool(ImportDataVO info) throws DBAccessException
	{
		ToolVO vo = (ToolVO) info.getData();
		if (vo.getOwner() == null || vo.getOwner().isEmpty())
			vo.setOwner(this.getBB2Account().getUserName());
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The row is found by its ii, and ii is also set to that same value, so it stays
		// unchanged.
		String sql = "update temp_tool set ii= :II, id= :ID, type= :TYPE,revision= :REVISION, unit= :UNIT ,model= :MODEL ,"
				+ "make_buy= :MAKE_BUY,wtu= :WTU,wt = :WT,description= :DESCRIPTION,min_qty= :MIN_QTY,max_qty= :MAX_QTY,"
				+ "list_price= :LP,std= :STD,lead_time= :LT,shipping_length = :SL,shipping_width = :SW,shipping_depth = :SD,volume = :VM,volume_unit = :VMU  where ii=:II";
		map.put("II", info.getIi());
		map.put("ID", vo.getPk().getPartNumber());
		map.put("TYPE", vo.getPk().getPartType());
		map.put("REVISION", vo.getRevision());
		map.put("UNIT", vo.getPartUnit());
		map.put("MODEL", vo.getModelNumber());
		map.put("MAKE_BUY", vo.getMakeBuy());
		map.put("WTU", vo.getShippingWeightUnit());
		map.put("DESCRIPTION", vo.getDescription());
		map.put("MIN_QTY", vo.getPartInventory().getMinQty());
		map.put("MAX_QTY", vo.getPartInventory().getMaxQty());
		map.put("LP", vo.getPartInventory().getListPrice());
		map.put("STD", vo.getPartInventory().getStandardCost());
		map.put("LT", vo.getPartInventory().getLeadTime());
		map.put("WT", vo.getShippingWeight());
		map.put("SL", vo.getShippingLength());
		map.put("SW", vo.getShippingWidth());
		map.put("SD", vo.getShippingDepth());
		// The volume is recomputed from the three dimensions, which must all be non-null.
		map.put("VM", vo.getShippingLength().multiply(vo.getShippingWidth()).multiply(vo.getShippingDepth()));
		map.put("VMU", vo.getVolumeUnit());
		this.updateBySql(sql, map);
	}

	/**
	 * Tool duplicates share id and differ in ii. The type is not compared.
	 */
	public Collection<ImportDataVO> findDuplicateTempTool(int firstIndex, int maxLength) throws DBAccessException
	{
		String sql = "select t2.* from temp_tool t1, temp_tool t2 where t1.id=t2.id and t1.ii != t2.ii";
		List list = this.queryWithSqlWithOrderBy(sql, null, null, firstIndex, maxLength);
		return findTempTool(list);
	}

	public int getDuplicateTempToolCount() throws DBAccessException
	{
		String sql = "select count(*) from temp_tool t1, temp_tool t2 where t1.id = t2.id and t1.ii != t2.ii ";
		return this.getSqlCount(sql);

	}

	/**
	 * Lists staged tools whose id already matches a tm pn.
	 */
	public Collection<ImportDataVO> findExistTool() throws DBAccessException
	{
		String sql = " select t2.* from temp_tool t2, tm t1 where t1.pn=t2.id ";
		List list = this.queryWithSqlWithOrderBy(sql, null);
		return findTempTool(list);
	}
	
	/**
	 * Maps temp_tool arrays by position: ii, id, type, revision, unit, model, make_buy, wt, wtu,
	 * description, the five inventory values, the three dimensions, and volume_unit at index 19.
	 */
	private Collection<ImportDataVO> findTempTool(List list)
	{
		ArrayList<ImportDataVO> tools = new ArrayList<ImportDataVO>();
		Iterator<Object[]> it = list.iterator();
		while (it.hasNext())
		{
			Object[] objs = it.next();
			ImportDataVO vo = new ImportDataVO();
			int ii = ((Integer) objs[0]).intValue();
			String id = (String) objs[1];
			String type = (String) objs[2];
			String revision = (String) objs[3];
			String unit = (String) objs[4];
			String model = (String) objs[5];
			String makeBuy = (String) objs[6];
			// The weight goes through toString, so a null wt would throw here.
			float wt = Float.valueOf(objs[7].toString());
			String wtu = (String) objs[8];
			String description = (String) objs[9];
			BigDecimal minQty = (BigDecimal) objs[10];
			BigDecimal maxQty = (BigDecimal) objs[11];
			BigDecimal lp = (BigDecimal) objs[12];
			BigDecimal std = (BigDecimal) objs[13];
			BigDecimal lt = (BigDecimal) objs[14];
			BigDecimal sl = (BigDecimal) objs[15];
			BigDecimal sw = (BigDecimal) objs[16];
			BigDecimal sd = (BigDecimal) objs[17];
			String volumnUnit = (String) objs[19];

			ToolVO tool = new ToolVO();
			PartPK pk = new PartPK();
			ToolInventoryVO pi = new ToolInventoryVO();
			pk.setPartNumber(id);
			pk.setPartType(type);
			pi.setMinQty(minQty);
			pi.setMaxQty(maxQty);
			pi.setListPrice(lp);
			pi.setStandardCost(std);
			pi.setLeadTime(lt);
			tool.setPartInventory(pi);
			tool.setPk(pk);
			tool.setRevision(revision);
			tool.setPartUnit(unit);
			tool.setModelNumber(model);
			tool.setMakeBuy(makeBuy);
			tool.setShippingWeightUnit(wtu);
			tool.setShippingWeight(wt);
			tool.setDescription(description);
			tool.setShippingDepth(sd);
			tool.setShippingLength(sl);
			tool.setShippingWidth(sw);
			tool.setVolumeUnit(volumnUnit);
			
			vo.setIi(ii);
			vo.setData(tool);
			tools.add(vo);
		}
		return tools;
	}
	
	public void importTempToolInventory(ArrayList<ToolOnhandWithAverageCostResult> datas) throws DBAccessException
	{
		// Stages tool stock by tool number, type and location. The cost taken is the on-hand VO's
		// average cost.
		if (datas == null || datas.isEmpty())
		{
			return;
		}
		Iterator<ToolOnhandWithAverageCostResult> it = datas.iterator();
		ArrayList<Object[]> rows = new ArrayList<Object[]>();
		String sql = "insert into temp_tool_inventory(id,type,location,qty,cost) values";
		while (it.hasNext())
		{
			ToolOnhandWithAverageCostResult info = it.next();
			ToolOnhandVO onHand = info.getToolOnhandVo();
			PartOnhandPK onHandPK = onHand.getPk();
			String id = onHandPK.getPartNumber();
			String type = onHandPK.getPartType();
			String location= onHandPK.getLocation();
			BigDecimal qty = onHand.getOnHandQuantity();
			BigDecimal avg_cost = onHand.getAverageCost();
			rows.add(new Object[] { id, type, location, qty, avg_cost });
		}
		insertRows(sql, rows);
	}

	/**
	 * Pages through staged tool stock. Mapping is done by findTempToolInventory(List).
	 */
	public Collection<ImportDataVO> findTempToolInventory(int firstIndex, int maxLength) throws DBAccessException
	{
		String sql = "select temp_tool_inventory.* from temp_tool_inventory";
		List list = this.queryWithSqlWithOrderBy(sql, null, null, firstIndex, maxLength);
		return findTempToolInventory(list);
	}

	public int getTempToolInventoryCount() throws DBAccessException
	{
		String sql = "select count(*) from temp_tool_inventory";
		return this.getSqlCount(sql);
	}

	/**
	 * Merges staged tool stock into tp_onhand and tp with the same two cost models as
	 * importInventory, reading the qty, location and cost columns of temp_tool_inventory.
	 */
	public void importToolInventory(boolean update) throws DBAccessException
	{
		CompanySettingsDao dao = new CompanySettingsDao(this.getBB2Account());
		CompanyVO co = dao.getCompanySettings();
		boolean seperateWarehouse = co.isSeparateCostBetweenWarehouse();
		int decimalPlaces = co.getDecimalLength();
		String sql = "";
		if (seperateWarehouse)
		{
			sql = "insert into tp_onhand (pn,pa,onhand,locate,avg_cost) select id, type,qty,location,cost from temp_tool_inventory where qty > 0";
			this.updateBySql(sql);
			// Weighted average per tool and per first character of locate. 10 at 2.00 plus 30 at
			// 4.00 gives 3.50 for every location in the group.
			sql = "update tp_onhand,(select pn,pa,sum(tp_onhand.onhand) as onhand, locate,round((sum(tp_onhand.onhand * tp_onhand.avg_cost)/sum(tp_onhand.onhand)),"+ decimalPlaces
					+ ") as avg_cost from tp_onhand group by pn,pa, substring(locate,1,1) having sum(tp_onhand.onhand) > 0 ) as temp_tp_onhand "
					+ "set tp_onhand.avg_cost = temp_tp_onhand.avg_cost where tp_onhand.pn = temp_tp_onhand.pn and tp_onhand.pa = temp_tp_onhand.pa and substring(tp_onhand.locate,1,1) = substring(temp_tp_onhand.locate,1,1)";
			this.updateBySql(sql);
			sql = "insert ignore into tp (pn,pa) select distinct pn,pa from tp_onhand";
			this.updateBySql(sql);

			sql = "update tp, (select pn,pa,sum(onhand) as total_onhand, sum(onhand*avg_cost) as avg_cost from tp_onhand group by pn,pa) temp_tp "
					+ "set tp.onhand=temp_tp.total_onhand, tp.avg_cost=temp_tp.avg_cost "
					+ "where tp.pn = temp_tp.pn and tp.pa = temp_tp.pa";
			this.updateBySql(sql);
			sql = "update tp set avg_cost = round(avg_cost/onhand," + decimalPlaces + ") where onhand > 0";
			this.updateBySql(sql);
		}
		else
		{
			// Existing locations first take tp's average, so the recomputed total values old stock
			// at the part-wide cost.
			sql = "update tp_onhand,tp set tp_onhand.avg_cost  = tp.avg_cost where tp_onhand.pn = tp.pn and tp_onhand.pa = tp.pa";
			this.updateBySql(sql);
			sql = "insert into tp_onhand (pn,pa,onhand,locate,avg_cost) select id, type,qty,location,cost from temp_tool_inventory where qty > 0";
			this.updateBySql(sql);
			sql = "insert ignore into tp (pn,pa) select distinct pn,pa from tp_onhand";
			this.updateBySql(sql);
			sql = "update tp, (select pn,pa,sum(onhand) as total_onhand, sum(onhand*avg_cost) as avg_cost from tp_onhand group by pn,pa) temp_tp "
					+ "set tp.onhand=temp_tp.total_onhand, tp.avg_cost=temp_tp.avg_cost "
					+ "where tp.pn = temp_tp.pn and tp.pa = temp_tp.pa";
			this.updateBySql(sql);
			sql = "update tp set avg_cost = round(avg_cost/onhand," + decimalPlaces + ") where onhand > 0";
			this.updateBySql(sql);
			// Copies the new tool-wide average to every location.
			sql = "update tp_onhand,tp set tp_onhand.avg_cost = tp.avg_cost where tp_onhand.pn = tp.pn and tp_onhand.pa = tp.pa";
			this.updateBySql(sql);
		}
		sql = "delete from temp_tool_inventory";
		this.updateBySql(sql);
	}

	public void deleteTempToolInventory(int ii) throws DBAccessException
	{
		if (ii == -1)
		{
			String sql = "delete from temp_tool_inventory";
			this.updateBySql(sql);
		}
		else
		{
			String sql = "delete from temp_tool_inventory where ii= :II";
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("II", ii);
			this.updateBySql(sql, map);
		}

	}

	/**
	 * The quantity comes from the on-hand VO and the cost from the result wrapper's average cost.
	 */
	public void updateTempToolInventory(ImportDataVO info) throws DBAccessException
	{
		ToolOnhandWithAverageCostResult vo = (ToolOnhandWithAverageCostResult) info.getData();
		ToolOnhandVO onHandVO = vo.getToolOnhandVo();
		PartOnhandPK pk = vo.getToolOnhandVo().getPk();
		HashMap<String, Object> map = new HashMap<String, Object>();
		String sql = "update temp_tool_inventory set ii= :II, id= :ID, type= :TYPE,location= :LOCATION, qty= :QTY ,"
				+ "cost= :COST  where ii=:II";
		map.put("II", info.getIi());
		map.put("ID", pk.getPartNumber());
		map.put("TYPE", pk.getPartType());
		map.put("LOCATION", pk.getLocation());
		map.put("QTY", onHandVO.getOnHandQuantity());
		map.put("COST", vo.getAverageCost());
		this.updateBySql(sql, map);
	}

	/**
	 * Duplicates share id, type and location and differ in ii.
	 */
	public Collection<ImportDataVO> findDuplicateTempToolInventory(int firstIndex, int maxLength) throws DBAccessException
	{
		String sql = "select t2.* from temp_tool_inventory t1, temp_tool_inventory t2 where t1.id=t2.id and t1.type=t2.type"
				+ " and t1.location=t2.location and t1.ii != t2.ii";
		List list = this.queryWithSqlWithOrderBy(sql, null, null, firstIndex, maxLength);
		return findTempToolInventory(list);
	}

	public int getDuplicateTempToolInventoryCount() throws DBAccessException
	{
		String sql = "select count(*) from temp_tool_inventory t1, temp_tool_inventory t2 "
				+ "where t1.id=t2.id and t1.type=t2.type and t1.location=t2.location and t1.ii != t2.ii";
		return this.getSqlCount(sql);
	}

	/**
	 * Lists staged rows that already have a tp_onhand row for the same tool and location.
	 */
	public Collection<ImportDataVO> findExistToolInventory() throws DBAccessException
	{
		String sql = "select t2.* from temp_tool_inventory t2, tp_onhand t1 where t1.pn=t2.id and t1.pa=t2.type and t1.locate=t2.location";
		List list = this.queryWithSqlWithOrderBy(sql, null);
		return findTempToolInventory(list);
	}
	
	/**
	 * Maps temp_tool_inventory arrays as ii, id, type, location, qty, cost into a
	 * ToolOnhandWithAverageCostResult, with the cost set on the wrapper.
	 */
	private Collection<ImportDataVO> findTempToolInventory(List list)
	{
		ArrayList<ImportDataVO> tools = new ArrayList<ImportDataVO>();
		Iterator<Object[]> it = list.iterator();
		while (it.hasNext())
		{
			Object[] objs = it.next();
			ImportDataVO vo = new ImportDataVO();
			int ii = ((Integer) objs[0]).intValue();
			String id = (String) objs[1];
			String type = (String) objs[2];
			String location = (String) objs[3];
			BigDecimal qty = (BigDecimal) objs[4];
			BigDecimal cost = (BigDecimal) objs[5];
			ToolOnhandWithAverageCostResult result = new ToolOnhandWithAverageCostResult();
			ToolOnhandVO onHandVO = new ToolOnhandVO();
			onHandVO.setOnHandQuantity(qty);
			PartOnhandPK pk = new PartOnhandPK();
			pk.setPartNumber(id);
			pk.setPartType(type);
			pk.setLocation(location);
			onHandVO.setPk(pk);
			result.setAverageCost(cost);
			result.setToolOnhandVo(onHandVO);
			vo.setIi(ii);
			vo.setData(result);
			tools.add(vo);
		}
		return tools;
	}
	
	public Collection<ImportDataVO> findNotToolInventory() throws DBAccessException
	{
		// Flags staged rows whose id and type match no tm row with inactive other than 1.
		String sql = "select t1.* from temp_tool_inventory t1 where (id,type) not in (select pn,pa from tm where inactive <> 1)";
		List list = this.queryWithSqlWithOrderBy(sql, null);
		return findTempToolInventory(list);
	}
	
	//-----------------part inventory------------------------
	public void importTempPartBasic(ArrayList<PartInventoryVO> datas) throws DBAccessException
	{
		// Stages the five inventory values per part in tpb, for importPartBasic to apply to pt.
		if (datas == null || datas.isEmpty())
		{
			return;
		}
		Iterator<PartInventoryVO> it = datas.iterator();
		ArrayList<Object[]> rows = new ArrayList<Object[]>();
		String sql = "insert into tpb (pn,pa,min_qty,max_qty,list_price,std_cost,lead_time) values ";
		while (it.hasNext())
		{
			PartInventoryVO info = it.next();
			String partNumber = info.getPk().getPartNumber();
			String partType = info.getPk().getPartType();
			BigDecimal minQty = info.getMinQty();
			BigDecimal maxQty = info.getMaxQty();
			BigDecimal listPrice = info.getListPrice();
			BigDecimal stdCost = info.getStandardCost();
			BigDecimal leadTime = info.getLeadTime();
			rows.add(new Object[] { partNumber, partType, minQty, maxQty, listPrice, stdCost, leadTime });
		}
		insertRows(sql, rows);
	}
	
	/**
	 * Maps tpb arrays as ii, pn, pa and the five values into PartInventoryVO wrappers.
	 */
	private Collection<ImportDataVO> findTempPartBasic(List list)
	{
		ArrayList<ImportDataVO> partBasices = new ArrayList<ImportDataVO>();
		Iterator<Object[]> it = list.iterator();
		while (it.hasNext())
		{
			Object[] objs = it.next();
			ImportDataVO vo = new ImportDataVO();
			int ii = ((Integer) objs[0]).intValue();
			String partNumber = (String) objs[1];
			String partType = (String) objs[2];
			BigDecimal minQty = (BigDecimal) objs[3];
			BigDecimal maxQty = (BigDecimal) objs[4];
			BigDecimal listPrice = (BigDecimal) objs[5];
			BigDecimal stdCost = (BigDecimal) objs[6];
			BigDecimal leadTime = (BigDecimal) objs[7];
			PartInventoryVO pvo = new PartInventoryVO();
			pvo.setPk(new PartPK(partNumber,partType));
			pvo.setMinQty(minQty);
			pvo.setMaxQty(maxQty);
			pvo.setListPrice(listPrice);
			pvo.setStandardCost(stdCost);
			pvo.setLeadTime(leadTime);
			vo.setIi(ii);
			vo.setData(pvo);
			partBasices.add(vo);
		}
		return partBasices;
	}
	public Collection<ImportDataVO> findTempPartBasic(int firstIndex, int maxLength) throws DBAccessException
	{
		String sql = "select tpb.* from tpb";
		List list = this.queryWithSqlWithOrderBy(sql, null, null, firstIndex, maxLength);
		return findTempPartBasic(list);
	}

	public int getTempPartBasicCount() throws DBAccessException
	{
		String sql = "select count(*) from tpb";
		return this.getSqlCount(sql);
	}

	public void importPartBasic() throws DBAccessException
	{
		// Each listed column is copied from tpb to the pt row with the same pn and pa. pt rows are
		// only updated here; none are created.
		String[] fields =  {"min_qty","max_qty","list_price","std_cost","lead_time"};
		String sql = "update pt,tpb  set ";
		for(String field:fields)
		{
			sql += "pt."+field + " = tpb."+field+",";
		}
		if(sql.endsWith(","))
		{
			sql = sql.substring(0,sql.length() - 1);
		}
		sql += "where pt.pn = tpb.pn and pt.pa = tpb.pa ";
		this.updateBySql(sql);
		sql = "delete from tpb ";
		this.updateBySql(sql);
	}

	/**
	 * An ii of -1 clears tpb. Any other value removes one row.
	 */
	public void deleteTempPartBasic(int ii) throws DBAccessException
	{
		if (ii == -1)
		{
			String sql = "delete from tpb";
			this.updateBySql(sql);
		}
		else
		{
			String sql = "delete from tpb where ii= :II";
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("II", ii);
			this.updateBySql(sql, map);
		}
	}

	public void updateTempTempPartBasic(ImportDataVO info) throws DBAccessException
	{
		PartInventoryVO vo = (PartInventoryVO) info.getData();
		HashMap<String, Object> map = new HashMap<String, Object>();
		String sql = "update tpb set pn = :PN,pa = :PA,min_qty = :MIN,max_qty = :MAX,list_price =:LISTPRICE,std_cost = :STD,lead_time = :LEAD where ii = :II";
		map.put("II", info.getIi());
		map.put("PN",vo.getPk().getPartNumber());
		map.put("PA",vo.getPk().getPartType());
		map.put("MIN", vo.getMinQty());
		map.put("MAX", vo.getMaxQty());
		map.put("LISTPRICE",vo.getListPrice());
		map.put("STD", vo.getStandardCost());
		map.put("LEAD", vo.getLeadTime());
		this.updateBySql(sql, map);
	}

	/**
	 * Duplicates share pn and pa and differ in ii. Each copy is returned once per twin.
	 */
	public Collection<ImportDataVO> findDuplicateTempPartBasic(int firstIndex, int maxLength) throws DBAccessException
	{
		String sql = "select t2.* from tpb t1, tpb t2 where t1.pn=t2.pn and t1.pa=t2.pa and t1.ii != t2.ii ";
		List list = this.queryWithSqlWithOrderBy(sql, null, null, firstIndex, maxLength);
		return findTempPartBasic(list);
	}

	public int getDuplicateTempPartBasicCount() throws DBAccessException
	{
		String sql = "select count(*) from tpb t1, tpb t2 where t1.pn=t2.pn and t1.pa=t2.pa and t1.ii != t2.ii ";
		return this.getSqlCount(sql);
	}
	
	//-------------------work order item time detail------------------------------
	public void importTempWorkOrderItemTimeDetail(ArrayList<WorkOrderItemTimeDetailVO> woics) throws DBAccessException
	{
		// Stages labour time records. A record without an employee id takes the account's employee
		// id and user name. If the employee lookup by id succeeds, that employee's user name is
		// used instead.
		if (woics == null || woics.isEmpty())
		{
			return;
		}
		Iterator<WorkOrderItemTimeDetailVO> it = woics.iterator();
		ArrayList<Object[]> rows = new ArrayList<Object[]>();
		String sql = "insert into temp_woic (wo,";
		sql += "\twi,";
		sql += " emp_id,";
		sql += " employee,";
		sql += " wc,";
		sql += " qty,";
		sql += " rej,";
		sql += " hrs,";
		sql += " time_on,";
		sql += " cost,";
		sql += " serial,";
		sql += " seq,";
		sql += " lot,";
		sql += " comments) values ";
		while (it.hasNext())
		{
			WorkOrderItemTimeDetailVO result = it.next();
			String wo = result.getWorkOrderNumber();
			String wi = result.getWorkOrderItemNumber();
			String empId = result.getEmployeeId();
			String employee = "";
			// BB2Util.isEmptyString decides when the account's own employee is used.
			if(BB2Util.isEmptyString(empId))
			{
				empId = this.getBB2Account().getEmployeeId();
				employee = this.getBB2Account().getUserName();
			}
			// A HumanResourceDao lookup runs for every record. A null result keeps the name chosen
			// above.
			EmployeeCardVO empVo = new HumanResourceDao(this.getBB2Account()).getEmployeeCardById(empId);
			if(empVo != null)
			{
				employee = empVo.getUserName();
			}
			String workCenter = result.getWorkCenter();
			BigDecimal qty = result.getQty();
			BigDecimal reject = result.getReject();
			BigDecimal hours = result.getHours();
			BigDecimal cost = result.getCost();
			String serial = result.getSerialNumber();
			String lot = result.getLot();
			String comments = result.getComments();
			String seq = result.getWorkInstructionSequence();
			// A missing time_on is staged as the current time.
			rows.add(new Object[] { wo, wi, empId, employee, workCenter, qty, reject, hours,
					BB2Util.getDateTimeLocalString(result.getTimeOn() != null?result.getTimeOn() : new java.util.Date()),
					cost, serial, seq, lot, comments });
		}
		insertRows(sql, rows);
		
	}

	public void deleteTempWorkOrderItemTimeDetail(int ii) throws DBAccessException
	{
		if(ii==-1)
		{
			// Clearing everything uses truncate instead of delete.
			String sql = "truncate table temp_woic";
			this.updateBySql(sql);
		}
		else
		{
			String sql = "delete from temp_woic where ii = :II ";
			HashMap map = new HashMap();
			map.put("II", ii);
			this.updateBySql(sql,map);
		}
	}
	
	public void updateTempWorkOrderItemTimeDetail(ImportDataVO info) throws DBAccessException
	{
		WorkOrderItemTimeDetailVO vo = (WorkOrderItemTimeDetailVO)info.getData();
		// A blank employee id is filled from the account before writing, which also changes the
		// caller's VO.
		if(BB2Util.isEmptyString(vo.getEmployeeId()))
		{
			vo.setEmployeeId(this.getBB2Account().getEmployeeId());
			vo.setEmployee(this.getBB2Account().getUserName());
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		String sql = " update temp_woic set wo = :WORKORDERNUMNBER, ";
		sql += " wi = :WORKORDERITEMNUMBER, ";
		sql += " emp_id = :EMPLOYEEID, ";
		sql += " employee = :EMPLOYEE, ";
		sql += " wc = :WORKCENTER, ";
		sql += " qty = :QTY, ";
		sql += " rej = :REJECT ,";
		sql += " hrs = :HOURS, ";
		sql += " cost = :COST, ";
		sql += " serial = :SERIAL,";
		sql += " lot = :LOT,";
		sql += " seq = :SEQ,";
		sql += " time_on = :TIMEON,";
		sql += " comments = :COMMENTS ";
		sql += " where ii=:II";
		map.put("II", info.getIi());
		map.put("WORKORDERNUMNBER", vo.getWorkOrderNumber());
		map.put("WORKORDERITEMNUMBER", vo.getWorkOrderItemNumber());
		map.put("EMPLOYEEID", vo.getEmployeeId());
		map.put("EMPLOYEE", vo.getEmployee());
		map.put("WORKCENTER", vo.getWorkCenter());
		map.put("QTY", vo.getQty());
		map.put("REJECT", vo.getReject());
		map.put("HOURS", vo.getHours());
		map.put("COST", vo.getCost());
		map.put("SERIAL", vo.getSerialNumber());
		map.put("LOT", vo.getLot());
		map.put("SEQ", vo.getWorkInstructionSequence());
		// As on staging, a null time_on becomes the current time.
		map.put("TIMEON", BB2Util.getDateTimeLocalString(vo.getTimeOn() != null ? vo.getTimeOn() : new java.util.Date()));
		map.put("COMMENTS", vo.getComments());
		this.updateBySql(sql,map);
	}
	
	public int getTempWorkOrderItemTimeDetailCount() throws DBAccessException
	{
		String sql = "select count(*) from temp_woic ";
		return this.getSqlCount(sql);
	}

	public Collection<ImportDataVO> findTempWorkOrderItemTimeDetail(int firstIndex, int maxLength) throws DBAccessException
	{
		String sql = "select ii,wo,wi,emp_id,employee,seq,wc,qty,rej,time_on,hrs,cost,serial,lot,comments from temp_woic ";
		// Rows come back as maps keyed by column name, so values are read by name, not by
		// position.
		Collection collection = this.queryMapWithSql(sql, null,firstIndex, maxLength);
		// Unlike the other finders, this one returns null instead of an empty list when no row is
		// staged.
		if(collection == null || collection.size() < 1)
		{
			return null;
		}
		ArrayList<ImportDataVO> result = new ArrayList<ImportDataVO>();
		for(Object obj:collection)
		{
			if(obj == null || !(obj instanceof Map))
			{
				continue;
			}
			ImportDataVO dataVo = new ImportDataVO();
			Map maps = (Map)obj;
			// ii comes back as BigInteger here. Its long value is set on the detail and its int
			// value on the wrapper.
			BigInteger ii = (BigInteger)maps.get("ii");
			String wo = (String)maps.get("wo");
			String wi = (String)maps.get("wi");
			String empID = (String)maps.get("emp_id");
			String employee = (String)maps.get("employee");
			String wc = (String)maps.get("wc");
			String workInstructionSequence = (String)maps.get("seq");
			// A null quantity, reject, hours or cost is read as 0.
			BigDecimal qty = new java.math.BigDecimal(maps.get("qty") != null ? maps.get("qty").toString():"0");
			BigDecimal reject = new java.math.BigDecimal(maps.get("rej") != null ? maps.get("rej").toString():"0");
			BigDecimal hours = new java.math.BigDecimal(maps.get("hrs") != null ? maps.get("hrs").toString():"0");
			BigDecimal cost = new java.math.BigDecimal(maps.get("cost") != null ? maps.get("cost").toString():"0");
			String serial = (String)maps.get("serial");
			String lot = (String)maps.get("lot");
			String comments = (String)maps.get("comments");
			Timestamp timeOnStamp = (java.sql.Timestamp)maps.get("time_on");
			WorkOrderItemTimeDetailVO detail = new WorkOrderItemTimeDetailVO();
			detail.setIi(ii.longValue());
			detail.setWorkOrderNumber(wo);
			detail.setWorkOrderItemNumber(wi);
			detail.setEmployeeId(empID);
			detail.setEmployee(employee);
			detail.setWorkInstructionSequence(workInstructionSequence);
			detail.setWorkCenter(wc);
			detail.setQty(qty);
			detail.setReject(reject);
			if(timeOnStamp != null)
			{
				// Only a non-null timestamp is set. It is converted to java.sql.Date with its
				// millisecond value.
				detail.setTimeOn(new java.sql.Date(timeOnStamp.getTime()));
			}
			detail.setHours(hours);
			detail.setCost(cost);
			detail.setSerialNumber(serial);
			detail.setLot(lot);
			detail.setComments(comments);
			dataVo.setIi(ii.intValue());
			dataVo.setData(detail);
			result.add(dataVo);
		}
		return result;
	}
	/**
	 * Prepares the staged time records, splits those that run past the day of time_on, copies them
	 * into woic with the work order item description, and clears temp_woic.
	 */
	public void importWorkOrderItemTimeDetail() throws  DBAccessException
	{
		String sql = "";
		// Records with neither a work center nor a sequence get labor_type '1'.
		sql = "  update temp_woic ";
		sql += " set labor_type = '1' ";
		sql += " where (wc = '' or wc is null) and (seq = '' or seq is null)";
		this.updateBySql(sql);
		
		// Those records then get sequence '000'. This must follow the labor_type step, which needs
		// seq still empty to find them.
		sql = "  update temp_woic ";
		sql += " set seq = '000' ";
		sql += " where labor_type = '1' ";
		this.updateBySql(sql);
		
		// split records whose hours run past the day of time_on into one record per day
		sql = " select ii,time_on as timeon,hrs from temp_woic ";
		// Selects records whose end, time_on plus hrs, falls on a different date than time_on.
		sql += " where datediff(timestampadd(hour,hrs,time_on),time_on) <> 0";
		Collection<Map> collection = this.queryMapWithSql(sql, (new HashMap()),Integer.MIN_VALUE, Integer.MAX_VALUE);
		if(collection != null && collection.size() > 0)
		{
			for(Map objMap:collection)
			{
				Date timeOn = (Date)objMap.get("timeon");
				BigDecimal totalHus = new java.math.BigDecimal(objMap.get("hrs") != null ? objMap.get("hrs").toString():"0");
				BigInteger ii = (BigInteger)objMap.get("ii");
				if(timeOn == null || totalHus == null)
				{
					continue;
				}
				// The end is time_on plus hrs × 3,600,000 milliseconds. The first piece is capped
				// at the day boundary returned by the BB2Util calls.
				Date timeOff = BB2Util.getDateTimeAdd(timeOn, totalHus.multiply(new java.math.BigDecimal(3600000)).intValue());
				if(timeOff.after(BB2Util.getDateWithMinTime(BB2Util.getDateAddDay(timeOn, 1))))
				{
					timeOff = BB2Util.getDateWithMinTime(BB2Util.getDateAddDay(timeOn, 1));
				}
				// If that boundary is midnight, a 22:00 start with 30 hours yields pieces of 2, 24
				// and 4 hours. Each later piece starts where the previous one ended.
				do
				{
					long dayMinu = (timeOff.getTime() - timeOn.getTime());
					// A non-positive span ends the loop, so it cannot keep inserting empty pieces.
					if(dayMinu <= 0)
					{
						break;
					}
					// The span is converted from milliseconds to hours: 7,200,000 ms gives 2.
					java.math.BigDecimal hrs = new java.math.BigDecimal(dayMinu/(1000d * 60d *60d));
					sql = " insert into temp_woic(wo,";
					sql += " wi,";
					sql += " emp_id,";
					sql += " employee,";
					sql += " wc,";
					sql += " qty,";
					sql += " rej,";
					sql += " hrs,";
					sql += " time_on,";
					sql += " cost,";
					sql += " serial,";
					sql += " lot,";
					sql += " seq,";
					sql += " labor_type,";
					sql += " comments) ";
					sql += " select wo,";
					sql += " wi,";
					sql += " emp_id,";
					sql += " employee,";
					sql += " wc,";
					sql += " qty,";
					sql += " rej,";
					sql += " :HRS,";
					sql += " :TIMEON,";
					sql += " cost,";
					sql += " serial,";
					sql += " lot,";
					sql += " seq,";
					sql += " labor_type,";
					sql += " comments ";
					// Each piece copies the original row's columns, with only hrs and time_on
					// replaced.
					sql += " from temp_woic where ii = "+ii;
					HashMap divMap = new HashMap();
					divMap.put("HRS",hrs);
					divMap.put("TIMEON",timeOn);
					this.updateBySql(sql, divMap);
					totalHus = totalHus.subtract(hrs);
					timeOn = timeOff;
					// While more than 24 hours remain, the next piece runs to the next day
					// boundary. Otherwise it takes the whole remainder.
					if(totalHus.compareTo(new java.math.BigDecimal(24)) > 0)
					{
						timeOff = BB2Util.getDateWithMinTime(BB2Util.getDateAddDay(timeOn, 1));
					}
					else 
					{
						timeOff = BB2Util.getDateTimeAdd(timeOn, totalHus.multiply(new java.math.BigDecimal(3600000)).intValue());
					}
				}while(totalHus.compareTo(java.math.BigDecimal.ZERO) > 0);
				// The original record is deleted once its pieces exist, so its hours are not
				// counted twice.
				sql = " delete from temp_woic where ii = "+ ii;
				this.updateBySql(sql);
			}
		}
		sql = " insert into woic (wo,";
		sql += " wi,";
		sql += " emp_id,";
		sql += " employee,";
		sql += " wc,";
		sql += " qty,";
		sql += " rej,";
		sql += " hrs,";
		sql += " time_on,";
		sql += " time_off,";
		sql += " cost,";
		sql += " serial,";
		sql += " lot,";
		sql += " ed,";
		sql += " seq,";
		sql += " labor_type,";
		sql += " comments) ";
		sql += " select tw.wo,";
		sql += " tw.wi,";
		sql += " tw.emp_id,";
		sql += " tw.employee,";
		sql += " tw.wc,";
		sql += " tw.qty,";
		sql += " tw.rej,";
		sql += " tw.hrs,";
		sql += " tw.time_on,";
		// time_off is derived as time_on plus hrs × 3600 seconds. For example, 1.5 hours gives
		// 5400 seconds.
		sql += " timestampadd(second,tw.hrs*3600,tw.time_on),";
		sql += " tw.cost,";
		sql += " tw.serial,";
		sql += " tw.lot,";
		sql += " wi.description ,";
		sql += " tw.seq,";
		sql += " labor_type,";
		sql += " tw.comments ";
		// Only records with a matching woi work order and item and with hrs of zero or more are
		// copied. The others are removed by the truncate that follows.
		sql += " from temp_woic tw ,woi wi where tw.wo = wi.wo and tw.wi = wi.wi and hrs >= 0";
		HashMap map = new HashMap();
		this.updateBySql(sql, map);
		sql = "truncate table temp_woic";
		this.updateBySql(sql);
	}
}
