package com.telmerex.jni.dcp.filters.query;

import com.telmerex.dcp.filters.query.QueryOperator;

/**
 * Query implements this interface. Operators and criteria are kept in the order in which they are
 * added.
 */
public interface IQuery
{
    /**
     * Representation of a Query as a String
     * 
     * @see java.lang.Object#toString()
     */
    public String toString();

    /**
     * Method to add a criteria for metadata based search.
     * 
     * @param metaDataName
     *            key for the meta data pair.
     * @param comparison
     *            used for metadata type search. Allows for a <, >, =,
     *            no-entity comparisons
     * @param metadataValue
     *            value of the meta data for the pair.
     */
    public void addCriteria(String metaDataName, String comparison,
            String metadataValue);

    /**
     * Method to add a String for an entity search.
     * 
     * @param entityString
     *            String which creates the Query.
     */
    public void addSelectString(String entityString);

    /**
     * Set a custom meta query for the Query
     * 
     * @param strSQL
     *            The custom query
     */
    public void setCustomMetaQuery(String strSQL);

    /**
     * Returns whether the operator was accepted. In Query, a rejected operator is only logged and
     * returns false; nothing is thrown.
     */
    public boolean addOperator(QueryOperator operator);

}
