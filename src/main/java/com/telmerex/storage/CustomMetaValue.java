package com.telmerex.storage;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * One custom metadata value of an item, in the column of its kind.
 */
@Entity
@Table(name = "CUSTOM_META")
public class CustomMetaValue
{
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long rowId;
    private int publicationId;
    private int itemId;
    private int itemType;
    private String keyName;
    private String stringValue;
    private Float floatValue;
    @Temporal(TemporalType.TIMESTAMP)
    private Date dateValue;

    protected CustomMetaValue()
    {
    }

    /**
     * @param value a String, Float or Date, stored in the column of its kind
     */
    public CustomMetaValue(int publicationId, int itemId, int itemType, String keyName, Object value)
    {
        this.publicationId = publicationId;
        this.itemId = itemId;
        this.itemType = itemType;
        this.keyName = keyName;
        if (value instanceof Float)
            this.floatValue = (Float) value;
        else if (value instanceof Date)
            this.dateValue = (Date) value;
        else
            this.stringValue = (String) value;
    }
}
