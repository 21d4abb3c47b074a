/*
 * Builds query text for CategorizationCriteria, which can require several keywords of one category
 * in one publication. getFrom declares one RelatedKeyword alias per keyword, and getWhere emits a
 * matching block of conditions for each one. Both methods must therefore form alias names the same
 * way: joinId, then KEYWORD, then the index. Values are bound through putParam, which records them
 * for getParams.
 */
package com.telmerex.broker.querying.criteria.strategies;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.criteria.categorization.CategorizationCriteria;

public class CategorizationCriteriaStrategy extends ICriteriaStrategy
{
    private CategorizationCriteria criteria;

    public CategorizationCriteriaStrategy(Criteria categorizationCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException
    {
        super(joinNumberGenerator);
        if (categorizationCriteria instanceof CategorizationCriteria)
        {
            this.criteria = (CategorizationCriteria)categorizationCriteria;
        }
        else
        {
            throw new CriteriaException("criteria type is not CategorizationCriteria");
        }
    }

    @Override
    public String getWhere(String joinId) throws CriteriaException
    {
        StringBuilder criteriaBufferString  = new StringBuilder();
        // Each keyword gets its own joined row, so the blocks joined by AND require the item to
        // carry every listed keyword, not just one of them.
        for (int i = 0; i < criteria.getKeywords().size(); i++)
        {
            // Category and publication are registered again for each keyword, each time under a
            // fresh parameter id.
            String categoryParamId = this.putParam("categoryName", criteria.getCategory());
            String publicationParamId = this.putParam("publicationId", criteria.getPublicationId());
            String keywordParamId = this.putParam("keyword", criteria.getKeywords().get(i));
            String keywordJoinId = joinId + "KEYWORD" + i;

            // AND goes only between blocks; with no keywords the loop does not run and the clause
            // is empty.
            if (i > 0)
            {
                criteriaBufferString.append(" AND ");
            }

            criteriaBufferString.append(keywordJoinId).append(".itemId=im.itemId and ");
            criteriaBufferString.append(keywordJoinId).append(".publicationId=im.publicationId and ");
            criteriaBufferString.append(keywordJoinId).append(".publicationId= :").append(publicationParamId).append(" and ");
            criteriaBufferString.append(keywordJoinId).append(".categoryName= :").append(categoryParamId).append(" and ");
            criteriaBufferString.append(keywordJoinId).append(".keywordName= :").append(keywordParamId);
        }

        return criteriaBufferString.toString();
    }

    @Override
    public String getFrom(String joinId) throws CriteriaException
    {
        StringBuilder joinBuilder = new StringBuilder();

        for (int i = 0; i < criteria.getKeywords().size(); i++)
        {
            // For joinId k and two keywords this gives ,RelatedKeyword as kKEYWORD0,RelatedKeyword
            // as kKEYWORD1.
            joinBuilder.append(",RelatedKeyword as ").append(joinId).append("KEYWORD").append(i);
        }

        return joinBuilder.toString();
    }
}
