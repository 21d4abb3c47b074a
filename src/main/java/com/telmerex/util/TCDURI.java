/*
 * Parses and prints deployed-item URIs in the form given in the class comment. Parsing goes
 * through one regular expression, and any text that does not match, or a number too large for its
 * field, ends in a ParseException at offset 0.
 */
package com.telmerex.util;

import java.text.ParseException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Identifier of a deployed item, written as tcd:pub[P],item[I],type[T] with ,variant[V] when a
 * variant is given. Reference entries store it in this text form.
 */
public class TCDURI
{
    /**
     * Groups 1 to 3 are signed decimal numbers. Group 4, the variant, is optional and takes
     * everything between variant[ and the final closing bracket.
     */
    private static final Pattern FORMAT = Pattern.compile("tcd:pub\\[(-?\\d+)\\],item\\[(-?\\d+)\\],type\\[(-?\\d+)\\](?:,variant\\[(.*)\\])?");

    private final int publicationId;
    private final long itemType;
    private final long itemId;
    private final String variantId;

    /**
     * Takes the item type before the item id, the reverse of the text order.
     */
    public TCDURI(int publicationId, long itemType, long itemId, String variantId)
    {
        this.publicationId = publicationId;
        this.itemType = itemType;
        this.itemId = itemId;
        this.variantId = variantId;
    }

    public TCDURI(String uri) throws ParseException
    {
        Matcher matcher = uri == null ? null : FORMAT.matcher(uri);
        if (matcher == null || !matcher.matches())
        {
            throw new ParseException("Not a TCD URI: " + uri, 0);
        }
        try
        {
            // A number too large for int or long passes the pattern but fails here, for example
            // pub[3000000000].
            publicationId = Integer.parseInt(matcher.group(1));
            itemId = Long.parseLong(matcher.group(2));
            itemType = Long.parseLong(matcher.group(3));
        }
        catch (NumberFormatException e)
        {
            throw new ParseException("Not a TCD URI: " + uri, 0);
        }
        // Null when no variant part is present; variant[] gives an empty string.
        variantId = matcher.group(4);
    }

    public int getPublicationId()
    {
        return publicationId;
    }

    public long getItemId()
    {
        return itemId;
    }

    public long getItemType()
    {
        return itemType;
    }

    @Override
    public String toString()
    {
        String uri = "tcd:pub[" + publicationId + "],item[" + itemId + "],type[" + itemType + "]";
        // Null and empty variants both print without the variant part, so a parsed variant[] is
        // dropped on output.
        return StringUtils.isNotEmpty(variantId) ? uri + ",variant[" + variantId + "]" : uri;
    }
}
