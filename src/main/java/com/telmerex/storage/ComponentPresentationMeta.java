/*
 * JPA entity for the COMPONENT_PRESENTATION_META table, read by the meta package's wrapper of the
 * same name. Once built it offers no setters, so its values come only from the constructor or from
 * JPA loading a row. It gives the output format, the encoding and the priority of one
 * presentation.
 */
package com.telmerex.storage;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Meta data of a component presentation: the template that rendered it, its output format,
 * encoding and priority.
 */
@Entity
@Table(name = "COMPONENT_PRESENTATION_META")
public class ComponentPresentationMeta
{
    /**
     * Surrogate key generated by the database; the publication, component and template ids
     * identify the presentation but are plain columns.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long rowId;
    private int publicationId;
    private int componentId;
    private int templateId;
    private String outputFormat;
    /**
     * Names the character encoding of the matching COMPONENT_PRESENTATION bytes.
     */
    private String encoding;
    private int priority;

    /**
     * For JPA only; the fields stay at their defaults until the provider fills them.
     */
    protected ComponentPresentationMeta()
    {
    }

    public ComponentPresentationMeta(int publicationId, int componentId, int templateId, String outputFormat, String encoding, int priority)
    {
        this.publicationId = publicationId;
        this.componentId = componentId;
        this.templateId = templateId;
        this.outputFormat = outputFormat;
        this.encoding = encoding;
        this.priority = priority;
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

    public String getOutputFormat()
    {
        return outputFormat;
    }

    public String getEncoding()
    {
        return encoding;
    }

    public int getPriority()
    {
        return priority;
    }
}
