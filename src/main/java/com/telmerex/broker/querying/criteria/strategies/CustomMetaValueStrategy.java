/*
 * Matches items on a custom metadata value, optionally limited to one key name. getWhere builds
 * its conditions in a buffer and picks the value column from the criteria's metadata type. It
 * returns them after the text from MetadataStrategy.getWhere, and putParam records the values so
 * getParams can bind them.
 */
package com.telmerex.broker.querying.criteria.strategies;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.criteria.metadata.CustomMetaValueCriteria;
import com.telmerex.broker.querying.criteria.operators.CriteriaOperator;
import com.telmerex.util.StringUtils;

/**
 * Strategy class for querying with custom metadata values
 */
public class CustomMetaValueStrategy extends MetadataStrategy
{
    private CustomMetaValueCriteria criteria;

    public CustomMetaValueStrategy(Criteria customMetaValueCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException
    {
        super(joinNumberGenerator);
        if (customMetaValueCriteria instanceof CustomMetaValueCriteria)
        {
            this.criteria = (CustomMetaValueCriteria)customMetaValueCriteria;
        }
        else
        {
            throw new CriteriaException("criteria type is not CustomMetaValueCriteria");
        }
    }

    @Override
    public String getWhere(String joinId) throws CriteriaException
    {
        String operator = criteria.getFieldOperatorAsString();
        StringBuilder criteriaString = new StringBuilder("");
        String keyNameParamId = null;
        // A null or empty key adds no key condition and leaves keyNameParamId null, which the NOT
        // IN branch checks to decide whether to leave out its key test.
        if (StringUtils.isNotEmpty(criteria.getMetadataKey()))
        {
            keyNameParamId = this.putParam("keyname", criteria.getMetadataKey());
            // The trailing AND relies on the value condition below to follow it, and both branches
            // always append one.
            criteriaString.append(joinId).append(".keyName= :").append(keyNameParamId).append(" AND ");
        }

        // A <> comparison on the joined row would keep items that also hold the value elsewhere.
        // NOT IN removes them, looking only at the same item in its own publication and, when a
        // key is set, under that key.
        if (operator.equals(CriteriaOperator.NOT_EQUAL.getOperatorAsString()))
        {
            String paramId = this.putParam("value", criteria.getValue());
            criteriaString.append(joinId).append(".itemId").append(" NOT IN (select distinct cm.itemId from CustomMetaValue cm ")
                          .append(" where cm.publicationId=").append(joinId).append(".publicationId AND ")
                          .append(keyNameParamId == null ? "" : "cm.keyName= :" + keyNameParamId + " AND ")
                          .append("cm.").append(criteria.getMetaDataType().getColumnName()).append("= :")
                          .append(paramId).append(")");
        }
        else
        {
            // For a set key, operator = and joinId m, the text reads m.keyName= :<keyId> AND
            // m.<column>= :<valueId>, where <column> is the type's column name and both ids come
            // from putParam.
            String paramId = this.putParam("value", criteria.getValue());
            criteriaString.append(joinId).append(".").append(criteria.getMetaDataType().getColumnName())
                          .append(operator).append(" :").append(paramId);
        }

        return super.getWhere(joinId) + criteriaString.toString();
    }
}
