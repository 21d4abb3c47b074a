package com.telmerex.broker.querying.generators;

import com.telmerex.broker.querying.criteria.CriteriaException;

import java.util.Map;

/**
 * Turns a criteria or a sort parameter into the parts of a query, all under one join id.
 */
public interface GeneratorStrategy
{
    String getSelect(String joinId) throws CriteriaException;

    String getFrom(String joinId) throws CriteriaException;

    String getWhere(String joinId) throws CriteriaException;

    String getOrder(String joinId) throws CriteriaException;

    Map<String, Object> getParams(String joinId) throws CriteriaException;
}
