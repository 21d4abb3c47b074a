/*
 * Matches items by the title of their publication: getFrom adds a Publication table aliased as the
 * join string plus PUB1, and getWhere links im.publicationId to that row's id and compares its
 * title with a stored parameter.
 */
package com.telmerex.broker.querying.criteria.strategies;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.criteria.publication.PublicationTitleCriteria;

/**
 * This class handles the PublicationTitleCriteria
 */
public class PublicationTitleCriteriaStrategy extends ICriteriaStrategy {
	private PublicationTitleCriteria criteria;

	public PublicationTitleCriteriaStrategy(Criteria publicationTitleCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException {
		super(joinNumberGenerator);

		if (publicationTitleCriteria instanceof PublicationTitleCriteria)
			criteria = (PublicationTitleCriteria) publicationTitleCriteria;
		else
			throw new CriteriaException("criteria type is no PublicationTitleCriteria");
	}

	@Override
	public String getWhere(String join) throws CriteriaException {
		String paramTitle = putParam("title", criteria.getPublicationTitle());

		// The first condition ties the item to its publication row, and the second applies the
		// criteria's operator to the title.
		return "im.publicationId=" + join + "PUB1.id AND " +
				join + "PUB1.title" + criteria.getFieldOperatorAsString() + ":" + paramTitle;
	}

	@Override
	public String getFrom(String join) throws CriteriaException {
		return ",Publication as " + join + "PUB1";
	}
}
