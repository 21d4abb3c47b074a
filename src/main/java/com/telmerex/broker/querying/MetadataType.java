package com.telmerex.broker.querying;

/**
 * Kind of a custom metadata value, which decides the CustomMetaValue column it is stored in.
 */
public enum MetadataType
{
    STRING("stringValue"),
    FLOAT("floatValue"),
    DATE("dateValue");

    private final String columnName;

    MetadataType(String columnName)
    {
        this.columnName = columnName;
    }

    public String getColumnName()
    {
        return columnName;
    }
}
