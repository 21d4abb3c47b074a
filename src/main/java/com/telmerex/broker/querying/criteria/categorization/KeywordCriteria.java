package com.telmerex.broker.querying.criteria.categorization;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.FieldOperator;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Criteria class for querying items by keyword name, optionally within one category. With several
 * keywords an item carrying any of them matches.
 */
public class KeywordCriteria extends Criteria
{
    private final String categoryName;
    private final List<String> keywords;

    /**
     * @param categoryName name of the category, or null for any category
     * @param keyword name of the keyword
     */
    public KeywordCriteria(String categoryName, String keyword)
    {
        this(categoryName, keyword, EQUAL);
    }

    public KeywordCriteria(String categoryName, String keyword, FieldOperator fieldOperator)
    {
        super("KeywordCriteria", fieldOperator);
        this.categoryName = categoryName;
        this.keywords = Collections.singletonList(keyword);
    }

    /**
     * @param categoryName name of the category, or null for any category
     * @param keywords names of the keywords, of which an item must carry one
     */
    public KeywordCriteria(String categoryName, String[] keywords)
    {
        super("KeywordCriteria");
        this.categoryName = categoryName;
        this.keywords = Arrays.asList(keywords);
    }

    public String getCategoryName()
    {
        return categoryName;
    }

    public List<String> getKeywords()
    {
        return keywords;
    }

    @Override
    public String toString()
    {
        return super.toString() + ", operator: " + getFieldOperatorAsString() + ", categoryName: " + categoryName + ", keywords: " + keywords;
    }
}
