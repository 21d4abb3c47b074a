/*
 * A JPA entity for one RELATED_KEYWORD row, recording that an item of a given type in a
 * publication carries a keyword, stored by id together with its name and category name.
 */
package com.telmerex.storage;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A keyword (or structure group) that an item is tagged with.
 */
@Entity
@Table(name = "RELATED_KEYWORD")
public class RelatedKeyword
{
    /**
     * The database fills rowId from an identity column on insert, so objects built with the public
     * constructor have a null rowId until persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long rowId;
    private int publicationId;
    private int itemId;
    private int itemType;
    private int keywordId;
    private String keywordName;
    private String categoryName;

    /**
     * JPA needs this no-argument constructor to create instances before it fills their fields from
     * a row.
     */
    protected RelatedKeyword()
    {
    }

    public RelatedKeyword(int publicationId, int itemId, int itemType, int keywordId, String keywordName, String categoryName)
    {
        this.publicationId = publicationId;
        this.itemId = itemId;
        this.itemType = itemType;
        this.keywordId = keywordId;
        this.keywordName = keywordName;
        this.categoryName = categoryName;
    }
}
