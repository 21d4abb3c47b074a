/*
 * Matches items by the multimedia path of their publication: getFrom adds a Publication table
 * aliased as the join string plus PUB1, and getWhere links im.publicationId to that row's id and
 * compares its multimediaPath with a stored parameter.
 */
package com.telmerex.broker.querying.criteria.strategies;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.criteria.publication.PublicationMultimediaPathCriteria;

/**
 * This class handles the PublicationMultimediaPathCriteria
 */
public class PublicationMultimediaPathCriteriaStrategy extends ICriteriaStrategy {
    private PublicationMultimediaPathCriteria criteria;

    public PublicationMultimediaPathCriteriaStrategy(Criteria publicationMultimediaPathCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException {
        super(joinNumberGenerator);

        // Any other criteria type is rejected with a CriteriaException, so getWhere can rely on
        // the cast field.
        if (publicationMultimediaPathCriteria instanceof PublicationMultimediaPathCriteria)
            criteria = (PublicationMultimediaPathCriteria) publicationMultimediaPathCriteria;
        else
            throw new CriteriaException("criteria type is no PublicationMultimediaPathCriteria");
    }

    @Override
    public String getWhere(String join) throws CriteriaException {
        String paramPath = putParam("multimediaPath", criteria.getMultimediaPath());

        // For join m this gives im.publicationId=mPUB1.id AND mPUB1.multimediaPath followed by the
        // operator and :paramId.
        return "im.publicationId=" + join + "PUB1.id AND " +
                join + "PUB1.multimediaPath" + criteria.getFieldOperatorAsString() + ":" + paramPath;
    }

    @Override
    public String getFrom(String join) throws CriteriaException {
        return ",Publication as " + join + "PUB1";
    }
}
