/*
 * Matches legacy custom metadata values that may be stored as comma separated lists. It extends
 * the metadata base, whose getWhere joins the CustomMetaValue alias to im and ends with "AND ",
 * and appends an optional key name test plus a parenthesised group of one equality and three LIKE
 * patterns on the column chosen by the criteria's metadata type.
 */
package com.telmerex.broker.querying.criteria.strategies;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.criteria.metadata.LegacyCustomMetaValueCriteria;
import com.telmerex.util.StringUtils;

/**
 * Criteria Strategy for LegacyCustomMetaValueCriteria
 * @deprecated legacy custom meta value strategy
 */
@Deprecated
public class LegacyCustomMetaValueStrategy extends MetadataStrategy
{
    private LegacyCustomMetaValueCriteria legacyCustomMetaValueCriteria;

    /**
     * Constructor
     * @param joinNumberGenerator - Number generator for query
     * @param legacyCustomMetaValueCriteria - Criteria instance
     * @throws CriteriaException - If the legacyCustomMetaValueCriteria has not been
     *             instantiated
     */
    public LegacyCustomMetaValueStrategy(final Criteria legacyCustomMetaValueCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException
    {
        super(joinNumberGenerator);
        if (legacyCustomMetaValueCriteria instanceof LegacyCustomMetaValueCriteria)
        {
            this.legacyCustomMetaValueCriteria = (LegacyCustomMetaValueCriteria) legacyCustomMetaValueCriteria;
        }
        else
            throw new CriteriaException("criteria type is not CustomMetaValueCriteria");
    }
    /**
     * {@inheritDoc}
     * 
     * @see com.telmerex.broker.querying.criteria.strategies.ICriteriaStrategy#getWhere(String)
     */
    public String getWhere(String joinId) throws CriteriaException
    {
        StringBuilder criteriaString = new StringBuilder("");
        // When the key is empty the keyName test is left out, so the value is matched under any
        // key.
        if (StringUtils.isNotEmpty(legacyCustomMetaValueCriteria.getMetadataKey()))
        {
            String paramId = putParam("keyname", legacyCustomMetaValueCriteria.getMetadataKey());
            criteriaString.append(joinId).append(".keyName= :").append(paramId).append(" AND ");
        }

        // match the value exactly or as an entry of a comma separated list
        String paramId = putParam("valueExact", legacyCustomMetaValueCriteria.getValue());
        // For value "red" the four parameters are "red", "red, %", "%, red, %" and "%, red",
        // matching a column holding "red", "red, blue", "blue, red, green" or "blue, red"; the
        // patterns expect a comma and one space between entries.
        String paramStartId = putParam("valueStart", legacyCustomMetaValueCriteria.getValue() + ", %");
        String paramMiddleId = putParam("valueMiddle", "%, " + legacyCustomMetaValueCriteria.getValue() + ", %");
        String paramEndId = putParam("valueEnd", "%, " + legacyCustomMetaValueCriteria.getValue());
        criteriaString.append("(");
        // The value column is taken from the criteria's metadata type rather than fixed, and the
        // same column name is used in all four alternatives.
        criteriaString.append(joinId).append(".").append(legacyCustomMetaValueCriteria.getMetaDataType().getColumnName()).append("=:");
        criteriaString.append(paramId);
        criteriaString.append(" OR ").append(joinId).append(".").append(legacyCustomMetaValueCriteria.getMetaDataType().getColumnName()).append(" LIKE :");
        criteriaString.append(paramStartId);
        criteriaString.append(" OR ").append(joinId).append(".").append(legacyCustomMetaValueCriteria.getMetaDataType().getColumnName()).append(" LIKE :");
        criteriaString.append(paramMiddleId);
        criteriaString.append(" OR ").append(joinId).append(".").append(legacyCustomMetaValueCriteria.getMetaDataType().getColumnName()).append(" LIKE :");
        criteriaString.append(paramEndId);
        criteriaString.append(")");

        // The base prefix goes first, so the key test and the value group follow its trailing "AND
        // ".
        return super.getWhere(joinId) + criteriaString.toString();
    }
}
