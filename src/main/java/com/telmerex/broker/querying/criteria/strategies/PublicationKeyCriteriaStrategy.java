/*
 * Matches items by the key of their publication: getFrom adds a Publication table aliased as the
 * join string plus PUB1, and getWhere links im.publicationId to that row's id and compares its key
 * with a stored parameter under the field operator.
 */
package com.telmerex.broker.querying.criteria.strategies;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.criteria.publication.PublicationKeyCriteria;

/**
 * ICriteriaStrategy handles the content of PublicationKeyCriteria
 */
public class PublicationKeyCriteriaStrategy extends ICriteriaStrategy {
	private final PublicationKeyCriteria criteria;

	public PublicationKeyCriteriaStrategy(Criteria publicationKeyCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException {
		super(joinNumberGenerator);

		if (publicationKeyCriteria instanceof PublicationKeyCriteria)
			criteria = (PublicationKeyCriteria) publicationKeyCriteria;
		else
			throw new CriteriaException("criteria type is no PublicationKeyCriteria");
	}

	/*
		Join to PUB table
	 */
	@Override
	public String getWhere(String join) throws CriteriaException {
		String paramKey = putParam("key", criteria.getPublicationKey());

		// The alias here must match the one from getFrom; for join j both use jPUB1, so both
		// methods need the same join string.
		return "im.publicationId=" + join + "PUB1.id AND " +
				join + "PUB1.key" + criteria.getFieldOperatorAsString() + ":" + paramKey;
	}

	@Override
	public String getFrom(String join) throws CriteriaException {
		return ",Publication as " + join + "PUB1";
	}

}
