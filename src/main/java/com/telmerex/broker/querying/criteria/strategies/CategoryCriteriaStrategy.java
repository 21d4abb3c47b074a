/*
 * Builds query text for CategoryCriteria by joining one RelatedKeyword row under the given alias
 * and testing its category name against a bound parameter.
 */
package com.telmerex.broker.querying.criteria.strategies;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.criteria.categorization.CategoryCriteria;

public class CategoryCriteriaStrategy extends ICriteriaStrategy
{
    private CategoryCriteria criteria;

    public CategoryCriteriaStrategy(Criteria categoryCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException
    {
        super(joinNumberGenerator);
        if (categoryCriteria instanceof CategoryCriteria)
        {
            this.criteria = (CategoryCriteria)categoryCriteria;
        }
        else
        {
            throw new CriteriaException("criteria type is not CategoryCriteria");
        }
    }

    @Override
    public String getFrom(String joinId) throws CriteriaException
    {
        return ",RelatedKeyword as " + joinId;
    }

    @Override
    public String getWhere(String joinId) throws CriteriaException
    {
        String paramId = this.putParam("category", criteria.getCategoryName());
        StringBuilder criteriaBuilder = new StringBuilder();
        // The join conditions stay in both branches, so an item with no RelatedKeyword row at all
        // has nothing to join and is not returned, even for <>.
        criteriaBuilder.append(joinId).append(".itemId=im.itemId AND ");
        criteriaBuilder.append(joinId).append(".publicationId=im.publicationId and ");
        // A <> test on the joined row would still keep items that have the category on another
        // keyword. So for <> the category must instead be absent from every RelatedKeyword row of
        // the item in its publication.
        if (criteria.getFieldOperatorAsString().equals("<>"))
        {
            criteriaBuilder.append(":").append(paramId);
            criteriaBuilder.append(" not in (select rk.categoryName from RelatedKeyword as rk where rk.itemId=im.itemId and rk.publicationId=im.publicationId)");
        }
        else
        {
            criteriaBuilder.append(joinId).append(".categoryName").append(criteria.getFieldOperatorAsString());
            criteriaBuilder.append(":").append(paramId);
        }
        return criteriaBuilder.toString();
    }
}
