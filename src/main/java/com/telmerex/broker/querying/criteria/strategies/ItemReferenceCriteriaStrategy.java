/*
 * Turns an item reference criteria into a WHERE fragment that compares im.itemId with a bound
 * parameter; no table is joined, so getFrom adds nothing. The constructor accepts the criteria by
 * its reported name, and getWhere registers the id with putParam before returning the text that
 * names the returned parameter id.
 */
package com.telmerex.broker.querying.criteria.strategies;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.criteria.content.ItemReferenceCriteria;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ItemReferenceCriteriaStrategy class
 *
 *
 */

public class ItemReferenceCriteriaStrategy extends ICriteriaStrategy
{
    private static final Logger LOG = LoggerFactory.getLogger(ItemReferenceCriteriaStrategy.class);
    
    private ItemReferenceCriteria criteria;

    /**
     * Constructor
     * 
     * @param joinNumberGenerator - Number generator for query
     * @param itemCriteria - Criteria instance
     * @throws CriteriaException - If the itemReferenceCriteria do not been
     *             instantiated.
     */
    public ItemReferenceCriteriaStrategy(Criteria itemCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException
    {
        super(joinNumberGenerator);
        // The check compares getCriteriaName() with a literal rather than testing the runtime
        // class, so the cast below relies on that name belonging to an ItemReferenceCriteria.
        if (itemCriteria.getCriteriaName().equals("ItemReferenceCriteria"))
        {
            criteria = (ItemReferenceCriteria)itemCriteria;
            LOG.debug("ItemReferenceCriteria is successfuly attached to ItemReferenceCriteriaStrategy");
        }
        else
        {
            throw new CriteriaException("criteria type is not ItemTemplateCriteria");
		}
    }

    @Override
	public String getWhere(String joinId) throws CriteriaException
    {
        String paramId = putParam("itemId", criteria.getItemReferenceId());
        // If the operator string is "=" and putParam returns p, the fragment reads "im.itemId=:p".
        return "im.itemId" + criteria.getFieldOperatorAsString() + ":" + paramId;
    }

    @Override
	public String getFrom(final String joinId) throws CriteriaException
    {
        return "";
    }
}
