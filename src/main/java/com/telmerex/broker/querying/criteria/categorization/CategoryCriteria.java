/*
 * Criteria holding a category name, whose strategy is found under the name "CategoryCriteria". The
 * one-argument constructor compares with EQUAL.
 */
package com.telmerex.broker.querying.criteria.categorization;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.FieldOperator;

/**
 * Criteria class for querying items by category name
 */
public class CategoryCriteria extends Criteria
{
    private final String categoryName;
    private static final String CRITERIA_NAME = "CategoryCriteria";

    /**
     * Construction without specifying the operator
     * @param categoryName category name
     */
    public CategoryCriteria(String categoryName)
    {
        super(CRITERIA_NAME);
        this.categoryName = categoryName;
    }

    /**
     * This class keeps the base rule that LIKE is not applicable, so passing Criteria.LIKE throws
     * IllegalArgumentException from the base constructor.
     */
    public CategoryCriteria(String categoryName, FieldOperator fieldOperator)
    {
        super(CRITERIA_NAME, fieldOperator);
        this.categoryName = categoryName;
    }

    public String getCategoryName()
    {
        return categoryName;
    }

    @Override
    public String toString()
    {
        // For "News" with the default operator this gives "criteria: CategoryCriteria, operator:
        // =, categoryName: News".
        return super.toString() + ", operator: " + getFieldOperatorAsString() + ", categoryName: " + categoryName;
    }
}
