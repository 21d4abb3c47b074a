/*
 * Matches components by the title of their schema: getFrom adds a ComponentMeta alias named by the
 * join string and a Schema alias with suffix SCHEMA1. getWhere links the component metadata to the
 * im row by itemId and publicationId, and to the schema by schemaId and publicationId, then
 * compares the schema title with a stored parameter.
 */
package com.telmerex.broker.querying.criteria.strategies;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.criteria.content.SchemaTitleCriteria;

/**
 * ICriteriaStrategy handles the content of SchemaTitleCriteria
 */
public class SchemaTitleCriteriaStrategy extends ICriteriaStrategy {
	private SchemaTitleCriteria criteria;

	public SchemaTitleCriteriaStrategy(Criteria schemaTitleCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException {
		super(joinNumberGenerator);

		if (schemaTitleCriteria instanceof SchemaTitleCriteria) {
			criteria = (SchemaTitleCriteria) schemaTitleCriteria;
		}
		else {
			throw new CriteriaException("criteria type is not SchemaTitleCriteria");
		}
	}

	@Override
	public String getFrom(String join) throws CriteriaException {
		// For join c this returns ",Schema as cSCHEMA1, ComponentMeta as c".
		return new StringBuilder().append(",Schema as ").append(join).append("SCHEMA1")
				.append(", ComponentMeta as ").append(join).toString();
	}

	@Override
	public String getWhere(String join) throws CriteriaException {
		String paramTitle = putParam("title", criteria.getSchemaTitle());
		// The publicationId match keeps the schema row in the same publication as the component.
		return join + ".itemId=im.itemId AND "  +
				join + ".publicationId=im.publicationId AND "  +
				join + ".schemaId="  +
				join + "SCHEMA1.schemaId AND "  +
				join + ".publicationId="  +
				join + "SCHEMA1.publicationId AND "  +
				join + "SCHEMA1.title" + criteria.getFieldOperatorAsString()+ ":" + paramTitle;
	}
}
