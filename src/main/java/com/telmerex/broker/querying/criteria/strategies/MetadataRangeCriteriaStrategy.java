/*
 * Selects items whose custom metadata value lies between two bounds. getWhere starts with the
 * shared metadata join conditions from the base class, adds a lower and an upper bound on the
 * column given by the criteria's metadata type, and optionally a keyName test; getFrom is
 * inherited, so the joined table comes from the base class.
 */
package com.telmerex.broker.querying.criteria.strategies;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.criteria.metadata.MetadataRangeCriteria;
import com.telmerex.util.StringUtils;

/**
 * MetadataRangeCriteriaStrategy.
 */
public class MetadataRangeCriteriaStrategy extends MetadataStrategy
{
    private MetadataRangeCriteria metadataRangeCriteria;

    /**
     * Constructor.
     * @param joinNumberGenerator - Number generator for query
     * @param rangeCriteria - the <i>metadataRange</i> criteria.
     * @throws CriteriaException - if criteria is not instance of MetadataRangeCriteria
     */
    public MetadataRangeCriteriaStrategy(final Criteria rangeCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException
    {
        super(joinNumberGenerator);
        if (rangeCriteria instanceof MetadataRangeCriteria)
            metadataRangeCriteria = (MetadataRangeCriteria) rangeCriteria;
        else
            throw new CriteriaException("criteria type is not MetadataRangeCriteria");
    }

    /**
     * Returns the criteria SQL-WHERE String
     *
     * @see com.telmerex.broker.querying.criteria.strategies.ICriteriaStrategy#getWhere(String)
     */
    public String getWhere(String joinId) throws CriteriaException
    {
        String beginParamId = putParam("beginrange", metadataRangeCriteria.getBeginRange());
        String endParamId = putParam("endrange", metadataRangeCriteria.getEndRange());
        // Inclusion only appends "=" to the comparison signs: an included range from 1 to 5 gives
        // "col>=:b AND col<=:e", an excluded one "col>:b AND col<:e", which leaves out 1 and 5
        // themselves.
        String operatorInclusion = "";
        if (metadataRangeCriteria.isRangeIncluded())
            operatorInclusion = "=";

        String columnName = metadataRangeCriteria.getMetadataType().getColumnName();

        StringBuilder criteriaBuilder = new StringBuilder();
        // Adding the base criteria
        criteriaBuilder.append(super.getWhere(joinId)); 
        // Add the range criteria

        criteriaBuilder.append(joinId).append(".").append(columnName).append(">").append(operatorInclusion).append(":").append(beginParamId);
        criteriaBuilder.append(" AND ").append(joinId).append(".").append(columnName).append("<").append(operatorInclusion).append(":").append(endParamId);

        // The key test comes last with its own leading " AND ", since the range conditions end
        // without a connector; an empty key leaves it out.
        if (StringUtils.isNotEmpty(metadataRangeCriteria.getMetadataKey()))
        {
            String paramId = putParam("keyname", metadataRangeCriteria.getMetadataKey());
            criteriaBuilder.append(" AND ").append(joinId).append(".").append("keyName= :").append(paramId);
        }
        return criteriaBuilder.toString();
    }
}
