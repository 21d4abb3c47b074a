/*
 * Read-only wrapper around a stored presentation meta row whose getters forward to the entity on
 * each call, so nothing is copied and values follow the wrapped row. Only toString adds logic of
 * its own.
 */
package com.telmerex.meta;

/**
 * Meta data of a component presentation: the template that rendered it, its output format,
 * encoding and priority.
 */
public class ComponentPresentationMeta
{
    private final com.telmerex.storage.ComponentPresentationMeta meta;

    public ComponentPresentationMeta(com.telmerex.storage.ComponentPresentationMeta meta)
    {
        this.meta = meta;
    }

    public int getPublicationId()
    {
        return meta.getPublicationId();
    }

    public int getComponentId()
    {
        return meta.getComponentId();
    }

    public int getTemplateId()
    {
        return meta.getTemplateId();
    }

    public String getOutputFormat()
    {
        return meta.getOutputFormat();
    }

    public String getEncoding()
    {
        return meta.getEncoding();
    }

    public int getPriority()
    {
        return meta.getPriority();
    }

    @Override
    public String toString()
    {
        // Builds the text through the getters; for example publication 5, component 120, template
        // 80 and format HTML Fragment give ComponentPresentationMeta[5-120-80, HTML Fragment].
        return "ComponentPresentationMeta[" + getPublicationId() + "-" + getComponentId() + "-" + getTemplateId() + ", " + getOutputFormat() + "]";
    }
}
