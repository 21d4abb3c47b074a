/*
 * Criteria that selects items by template, holding a numeric template id that both constructors
 * fill and that getTemplateId and toString read. The deprecated string constructor also keeps the
 * raw URI for getTemplateURI and gets the id by parsing that URI.
 */
package com.telmerex.broker.querying.criteria.content;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.util.TCMURI;

import java.text.ParseException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ItemTemplateCriteria extends Criteria
{
    private static final Logger LOG = LoggerFactory.getLogger(ItemTemplateCriteria.class);

    private String templateURI;
    private final int templateId;

    private static final String CRITERIA_NAME = "ItemTemplateCriteria";

    /**
     * Use this constructor to query item rendered with given template
     * @param templateURI full uri of a template
     * @deprecated Use {@link #ItemTemplateCriteria(int)} instead
     */
    @Deprecated
    public ItemTemplateCriteria(String templateURI)
    {
        super(CRITERIA_NAME);
        // The raw string is kept exactly as given, even when it fails to parse below.
        this.templateURI = templateURI;
        TCMURI parsedTemplateURI;
        try
        {
            parsedTemplateURI = new TCMURI(templateURI);
        }
        catch (ParseException e)
        {
            // A bad URI is logged and replaced by a URI of four zero parts, so construction still
            // succeeds and templateId takes that URI's item id.
            LOG.error("Unable to parse Template URI in ItemTemplateCriteria: " + templateURI);
            parsedTemplateURI = new TCMURI(0, 0, 0, 0);
        }
        this.templateId = parsedTemplateURI.getItemId();
    }

    /**
     * templateURI stays null here, so getTemplateURI returns null for criteria built from an id.
     */
    public ItemTemplateCriteria(int templateId)
    {
        super(CRITERIA_NAME);
        this.templateId = templateId;
    }

    /**
     *
     * @return Template URI
     * @deprecated Use the {@link #getTemplateId()} method instead
     */
    @Deprecated
    public String getTemplateURI()
    {
        return templateURI;
    }

    public int getTemplateId()
    {
        return templateId;
    }

    @Override
    public String toString()
    {
        return super.toString() + ", operator: " + getFieldOperatorAsString()
                + ", templateId: " + templateId;
    }
}
