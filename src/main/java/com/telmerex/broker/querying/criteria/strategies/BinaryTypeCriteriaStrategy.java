/*
 * Turns a BinaryTypeCriteria into query text. getFrom adds a BinaryMeta join under the given
 * alias, and getWhere ties that join to the item alias im and compares its binaryType, binding the
 * value through putParam.
 */
package com.telmerex.broker.querying.criteria.strategies;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.criteria.content.BinaryTypeCriteria;

public class BinaryTypeCriteriaStrategy extends ICriteriaStrategy
{
    private BinaryTypeCriteria criteria;

    public BinaryTypeCriteriaStrategy(Criteria binaryTypeCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException
    {
        super(joinNumberGenerator);
        // Any other criteria type is rejected at construction, so the methods below can use the
        // criteria field without further checks.
        if (binaryTypeCriteria instanceof BinaryTypeCriteria)
        {
            this.criteria = (BinaryTypeCriteria)binaryTypeCriteria;
        }
        else
        {
            throw new CriteriaException("criteria type is not BinaryTypeCriteria");
        }
    }

    @Override
    public String getFrom(String joinId) throws CriteriaException
    {
        return ",BinaryMeta as " + joinId;
    }

    @Override
    public String getWhere(String joinId) throws CriteriaException
    {
        String paramId = this.putParam("binarytype", criteria.getBinaryType());
        // With joinId j and operator =, this yields im.itemId=j.itemId and
        // im.publicationId=j.publicationId and j.binaryType=: followed by the returned param id.
        return "im.itemId=" + joinId + ".itemId and " + "im.publicationId=" + joinId + ".publicationId and " + joinId + ".binaryType" + criteria.getFieldOperatorAsString() + ":" + paramId;
    }
}
