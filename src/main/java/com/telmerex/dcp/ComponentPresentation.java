package com.telmerex.dcp;

/**
 * A component rendered by a template: the decoded content and where it came from.
 */
public class ComponentPresentation
{
    private final int publicationId;
    private final int componentId;
    private final int componentTemplateId;
    private final String content;
    private final int format;
    private final String fileLocation;

    public ComponentPresentation(int publicationId, int componentId, int componentTemplateId, String content, int format, String fileLocation)
    {
        this.publicationId = publicationId;
        this.componentId = componentId;
        this.componentTemplateId = componentTemplateId;
        this.content = content;
        this.format = format;
        this.fileLocation = fileLocation;
    }

    public int getPublicationId()
    {
        return publicationId;
    }

    public int getComponentId()
    {
        return componentId;
    }

    public int getComponentTemplateId()
    {
        return componentTemplateId;
    }

    public String getContent()
    {
        return content;
    }

    /**
     * @return one of the format constants of {@link ComponentPresentationFactory}, for example
     *         ComponentPresentationFactory.HTML
     */
    public int getFormat()
    {
        return format;
    }

    /**
     * @return the file the content was read from, or the empty string when it came from the
     *         database
     */
    public String getFileLocation()
    {
        return fileLocation;
    }

    @Override
    public String toString()
    {
        return "ComponentPresentation[" + publicationId + "-" + componentId + "-" + componentTemplateId + "]";
    }
}
