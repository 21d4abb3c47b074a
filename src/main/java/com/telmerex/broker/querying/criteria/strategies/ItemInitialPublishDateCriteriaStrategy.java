package com.telmerex.broker.querying.criteria.strategies;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.criteria.content.ItemInitialPublishDateCriteria;

/**
 * Matches items by their initial publish date. The column is read from the im alias, so no table
 * is joined and getFrom adds nothing.
 */
public class ItemInitialPublishDateCriteriaStrategy extends ICriteriaStrategy
{

    private final ItemInitialPublishDateCriteria itemInitialPublishDateCriteria;

    /**
     * Constructor
     * @param itemInitialPublishDateCriteria the <i>itemInitialPublishDate</i> criteria
     *
     * @param joinNumberGenerator - Number generator for query
     * @throws CriteriaException - if criteria is not instance of ItemInitialPublishDateCriteria
     */
    public ItemInitialPublishDateCriteriaStrategy(final Criteria itemInitialPublishDateCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException
    {
        super(joinNumberGenerator);
        // Any other criteria type is rejected here with a CriteriaException, before any cast can
        // fail.
        if (itemInitialPublishDateCriteria instanceof ItemInitialPublishDateCriteria)
            this.itemInitialPublishDateCriteria = (ItemInitialPublishDateCriteria)itemInitialPublishDateCriteria;
        else
            throw new CriteriaException("criteria type is no ItemInitialPublishDateCriteria");        
    }

    /**
     * @return An empty String
     * @see com.telmerex.broker.querying.criteria.strategies.ICriteriaStrategy#getFrom(String)
     */
    @Override
    public String getFrom(final String joinId) throws CriteriaException
    {    
        return "";
    }

    /**
     * Returns the criteria SQL-WHERE String
     *
     * @throws CriteriaException
     *             - If the itemInitialPublishDate parameter date is not valid.
     * @see com.telmerex.broker.querying.criteria.strategies.ICriteriaStrategy#getWhere(String)
     */
    @Override
    public String getWhere(final String joinId) throws CriteriaException
    {
        // The date is bound as a named parameter, not written into the SQL text. The fragment must
        // refer to the id that putParam returns.
        String paramId = putParam("initialPublishDate", itemInitialPublishDateCriteria.getConvertedDate());
        // Example: for operator ">" and parameter id x this yields "im.initialPublishDate> :x".
        return "im.initialPublishDate" + itemInitialPublishDateCriteria.getFieldOperatorAsString() + " :" + paramId;

    }
}
