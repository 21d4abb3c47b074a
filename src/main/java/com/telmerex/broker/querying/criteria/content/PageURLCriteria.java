package com.telmerex.broker.querying.criteria.content;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.FieldOperator;

/**
 * Criteria class for querying items by page URL
 */
public class PageURLCriteria extends Criteria
{
    private final String url;
    private static final String CRITERIA_NAME = "PageURLCriteria";

    /**
     * Construction without specifying the operator
     * @param url page URL
     */
    public PageURLCriteria(String url)
    {
        super(CRITERIA_NAME);
        this.url = url;
    }

    public PageURLCriteria(String url, FieldOperator fieldOperator)
    {
        super(CRITERIA_NAME, fieldOperator);
        this.url = url;
    }

    public String getURL()
    {
        return url;
    }

    @Override
    public String toString()
    {
        return super.toString() + ", operator: " + getFieldOperatorAsString() + ", url: " + url;
    }
}
