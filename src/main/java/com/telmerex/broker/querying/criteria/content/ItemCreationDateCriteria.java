package com.telmerex.broker.querying.criteria.content;

import com.telmerex.broker.querying.criteria.FieldOperator;

/**
 * Criteria class for querying items by their creation date
 */
public class ItemCreationDateCriteria extends ItemDateCriteria
{
    /**
     * @param date date in the form yyyy-MM-dd HH:mm:ss
     * @param fieldOperator operator to compare the creation date with
     */
    public ItemCreationDateCriteria(String date, FieldOperator fieldOperator)
    {
        super("ItemCreationDateCriteria", date, fieldOperator);
    }
}
