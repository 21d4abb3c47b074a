/*
 * Supplies fragments that join PageMeta under the alias joinId on the item's id and publication
 * and order items by the page's fileName.
 */
package com.telmerex.broker.querying.sorting.column.strategies;

import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.sorting.SortParameter;

public class PageFilenameColumnStrategy extends SortColumnStrategy {

    public PageFilenameColumnStrategy(SortParameter parameter) {
    }

    @Override
    public String getFrom(String joinId) {

        // The leading comma appends this table to a FROM list the caller has already started.
        return ",PageMeta as " + joinId;
    }

    @Override
    public String getWhere(String joinId) throws CriteriaException {

        StringBuilder where = new StringBuilder();
        where.append("im.itemId=").append(joinId).append(".itemId and ")
                .append("im.publicationId=").append(joinId).append(".publicationId");
        return where.toString();
    }

    @Override
    public String getOrder(String joinId) throws CriteriaException {

        return joinId + ".fileName";
    }
}
