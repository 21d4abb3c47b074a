package com.telmerex.broker.querying.criteria.content;

import com.telmerex.broker.querying.criteria.FieldOperator;

/**
 * Criteria class for querying items by their initial publish date
 */
public class ItemInitialPublishDateCriteria extends ItemDateCriteria
{
    /**
     * @param date date in the form yyyy-MM-dd HH:mm:ss
     * @param fieldOperator operator to compare the initial publish date with
     */
    public ItemInitialPublishDateCriteria(String date, FieldOperator fieldOperator)
    {
        super("ItemInitialPublishDateCriteria", date, fieldOperator);
    }
}
