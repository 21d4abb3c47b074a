package com.telmerex.broker.querying.criteria.strategies;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.criteria.content.ItemTypeCriteria;

/**
 * ItemTypeCriteriaStrategy class.
 */
public class ItemTypeCriteriaStrategy extends ICriteriaStrategy
{
    /**
     * Assigned only in the constructor, after the type check.
     */
    private ItemTypeCriteria criteria;

    /**
     * Constructor
     * @param itemTypeCriteria - the <i>itemType</i> criteria.
     *
     * @param joinNumberGenerator - Number generator for query
     * @throws CriteriaException - if criteria is not instance of ItemTypeCriteria
     */
    public ItemTypeCriteriaStrategy(final Criteria itemTypeCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException
    {
        super(joinNumberGenerator);

        // Any criteria that is not an ItemTypeCriteria fails here with a CriteriaException.
        if(itemTypeCriteria instanceof ItemTypeCriteria)
           this.criteria = (ItemTypeCriteria)itemTypeCriteria;
        else
           throw new CriteriaException("criteria type is no ItemTypeCriteria");  
    }

    /**
     * Returns the criteria SQL-WHERE String
     *
     * @throws CriteriaException
     *             - If the itemtype parameter is not valid.
     * @see com.telmerex.broker.querying.criteria.strategies.ICriteriaStrategy#getWhere(String)
     */
    public String getWhere(String joinId) throws CriteriaException
    {
        // The item type is passed as a named parameter, and its id is referenced after the colon.
        String paramId = putParam("itemType", criteria.getItemType());
        // Example: for operator "=" and id x this yields "im.itemType= :x".
        return "im.itemType" + criteria.getFieldOperatorAsString() + " :" + paramId;
    }

    /**
     * @param joinId
     * @return emptyString
     * @see com.telmerex.broker.querying.criteria.strategies.ICriteriaStrategy#getFrom(String)
     */
    public String getFrom(String joinId) throws CriteriaException
    {
        // The item type is on im, so the FROM part stays empty.
        return "";
    }
}
