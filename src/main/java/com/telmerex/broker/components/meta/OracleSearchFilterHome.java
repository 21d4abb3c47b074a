package com.telmerex.broker.components.meta;

@Deprecated
public class OracleSearchFilterHome extends SQLSearchFilterHome
{

  // construct the select clause in Oracle style (ROWNUM limit)
  public String maxQuery(StringBuffer query, int maxResults)
  {
		query.insert(0, "SELECT ITEM_REFERENCE_ID FROM (SELECT DISTINCT * FROM ITEMS ");
		// ROWNUM<n+1 keeps at most n rows: maxResults 10 gives ROWNUM<11.
		query.append(") WHERE ROWNUM<"+(maxResults+1));

		return query.toString();
  }

}
