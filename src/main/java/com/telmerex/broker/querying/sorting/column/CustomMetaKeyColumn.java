/*
 * Sort column for ordering by a custom metadata value; it holds the metadata key and the type
 * whose column name picks which value column is ordered.
 */
package com.telmerex.broker.querying.sorting.column;

import com.telmerex.broker.querying.MetadataType;
import com.telmerex.broker.querying.sorting.SortColumn;

public class CustomMetaKeyColumn implements SortColumn {

    private final String customMetadataKey;
    private final MetadataType metadataType;


    public CustomMetaKeyColumn(String customMetadataKey, MetadataType metadataType) {

        this.customMetadataKey = customMetadataKey;
        this.metadataType = metadataType;
    }

    @Override
    public String getSortingName() {

        return "CustomMetaKeyColumn";
    }

    public String getSortingType() {

        // Throws NullPointerException here, not at construction, if the type was null.
        return this.metadataType.getColumnName();
    }

    public String getMetadataKey(){

        return this.customMetadataKey;
    }

}
