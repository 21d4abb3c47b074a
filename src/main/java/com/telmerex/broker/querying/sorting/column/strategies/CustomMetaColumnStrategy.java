/*
 * Builds the query fragments that order items by a custom metadata value. It joins CustomMetaValue
 * under the alias joinId on the item's publication, id and type and on the column's key. getParams
 * binds that key under a name that getWhere also uses, so both need the same joinId.
 */
package com.telmerex.broker.querying.sorting.column.strategies;

import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.sorting.SortParameter;
import com.telmerex.broker.querying.sorting.SortingException;
import com.telmerex.broker.querying.sorting.column.CustomMetaKeyColumn;

import java.util.HashMap;
import java.util.Map;

public class CustomMetaColumnStrategy extends SortColumnStrategy {

    private String sortingType;

    private String sortingKey;


    public CustomMetaColumnStrategy(SortParameter parameter) throws SortingException {

        // Only a CustomMetaKeyColumn carries a key and type, so any other column is rejected; a
        // null column fails with NullPointerException on getSortingName.
        if (parameter.getSortingColumn() instanceof CustomMetaKeyColumn) {

            CustomMetaKeyColumn customMetaColumn = (CustomMetaKeyColumn) parameter.getSortingColumn();
            this.sortingType = customMetaColumn.getSortingType();
            this.sortingKey = customMetaColumn.getMetadataKey();
        }
        else {

            throw new SortingException("The given sorting column: " + parameter.getSortingColumn().getSortingName() +

                    " does not apply to custom metadata sorting strategy");
        }
    }

    @Override
    public Map<String, Object> getParams(String joinId) {

        HashMap<String, Object> params = new HashMap<String, Object>();

        // The parameter name includes joinId, e.g. joinId cm0 gives sortingKeycm0, so several
        // custom metadata sorts in one query each bind their own key.
        params.put("sortingKey" + joinId, this.sortingKey);

        return params;
    }

    @Override
    public String getFrom(String joinId) {

        return ", " + "CustomMetaValue as " + joinId;
    }

    @Override
    public String getWhere(String joinId) {

        return joinId + ".publicationId=im.publicationId AND " + joinId + ".itemId=im.itemId AND " + joinId

                + ".itemType=im.itemType AND " + joinId + ".keyName= " + ":sortingKey" + joinId;
    }

    @Override
    public String getOrder(String joinId) throws CriteriaException {

        return joinId + "." + this.sortingType;
    }
}
