package com.telmerex.broker.components.meta;

@Deprecated
public class MsSqlSearchFilterHome extends SQLSearchFilterHome
{

    // construct the select clause in MSSQL style (TOP instead of FIRST)
    public String maxQuery(StringBuffer query, int maxResults)
    {
        // TOP applies inside the DISTINCT subquery; maxResults 10 yields "SELECT DISTINCT TOP 10
        // *".
        query.insert(0, "SELECT  ITEM_REFERENCE_ID FROM (SELECT DISTINCT TOP " + maxResults + " * FROM ITEMS ");
        query.append(") DERIVEDTBL");

        return query.toString();
    }

}
