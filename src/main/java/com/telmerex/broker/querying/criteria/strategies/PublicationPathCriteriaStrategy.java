/*
 * Matches items by the path of their publication: getFrom adds a Publication table aliased as the
 * join string plus PUB1, and getWhere links im.publicationId to that row's id and compares its
 * publicationPath with a stored parameter.
 */
package com.telmerex.broker.querying.criteria.strategies;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.criteria.publication.PublicationPathCriteria;

/**
 * This class handles the PublicationPathCriteria
 */
public class PublicationPathCriteriaStrategy extends ICriteriaStrategy {
    private PublicationPathCriteria criteria;

    public PublicationPathCriteriaStrategy(Criteria publicationPathCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException {
        super(joinNumberGenerator);

        if (publicationPathCriteria instanceof PublicationPathCriteria)
            criteria = (PublicationPathCriteria) publicationPathCriteria;
        else
            throw new CriteriaException("criteria type is no PublicationPathCriteria");
    }

    @Override
    public String getWhere(String join) throws CriteriaException {
        String paramPath = putParam("publicationPath", criteria.getPublicationPath());

        // For join p this gives im.publicationId=pPUB1.id AND pPUB1.publicationPath, the operator
        // and :paramId.
        return "im.publicationId=" + join + "PUB1.id AND " +
                join + "PUB1.publicationPath" + criteria.getFieldOperatorAsString() + ":" + paramPath;
    }

    @Override
    public String getFrom(String join) throws CriteriaException {
        return ",Publication as " + join + "PUB1";
    }
}
