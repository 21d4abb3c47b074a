package com.telmerex.broker.querying.criteria.strategies;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.criteria.content.ItemModificationDateCriteria;

/**
 * ItemModificationDateCriteriaStrategy
 *
 */
public class ItemModificationDateCriteriaStrategy extends ICriteriaStrategy
{
	/**
	 * Set once in the constructor and only ever read afterwards.
	 */
	private final ItemModificationDateCriteria itemModificationDateCriteria;

    /**
     *
     * @param itemModificationDateCriteria the <i>itemModificationDate</i> criteria
     * @param joinNumberGenerator - Number generator for query
     * @throws CriteriaException - if criteria is not instance of ItemModificationDateCriteria
     */
    public ItemModificationDateCriteriaStrategy(final Criteria itemModificationDateCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException
    {
        super(joinNumberGenerator);
        // it is necessary to be sure that the passed criteria
        // is ItemModificationDateCriteria.
        if(itemModificationDateCriteria instanceof ItemModificationDateCriteria)
        	this.itemModificationDateCriteria = (ItemModificationDateCriteria)itemModificationDateCriteria;
        else
        	throw new CriteriaException("criteria type is no ItemModificationDateCriteria");
    }

    /**
     * @return An empty String
     * @see ICriteriaStrategy#getFrom(String)
     */
    public String getFrom( final String joinId) throws CriteriaException
    {
        // The modification date sits on im itself, so this strategy adds no table to the FROM
        // clause.
        return "";
    }

    /**
     * Returns the criteria SQL-WHERE String
     *
     * @see com.telmerex.broker.querying.criteria.strategies.ICriteriaStrategy#getWhere(String)
     */
    public String getWhere(final String joinId) throws CriteriaException
    {
    	
        // The converted date is bound as a parameter, and the returned id is spliced in after the
        // colon.
        String paramId = putParam("modificationDate", itemModificationDateCriteria.getConvertedDate());
        // Example: for operator "=" and parameter id x this yields "im.modificationDate= :x".
        return "im.modificationDate" + itemModificationDateCriteria.getFieldOperatorAsString() + " :" + paramId;
    }

}
