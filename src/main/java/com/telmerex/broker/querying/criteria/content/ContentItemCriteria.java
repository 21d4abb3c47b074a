/*
 * Deprecated criteria that parses a content URI string into a TCMURI once, in the constructor, and
 * exposes that URI's item id through getContentId.
 */
package com.telmerex.broker.querying.criteria.content;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.util.TCMURI;

import java.text.ParseException;

@Deprecated
public class ContentItemCriteria extends Criteria
{
    private TCMURI contentURI;

    public ContentItemCriteria(String contentURI)
    {
        super("ContentItemCriteria");
        try
        {
            this.contentURI = new TCMURI(contentURI);
        }
        catch (ParseException e)
        {
            // A string that does not parse raises no error and writes no log; the criteria falls
            // back to a URI built from four zero parts.
            this.contentURI = new TCMURI(0, 0, 0, 0);
        }
    }

    public Integer getContentId()
    {
        return contentURI.getItemId();
    }

    @Override
    public String toString()
    {
        return super.toString() + ", value: " + contentURI;
    }
}
