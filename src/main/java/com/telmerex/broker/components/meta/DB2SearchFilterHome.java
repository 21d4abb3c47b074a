package com.telmerex.broker.components.meta;

import com.telmerex.dcp.filters.sorting.Sorting;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Deprecated
public class DB2SearchFilterHome extends SQLSearchFilterHome
{

    private static Logger log = LoggerFactory.getLogger(DB2SearchFilterHome.class);

    /**
     * Holds the ORDER BY text from the last getOrderBy call on this instance; maxQuery reads it,
     * so getOrderBy must run first.
     */
    private String sortingStr = "";

    // construct the select clause in DB2 style (FETCH FIRST ... ROWS ONLY), with the saved ordering
    public String maxQuery(StringBuffer query, int maxResults)
    {
        query.insert(0, "SELECT ITEM_REFERENCE_ID FROM (SELECT DISTINCT * FROM ITEMS ");
        // The saved ordering goes after the subquery alias and before FETCH FIRST.
        query.append(") AS sub " + sortingStr + " " + "FETCH FIRST ");

        query.append(maxResults);
        query.append(" ROWS ONLY");

        return query.toString();
    }

    @Override
    public StringBuffer getOrderBy(Sorting sorting)
    {
        // Fetch the default string that would have been returned from the super function and store it
        sortingStr = super.getOrderBy(sorting).toString();
        log.debug("DB2ComponentMetaHome.getOrderBy: Overwriting the getOrderBy to return nothing the sortingStr [" + sortingStr +  "] is saved to be used in the maxQuery.");

        // Empty, so no ordering lands inside the subquery.
        return new StringBuffer("");
    }

}
