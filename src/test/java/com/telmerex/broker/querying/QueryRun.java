package com.telmerex.broker.querying;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.telmerex.broker.StorageException;
import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.filter.ResultFilter;
import com.telmerex.broker.querying.sorting.Sorting;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.TreeSet;

/**
 * Runs a broker query the way a caller does, through Query.
 */
final class QueryRun
{
    private QueryRun()
    {
    }

    static String[] run(Criteria criteria, Sorting sorting, ResultFilter resultFilter) throws StorageException
    {
        Query query = new Query();
        query.setCriteria(criteria);
        query.addSorting(sorting);
        query.setResultFilter(resultFilter);
        return query.executeQuery();
    }

    /** Checks that the query finds exactly the given items, in any order. */
    static void assertFinds(Criteria criteria, String... itemURIs) throws StorageException
    {
        assertEquals(new TreeSet<String>(Arrays.asList(itemURIs)), new TreeSet<String>(Arrays.asList(run(criteria, null, null))), criteria.toString());
    }

    /** A day in January 2024 as the date criteria take it. */
    static String day(int day)
    {
        return "2024-01-0" + day + " 12:00:00";
    }

    static Date date(int day)
    {
        try
        {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(day(day));
        }
        catch (ParseException e)
        {
            throw new IllegalArgumentException(e);
        }
    }
}
