package com.telmerex.broker.querying;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.criteria.DecoratedCriteria;
import com.telmerex.broker.querying.criteria.strategies.QueryNumberGenerator;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A criteria decorated as JPAQueryDAO decorates it, with a check that every named parameter of
 * the where part has its value and no value is left unused.
 */
final class Translation
{
    private static final Pattern PARAMETER = Pattern.compile(":\\s*(\\w+)");

    final String from;
    final String where;
    final Map<String, Object> params;

    Translation(Criteria criteria) throws CriteriaException
    {
        DecoratedCriteria decoratedCriteria = new DecoratedCriteria(criteria, new QueryNumberGenerator());
        from = decoratedCriteria.getFrom();
        where = decoratedCriteria.getWhere();
        params = decoratedCriteria.getParams();
        Set<String> named = new TreeSet<String>();
        Matcher matcher = PARAMETER.matcher(where);
        while (matcher.find())
        {
            named.add(matcher.group(1));
        }
        assertEquals(new TreeSet<String>(params.keySet()), named, where);
    }

    /** The value of the one parameter whose name starts with the given prefix. */
    Object param(String prefix)
    {
        Object found = null;
        int count = 0;
        for (Map.Entry<String, Object> entry : params.entrySet())
        {
            if (entry.getKey().matches(prefix + "\\d+"))
            {
                found = entry.getValue();
                count++;
            }
        }
        assertEquals(1, count, prefix + " in " + params);
        return found;
    }
}
