package com.telmerex.storage;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * One place of a keyword in a taxonomy tree, stored as a nested set: the items below it have their
 * left and right between its own. A keyword with several parents has one row per place. The root
 * of a taxonomy is an item of its own, whose id is the taxonomy id.
 */
@Entity
@Table(name = "TAXONOMY_ITEM")
public class TaxonomyItem
{
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long rowId;
    private int id;
    private int publicationId;
    private int taxonomyId;
    private int itemType;
    private String name;
    private int parentId;
    private int depth;
    @Column(name = "LEFT_VALUE")
    private int left;
    @Column(name = "RIGHT_VALUE")
    private int right;

    protected TaxonomyItem()
    {
    }

    public TaxonomyItem(int publicationId, int taxonomyId, int id, int itemType, String name, int parentId, int depth, int left, int right)
    {
        this.publicationId = publicationId;
        this.taxonomyId = taxonomyId;
        this.id = id;
        this.itemType = itemType;
        this.name = name;
        this.parentId = parentId;
        this.depth = depth;
        this.left = left;
        this.right = right;
    }

    public int getId()
    {
        return id;
    }

    public int getPublicationId()
    {
        return publicationId;
    }

    public int getTaxonomyId()
    {
        return taxonomyId;
    }

    public int getItemType()
    {
        return itemType;
    }

    public String getName()
    {
        return name;
    }

    public int getParentId()
    {
        return parentId;
    }

    public int getDepth()
    {
        return depth;
    }

    public int getLeft()
    {
        return left;
    }

    public int getRight()
    {
        return right;
    }
}
