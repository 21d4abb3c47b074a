package com.telmerex.broker.querying.criteria.strategies;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.criteria.content.ItemTitleCriteria;

/**
 * ItemTitleCriteriaStrategy class.
 */
public class ItemTitleCriteriaStrategy extends ICriteriaStrategy
{
    /**
     * Set only in the constructor, once the type check has passed.
     */
    private ItemTitleCriteria criteria;

    /**
     * Constructor.
     *
     * @param itemTitleCriteria - the <i>itemTitle</i> criteria.
     * @param joinNumberGenerator - Number generator for query
     * @throws CriteriaException - if the criteria is not instance of ItemTitleCriteria
     */
    public ItemTitleCriteriaStrategy(final Criteria itemTitleCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException
    {
        super(joinNumberGenerator);

        // it is necessary to be sure that the passed criteria
        // is ItemTitleCriteria.
        if(itemTitleCriteria instanceof ItemTitleCriteria)
        	criteria = (ItemTitleCriteria)itemTitleCriteria;
        else
        	throw new CriteriaException("criteria type is no ItemTitleCriteria"); 
    }

    /**
     * Returns the criteria SQL-WHERE String.
     * @param joinId - the joinId of component.
     * @return the SQL-WHERE String.
     * @see com.telmerex.broker.querying.criteria.strategies.ICriteriaStrategy#getWhere(String)
     * @throws CriteriaException if there is an error with this criteria
     */
    public String getWhere(final String joinId) throws CriteriaException
    {
        // The title is bound as a parameter, so its characters never become part of the SQL text.
        String paramId = putParam("title",criteria.getItemTitle());
        // The title column is on im, so the fragment does not refer to any join alias.
        return "im.title" + criteria.getFieldOperatorAsString() + " :" + paramId;
    }

    /**
     * @param joinId
     * @return empty String
     * @see com.telmerex.broker.querying.criteria.strategies.ICriteriaStrategy#getFrom(String)
     */
    public String getFrom(String joinId) throws CriteriaException
    {
        // No table is joined for a title filter.
        return "";
    }
}
