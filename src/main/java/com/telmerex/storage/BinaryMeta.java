package com.telmerex.storage;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The type of a published binary (the item id is that of its multimedia component).
 */
@Entity
@Table(name = "BINARY_META")
public class BinaryMeta
{
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long rowId;
    private int publicationId;
    private int itemId;
    private String binaryType;

    protected BinaryMeta()
    {
    }

    public BinaryMeta(int publicationId, int itemId, String binaryType)
    {
        this.publicationId = publicationId;
        this.itemId = itemId;
        this.binaryType = binaryType;
    }
}
