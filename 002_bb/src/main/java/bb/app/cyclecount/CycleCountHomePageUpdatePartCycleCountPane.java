/*
 * Offers a search form with six criteria (part number, part type, description, lower and upper
 * average-cost bounds, and a cycle-count checkbox) and turns it into a paged list of parts.
 * getSearchResultUI returns an anonymous UpdatePartCycleCountListUI whose checkInput validates the
 * two cost fields before the base checks run. getTotalCount and queryFromServer both pass their
 * base SQL through the shared getWhereSql, so the count and every page use the same conditions and
 * bound parameters. Both queries go through one server manager that the list UI fetches when it is
 * created.
 */
package bb.app.cyclecount;

import bb.common.BB2Util;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.part.PartTypeWithAllComboBox;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.NumberTextField;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;
import bb.gui.ware.WareHouseUtil;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class CycleCountHomePageUpdatePartCycleCountPane extends HomePageMultiRowSearchPane
{
    public CycleCountHomePageUpdatePartCycleCountPane()
    {
       // The label and component arrays are parallel, and the getValue(0) to getValue(5) calls in
       // the list UI use the same order: part number, type, description, lower cost, upper cost,
       // checkbox.
       super(new String[] { EngineeringUtil.getString("PartHomePageBaseSearchPane.PartNumber"),
                EngineeringUtil.getString("PartHomePageBaseSearchPane.PartType"),
                EngineeringUtil.getString( "UWBomGeneralPane.Description"),
                EngineeringUtil.getString("CycleCountHomePageUpdatePartCycleCountPane.AvgCostBiggerThan"),
                EngineeringUtil.getString("CycleCountHomePageUpdatePartCycleCountPane.AvgCostSmallThan"),
               WareHouseUtil.getString("CycleCountHomePageUpdatePartCycleCountPane.Onlycyclecountfreqenceyequalone")},
            new JComponent[] {new PartNumberBrowsePane(), new PartTypeWithAllComboBox(), new JTextField(),
            	new NumberTextField(), new NumberTextField(), new JCheckBox()},
            WareHouseUtil.getString("CycleCountHomePageUpdatePartCycleCountPane.2UpdatePartCycleCount"));
    }
    
  
	@Override
	public ClientUI getSearchResultUI() throws ServerActionException
	{
		// The anonymous subclass supplies the input check and the queries, while the table layout
		// and save bar come from UpdatePartCycleCountListUI.
		UpdatePartCycleCountListUI listUI = new UpdatePartCycleCountListUI()
        {
            CompanySettingServerActionManager server = CompanySettingServerActionManager.getInstance();
            

            @Override
            public boolean checkInput() throws ServerActionException
            {
            	
                // An empty bound is allowed and means no filter. Only non-empty text that fails
                // ClientUtil.isDoubleDigit returns false, and it does so before the upper bound or
                // super.checkInput is looked at.
                String avgCostBigger = (String)getValue(3);
                if(BB2Util.isNotEmptyString(avgCostBigger)
                        &&!ClientUtil.isDoubleDigit(WareHouseUtil.getString("CycleCountHomePageUpdatePartCycleCountPane.AvgCostBiggerThan"), avgCostBigger, this, false))
                {
                    return false;
                }
                
                String avgCostSmaller = (String)getValue(4);
                if(BB2Util.isNotEmptyString(avgCostSmaller)
                        &&!ClientUtil.isDoubleDigit(WareHouseUtil.getString("CycleCountHomePageUpdatePartCycleCountPane.AvgCostSmallThan"), avgCostSmaller, this, false))
                {
                    return false;
                }
              
                return super.checkInput();

            }
            
            private String getPartNumber()
            {
            	return (String)getValue(0);
            }
            private String getPartType()
            {
            	return (String)getValue(1);
            }
            private String getDescription()
            {
            	return (String)getValue(2);
            }
            // Returns null for null or empty text so getWhereSql can skip the bound; other text
            // goes through ClientUtil.getStringNumber before BigDecimal parses it.
            private BigDecimal getAvgCostBigger()
            {
            	String avgCostBigger = (String)getValue(3);
            	if(avgCostBigger == null || avgCostBigger.isEmpty()) return null;
            	return new BigDecimal(ClientUtil.getStringNumber(avgCostBigger));
            }
            private BigDecimal getAvgCostSmaller()
            {
            	String avgCostSmaller = (String)getValue(4);
            	if(avgCostSmaller == null ||avgCostSmaller.isEmpty()) return null;
            	return new BigDecimal(ClientUtil.getStringNumber(avgCostSmaller));
            }
            private boolean onlyFrequenceEqualOne()
            {
            	return ((Boolean)getValue(5)).booleanValue();
            }
            // Appends one " and ..." clause per filled criterion and binds its value under the
            // matching name, so callers must use the returned string and pass a fresh map.
            private String getWhereSql(String sql,HashMap parameters)
            {
            	if(BB2Util.isNotEmptyString(getPartNumber()))
            	{
            		// Text criteria are prefix matches: a part number of AB binds PN to "AB%",
            		// which matches AB, AB12 and so on.
            		sql +=" and ps.pn like :PN ";
            		parameters.put("PN", getPartNumber()+"%");
            	}
            	if(BB2Util.isNotEmptyString(getPartType()))
            	{
            		sql +=" and ps.pa like :PA ";
            		parameters.put("PA", getPartType()+"%");
            	}
            	if(BB2Util.isNotEmptyString(getDescription()))
            	{
            		sql +=" and ps.ed like :ED ";
            		parameters.put("ED", getDescription()+"%");
            	}
            	
            	// A bound that parses to zero is treated like an empty one, so 0 or 0.00 adds no
            	// clause; with 10 and 50 entered, rows keep an avg_cost from 10 to 50 inclusive.
            	if(getAvgCostBigger() != null && getAvgCostBigger().compareTo(BigDecimal.ZERO) != 0 )
            	{
            		sql +=" and pt.avg_cost >= :AVGCOSTBIGER ";
            		parameters.put("AVGCOSTBIGER", getAvgCostBigger());
            	}
            	if(getAvgCostSmaller() != null && getAvgCostSmaller().compareTo(BigDecimal.ZERO) != 0)
            	{
            		sql +=" and pt.avg_cost <= :AVGCOSTSMALLER ";
            		parameters.put("AVGCOSTSMALLER", getAvgCostSmaller());
            	}
            	// When the box is ticked, only rows whose cycle_count is at most 1 remain; this
            	// clause binds no parameter.
            	if(onlyFrequenceEqualOne() )
            	{
            		sql +=" and pt.cycle_count <= 1";
            	}
            	
            	
            	
            	return sql;
            	
            }
            

            @Override
            public int getTotalCount() throws ServerActionException
            {
            	// The "where 1 = 1" base lets each filter start with " and". Requiring pt.pn is
            	// not null drops ps rows with no matching pt row, and deleted ps rows are left
            	// out.
            	String sql = "select count(*) from ps left join pt on ps.pn = pt.pn and ps.pa = pt.pa where 1 = 1 and pt.pn is not null and ps.isdeleted = 0";
            	HashMap parameters =new HashMap();
    			//添加过滤条件
            	sql = getWhereSql(sql,parameters);
				return server.getAppDataCountBySql(sql, parameters);
            }

            @Override
            public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException
            {
            	// The column aliases match the keys the table in UpdatePartCycleCountListUI reads
            	// from each row map.
            	String sql = "select ps.pn as partNumber,ps.pa as partType,pt.avg_cost as avgCost,ps.ed as description,pt.cycle_count as cycleCount from ps left join pt on ps.pn = pt.pn and ps.pa = pt.pa where 1 = 1 and pt.pn is not null and ps.isdeleted = 0";
            	HashMap parameters =new HashMap();
    			//添加过滤条件
            	sql = getWhereSql(sql,parameters);
				// Paging is left to the server call through firstIndex and maxLength.
				return server.findAppDataBySql(sql, parameters, firstIndex, maxLength);
            }

            @Override
            public String getHeaderTitle()
            {
                return WareHouseUtil.getString("CycleCountHomePageUpdatePartCycleCountPane.2UpdatePartCycleCount");
            }

            
        };
 
        return listUI;
	}
   
}
