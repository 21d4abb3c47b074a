/*
 * JPA entity for the COMPONENT_PRESENTATION table, holding the rendered output of one component
 * through one template in a publication. Its encoding is stored separately, in the presentation
 * meta row.
 */
package com.telmerex.storage;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

/**
 * The stored content of a component presentation, as bytes in the encoding its meta data names.
 */
@Entity
@Table(name = "COMPONENT_PRESENTATION")
public class ComponentPresentation
{
    /**
     * The generated rowId is the primary key, so the publication, component and template ids are
     * ordinary columns rather than the key.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long rowId;
    private int publicationId;
    private int componentId;
    private int templateId;
    /**
     * Mapped as a large object column; this class stores the bytes and does no decoding.
     */
    @Lob
    private byte[] content;

    protected ComponentPresentation()
    {
    }

    public ComponentPresentation(int publicationId, int componentId, int templateId, byte[] content)
    {
        this.publicationId = publicationId;
        this.componentId = componentId;
        this.templateId = templateId;
        this.content = content;
    }

    public int getPublicationId()
    {
        return publicationId;
    }

    public int getComponentId()
    {
        return componentId;
    }

    public int getTemplateId()
    {
        return templateId;
    }

    public byte[] getContent()
    {
        return content;
    }
}
