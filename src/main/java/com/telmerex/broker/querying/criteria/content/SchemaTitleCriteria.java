/*
 * Criteria that matches items by schema title, with an optional field operator, and a toString
 * that prints both the operator and the title.
 */
package com.telmerex.broker.querying.criteria.content;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.FieldOperator;

public class SchemaTitleCriteria extends Criteria
{
    private final String schemaTitle;
    private static final String CRITERIA_NAME = "SchemaTitleCriteria";

    public SchemaTitleCriteria(String schemaTitle)
    {
        super(CRITERIA_NAME);
        this.schemaTitle = schemaTitle;
    }

    /**
     * Passes the operator to the base class; the one-argument constructor leaves the operator to
     * whatever the base class sets.
     */
    public SchemaTitleCriteria(String schemaTitle, FieldOperator operator)
    {
        super(CRITERIA_NAME, operator);
        this.schemaTitle = schemaTitle;
    }

    /**
     * @return schema title specified in criteria
     */
    public String getSchemaTitle()
    {
        return schemaTitle;
    }

    @Override
    public String toString()
    {
        return super.toString() + ", operator: " + getFieldOperatorAsString() + ", schemaTitle: " + schemaTitle;
    }

    @Override
    protected boolean isLikeOperatorApplicable()
    {
        return true;
    }
}
