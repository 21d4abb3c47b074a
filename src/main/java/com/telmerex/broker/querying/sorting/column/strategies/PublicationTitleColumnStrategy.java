/*
 * Supplies fragments that join Publication under the alias joinId and order items by the title of
 * their publication.
 */
package com.telmerex.broker.querying.sorting.column.strategies;

import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.sorting.SortParameter;

public class PublicationTitleColumnStrategy extends SortColumnStrategy {

    public PublicationTitleColumnStrategy(SortParameter parameter) {
    }

    @Override
    public String getFrom(String joinId) {

        return ",Publication as " + joinId;
    }

    @Override
    public String getWhere(String joinId) throws CriteriaException {

        // Joins on publication id only, so items in one publication tie on title; later sort
        // parameters decide their order.
        return "im.publicationId=" + joinId + ".id";
    }

    @Override
    public String getOrder(String joinId) throws CriteriaException {

        return joinId + ".title";
    }
}
