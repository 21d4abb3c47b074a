/*
 * Filters items by creation date, comparing the creationDate column of the im alias with the
 * criteria's converted date, which is bound through putParam.
 */
package com.telmerex.broker.querying.criteria.strategies;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.criteria.content.ItemCreationDateCriteria;

public class ItemCreationDateCriteriaStrategy extends ICriteriaStrategy
{
    private final ItemCreationDateCriteria itemCreationDateCriteria;

    public ItemCreationDateCriteriaStrategy(Criteria itemCreationDateCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException
    {
        super(joinNumberGenerator);
        // Other criteria types are rejected here, so the final field always holds the expected
        // type.
        if(itemCreationDateCriteria instanceof ItemCreationDateCriteria)
        {
            this.itemCreationDateCriteria = (ItemCreationDateCriteria) itemCreationDateCriteria;
        }
        else
        {
            throw new CriteriaException("criteria type is no ItemCreationDateCriteria");
        }
    }

    @Override
    public String getWhere(String joinId) throws CriteriaException
    {
        String paramId = this.putParam("creationdate", itemCreationDateCriteria.getConvertedDate());
        // No join is added, so the im alias must come from the query this clause is placed into.
        // With operator >, the text is im.creationDate> : followed by the param id.
        return "im.creationDate" + itemCreationDateCriteria.getFieldOperatorAsString() +" :" + paramId;
    }

    /* No from clause is needed for this strategy. */
    @Override
    public String getFrom(String joinId) throws CriteriaException
    {
        return "";
    }
}
