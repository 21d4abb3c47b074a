package com.telmerex.broker.querying.criteria.content;

import com.telmerex.broker.querying.criteria.FieldOperator;

/**
 * Criteria class for querying items by their modification date
 */
public class ItemModificationDateCriteria extends ItemDateCriteria
{
    /**
     * @param date date in the form yyyy-MM-dd HH:mm:ss
     * @param fieldOperator operator to compare the modification date with
     */
    public ItemModificationDateCriteria(String date, FieldOperator fieldOperator)
    {
        super("ItemModificationDateCriteria", date, fieldOperator);
    }
}
