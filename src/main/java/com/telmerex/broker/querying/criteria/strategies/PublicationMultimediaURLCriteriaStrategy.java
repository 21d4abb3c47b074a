/*
 * Matches items by the multimedia URL of their publication: getFrom adds a Publication table
 * aliased as the join string plus PUB1, and getWhere links im.publicationId to that row's id and
 * compares its multimediaUrl with a stored parameter.
 */
package com.telmerex.broker.querying.criteria.strategies;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.criteria.publication.PublicationMultimediaURLCriteria;

/**
 * This class handles the PublicationMultimediaURLCriteria
 */
public class PublicationMultimediaURLCriteriaStrategy extends ICriteriaStrategy {
    private PublicationMultimediaURLCriteria criteria;

    public PublicationMultimediaURLCriteriaStrategy(Criteria publicationMultimediaUrlCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException {
        super(joinNumberGenerator);

        if (publicationMultimediaUrlCriteria instanceof PublicationMultimediaURLCriteria)
            criteria = (PublicationMultimediaURLCriteria) publicationMultimediaUrlCriteria;
        else
            throw new CriteriaException("criteria type is no PublicationMultimediaURLCriteria");
    }

    @Override
    public String getWhere(String join) throws CriteriaException {
        // The value is registered as a parameter and only its returned id goes into the text after
        // the colon.
        String paramUrl = putParam("multimediaUrl", criteria.getMultimediaUrl());

        return "im.publicationId=" + join + "PUB1.id AND " +
                join + "PUB1.multimediaUrl" + criteria.getFieldOperatorAsString() + ":" + paramUrl;
    }

    @Override
    public String getFrom(String join) throws CriteriaException {
        // Uses the same jPUB1 alias that getWhere refers to, so both must get the same join
        // string.
        return ",Publication as " + join + "PUB1";
    }
}
