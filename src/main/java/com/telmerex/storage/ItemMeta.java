/*
 * Base JPA entity of the ITEM_META table. Component and page rows share the table through
 * single-table inheritance, and each subclass constructor sets itemType (16 for components, 64 for
 * pages). The constructor fills in the identity and title. Dates come later through setDates, and
 * version, owner and trustee through setVersioning, so a row left without those calls has null
 * dates and zero versions and trustee. The read-only views in the meta package wrap these rows.
 */
package com.telmerex.storage;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Meta data of a published item (im in the broker queries). Components and pages are kept as
 * subclasses in the same table.
 */
@Entity
@Table(name = "ITEM_META")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
public class ItemMeta
{
    /**
     * The generated rowId is the primary key, not the publication and item ids.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long rowId;
    private int publicationId;
    private int itemId;
    private int itemType;
    private String title;
    /**
     * Each date is stored as a timestamp, keeping the time of day as well as the date.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date creationDate;
    @Temporal(TemporalType.TIMESTAMP)
    private Date initialPublishDate;
    @Temporal(TemporalType.TIMESTAMP)
    private Date lastPublishDate;
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificationDate;
    private int majorVersion;
    private int minorVersion;
    /**
     * Starts equal to publicationId and changes only through setVersioning.
     */
    private int owningPublication;
    private int trustee;

    protected ItemMeta()
    {
    }

    public ItemMeta(int publicationId, int itemId, int itemType, String title)
    {
        this.publicationId = publicationId;
        this.itemId = itemId;
        this.itemType = itemType;
        this.title = title;
        // Sets the owner to the item's own publication by default, so an item never given
        // versioning still names an owner.
        this.owningPublication = publicationId;
    }

    public int getPublicationId()
    {
        return publicationId;
    }

    public int getItemId()
    {
        return itemId;
    }

    public int getItemType()
    {
        return itemType;
    }

    public String getTitle()
    {
        return title;
    }

    public Date getCreationDate()
    {
        return creationDate;
    }

    public Date getInitialPublishDate()
    {
        return initialPublishDate;
    }

    public Date getLastPublishDate()
    {
        return lastPublishDate;
    }

    public Date getModificationDate()
    {
        return modificationDate;
    }

    public int getMajorVersion()
    {
        return majorVersion;
    }

    public int getMinorVersion()
    {
        return minorVersion;
    }

    public int getOwningPublication()
    {
        return owningPublication;
    }

    public int getTrustee()
    {
        return trustee;
    }

    /**
     * Sets the dates of the item, as the deployer publishes it.
     */
    public void setDates(Date creationDate, Date initialPublishDate, Date lastPublishDate, Date modificationDate)
    {
        // Each date is assigned as passed, null included; a later call replaces all four.
        this.creationDate = creationDate;
        this.initialPublishDate = initialPublishDate;
        this.lastPublishDate = lastPublishDate;
        this.modificationDate = modificationDate;
    }

    /**
     * Sets the version, owning publication and trustee of the item, as the deployer publishes it.
     */
    public void setVersioning(int majorVersion, int minorVersion, int owningPublication, int trustee)
    {
        // Overwrites all four values together, including the owner the constructor set.
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.owningPublication = owningPublication;
        this.trustee = trustee;
    }

    @Override
    public String toString()
    {
        // Uses the runtime class name, so a page row prints as PageMeta[tcm:5-120-64, Home] and a
        // component as ComponentMeta[tcm:5-300-16, Logo].
        return getClass().getSimpleName() + "[tcm:" + publicationId + "-" + itemId + "-" + itemType + ", " + title + "]";
    }
}
