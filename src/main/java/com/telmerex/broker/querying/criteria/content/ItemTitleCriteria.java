/*
 * Criteria holding an item title, whose strategy is found under the name "ItemTitleCriteria".
 * Without an operator it compares with EQUAL.
 */
package com.telmerex.broker.querying.criteria.content;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.FieldOperator;

/**
 * Criteria class for querying items by item title
 */
public class ItemTitleCriteria extends Criteria
{
    private final String itemTitle;
    private static final String CRITERIA_NAME = "ItemTitleCriteria";

    /**
     * Construction without specifying the operator
     * @param itemTitle item title
     */
    public ItemTitleCriteria(String itemTitle)
    {
        super(CRITERIA_NAME);
        this.itemTitle = itemTitle;
    }

    /**
     * The base constructor refuses Criteria.LIKE here with IllegalArgumentException, because this
     * class does not override isLikeOperatorApplicable.
     */
    public ItemTitleCriteria(String itemTitle, FieldOperator fieldOperator)
    {
        super(CRITERIA_NAME, fieldOperator);
        this.itemTitle = itemTitle;
    }

    public String getItemTitle()
    {
        return itemTitle;
    }

    @Override
    public String toString()
    {
        // A title "Home" with NOT_EQUAL gives "criteria: ItemTitleCriteria, operator: <>,
        // itemTitle: Home".
        return super.toString() + ", operator: " + getFieldOperatorAsString() + ", itemTitle: " + itemTitle;
    }
}
