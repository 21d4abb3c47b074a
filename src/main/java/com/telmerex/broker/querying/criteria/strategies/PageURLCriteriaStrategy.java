/*
 * Builds the query fragment for a page URL criteria: getFrom adds a PageMeta table under the join
 * alias, and getWhere ties it to the im row by itemId and publicationId and compares its url with
 * a stored parameter.
 */
package com.telmerex.broker.querying.criteria.strategies;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.criteria.content.PageURLCriteria;

/**
 * This class handles the PageURLCriteria
 */
public class PageURLCriteriaStrategy extends ICriteriaStrategy {
	private PageURLCriteria criteria;

	public PageURLCriteriaStrategy(Criteria pageURLCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException {
		super(joinNumberGenerator);

		if (pageURLCriteria instanceof PageURLCriteria) {
			criteria = (PageURLCriteria) pageURLCriteria;
		}
		else {
			throw new CriteriaException("criteria type is not PageURLCriteria");
		}
	}

	@Override
	public String getFrom(String join) throws CriteriaException {
		// The leading comma lets this entry follow an earlier table in the FROM list.
		return ",PageMeta as " + join;
	}

	@Override
	public String getWhere(String join) throws CriteriaException {
		String paramId = putParam("url", criteria.getURL());

		return "im.itemId=" + join + ".itemId and " +
				"im.publicationId=" + join + ".publicationId and " +
				join + ".url" + criteria.getFieldOperatorAsString() + ":" + paramId;
	}
}
