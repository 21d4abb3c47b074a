package com.telmerex.broker.querying.criteria.content;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.FieldOperator;

/**
 * Criteria class for querying items by page template id
 */
public class PageTemplateCriteria extends Criteria
{
    private final int templateId;
    private static final String CRITERIA_NAME = "PageTemplateCriteria";

    /**
     * Construction without specifying the operator
     * @param templateId page template id
     */
    public PageTemplateCriteria(int templateId)
    {
        super(CRITERIA_NAME);
        this.templateId = templateId;
    }

    public PageTemplateCriteria(int templateId, FieldOperator fieldOperator)
    {
        super(CRITERIA_NAME, fieldOperator);
        this.templateId = templateId;
    }

    public int getTemplateId()
    {
        return templateId;
    }

    @Override
    public String toString()
    {
        return super.toString() + ", operator: " + getFieldOperatorAsString() + ", templateId: " + templateId;
    }
}
