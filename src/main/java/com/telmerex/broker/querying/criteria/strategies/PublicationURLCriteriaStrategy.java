/*
 * Matches items by the URL of their publication: getFrom adds a Publication table aliased as the
 * join string plus PUB1, and getWhere links im.publicationId to that row's id and compares its
 * publicationUrl with a stored parameter.
 */
package com.telmerex.broker.querying.criteria.strategies;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.criteria.publication.PublicationURLCriteria;

/**
 * This class handles the PublicationURLCriteria
 */
public class PublicationURLCriteriaStrategy extends ICriteriaStrategy {
	private PublicationURLCriteria criteria;

	public PublicationURLCriteriaStrategy(Criteria publicationURLCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException {
		super(joinNumberGenerator);

		// Any other criteria type ends construction with a CriteriaException.
		if (publicationURLCriteria instanceof PublicationURLCriteria)
			criteria = (PublicationURLCriteria) publicationURLCriteria;
		else
			throw new CriteriaException("criteria type is no PublicationURLCriteria");
	}

	@Override
	public String getWhere(String join) throws CriteriaException {
		String paramUrl = putParam("publicationUrl", criteria.getPublicationURL());

		return "im.publicationId=" + join + "PUB1.id AND " +
				join + "PUB1.publicationUrl" + criteria.getFieldOperatorAsString() + ":" + paramUrl;
	}

	@Override
	public String getFrom(String join) throws CriteriaException {
		return ",Publication as " + join + "PUB1";
	}
}
