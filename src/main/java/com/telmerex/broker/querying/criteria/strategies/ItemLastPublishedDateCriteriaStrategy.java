package com.telmerex.broker.querying.criteria.strategies;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.criteria.content.ItemLastPublishedDateCriteria;

/**
 * Matches items by their last publish date on the im alias. No join is needed, so the FROM part is
 * empty.
 */
public class ItemLastPublishedDateCriteriaStrategy extends ICriteriaStrategy
{

    /** last published criteria. */
    protected ItemLastPublishedDateCriteria criteria;

    /**
     * Constructor
     *
     * @param itemLastPublishedDateCriteria - the <i>itemLastPublishedDate</i>
     *            criteria.
     * @param joinNumberGenerator - Number generator for query
     * @throws CriteriaException - if criteria is not instance of ItemLastPublishedDateCriteria
     */
    public ItemLastPublishedDateCriteriaStrategy(final Criteria itemLastPublishedDateCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException
    {
        super(joinNumberGenerator);
        // Only an ItemLastPublishedDateCriteria is accepted. Anything else ends construction with
        // a CriteriaException.
        if (itemLastPublishedDateCriteria instanceof ItemLastPublishedDateCriteria)
            criteria = (ItemLastPublishedDateCriteria) itemLastPublishedDateCriteria;
        else
            throw new CriteriaException("criteria type is no ItemLastPublishedDateCriteria");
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
     * @throws CriteriaException if there is an error with this criteria
     * @see com.telmerex.broker.querying.criteria.strategies.ICriteriaStrategy#getWhere(String)
     */
    @Override
    public String getWhere(final String joinId) throws CriteriaException
    {
        // The parameter is named after the column lastPublishDate, not after the criteria class.
        String paramId = putParam("lastPublishDate", criteria.getConvertedDate());
        // Example: for operator "<=" and parameter id x this yields "im.lastPublishDate<= :x".
        return "im.lastPublishDate" + criteria.getFieldOperatorAsString() + " :" + paramId;
    }
}
