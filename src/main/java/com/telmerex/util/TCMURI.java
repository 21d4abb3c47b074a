/*
 * Parses and prints content manager URIs. Parsing strips the prefix, splits the rest on - or -v,
 * and reads two to four integer parts as publication, item, type and version. A missing type
 * defaults to 16 and a missing version to 0, and toString prints the version only when it is above
 * 0.
 */
package com.telmerex.util;

import java.text.ParseException;

/**
 * Identifier of an item in the content manager, written as tcm:publication-item-type, for example
 * tcm:1-42-16. The type may be left out when parsing, in which case the item is a component (16).
 */
public class TCMURI
{
    private static final String PREFIX = "tcm:";
    private static final int COMPONENT_TYPE = 16;

    private final int publicationId;
    private final int itemId;
    private final int itemType;
    private final int version;

    public TCMURI(int publicationId, int itemId, int itemType, int version)
    {
        this.publicationId = publicationId;
        this.itemId = itemId;
        this.itemType = itemType;
        this.version = version;
    }

    public TCMURI(String uri) throws ParseException
    {
        if (uri == null || !uri.startsWith(PREFIX))
        {
            // A missing prefix reports offset 0, while errors in the body report the offset just
            // after the prefix.
            throw new ParseException("Not a TCM URI: " + uri, 0);
        }
        // Limit -1 keeps trailing empty parts, so tcm:1-42- yields an empty third part that fails
        // to parse rather than being dropped; tcm:1-42-16-v3 splits into 1, 42, 16 and 3.
        String[] parts = uri.substring(PREFIX.length()).split("-v|-", -1);
        if (parts.length < 2 || parts.length > 4)
        {
            throw new ParseException("Not a TCM URI: " + uri, PREFIX.length());
        }
        try
        {
            publicationId = Integer.parseInt(parts[0]);
            itemId = Integer.parseInt(parts[1]);
            itemType = parts.length > 2 ? Integer.parseInt(parts[2]) : COMPONENT_TYPE;
            version = parts.length > 3 ? Integer.parseInt(parts[3]) : 0;
        }
        catch (NumberFormatException e)
        {
            throw new ParseException("Not a TCM URI: " + uri, PREFIX.length());
        }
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

    @Override
    public String toString()
    {
        // tcm:1-42 parses with type 16 and prints back as tcm:1-42-16.
        return PREFIX + publicationId + "-" + itemId + "-" + itemType + (version > 0 ? "-v" + version : "");
    }
}
