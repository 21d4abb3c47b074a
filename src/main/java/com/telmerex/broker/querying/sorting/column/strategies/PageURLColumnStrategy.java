/*
 * Supplies fragments that join PageMeta under the alias joinId on item id and publication and
 * order items by the page url.
 */
package com.telmerex.broker.querying.sorting.column.strategies;

import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.sorting.SortParameter;

public class PageURLColumnStrategy extends SortColumnStrategy {

    public PageURLColumnStrategy(SortParameter parameter) {
    }

    @Override
    public String getFrom(String joinId) {

        // Each strategy in one query needs a different joinId, or two PageMeta joins would share
        // an alias.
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

        return joinId + ".url";
    }
}
