/*
 * Filters items by a structure group given as a URI. getWhere parses the URI, stores its item and
 * publication ids as parameters, and joins the im row through a RelatedKeyword alias named by the
 * join string. With keyword branches included, getFrom adds two TaxonomyItem aliases and getWhere
 * accepts any taxonomy item whose left/right range lies inside the group's, so items under
 * descendant groups match too. Otherwise the related keyword must be the StructureGroup row
 * itself. getFrom and getWhere need the same join string and flag, since all aliases come from
 * them.
 */
package com.telmerex.broker.querying.criteria.strategies;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.criteria.structuregroups.StructureGroupCriteria;
import com.telmerex.util.TCMURI;

import java.text.ParseException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Strategy Class handling a StructureGroupCriteria
 */
public class StructureGroupCriteriaStrategy extends ICriteriaStrategy {
	private static final Logger LOG = LoggerFactory.getLogger(StructureGroupCriteriaStrategy.class);
	private StructureGroupCriteria criteria;

	public StructureGroupCriteriaStrategy(Criteria structureGroupCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException {
		super(joinNumberGenerator);
		// The type is checked through the name the criteria reports; any other name ends
		// construction with a CriteriaException.
		if (structureGroupCriteria.getCriteriaName().equals("StructureGroupCriteria"))
			criteria = (StructureGroupCriteria)structureGroupCriteria;
		else
			throw new CriteriaException("criteria type is not StructureGroupCriteria");
	}

	@Override
	public String getFrom(String join) throws CriteriaException {
		StringBuilder joinBuilder = new StringBuilder("");
		/*
			When a subtree is selected we call the join different
		 */
		if (criteria.isIncludeKeywordBranches()) {
			// SG is the selected group and SG1 is any item in its range; the RelatedKeyword alias
			// carries the plain join name.
			joinBuilder.append(",TaxonomyItem as ").append(join).append("SG");
			joinBuilder.append(",TaxonomyItem as ").append(join).append("SG1");
			joinBuilder.append(",RelatedKeyword as ").append(join).append(" ");
		} else {
			// Without branches only the selected group itself, aliased join plus SG, is joined.
			joinBuilder.append(",RelatedKeyword as ").append(join);
			joinBuilder.append(",StructureGroup as ").append(join).append("SG ");
		}
		return joinBuilder.toString();
	}

	@Override
	public String getWhere(String join) {
		StringBuilder criteriaBuilder = new StringBuilder("");
		// If parsing fails the error is only logged and this placeholder supplies the ids, so a
		// query is still built instead of an exception.
		TCMURI parsedSGURI = new TCMURI(-1,-1,-1,-1);
		try {
			parsedSGURI = new TCMURI(criteria.getStructureGroupURI());
		} catch (ParseException e) {
			LOG.error("Unable to parse Structure group URI in StructureGroupCriteria: " + criteria.getStructureGroupURI());
		}
		// Both parameters are stored before the branch because both branches use them.
		String keywordParamId = putParam("keywordid", parsedSGURI.getItemId());
		String publicationParamId = putParam("publicationid", parsedSGURI.getPublicationId());
		if (criteria.isIncludeKeywordBranches()) {
			criteriaBuilder.append("im.itemId=").append(join).append(".itemId AND ");
			criteriaBuilder.append("im.publicationId=").append(join).append(".publicationId AND ");
			criteriaBuilder.append(join).append(".keywordId=").append(join).append("SG1.id AND ");
			criteriaBuilder.append(join).append(".publicationId=").append(join).append("SG1.publicationId AND ");
			criteriaBuilder.append(join).append("SG.publicationId=").append(join).append("SG1.publicationId");
			// SG1 lies in SG's subtree when its range falls within SG's: with SG at left 2 and
			// right 9, an SG1 at 4 and 5 passes, one at 10 and 11 fails.
			criteriaBuilder.append(" AND (").append(join).append("SG1.left>=");
			criteriaBuilder.append(join).append("SG.left AND ").append(join);
			criteriaBuilder.append("SG1.right<=").append(join).append("SG.right) AND ");
			// The criteria's operator is applied to both the publication id and the item id
			// comparisons.
			criteriaBuilder.append(join).append("SG.publicationId").append(criteria.getFieldOperatorAsString()).append(":").append(publicationParamId).append(" AND ");
			criteriaBuilder.append(join).append("SG.id").append(criteria.getFieldOperatorAsString()).append(":").append(keywordParamId);
		} else {
			criteriaBuilder.append("im.itemId=").append(join).append(".itemId AND ");
			criteriaBuilder.append("im.publicationId=").append(join).append(".publicationId AND ");
			// Here the related keyword must be the structure group row itself, with no subtree
			// range check.
			criteriaBuilder.append(join).append(".keywordId=").append(join).append("SG.id AND ");
			criteriaBuilder.append(join).append(".publicationId=").append(join).append("SG.publicationId AND ");
			criteriaBuilder.append(join).append("SG.publicationId").append(criteria.getFieldOperatorAsString()).append(":").append(publicationParamId).append(" AND ");
			criteriaBuilder.append(join).append("SG.id").append(criteria.getFieldOperatorAsString()).append(":").append(keywordParamId);
		}
		return criteriaBuilder.toString();
	}

}
