/*
 * Turns a PublicationCriteria into a where condition that compares the item meta publication id,
 * under the alias im, with a bound parameter, using the criteria's field operator; getFrom adds no
 * table.
 */
package com.telmerex.broker.querying.criteria.strategies;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.criteria.content.PublicationCriteria;

/**
 * Matches items by the id of their publication.
 */
public class PublicationCriteriaStrategy extends ICriteriaStrategy
{
    private final PublicationCriteria criteria;

    /**
     * Any other criteria type raises a CriteriaException here, so the cast that getWhere relies on
     * always holds.
     */
    public PublicationCriteriaStrategy(Criteria publicationCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException
    {
        super(joinNumberGenerator);
        if (publicationCriteria instanceof PublicationCriteria)
            criteria = (PublicationCriteria) publicationCriteria;
        else
            throw new CriteriaException("criteria type is not PublicationCriteria");
    }

    @Override
    public String getWhere(String joinId) throws CriteriaException
    {
        // The id returned by putParam is placed after the colon as a named parameter; the joinId
        // argument is not used.
        String paramId = putParam("publicationId", criteria.getPublicationId());
        return "im.publicationId" + criteria.getFieldOperatorAsString() + ":" + paramId;
    }

    @Override
    public String getFrom(String joinId) throws CriteriaException
    {
        return "";
    }
}
