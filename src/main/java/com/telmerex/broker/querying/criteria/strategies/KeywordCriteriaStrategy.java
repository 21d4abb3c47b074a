/*
 * Builds the conditions that select items by related keywords: getFrom adds a RelatedKeyword row
 * aliased by joinId, and getWhere links it to im by itemId and publicationId, then adds an
 * optional category test and a keyword test whose form depends on how many keywords the criteria
 * holds. Every value goes through putParam, and the fragment names only the ids it returns.
 */
package com.telmerex.broker.querying.criteria.strategies;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.criteria.categorization.KeywordCriteria;
import com.telmerex.broker.querying.criteria.operators.CriteriaOperator;

/**
 * KeywordCriteriaStrategy
 */
public class KeywordCriteriaStrategy extends ICriteriaStrategy
{

    private KeywordCriteria criteria;

    /**
     * Constructor
     *
     * @param joinNumberGenerator - Number generator for query
     * @param keywordCriteria Criteria instance
     * @throws CriteriaException - If the keywordCriteria has not been
     *             instantiated.
     */
    public KeywordCriteriaStrategy(final Criteria keywordCriteria,  QueryNumberGenerator joinNumberGenerator) throws CriteriaException
    {
        super(joinNumberGenerator);
        if (keywordCriteria instanceof KeywordCriteria)
            criteria = (KeywordCriteria) keywordCriteria;
        else
            throw new CriteriaException("criteria type is not CategoryCriteria");
    }

    /**
     * {@inheritDoc}
     *
     * Creates the FROM clause
     *
     * @return the FROM clause part
     */
    public String getFrom(String joinId) throws CriteriaException
    {
        return ", RelatedKeyword as " + joinId + " ";
    }

    /**
     * {@inheritDoc}
     *
     * @see com.telmerex.broker.querying.criteria.strategies.ICriteriaStrategy#getWhere(String)
     */
    public String getWhere(String joinId) throws CriteriaException
    {
        StringBuilder criteriaBufferString = new StringBuilder();
        // base condition
        criteriaBufferString.append(joinId).append(".itemId=im.itemId and ");
        criteriaBufferString.append(joinId).append(".publicationId=im.publicationId and ");
        // A null category name leaves the category unrestricted; each condition ends with " and "
        // so the keyword test can follow it.
        if (criteria.getCategoryName() != null)
        {
            String categoryParamId = putParam("categoryName", criteria.getCategoryName());
            criteriaBufferString.append(joinId).append(".categoryName= :").append(categoryParamId).append(" and ");
        }
        // Two or more keywords become an IN list and the field operator is not consulted; for
        // keywords a and b with returned ids p and q the text is "alias.keywordName in (:p,:q)".
        if (criteria.getKeywords().size() > 1)
        {
            int keywordCounter = 0;
            StringBuilder keywordSelection = new StringBuilder();
            for (String keyword : criteria.getKeywords())
            {
                // The comma goes before every entry except the first, so the list has no leading
                // or trailing separator.
                if (keywordSelection.length() > 0)
                {
                    keywordSelection.append(",");
                }
                String paramId = putParam("KEYWORD" + keywordCounter, keyword);                
                keywordSelection.append(":").append(paramId);
            }
            criteriaBufferString.append(joinId).append(".keywordName in (").append(keywordSelection).append(")");
        }
        else if (criteria.getKeywords().size() == 1)
        {
            // A single keyword uses the criteria's own operator, apart from NOT_EQUAL, which gets
            // the subquery below.
            String operator = criteria.getFieldOperatorAsString();
            String paramId = putParam("keyword", criteria.getKeywords().get(0));
                
            // NOT_EQUAL uses a NOT IN subquery over the RelatedKeyword rows of the publication. A
            // plain "!=" on the joined row would still match an item that carries the keyword
            // together with some other keyword.
            if (operator.equals(CriteriaOperator.NOT_EQUAL.getOperatorAsString()))
            {
                // The subquery reads kw rows from the joined row's own publication, so an item is
                // excluded only by a keyword it carries in that publication.
                criteriaBufferString.append(joinId).append(".itemId").append(" NOT IN " +
                        "(select distinct kw.itemId from RelatedKeyword kw ").append(" where kw.publicationId=").append(joinId).append(".publicationId and " +
                        "kw.keywordName").append("= :").append(paramId).append(")");
            }
            else
            {
                // Any other operator is applied directly to the joined keywordName, giving for
                // example "alias.keywordName=:p" when the operator string is "=".
                criteriaBufferString.append(joinId).append(".keywordName").append(criteria.getFieldOperatorAsString());
                criteriaBufferString.append(":").append(paramId);
            }
        }
        return criteriaBufferString.toString();
    }
}
