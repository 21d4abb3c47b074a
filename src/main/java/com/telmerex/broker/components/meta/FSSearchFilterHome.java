/*
 * Stands in as the search filter home for file system storage, where component metadata cannot be
 * searched: both query methods throw StorageException, configure needs no setup, and maxQuery
 * passes the clause through unchanged.
 */
package com.telmerex.broker.components.meta;

import com.telmerex.broker.StorageException;
import com.telmerex.dcp.filters.query.Query;
import com.telmerex.dcp.filters.sorting.Sorting;

import java.util.List;

@Deprecated
public class FSSearchFilterHome implements SearchFilterHome
{

  public void configure()
  {
    // do nothing
  }

  public String[] query(int publicationId, Query query, Sorting sorting, int maxResults) throws StorageException
  {
    throw new StorageException("Searching component meta data isn't possible with file system storage!");
  }

  /**
   * Unlike the database variants, this adds no SELECT wrapper or row limit, so maxResults is
   * ignored.
   */
  public String maxQuery(StringBuffer whereClause, int maxResults)
  {
    // do nothing
    return whereClause.toString();
  }

  public List query(int publicationId, String nativeQuery) throws StorageException
  {
    throw new StorageException("Searching component meta data isn't possible with file system storage!");
  }

}
