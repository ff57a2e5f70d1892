package bb.common;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Where-used result for one part. items holds PartMaterialWhereUsedItemResult objects in an
 * untyped set.
 */
public class PartMaterialWhereUsedResult implements Serializable
{
	private PartPK partPk;
	private String description;
	private Set items;
    /**
     * Constructor
     */
    public PartMaterialWhereUsedResult()
    {
        this.description = "";
        // Starts as an empty HashSet so callers can add items without checking for null. setItems
        // replaces the set and may pass null.
        this.items = new HashSet();
    }
    /**
     * @param partPk the partPk to set
     */
    public void setPartPk(PartPK partPk)
    {
        this.partPk = partPk;
    }
    /**
     * @param description the description to set
     */
    public void setDescription(String description)
    {
        this.description = description;
    }
    /**
     * @param items the items to set
     */
    public void setItems(Set items)
    {
        this.items = items;
    }
    /**
     * @return the partPk
     */
    public PartPK getPartPk()
    {
        return partPk;
    }
    /**
     * @return the description
     */
    public String getDescription()
    {
        return description;
    }
    /**
     * @return the items
     */
    public Set getItems()
    {
        return items;
    }
    
    
    
}
