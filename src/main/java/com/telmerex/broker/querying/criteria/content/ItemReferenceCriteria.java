package com.telmerex.broker.querying.criteria.content;

import com.telmerex.broker.querying.criteria.Criteria;

/**
 * Criteria class for querying item references
 */
public class ItemReferenceCriteria extends Criteria
{
    private final int itemReferenceId;
    private static final String CRITERIA_NAME = "ItemReferenceCriteria";

    /**
     * Construction without specifying the operator
     * @param itemReferenceId integer item reference id
     */
    public ItemReferenceCriteria(int itemReferenceId)
    {
        super(CRITERIA_NAME);
        this.itemReferenceId = itemReferenceId;
    }

    /**
     * Retrieve item reference id
     * @return Integer item reference id
     */
    public Integer getItemReferenceId()
    {
        // Boxed from a primitive field, so this never returns null.
        return itemReferenceId;
    }

    @Override
    public String toString()
    {
        // Includes the operator, unlike ItemTypeCriteria.toString.
        return super.toString() + ", operator: " + getFieldOperatorAsString()
                + ", itemReferenceId: " + itemReferenceId;
    }
}
