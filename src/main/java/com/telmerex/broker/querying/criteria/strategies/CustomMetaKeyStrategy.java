/*
 * Filters items by custom metadata key name. getFrom joins CustomMetaValue under the given alias,
 * and getWhere appends a key-name test to the text from MetadataStrategy.getWhere.
 */
package com.telmerex.broker.querying.criteria.strategies;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.criteria.metadata.CustomMetaKeyCriteria;

/**
 * Strategy class for querying with CustomMetaKeyCriteria.
 */
public class CustomMetaKeyStrategy extends MetadataStrategy
{
    private CustomMetaKeyCriteria customMetaKeyCriteria;

    public CustomMetaKeyStrategy(Criteria customMetaKeyCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException
    {
        super(joinNumberGenerator);
        if (customMetaKeyCriteria instanceof CustomMetaKeyCriteria)
        {
            this.customMetaKeyCriteria = (CustomMetaKeyCriteria)customMetaKeyCriteria;
        }
        else
        {
            throw new CriteriaException("criteria type is not CustomMetaKeyCriteria");
        }
    }

    @Override
    public String getFrom(String joinId) throws CriteriaException
    {
        // The alias follows the table name without as, and the trailing space is part of the
        // returned text.
        return ",CustomMetaValue " + joinId + " ";
    }

    @Override
    public String getWhere(String joinId) throws CriteriaException
    {
        // The key name is bound once here and used by both branches.
        String paramId = this.putParam("keyname", customMetaKeyCriteria.getKeyName());
        // Negation
        if (customMetaKeyCriteria.getFieldOperatorAsString().equals("<>"))
        {
            // For <>, the item must have no CustomMetaValue row with that key in the joined row's
            // publication. A plain <> on the joined row would keep items that hold the key on
            // another row.
            return super.getWhere(joinId) + joinId + ".itemId not in (select cmv.itemId from CustomMetaValue as cmv "
                        + "where cmv.publicationId=" + joinId + ".publicationId and cmv.keyName=" + ":" + paramId + ")";
        }
        else
        {
            return super.getWhere(joinId) + joinId + ".keyName" + customMetaKeyCriteria.getFieldOperatorAsString() + ":" + paramId;
        }
    }
}
