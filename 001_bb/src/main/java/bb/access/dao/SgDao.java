package bb.access.dao;

import bb.common2.BB2Account;

/**
 * Every DAO built from this class runs with the default SG setting switched on.
 */
public class SgDao extends BaseDao
{

    public SgDao( BB2Account BB2Account ) 
    {
        super( BB2Account );
        // Set on every instance, so the setting does not depend on the caller.
        setDefaultSG( true );
    }

}
