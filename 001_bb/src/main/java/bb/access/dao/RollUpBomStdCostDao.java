/*
 * Computes rolled-up standard costs for the bill-of-material parents of one worksheet, keyed by
 * ii, and stores worksheet records through the inherited BaseDao helpers. rollUpBomStdCost copies
 * parents into rollup_cost_cart and their lines into temp_rollup_cost_item. It then prices parents
 * level by level, each pass taking those whose lines no longer point at an unpriced parent, while
 * it appends progress to the worksheet's log column and moves its status from RUNNING to FINISHED.
 * Only cart rows whose rolled cost differs from the current standard cost are kept, and
 * commitRollUpBomStdCostWorkSheet writes those into pt. The job lookups pick worksheets by status.
 */
package bb.access.dao;

import bb.access.po.PVFactory;
import bb.access.po.RollUpBomStdCostWorkSheet;
import bb.common.DBAccessException;
import bb.common.RollUpBomStdCostWorkSheetItemVO;
import bb.common.RollUpBomStdCostWorkSheetVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Each instance works under the BB2Account given to its constructor, and that account is also
 * handed to the CompanySettingsDao created during a roll-up.
 */
public class RollUpBomStdCostDao extends BaseDao {
    /**
     * Constructor.
     *
     * @param bb2Account
     */
    public RollUpBomStdCostDao(BB2Account bb2Account) {
        super(bb2Account);
    }

    /**
     * add RollUpBomStdCostWorkSheet
     *
     * @param rollUpBomStdCostPO
     * @return
     * @throws DBAccessException
     */
    public Long addRollUpBomStdCostWorkSheet(RollUpBomStdCostWorkSheet rollUpBomStdCostPO) throws DBAccessException {
        // The PO's own ii is passed to add as its key and then returned, so ii must be set before
        // the call; the object add returns is not used here.
        add(rollUpBomStdCostPO, rollUpBomStdCostPO.getIi());
        return rollUpBomStdCostPO.getIi();
    }

    /**
     * add RollUpBomStdCostWorkSheet
     *
     * @param rollUpBomStdCostVO
     * @return
     * @throws DBAccessException
     */
    public Long addRollUpBomStdCostWorkSheet(RollUpBomStdCostWorkSheetVO rollUpBomStdCostVO) throws DBAccessException {
        // Unlike the PO overload, the ii returned is read from the object that add returns, after
        // PVFactory turns the VO into a PO; the key passed is the VO's ii.
        RollUpBomStdCostWorkSheet po = (RollUpBomStdCostWorkSheet) add(PVFactory.getInstance().getPO(rollUpBomStdCostVO), rollUpBomStdCostVO.getIi());
        return po.getIi();
    }

    /**
     * Update RollUpBomStdCostWorkSheet
     *
     * @param rollUpBomStdCostPO
     * @throws DBAccessException
     */
    public void updateRollUpBomStdCostWorkSheet(RollUpBomStdCostWorkSheet rollUpBomStdCostPO) throws DBAccessException {
        update(rollUpBomStdCostPO);
    }

    /**
     * Update RollUpBomStdCostWorkSheet
     *
     * @param rollUpBomStdCostVO
     * @throws DBAccessException
     */
    public void updateRollUpBomStdCostWorkSheet(RollUpBomStdCostWorkSheetVO rollUpBomStdCostVO) throws DBAccessException {
        // The VO is first turned into a PO by PVFactory and then updated like the PO overload.
        update(PVFactory.getInstance().getPO(rollUpBomStdCostVO));
    }

    /**
     * get RollUpBomStdCostWorkSheet
     *
     * @param ii
     * @return
     * @throws DBAccessException
     */
    public RollUpBomStdCostWorkSheet getRollUpBomStdCostWorkSheetPO(Long ii) throws DBAccessException {
        // Returns the persistent object, whereas getRollUpBomStdCostWorkSheet below casts the
        // result of findByPk to the VO type.
        return (RollUpBomStdCostWorkSheet) this.findPoByPk(RollUpBomStdCostWorkSheet.class, ii);
    }

    /**
     * get RollUpBomStdCostWorkSheet
     *
     * @param ii
     * @return
     * @throws DBAccessException
     */
    public RollUpBomStdCostWorkSheetVO getRollUpBomStdCostWorkSheet(Long ii) throws DBAccessException {
        return (RollUpBomStdCostWorkSheetVO) this.findByPk(RollUpBomStdCostWorkSheet.class, ii);
    }

    /**
     * check RollUpBomStdCostWorkSheet exist by ii
     *
     * @param ii
     * @return
     * @throws DBAccessException
     */
    public boolean isRollUpBomStdCostWorkSheetExist(Long ii) throws DBAccessException {
        return isExist(RollUpBomStdCostWorkSheet.class, ii);
    }

    /**
     * get Status by ii
     *
     * @param ii
     * @return
     * @throws DBAccessException
     */
    public String getRollUpBomStdCostWorkSheetStatus(Long ii) throws DBAccessException {
        // Reads only the status column of worksheet ii and casts it to String.
        String hql = "select status from RollUpBomStdCostWorkSheet where ii = :II";
        HashMap map = new HashMap();
        map.put("II", ii);
        return (String) queryObject(hql, map);
    }


    /**
     * get all count
     *
     * @return
     * @throws DBAccessException
     */
    public int getRollUpBomStdCostWorkSheetCount() throws DBAccessException {
        return getCount("select count(*) from RollUpBomStdCostWorkSheet", null);
    }

    /**
     * find all RollUpBomStdCostWorkSheet
     *
     * @param startIndex
     * @param pageSize
     * @return
     * @throws DBAccessException
     */
    public List<RollUpBomStdCostWorkSheetVO> findRollUpBomStdCostWorkSheet(int startIndex, int pageSize) throws DBAccessException {
        // Newest worksheets come first by descending ii; startIndex and pageSize go straight to
        // query for paging, and PVFactory turns each PO into a VO.
        return PVFactory.getInstance().getVOList(query("from RollUpBomStdCostWorkSheet order by ii desc", startIndex, pageSize));
    }

    /**
     * get item count by ii
     *
     * @param ii
     * @return
     * @throws DBAccessException
     */
    public int getRollUpBomStdCostWorkSheetItemCount(Long ii) throws DBAccessException {
        // Uses the same ii filter as findRollUpBomStdCostWorkSheetItem, so the count matches the
        // rows that method pages through.
        return getCount("select count(*) from RollUpBomStdCostWorkSheetItem where ii = '" + ii + "'", null);
    }

    /**
     * find items
     *
     * @param ii
     * @param startIndex
     * @param pageSize
     * @return
     * @throws DBAccessException
     */
    public List<RollUpBomStdCostWorkSheetItemVO> findRollUpBomStdCostWorkSheetItem(Long ii, int startIndex, int pageSize) throws DBAccessException {
        // Sorted by billNumber ascending, then billType descending, because desc applies only to
        // the last key.
        return PVFactory.getInstance().getVOList(query("from RollUpBomStdCostWorkSheetItem where ii = '" + ii + "' order by pk.billNumber, pk.billType desc", startIndex, pageSize));
    }

    /**
     * get runnable waiting RollUpBomStdCostWorkSheet for job
     *
     * @return
     * @throws DBAccessException
     */
    public RollUpBomStdCostWorkSheet getRunnableWorkSheetNumber() throws DBAccessException {
        // A worksheet is runnable only when it is WAITING, its startDate is set and that date is
        // not later than now; matches are ordered highest ii first.
        String hql = "from RollUpBomStdCostWorkSheet where status = :STATUS and startDate != null and startDate<= :STARTDATE order by ii desc";
        HashMap map = new HashMap();
        map.put("STATUS", "WAITING");
        map.put("STARTDATE", new Date());
        return (RollUpBomStdCostWorkSheet) queryObject(hql, map);
    }

    /**
     * get waiting RollUpBomStdCostWorkSheet number for job
     *
     * @return
     * @throws DBAccessException
     */
    public Long getWaitingRollUpBomStdCostWorkSheetNumber() throws DBAccessException {
        // Unlike getRunnableWorkSheetNumber, this ignores startDate, so a WAITING worksheet
        // scheduled for later still matches.
        String hql = "select ii from RollUpBomStdCostWorkSheet where status = :STATUS order by ii desc";
        HashMap map = new HashMap();
        map.put("STATUS", "WAITING");
        return (Long) queryObject(hql, map);
    }

    /**
     * get running RollUpBomStdCostWorkSheet number for job
     *
     * @return
     * @throws DBAccessException
     */
    public Long getRunningRollUpBomStdCostWorkSheetNumber() throws DBAccessException {
        // rollUpBomStdCost sets RUNNING when it starts and FINISHED only at its last update, so a
        // worksheet whose run threw part way keeps matching here.
        String hql = "select ii from RollUpBomStdCostWorkSheet where status = :STATUS order by ii desc";
        HashMap map = new HashMap();
        map.put("STATUS", "RUNNING");
        return (Long) queryObject(hql, map);
    }

    /**
     * Commit RollUpBomStdCostWorkSheet
     *
     * @param ii
     * @throws DBAccessException
     */
    public void commitRollUpBomStdCostWorkSheet(Long ii) throws DBAccessException {
        //Add missing PA
        this.updateBySql("insert into pt (pn,pa) select bm.bn,bm.ba from rollup_cost_cart as bm left join pt on bm.bn=pt.pn and bm.ba=pt.pa where pt.pn is null and bm.ii = '" + ii + "'");
        //Update item cost
        this.updateBySql("update pt, rollup_cost_cart as bm set pt.std_cost = bm.roll_up_cost where pt.pn=bm.bn and pt.pa=bm.ba and bm.ii = '" + ii + "'");
    }

    /**
     * append to log
     *
     * @param ii
     * @param message
     * @param returnChar
     * @throws DBAccessException
     */
    private void appendLog(Long ii, String message, boolean returnChar) throws DBAccessException {
        // The log is rebuilt in Java and written back whole: the current text is read, extended
        // and stored with a second statement.
        String hql = "select log from RollUpBomStdCostWorkSheet where ii = :II";
        HashMap map = new HashMap();
        map.put("II", ii);
        String log = (String) queryObject(hql, map);
        // A null or empty log takes the message alone, so the first entry never starts with a
        // newline even when returnChar is true; otherwise returnChar chooses between a new line
        // and continuing the last one, as with "Roll Up Level: 1 , Count: 5".
        if (log == null || log.equalsIgnoreCase("")) {
            log = message;
        } else {
            log += (returnChar ? "\n" : "") + message;
        }

        //update
        hql = "update RollUpBomStdCostWorkSheet set log = :LOG where ii = :II";
        // The same map serves the update, so it is cleared and II is put back beside LOG.
        map.clear();
        map.put("II", ii);
        map.put("LOG", log);
        updateByHql(hql, map);
    }

    /**
     * Main logic of roll up bom std cost
     *
     * @param rollUpBomStdCostPO
     * @throws DBAccessException
     */
    public void rollUpBomStdCost(RollUpBomStdCostWorkSheet rollUpBomStdCostPO) throws DBAccessException {
        // ii filters every statement below; isAvgCost decides whether line costs are taken from
        // avg_cost or std_cost.
        Long ii = rollUpBomStdCostPO.getIi();
        boolean isAvgCost = rollUpBomStdCostPO.isUseAvgCostToRollUp();
        String updateHql = null;
        HashMap map = new HashMap();
        //set start date
        Date startDate = new Date();
        // The worksheet is marked RUNNING with the real start time before any work; nothing in
        // this method resets it if a later statement throws.
        map.put("STARTDATE", startDate);
        map.put("STATUS", "RUNNING");
        updateHql = "update RollUpBomStdCostWorkSheet set startDate = :STARTDATE, status = :STATUS where ii = '" + ii + "'";
        updateByHql(updateHql, map);
        appendLog(ii, "Start At: " + startDate, true);

        //init
        this.updateBySql("delete from temp_rollup_cost_item");
        this.updateBySql("delete from rollup_cost_cart where ii = '" + ii + "'");
        appendLog(ii, "Initializing...", true);
        //insert into bom to temp cart
        StringBuffer sb = new StringBuffer("insert into rollup_cost_cart ");
        sb.append("select '")
                .append(ii)
                .append("', ")
                .append("bm.bn, ")
                .append("bm.ba, ")
                .append("ps.ed, ")
                .append("if(pt.std_cost is null, '0.0000', pt.std_cost), ")
                .append("if(ps.make_buy='")
                .append("MAKE")
                .append("', '0.0000', if(pt.std_cost is null, '0.0000', pt.std_cost)), ")
                .append("if(pt.onhand is null, '0.0000', pt.onhand), ")
                .append("0, ")
                .append("if(ps.make_buy='")
                .append("MAKE")
                .append("', 1, 0), ")
                .append("pt.avg_cost ")
                .append("from bm,ps left join pt on pt.pn=ps.pn and pt.pa=ps.pa ")
                .append("where bm.bn=ps.pn and bm.ba=ps.pa ")
                .append("order by bm.bn,bm.ba");
        this.updateBySql(sb.toString());
        //insert into bn item to temp item cart
        sb = new StringBuffer("insert into temp_rollup_cost_item ");
        sb.append("select bn.bn, bn.ba, bn.bi, bn.bq, ")
                .append(isAvgCost ?
                        "if(pt.avg_cost is null, '0.0000', if(bn.spare_part='Y', '0.0000', pt.avg_cost)), " :
                        "if(pt.std_cost is null, '0.0000', if(bn.spare_part='Y', '0.0000', pt.std_cost)), ")
                .append("bn.pn, ")
                .append("bn.pa, ")
                .append("'0' ")
                .append("from bn left join ps on bn.pn=ps.pn and bn.pa=ps.pa left join pt on pt.pn=ps.pn and pt.pa=ps.pa,rollup_cost_cart ")
                .append("where rollup_cost_cart.ii = '")
                .append(ii)
                .append("' and bn.bn=rollup_cost_cart.bn and bn.ba=rollup_cost_cart.ba");
        this.updateBySql(sb.toString());
        // Level 0 marks parents still to price; right after the inserts that is every cart row of
        // ii.
        int bomCount = getSqlCount("select count(*) from rollup_cost_cart where level='0' and ii = '" + ii + "'");
        //set bom count
        updateHql = "update RollUpBomStdCostWorkSheet set bomCount = :BOMCOUNT where ii = '" + ii + "'";
        map.clear();
        map.put("BOMCOUNT", bomCount);
        appendLog(ii, "Total BOM Count: " + bomCount, true);
        // The bomCount stored on the worksheet is taken before empty BOMs are set aside, so it
        // includes them.
        updateByHql(updateHql, map);

        //find empty bom
        List emptyBom = queryWithSqlWithOutOrderBy("select bm.bn,bm.ba,bm.ed from rollup_cost_cart as bm where (select count(*) from temp_rollup_cost_item as bn where bn.bn=bm.bn and bn.ba=bm.ba)='0' and bm.level = '0' and bm.ii = '" + ii + "' order by bm.bn,bm.ba", null);
        if (emptyBom != null && !emptyBom.isEmpty()) {
            sb = new StringBuffer();
            sb.append("Empty BOM Count:" + emptyBom.size() + "\n");
            Iterator it = emptyBom.iterator();
            while (it.hasNext()) {
                Object[] objs = (Object[]) it.next();
                sb.append(objs[0] + "," + objs[1] + "\t" + objs[2]);
                if (it.hasNext()) sb.append("\n");
            }
            appendLog(ii, sb.toString(), true);
            //if empty, roll up cost = std cost, level = -1
            this.updateBySql("update rollup_cost_cart as bm set bm.roll_up_cost = bm.std_cost, bm.level='-1' where (select count(*) from temp_rollup_cost_item as bn where bn.bn=bm.bn and bn.ba=bm.ba)='0' and bm.level = '0' and bm.ii = '" + ii + "'");
            // The recount leaves out the empty BOMs just moved to level -1.
            bomCount = getSqlCount("select count(*) from rollup_cost_cart where level='0' and ii = '" + ii + "'");
        }

        // decimalLength is the scale each quantity-times-cost product is rounded to before
        // summing.
        int decimalLength = new CompanySettingsDao(getBB2Account()).getCompanySettingsPO().getDecimalLength();
        //main process
        int level = 1;
        int oldBomCount = bomCount;
        // Each pass prices the parents whose components are all purchased or already priced.
        // Example: if X uses Y and Y uses only bought parts, pass 1 prices Y, copies Y's cost into
        // X's line, and pass 2 prices X.
        while (bomCount > 0) {
            appendLog(ii, "Roll Up Level: " + level, true);
            //Set bom state
            this.updateBySql("update temp_rollup_cost_item as bn, rollup_cost_cart as bm set bn.bom = '1' where bn.pn=bm.bn and bn.pa=bm.ba and bm.level = '0' and bm.ii = '" + ii + "'");
            // Parents whose lines sum to bom 0 are priced: each line adds round(bq × std_cost,
            // decimalLength), and the sum becomes roll_up_cost except where make is '0', which
            // keeps std_cost. With scale 2, lines of 2 × 1.50 and 3 × 0.25 give 3.00 + 0.75 =
            // 3.75.
            this.updateBySql("update rollup_cost_cart as bm, " +
                    "(select bn as tempbn, ba as tempba, sum(round(bq*std_cost," + decimalLength + ")) as temp_std_cost from temp_rollup_cost_item as bn group by bn,ba having sum(bom)=0) as tempbm " +
                    "set bm.level='" + level + "', bm.roll_up_cost=if(bm.make = '0',bm.std_cost,tempbm.temp_std_cost) " +
                    "where tempbm.tempbn=bm.bn and tempbm.tempba=bm.ba and bm.level = '0' and bm.ii = '" + ii + "'");
            //bomCount
            int newBomCount = getSqlCount("select count(*) from rollup_cost_cart where level='0' and ii = '" + ii + "'");
            // rollUpCount grows by the number of parents priced in this pass.
            updateHql = "update RollUpBomStdCostWorkSheet set rollUpCount = rollUpCount + :ROLLUPCOUNT where ii = '" + ii + "'";
            map.clear();
            map.put("ROLLUPCOUNT", oldBomCount - newBomCount);
            updateByHql(updateHql, map);
            // returnChar is false, so the count joins the "Roll Up Level" line already logged.
            appendLog(ii, " , Count: " + (oldBomCount - newBomCount), false);
            // On progress or completion, the new rolled costs are copied into every line that uses
            // those parents as components, so the next pass prices their own parents with them;
            // every bom flag is then cleared, so the next pass marks only components that are
            // still unpriced.
            if (newBomCount == 0 || newBomCount != bomCount) {
                //update bn std cost
                this.updateBySql("update temp_rollup_cost_item as bn, rollup_cost_cart as bm set bn.std_cost=bm.roll_up_cost where bn.pn=bm.bn and bn.pa=bm.ba and bm.level='" + level + "' and ii = '" + ii + "'");
                //init bom
                this.updateBySql("update temp_rollup_cost_item set bom = '0'");
                bomCount = newBomCount;
                oldBomCount = bomCount;
                level += 1;
            } else {
                // No parent was priced though some remain, so each of them has a line pointing at
                // another unpriced parent; they are logged, left at level 0, and the loop stops.
                List emptyList = queryWithSqlWithOutOrderBy("select bn,ba,ed from rollup_cost_cart where level='0' and ii = '" + ii + "' order by bn,ba", null);
                StringBuffer buffer = new StringBuffer();
                buffer.append("Recusive BOM Count:" + newBomCount + "\n");
                Iterator it = emptyList.iterator();
                while (it.hasNext()) {
                    Object[] objs = (Object[]) it.next();
                    buffer.append(objs[0] + "," + objs[1] + "\t" + objs[2]);
                    if (it.hasNext()) buffer.append("\n");
                }
                appendLog(ii, buffer.toString(), true);
                break;
            }
        }

        //delete where stdcost = rollupcost
        this.updateBySql("delete from rollup_cost_cart where std_cost=roll_up_cost and ii = '" + ii + "'");

        //variance count, amount
        Integer varianceCount = getSqlCount("select count(*) from rollup_cost_cart where ii = '" + ii + "'");
        // Adds (roll_up_cost − std_cost) × onhand over the rows left after the delete above; for
        // example 3.75 rolled against 3.50 standard with 10 on hand adds 2.50.
        Object num = queryObjectWithSql("select sum((roll_up_cost-std_cost)*onhand) from rollup_cost_cart where ii = '" + ii + "'");
        BigDecimal varianceAmount = BigDecimal.ZERO;
        // With no rows left the sum is null and the amount stays ZERO; otherwise the database
        // value goes through its string form into BigDecimal.
        if (num != null) {
            varianceAmount = new BigDecimal(num.toString());
        }

        //set end date
        updateHql = "update RollUpBomStdCostWorkSheet set endDate = :ENDDATE, status = :STATUS, varianceCount = :VARIANCECOUNT, varianceAmount = :VARIANCEAMOUNT where ii = '" + ii + "'";
        // Status becomes FINISHED together with the end time and the variance figures in one
        // update, and the end time is logged afterwards.
        map.clear();
        Date endDate = new Date();
        map.put("ENDDATE", endDate);
        map.put("STATUS", "FINISHED");
        map.put("VARIANCECOUNT", varianceCount);
        map.put("VARIANCEAMOUNT", varianceAmount);
        updateByHql(updateHql, map);
        appendLog(ii, "End At: " + endDate, true);
    }
}
