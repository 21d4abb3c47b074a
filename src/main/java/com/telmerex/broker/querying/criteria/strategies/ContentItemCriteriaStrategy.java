/*
 * Turns a ContentItemCriteria into a where condition that compares the item meta item id, under
 * the alias im, with a bound parameter, using the criteria's own field operator; getFrom adds no
 * table.
 */
package com.telmerex.broker.querying.criteria.strategies;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.criteria.content.ContentItemCriteria;

/**
 * Matches items by the item id of a content URI.
 */
@Deprecated
public class ContentItemCriteriaStrategy extends ICriteriaStrategy
{
    private final ContentItemCriteria criteria;

    /**
     * Any other criteria type raises a CriteriaException here, so the cast that getWhere relies on
     * always holds.
     */
    public ContentItemCriteriaStrategy(Criteria contentItemCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException
    {
        super(joinNumberGenerator);
        if (contentItemCriteria instanceof ContentItemCriteria)
            criteria = (ContentItemCriteria) contentItemCriteria;
        else
            throw new CriteriaException("criteria type is not ContentItemCriteria");
    }

    @Override
    public String getWhere(String joinId) throws CriteriaException
    {
        // The id returned by putParam is placed after the colon as a named parameter; the joinId
        // argument is not used.
        String paramId = putParam("contentId", criteria.getContentId());
        return "im.itemId" + criteria.getFieldOperatorAsString() + ":" + paramId;
    }

    @Override
    public String getFrom(String joinId) throws CriteriaException
    {
        return "";
    }
}
