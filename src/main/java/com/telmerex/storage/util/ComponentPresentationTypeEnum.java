package com.telmerex.storage.util;

import com.telmerex.dcp.ComponentPresentationFactory;

/**
 * The kinds of component presentation content. Each has the number of its format constant in
 * ComponentPresentationFactory and the file extension of its content, which the storage settings
 * may bind to the file system.
 */
public enum ComponentPresentationTypeEnum
{
    HTML(ComponentPresentationFactory.HTML, "html"),
    XML(ComponentPresentationFactory.XML, "xml"),
    JSP(ComponentPresentationFactory.JSP, "jsp"),
    ASP(ComponentPresentationFactory.ASP, "asp"),
    TEXT(ComponentPresentationFactory.TEXT, "txt");

    private final int format;
    private final String extension;

    ComponentPresentationTypeEnum(int format, String extension)
    {
        this.format = format;
        this.extension = extension;
    }

    /**
     * @return the format constant of ComponentPresentationFactory (HTML, XML, JSP, ASP or TEXT)
     */
    public int getFormat()
    {
        return format;
    }

    public String getExtension()
    {
        return extension;
    }
}
