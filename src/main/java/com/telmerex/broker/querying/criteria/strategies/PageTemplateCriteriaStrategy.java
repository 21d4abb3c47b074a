/*
 * Builds the query fragment for a page template criteria: getFrom adds a PageMeta table under the
 * join alias, and getWhere ties that alias to the im row by itemId and publicationId and compares
 * its templateId with a stored parameter.
 */
package com.telmerex.broker.querying.criteria.strategies;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.criteria.content.PageTemplateCriteria;

/**
 * This class handles the PageTemplateCriteria
 */
public class PageTemplateCriteriaStrategy extends ICriteriaStrategy {
	private PageTemplateCriteria criteria;

	public PageTemplateCriteriaStrategy(Criteria pageTemplateCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException {
		super(joinNumberGenerator);

		if (pageTemplateCriteria instanceof PageTemplateCriteria) {
			criteria = (PageTemplateCriteria) pageTemplateCriteria;
		}
		else {
			throw new CriteriaException("criteria type is not PageTemplateCriteria");
		}
	}

	@Override
	public String getFrom(String join) throws CriteriaException {
		return ",PageMeta as " + join;
	}

	@Override
	public String getWhere(String join) throws CriteriaException {
		String paramId = putParam("template", criteria.getTemplateId());

		// For join p this reads im.itemId=p.itemId and im.publicationId=p.publicationId and
		// p.templateId, then the field operator, a colon and the parameter id.
		return "im.itemId=" + join + ".itemId and im.publicationId=" + join + ".publicationId and " + join + ".templateId" + criteria.getFieldOperatorAsString() + ":" + paramId;
	}
}
