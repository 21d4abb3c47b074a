package com.telmerex.broker.querying.criteria.content;

import com.telmerex.broker.querying.criteria.FieldOperator;

/**
 * Criteria class for querying items by their last publish date
 */
public class ItemLastPublishedDateCriteria extends ItemDateCriteria
{
    /**
     * @param date date in the form yyyy-MM-dd HH:mm:ss
     * @param fieldOperator operator to compare the last publish date with
     */
    public ItemLastPublishedDateCriteria(String date, FieldOperator fieldOperator)
    {
        super("ItemLastPublishedDateCriteria", date, fieldOperator);
    }
}
