/*
 * Checks that the on-hand record for a part key exists, after the parent's not-null check.
 * Tool-room parts go to ToolOnhandExistChecker and all other parts to PartOnhandExistChecker.
 */
package bb.biz.war.checker;

import bb.biz.common.NotNullChecker;
import bb.common.BB2PartOnhandPK;
import bb.common.BizException;

import org.apache.log4j.Logger;

/**
 * 这个类只检查WAR里的PART部分
 */
public class BB2PartOnhandExistChecker extends NotNullChecker
{
	private static Logger logger = Logger.getLogger( BB2PartOnhandExistChecker.class ) ;
	public BB2PartOnhandExistChecker( String name , BB2PartOnhandPK pk )
	{
		super( name , pk ) ;
	}
	public void execute() throws BizException
	{
		super.execute();
		BB2PartOnhandPK value = ( BB2PartOnhandPK ) getValue() ;
		// Part numbers that are null, blank, or NA in any case after trimming are skipped with no
		// lookup.
		if( value.getPartNumber() == null || "".equals( value.getPartNumber().trim() ) || value.getPartNumber().trim().equalsIgnoreCase( "NA" ))
			return ;
		String name = getName() ;
		// PART_FROM is compared ignoring case, so "tool room" also takes the tool path. A null
		// PART_FROM takes the part path.
		if( value.getPartFrom() != null && value.getPartFrom().equalsIgnoreCase( "TOOL ROOM" ) )
		{
			ToolOnhandExistChecker checker = 
				new ToolOnhandExistChecker( name  , value.getPk()  ) ;
			// The nested checker is created here rather than appended, so it must be given this
			// checker's account before it runs.
			checker.setAccount( getAccount() ) ;
			checker.execute() ;				
		}
		else
		{
			PartOnhandExistChecker checker = new PartOnhandExistChecker( name , value.getPk( ) ) ;
			checker.setAccount( getAccount() ) ;
			checker.execute() ;
		}
		
		
	}
}
