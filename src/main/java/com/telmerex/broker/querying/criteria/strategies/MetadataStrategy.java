package com.telmerex.broker.querying.criteria.strategies;

import com.telmerex.broker.querying.criteria.CriteriaException;

/**
 * MetadataStrategy.
 */
public abstract class MetadataStrategy extends ICriteriaStrategy
{
    /**
     * Constructor
     * @param joinNumberGenerator - Number generator for query
     */
    public MetadataStrategy(QueryNumberGenerator joinNumberGenerator)
    {
        super(joinNumberGenerator);
    }

    /**
     * Returns the criteria SQL-WHERE String (the standard where criteria
     * for all metadata criteria subclasses).
     *
     * @see com.telmerex.broker.querying.criteria.strategies.ICriteriaStrategy#getWhere(String)
     */
    @Override
    public String getWhere(String joinId) throws CriteriaException
    {
        // Joins on publicationId, itemId and itemType. The trailing " AND " requires every
        // subclass to append a condition after this fragment.
        return new StringBuilder().append( "im.publicationId=" ).append( joinId ).append( ".publicationId " ).
                append( " AND im.itemId=" ).append( joinId ).append( ".itemId " ).
                append( " AND im.itemType=" ).append( joinId ).append( ".itemType AND " ).toString();
    }

    /**
     * @see com.telmerex.broker.querying.criteria.strategies.ICriteriaStrategy#getFrom(String)
     */
    @Override
    public String getFrom(String joinId) throws CriteriaException
    {
        // Adds CustomMetaValue under the alias joinId. Subclass conditions must use the same
        // alias.
        return ", CustomMetaValue " + joinId + " ";
    }
    
}
