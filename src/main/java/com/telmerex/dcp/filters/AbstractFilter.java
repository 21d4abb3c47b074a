package com.telmerex.dcp.filters;

import com.telmerex.dcp.filters.query.Query;
import com.telmerex.dcp.filters.sorting.Sorting;
import com.telmerex.util.TCMURI;

import java.text.ParseException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base class for filters bound to a publication. The convenience match
 * methods build the query and sorting objects and default to 50 results.
 * 
 */
public abstract class AbstractFilter implements Filter
{
    /** The Error Logger for this class **/
    private static Logger log = LoggerFactory.getLogger(AbstractFilter.class);

    /** The publication ID **/
    protected int publicationId;

    /**
     * The Constructor.
     * 
     * @param publicationId
     *            the publication id.
     */
    public AbstractFilter(int publicationId)
    {
        this.publicationId = publicationId;
    }

    /**
     * The Constructor
     * 
     * @param publication
     *            The publication TCM Uri
     */
    public AbstractFilter(String publication)
    {
        // If the string does not parse as a TCM URI, the error is logged and reported to the
        // caller, so no filter queries publication 0.
        try
        {
            TCMURI uri = new TCMURI(publication);
            // Only the item id part of the URI is kept as the publication id.
            this.publicationId = uri.getItemId();
        }
        catch (ParseException e)
        {
            log.error("Could not create a Filter for publication "
                    + publication, e);
            throw new IllegalArgumentException("Could not create a Filter for publication " + publication, e);
        }
    }

    /**
     * The match method.
     * 
     * @param query
     *            the query.
     * @param sorting
     *            the sort statement.
     * @param maxResults
     *            the maximum number of results.
     * @return The list of Ids of the result items.
     */
    public abstract String[] match(Query query, Sorting sorting,
            int maxResults);

    /**
     * Match method returning at most 50 results.
     * 
     * @param query
     * @param sorting
     * @return
     */
    public String[] match(Query query, Sorting sorting)
    {
        // Delegates to the abstract three-argument match with the default limit of 50.
        return match(query, sorting, 50);
    }

    /**
     * Match method with a maximum number of results.
     * 
     * @param queryString
     * @param sortingString
     * @param maxResults
     * @return
     */
    public String[] match(String queryString, String sortingString,
            int maxResults)
    {
        // Passes null as sqlString, so the built query carries no custom meta query.
        return match(queryString, null, sortingString, maxResults);
    }

    /**
     * Match method returning at most 50 results.
     * 
     * @param queryString
     * @param sortingString
     * @return
     */
    public String[] match(String queryString, String sortingString)
    {
        return match(queryString, sortingString, 50);
    }

    /**
     * Match method with a custom meta query.
     */
    public String[] match(String queryString, String sqlString,
            String sortingString, int maxResults)
    {
        // Both strings are parsed into objects here. sqlString is stored on the query as given,
        // including null.
        Query query = new Query(queryString);
        query.setCustomMetaQuery(sqlString);
        Sorting sorting = new Sorting(sortingString);
        return match(query, sorting, maxResults);
    }

    /**
     * Same as the four-argument form, with the default limit of 50.
     */
    public String[] match(String queryString, String sqlString,
            String sortingString)
    {
        return match(queryString, sqlString, sortingString, 50);
    }
}
