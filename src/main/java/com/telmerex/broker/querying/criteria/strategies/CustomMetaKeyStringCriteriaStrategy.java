/*
 * Matches items on the string value of custom metadata. It keeps the inherited from clause and
 * adds only a stringValue test after the text from MetadataStrategy.getWhere.
 */
package com.telmerex.broker.querying.criteria.strategies;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.criteria.metadata.CustomMetaKeyStringCriteria;

/**
 * Strategy class for querying with CustomMetaKeyStringCriteria.
 */
public class CustomMetaKeyStringCriteriaStrategy extends MetadataStrategy
{
    private CustomMetaKeyStringCriteria criteria;

    public CustomMetaKeyStringCriteriaStrategy(Criteria customMetaKeyStringCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException
    {
        super(joinNumberGenerator);
        if (customMetaKeyStringCriteria instanceof CustomMetaKeyStringCriteria)
        {
            this.criteria = (CustomMetaKeyStringCriteria)customMetaKeyStringCriteria;
        }
        else
        {
            throw new CriteriaException("criteria type is not customMetaKeyStringCriteria");
        }
    }

    @Override
    public String getWhere(String joinId) throws CriteriaException
    {
        String paramId = this.putParam("stringvalue", criteria.getKeyStringValue());
        // The operator is used as given, <> included, so a <> here compares each joined row on its
        // own, with no NOT IN subquery like the one CustomMetaValueStrategy builds. With joinId m
        // and =, the text ends with m.stringValue=: and the param id.
        return super.getWhere(joinId) + joinId + ".stringValue" + criteria.getFieldOperatorAsString() + ":" + paramId;
    }
}
