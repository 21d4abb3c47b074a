/*
 * Supplies the FROM, WHERE and ORDER BY fragments that join ComponentMeta under the alias joinId
 * and order items by its schemaId.
 */
package com.telmerex.broker.querying.sorting.column.strategies;

import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.sorting.SortParameter;

public class ComponentSchemaColumnStrategy extends SortColumnStrategy {

    public ComponentSchemaColumnStrategy(SortParameter parameter) {
    }

    @Override
    public String getFrom(String joinId) {

        return ",ComponentMeta as " + joinId;
    }

    @Override
    public String getWhere(String joinId) throws CriteriaException {

        // Matches on both itemId and publicationId, so each item row pairs with the metadata row
        // of the same publication; im must be an alias defined by the surrounding query.
        StringBuilder where = new StringBuilder();
        where.append("im.itemId=").append(joinId).append(".itemId and ")
                .append("im.publicationId=").append(joinId).append(".publicationId");
        return where.toString();
    }

    @Override
    public String getOrder(String joinId) throws CriteriaException {

        return joinId + ".schemaId";
    }
}
