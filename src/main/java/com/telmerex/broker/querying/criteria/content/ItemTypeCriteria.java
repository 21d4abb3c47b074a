package com.telmerex.broker.querying.criteria.content;

import com.telmerex.broker.querying.criteria.Criteria;

/**
 * Criteria class for querying item by type
 */
public class ItemTypeCriteria extends Criteria
{
    private final int itemType;
    private static final String CRITERIA_NAME = "ItemTypeCriteria";

    /**
     * Construction without specifying the operator
     * @param itemType integer item type
     */
    public ItemTypeCriteria(int itemType)
    {
        super(CRITERIA_NAME);
        this.itemType = itemType;
    }

    /**
     * Returns current Criteria item type value
     * @return Integer item type value
     */
    public Integer getItemType()
    {
        // Boxed from a primitive field, so this never returns null.
        return itemType;
    }

    @Override
    public String toString()
    {
        // Unlike the sibling criteria, the operator is left out of this output.
        return super.toString() + ", itemType: " + itemType;
    }
}
